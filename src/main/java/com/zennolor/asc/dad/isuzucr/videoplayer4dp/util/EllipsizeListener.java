/*
 * Once, after the next layout pass, cuts the TextView's text where its first line starts the
 * ellipsis and appends three dots.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/** ellipsizeOnLayoutのグローバルレイアウトリスナー */
final class EllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    /** TextView */
    private final TextView textView;
    
    /**
     * コンストラクタ。
     * @param textView TextView
     */
    EllipsizeListener(TextView textView) {
        this.textView = textView;
    }
    
    /**
     * グローバルレイアウトの処理。
     */
    @Override
    public void onGlobalLayout() {
        try {
            // Removed first so the layout that setText causes does not run this again.
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            
            // Only the first line is checked; any exception, such as a null layout, leaves the
            // text unchanged.
            int ellipsisStart = textView.getLayout().getEllipsisStart(0);
            if (ellipsisStart > 0) {
                String text = textView.getText().subSequence(0, ellipsisStart) + "...";
                textView.setText(text);
            }
        } catch (Exception e) {
        }
    }
}
