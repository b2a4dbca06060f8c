/*
 * Receives fetch results for NewsActivity. On success it merges them and redraws only if some
 * category changed; any other status shows the error dialog and leaves the current list as it is.
 */
package com.zennolor.asc.dad.isuzucr.news;

import java.util.List;
import java.util.Map;

final class NewsLoadCallback implements NewsResultListener {

	/**
	 * コンストラクタを呼ぶインスタンス
	 */
	final NewsActivity activity;

	/**
	 * コンストラクター
	 */
	NewsLoadCallback(final NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final NewsStatus status, final Map<NewsCategory, List<NewsItem>> categoryItems) {
		if (status == NewsStatus.SUCCESS) {
			// 更新の必要性を質問
			if (this.activity.refreshItems(categoryItems)) {
				// 更新
				this.activity.refreshList();
			}
		} else {
			this.activity.dialogHolder.show();
		}
	}
}
