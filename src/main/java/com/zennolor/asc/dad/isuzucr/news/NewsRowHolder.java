/*
 * Holds the child views of one news row. They are looked up once when the row is inflated and
 * stored as the row's tag, so recycled rows skip the lookups.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.widget.ImageView;
import android.widget.TextView;

public final class NewsRowHolder {

	/**
	 * コンストラクタ
	 */
	protected NewsRowHolder() {
	}

	/**
	 * 記事のタイトル
	 */
	public TextView titleView;

	/**
	 * 記事の時間
	 */
	public TextView timeView;

	/**
	 * 新しいことが入っているアイコン
	 */
	public ImageView newIcon;

	/**
	 * サムネイルがあることが入っているアイコン
	 */
	public ImageView cameraIcon;

	/**
	 * リンクアイコン
	 */
	public ImageView arrowIcon;
}
