package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 動画リスト行のViewHolderクラス
 * 
 */
final class VideoViewHolder {
	
	//--------------------------------------------------------------------------
	// フィールド
	//--------------------------------------------------------------------------

	/** プログレスバー */
	ProgressBar progressBar;
	
	/** サムネ画像 */
	ImageView thumbnail;
	
	/** チャンネル名 */
	TextView channelTitle;
	
	/** 再生回数 */
	TextView viewCount;
	
	/** タイトル */
	TextView title;
	
	/** 再生時間 */
	TextView duration;
	
	/** 再生回数ラベル */
	TextView viewCountLabel;
	
}
