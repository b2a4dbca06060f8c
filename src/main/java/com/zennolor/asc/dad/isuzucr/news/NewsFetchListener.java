package com.zennolor.asc.dad.isuzucr.news;

import java.util.List;
import java.util.Map;

/**
 * Listener interface that must be implemented by a handler of a class who wants to
 * receive notification from {@link NewsFetchTask} that fetching RSS feeds has finished
 */
public interface NewsFetchListener {
	/**
	 * Callback that will be called by {@link NewsFetchTask} after fetching is done
	 * @param status	fetching status
	 * @param resultMap	map of fetched {@link NewsItem}s
	 */
    void onResult(NewsStatus status,Map<NewsCategory, List<NewsItem>> resultMap);
}
