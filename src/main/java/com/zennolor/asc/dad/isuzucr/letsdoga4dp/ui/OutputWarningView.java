/*
 * Holds the ytb_output_warning_view layout inside a RelativeLayout so the whole warning can be
 * shown or hidden at once. The constructor inflates that layout once and adds it as the single
 * child, and setVisible flips the wrapper between shown and removed from layout. fullSizeParams is
 * a single static MATCH_PARENT LayoutParams instance that callers may use to place it.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * 出力に関する警告メッセージを表示するクラス
 * 
 */
public final class OutputWarningView extends RelativeLayout {
	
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
	public OutputWarningView(final Context context) {
		super(context);
		
		// レイアウトを追加する
		final RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).
				inflate(R.layout.ytb_output_warning_view, null);
		// Because the layout was inflated with a null parent, its root layout_ attributes are
		// dropped, and addView applies the default wrap-content params instead.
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
			// GONE takes the view out of layout entirely, whereas INVISIBLE would keep its space.
			setVisibility(GONE);
		}
	}
}
