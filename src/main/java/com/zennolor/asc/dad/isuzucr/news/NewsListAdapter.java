/*
 * Turns the current category's items in NewsActivity into list rows, reading categoryItems and
 * currentCategory on every call instead of keeping its own copy. The count is capped at 30 rows.
 * Row views are reused through a tagged NewsRowHolder unless forceNewView is set, and getUrlAt
 * extracts the link that the browser opens.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class NewsListAdapter extends BaseAdapter {

	/**
	 * 出力された時に毎回ビューを作り直す必要があるかどうか
	 */
	private boolean forceNewView = false;

	/**
	 * アクティビティ
	 */
	final NewsActivity activity;

	/**
	 * 構築
	 *
	 * @param aty
	 */
	protected NewsListAdapter(final NewsActivity aty) {
		super();
		this.activity = aty;
	}

	/**
	 * @return 出力用アイテムの数
	 */
	private int countItems() {

		// 項目が見つからない場合
		int count = 0; // default
		// A null map, or a category with no list, gives zero rows; this covers the time before
		// onCreate fills categoryItems.
		if (this.activity.categoryItems != null) {

			// アイテムの数に基づく
			List<NewsItem> items = this.activity.categoryItems.get(this.activity.currentCategory);
			if (items != null) {
				count = items.size();
			}
		}

		// 30個だけ表示
		if (count >= 30) {
			// Example: a category with 45 items shows rows 0 to 29, and the rest are never drawn
			// or clickable.
			count = 30;
		}
		return count;
	}

	/**
	 * 出力含むデータ項目を返す
	 *
	 * @param position
	 * @return data item or null when out of items range
	 */
	private NewsItem getItemAt(final int position) {
		// Positions at or beyond the capped count yield null, so getView leaves those rows
		// unfilled and getUrlAt returns null.
		return countItems() > position ? this.activity.categoryItems.get(this.activity.currentCategory).get(position)
				: null;
	}

	/**
	 * position（行）のリンクを返す
	 *
	 * @param position
	 * @return URL or null if not found
	 */
	public final String getUrlAt(final int position) {
		String result = null;
		// データ項目を試す
		NewsItem item = getItemAt(position);
		if (item != null && !StringUtil.isEmpty(item.title) && !StringUtil.isEmpty(item.link)) {
			// Splits on a literal asterisk, drops trailing empty parts, and takes the second part
			// if there is one, else the first. Example: 'a*b' gives 'b', 'a' gives 'a' and 'a*'
			// gives 'a'.
			String[] links = item.link.split("\\Q*\\E", 0);
			try {
				result = links[1];
			} catch (ArrayIndexOutOfBoundsException e) {
				result = links[0];
			}
		}
		return result;
	}

	/**
	 * setForceNewView
	 *
	 * @param forceNewView セットする forceNewView
	 */
	public final void setForceNewView(final boolean forceNewView) {
		this.forceNewView = forceNewView;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return countItems();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position) {
		return getItemAt(position);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// 常に新しく作る場合は空ビューとみなす
		View rowView = null;
		// When set, every call inflates a fresh row instead of reusing the recycled one.
		// NewsActivity turns this on around output state changes.
		if (!this.forceNewView) {
			rowView = convertView;
		}

		// 今空ビュー = 新しく作る
		NewsRowHolder holder;
		if (rowView == null) {

			// View
			rowView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.news_row, null);

			// 行の状態
			holder = new NewsRowHolder();
			holder.titleView = (TextView) rowView.findViewById(R.id.news_row_title);
			holder.timeView = (TextView) rowView.findViewById(R.id.news_row_time);
			holder.newIcon = (ImageView) rowView.findViewById(R.id.news_row_new);
			holder.cameraIcon = (ImageView) rowView.findViewById(R.id.news_row_camera);
			holder.arrowIcon = (ImageView) rowView.findViewById(R.id.news_row_arrow);

			// 行の状態をビューに連携
			rowView.setTag(holder);
		} else {
			// A recycled row carries the holder set when it was inflated, so child lookups happen
			// once per row.
			holder = (NewsRowHolder) rowView.getTag();
		}

		// データ項目を借りる
		NewsItem item = getItemAt(position);
		if (item != null) {
			holder.titleView.setText(item.title);

			try {
				if (TextUtils.isEmpty(item.pubDate)) {
					holder.timeView.setText("");
				} else {
					// Parses RFC 822 style feed dates in the US locale, then reuses the same
					// formatter with the app's date_format pattern, so day and month names in the
					// output stay in US English.
					SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
					Date date = sdf.parse(item.pubDate);
					sdf.applyPattern(this.activity.getString(R.string.date_format));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					// 1900年以前の日付は表示しない
					int year = calendar.get(Calendar.YEAR);
					// Years of 1900 or earlier leave the time blank.
					if (year > 1900) {
						holder.timeView.setText(sdf.format(date));
					} else {
						String message = "Year: " + year;
						holder.timeView.setText("");
					}
				}
			} catch (ParseException e) {
				String message = "Error: parseException " + e.getMessage();
			}
			holder.newIcon.setVisibility(item.recent ? View.VISIBLE : View.GONE);
			holder.cameraIcon.setVisibility(item.hasThumbnail ? View.VISIBLE : View.GONE);
			holder.arrowIcon.setVisibility(item.valid ? View.VISIBLE : View.GONE);
		}
		return rowView;
	}
}
