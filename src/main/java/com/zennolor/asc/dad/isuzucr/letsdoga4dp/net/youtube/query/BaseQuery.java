package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;

/**
 * Holds the common request parameters and builds a YouTube Data API v3 URL from them. Each field
 * holds a ready "name=value" pair or stays empty.
 */
public abstract class BaseQuery {

	/** Value given to the parameter "key" */
	private static final String KEY = "YOUR_API_KEY";

	/** Root of the data API's addresses; a run may point it at a local replacement */
	public static String apiRoot = "https://www.googleapis.com/youtube/v3/";

	/** Maximum search results per page */
	private static final int MAX_RESULTS = 50;

	/** Parameter "part" (attribute) */
	String part = null;

	/** Parameter "fields" (attribute) */
	private String fields = null;

	/** Parameter "maxResults" (attribute) */
	private String maxResults = null;

	/** Parameter "pageToken" (attribute) */
	private String pageToken = null;

	/**
	* Construct the URL of the beginning.
	*
	* @param method
	*			Method of URL
	* @return URL
	*/
	protected static String baseUrl(String method) {
		// The key comes first as "?key=", so every later parameter is added with "&".
		return apiRoot + method + "?key=" + KEY;
	}

	/**
	* Construct a parameter string.
	*
	* @param s
	*			Parameter
	* @return Parameter string
	*/
	protected static String paramSuffix(String s) {
		String result = "";

		// An empty parameter adds nothing, so unset fields drop out of the URL.
		if (!StringUtils.isEmpty(s)) {
			result += "&";
			result += s;
		}

		return result;
	}

	/**
	* Default constructor.
	*/
	public BaseQuery() {
		part = "";
		fields = "";
		maxResults = "";
		pageToken = "";
	}

	/**
	* Set the parameter "maxResults" (attribute).
	*/
	public final void setMaxResults() {
		// Always yields "maxResults=50".
		maxResults = "maxResults=";
		maxResults += String.valueOf(MAX_RESULTS);
	}

	/**
	* Set the parameter "part" (attribute).
	*
	* @param s
	*			Parameter "part" (attribute)
	*/
	public final void setPart(String s) {
		part = "part=";
		part += s;
	}

	/**
	* Set the parameter "fields" (attribute).
	*
	* @param s
	*			Parameter "fields" (attribute)
	*/
	public final void setFields(String s) {
		fields = "fields=";
		fields += s;
	}

	/**
	* Set the parameter "pageToken" (attribute).
	*
	* @param s
	*			Parameter "pageToken" (attribute)
	*/
	public final void setPageToken(String s) {
		pageToken = "pageToken=";
		pageToken += s;
	}

	/**
	* Construct a URL string.
	*
	* @param method
	*			Method of URL
	* @return URL
	*/
	protected String buildUrl(String method) {
		// This array fixes the URL order: part, fields, maxResults, pageToken.
		final String[] STRINGS = {
				part,
				fields,
				maxResults,
				pageToken,
		};

		String url = baseUrl(method);
		for (String s : STRINGS) {
			// For example, part "part=snippet" with the rest empty gives
			// ".../videos?key=<key>&part=snippet".
			url += paramSuffix(s);
		}

		return url;
	}
}
