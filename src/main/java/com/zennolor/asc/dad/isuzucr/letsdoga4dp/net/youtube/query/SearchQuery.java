/*
 * Adds four public search parameters to the shared query and appends them after the base
 * parameters of a "search" URL.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

public abstract class SearchQuery extends BaseQuery {

	/** Parameter "keyword" (attribute) */
	public String keyword = null;

	/** Parameter "type" (attribute) */
	public String type = null;

	/** Parameter "channelId" (attribute) */
	public String searchChannelId = null;

	/** Parameter "order" (attribute) */
	public String order = null;

	public SearchQuery() {
		keyword = "";
		type = "";
		searchChannelId = "";
		order = "";
	}

	/**
	 * The fields go in as stored and in the order keyword, type, channel, order, so callers must
	 * store "name=value" text; empty fields are skipped by paramSuffix.
	 */
	protected final String buildSearchUrl() {
		String url = buildUrl("search");
		url += paramSuffix(keyword);
		url += paramSuffix(type);
		url += paramSuffix(searchChannelId);
		url += paramSuffix(order);
		return url;
	}
}
