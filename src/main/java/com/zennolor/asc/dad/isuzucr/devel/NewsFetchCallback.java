/*
 * Receives the result of the news fetch started by NewsFetchItem and shows it as a toast with the
 * status and a count.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.news.NewsCategory;
import com.zennolor.asc.dad.isuzucr.news.NewsItem;
import com.zennolor.asc.dad.isuzucr.news.NewsResultListener;
import com.zennolor.asc.dad.isuzucr.news.NewsStatus;

import java.util.List;
import java.util.Map;

final class NewsFetchCallback implements NewsResultListener {
    final NewsFetchItem item;

    NewsFetchCallback(NewsFetchItem item) {
        this.item = item;
    }

    @Override
    public final void onResult(NewsStatus status, Map<NewsCategory, List<NewsItem>> results) {
        // The count is the number of category keys, not news items: two categories of five items
        // each give itemNum=2; null results give 0.
        int size = 0;
        if (results != null) {
            size = results.size();
        }
        Toast.makeText(item.activity.activity,
                "TaskFinished.status=" + status + ",itemNum=" + size,
                Toast.LENGTH_SHORT).show();
    }
}
