/*
 * Keeps the last news items across NewsActivity instances. clear empties the saved map and then
 * sets it to null to mark the cache as empty.
 */
package com.zennolor.asc.dad.isuzucr.news;

import java.util.List;
import java.util.Map;

/**
 * Cache for news items
 *
 */
public final class NewsCache {

	/**
	 * カテゴリーごとのニュース項目（未保存時はnull）
	 */
	Map<NewsCategory, List<NewsItem>> items = null;

	public final void clear() {
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
	}
}
