package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * プレイリストリスト行のViewHolderクラス
 * 
 */
final class PlaylistViewHolder {
	
	//--------------------------------------------------------------------------
	// フィールド
	//--------------------------------------------------------------------------

	/** プログレスバー */
	ProgressBar progressBar;
	
	/** サムネ画像 */
	ImageView thumbnail;
	
	/** タイトル */
	TextView title;
	
	/** プレイリスト登録数 */
	TextView itemCount;
	
	/** プレイリスト登録数ラベル */
	TextView itemCountLabel;
	
}
