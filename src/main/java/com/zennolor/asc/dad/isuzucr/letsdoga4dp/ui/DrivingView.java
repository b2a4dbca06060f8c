/*
 * Wraps the ytb_driving_view layout in a RelativeLayout that callers can show or hide as one unit.
 * The constructor inflates the layout once and adds it as the wrapper's only child, and setVisible
 * then toggles the wrapper. fullSizeParams is one static MATCH_PARENT LayoutParams object, shared
 * by every instance, that callers can use when placing the view.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * 「車両の走行中は動画を再生できません」という表示をするクラス
 * 
 */
public final class DrivingView extends RelativeLayout {
	
	//--------------------------------------------------------------------------
	// 定数
	//--------------------------------------------------------------------------

	/** フルスクリーンサイズのレイアウトパラメータ */
	public final static RelativeLayout.LayoutParams fullSizeParams 
		= new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
	
	//--------------------------------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------------------------------

	/**
	 * コンストラクタ
	 * 
	 * @param context コンテキスト
	 */
	public DrivingView(final Context context) {
		super(context);
		
		// レイアウトを追加する
		final RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).
				inflate(R.layout.ytb_driving_view, null);
		// The child is inflated without a parent, so its root layout_ attributes are not applied,
		// and addView gives it the default wrap-content params.
		this.addView(rl);
	}

	//--------------------------------------------------------------------------
	// パブリックメソッド
	//--------------------------------------------------------------------------

	/**
	 * レイアウトのVISIBILITY設定を行う。
	 * 
	 * @param visible 表示する場合はtrue、非表示にする場合はfalse
	 */
	public void setVisible(final boolean visible) {
		if (visible) {
			setVisibility(VISIBLE);
		} else {
			// Unlike INVISIBLE, GONE also frees the space the view took in its parent's layout.
			setVisibility(GONE);
		}
	}
}
