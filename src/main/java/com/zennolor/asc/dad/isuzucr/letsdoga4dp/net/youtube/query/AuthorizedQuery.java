package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

/**
 * Adds the access token and the "mine" flag after the common parameters.
 */
public abstract class AuthorizedQuery extends BaseQuery {

	/** Parameter "access_token" (attribute) */
	private String accessToken = null;

	/** Parameter "mine" (attribute) */
	private String mine = null;

	/**
	 * Constructor.
	 */
	public AuthorizedQuery() {
		accessToken = "";
		mine = "";
	}

	/**
	 * Set the parameter "mine" (attribute).
	 */
	public final void setMine() {
		mine = "mine=";
		// Yields "mine=true".
		mine += String.valueOf(true);
	}

	/*
	 * (Non Javadoc)
	 * @see BaseQuery#buildUrl(java.lang.String)
	 */
	@Override
	protected final String buildUrl(String method) {
		String url = super.buildUrl(method);
		// These come after the base parameters, and each is left out while empty.
		url += paramSuffix(accessToken);
		url += paramSuffix(mine);
		return url;
	}

	/**
	 * Set the parameter "access_token" (attribute).
	 *
	 * @param s
	 *            Parameter "access_token" (attribute)
	 */
	public final void setAccessToken(String s) {
		accessToken = "access_token=";
		accessToken += s;
	}
}
