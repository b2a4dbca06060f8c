/*
 * Caches the two text views of a history row, looked up once per inflated row, so getView can set
 * the date and time without repeating the lookups.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * @brief 履歴画面のListのアイテム
 * 				日付と時刻のビューを保持するホールダーです。
 */
final class HistoryItemHolder {

	private TextView dayText, timeText;

	public HistoryItemHolder(View base) {
		
		//月日
		dayText = (TextView) base.findViewById(R.id.tvItemDay);
		//時間
		timeText = (TextView) base.findViewById(R.id.tvItemTime);


    }

    public void setDay(String d) {
    	dayText.setText(d);
    }

    public void setTime(String t) {
    	timeText.setText(t);
    }
}
