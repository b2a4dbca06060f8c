package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * カテゴリリスト行のViewHolderクラス
 * 
 */
final class CategoryViewHolder {
	
	//--------------------------------------------------------------------------
	// フィールド
	//--------------------------------------------------------------------------

	/** アイコン */
	ImageView icon;
	
	/** タイトル */
	TextView title;
	
}
