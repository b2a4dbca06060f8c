/*
 * Feeds a ListView with category rows, each a StringPair whose firstValue is the key and whose
 * secondValue is the title. A caller passes a list to setCategories, and getCount, getItem and
 * getView then read it through size and getCategory. Both of those treat a null list, or a
 * position at or past its end, as having no category. getView inflates each row once, keeps its
 * icon and title views in a CategoryViewHolder tag, and picks the icon by matching the key against
 * VideoCategory codes.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.StringPair;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoCategory;

import java.util.EnumSet;
import java.util.List;

/**
 * カテゴリリスト用のアダプタクラス
 * 
 */
public final class CategoryAdapter extends BaseAdapter {

	//--------------------------------------------------------------------------
	// フィールド
	//--------------------------------------------------------------------------

	/**
	 * ListViewを管理するActivity
	 */
	private Activity activity = null;

	/**
	 * LayoutInflaterクラス<br>
	 * ListView上の各行設定時に使用
	 */
	private LayoutInflater inflater = null;

	/**
	 * カテゴリリスト
	 */
	private List<StringPair> categories = null;

	//--------------------------------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------------------------------

	/**
	 * コンストラクタ
	 * 
	 * @param activity
	 *            ListViewを管理するActivity
	 */
	public CategoryAdapter(Activity activity) {
		this.activity = activity;
		// The inflater is built from the Activity's Application rather than the Activity itself,
		// and the same inflater is reused for every row.
		inflater = LayoutInflater.from(activity.getApplication());
	}

	//--------------------------------------------------------------------------
	// プライベートメソッド
	//--------------------------------------------------------------------------
	
	/**
	 * カテゴリ数を取得する。
	 * 
	 * @return カテゴリ数
	 */
	private int size() {
		// A null list counts as zero rows, so the adapter stays empty until setCategories is
		// called.
		return categories != null ? categories.size() : 0;
	}
	
	/**
	 * カテゴリを取得する。
	 * 
	 * @param position
	 *            行位置
	 * @return カテゴリ
	 */
	public StringPair getCategory(int position) {
		// With three categories, position 2 returns the third one and position 3 returns null
		// instead of throwing.
		return size() > position ? categories.get(position) : null;
	}

	//--------------------------------------------------------------------------
	// パブリックメソッド
	//--------------------------------------------------------------------------

	/**
	 * カテゴリを設定する。
	 * 
	 * @param categories
	 *            カテゴリリスト
	 */
	public void setCategories(List<StringPair> categories) {
		// The list is kept by reference and notifyDataSetChanged is not called here, so the caller
		// decides when the ListView redraws.
		this.categories = categories;
	}
	
	/**
	 * カテゴリキーを取得する。
	 * 
	 * @param position
	 *            行位置
	 * @return カテゴリキー
	 */
	public String getCategoryKey(int position) {
		StringPair category = getCategory(position);
		// Returns the pair's firstValue, or null when the position has no category.
		return category != null ? category.firstValue : null;
	}

	//--------------------------------------------------------------------------
	// オーバーライドメソッド
	//--------------------------------------------------------------------------

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return size();
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// 各行に表示するViewを取得
		CategoryViewHolder holder = null;
		// Only a fresh row is inflated and searched with findViewById; a recycled row gets its
		// views back from the holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ytb_list_category_row, null);
			holder = new CategoryViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.list_category_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_category_title);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		// カテゴリ情報を取得してViewに設定する
		StringPair category = getCategory(position);
		// When the position has no category, the recycled row is returned unchanged and still
		// shows whatever it last held.
		if (category != null) {
			
			// アイコン画像を設定する（一致するカテゴリが無い場合はOTHERのアイコン）
			int iconResId = VideoCategory.OTHER.getIconRes();
			// EnumSet.range covers every constant from FILM_AND_ANIMATION to TRAILERS inclusive,
			// in declaration order. The first constant whose code equals the key wins, and a key
			// that matches none keeps the OTHER icon.
			for (VideoCategory videoCategory : EnumSet.range(
					VideoCategory.FILM_AND_ANIMATION, VideoCategory.TRAILERS)) {
				if (videoCategory.getCode().equals(category.firstValue)) {
					iconResId = videoCategory.getIconRes();
					break;
				}
			}
			holder.icon.setImageResource(iconResId);
			
			// タイトルを設定する
			holder.title.setText(category.secondValue);
		}
		return convertView;
	}
}
