/*
 * Shows each entry of a string list as a row that holds only the text before the entry's first
 * comma. The list is passed both to ArrayAdapter and to a field that getView reads directly, and
 * rows reuse a RegionCodeViewHolder kept in the view's tag.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

import java.util.List;

/**
 * リージョンコード一覧用のアダプタクラス
 * 
 */
@SuppressLint("InflateParams")
public final class RegionCodeAdapter extends ArrayAdapter<String> {

	/** リージョンコードリスト */
	private List<String> regionCodes;

	/** LayoutInflaterクラス<br>各行設定時に使用 */
	private LayoutInflater inflater;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param regionCodeList
	 *            リージョンコード一覧
	 */
	public RegionCodeAdapter(Context context, List<String> regionCodeList) {
		super(context, R.layout.ytb_region_code_item, regionCodeList);
		// getView reads entries from this field rather than through ArrayAdapter's getItem.
		this.regionCodes = regionCodeList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The entry is read before the row view is resolved, so a position outside the list fails
		// here first.
		final String strRegionCodeName = this.regionCodes.get(position);

		// 各行に表示するViewを取得する
		RegionCodeViewHolder holder = null;
		if (convertView == null) {
			// 必要な場合のみViewを生成する
			convertView = this.inflater.inflate(
					R.layout.ytb_region_code_item, null);
			holder = new RegionCodeViewHolder();
			holder.regionCode = (TextView) convertView
					.findViewById(R.id.tvRegionCode);
			convertView.setTag(holder);
		} else {
			holder = (RegionCodeViewHolder) convertView.getTag();
		}

		// 選択するリージョンコード名を設定する（リージョン名はいらない）
		String strRegionCode = null;
		// For example, "JP,Japan" shows "JP". An entry with no comma leaves strRegionCode null,
		// and the row's text is then set to null.
		if (strRegionCodeName.contains(",")) {
			strRegionCode = strRegionCodeName.substring(0, strRegionCodeName
					.indexOf(","));
		}
		holder.regionCode.setText(strRegionCode);
		return convertView;
	}

}
