package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.widget.TextView;

/**
 * リージョンコード選択用のViewHolderクラス
 * 
 */
final class RegionCodeViewHolder {

	/** リージョンコード */
	TextView regionCode;
}
