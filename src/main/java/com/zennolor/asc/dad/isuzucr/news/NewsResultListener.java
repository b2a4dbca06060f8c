package com.zennolor.asc.dad.isuzucr.news;

import java.util.List;
import java.util.Map;

/**
 * Listener interface that must be implemented by a handler of a class who initially created an instance of
 * {@link NewsLoadingDialog}
 */
public interface NewsResultListener {
    /**
	 * Callback that will be called by {@link NewsLoadingDialog} after fetching of all items are done
	 * @param status	RSS feeds fetching status
	 * @param map		map of fetched {@link NewsItem}s
	 */
    void onResult(NewsStatus status,Map<NewsCategory, List<NewsItem>> map);
}
