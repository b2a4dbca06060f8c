/*
 * A search query variant whose only own state is a parameter string, empty at construction.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query;

public final class KeywordSearchQuery extends SearchQuery {

	/** Parameter "q" (attribute) */
	private String query = null;

	/**
	 * Default constructor.
	 */
	public KeywordSearchQuery() {
		query = "";
	}
}
