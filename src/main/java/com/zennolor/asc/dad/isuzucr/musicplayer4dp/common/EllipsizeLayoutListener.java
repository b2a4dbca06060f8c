/*
 * Shortens a TextView's text by hand after a layout pass. It reads where the layout starts the
 * ellipsis on the first line, cuts the text at that point and appends three dots.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // テキストビュー
    private final TextView textView;

    /**
     * コンストラクタ
     * @param view 対象 TextView
     */
    EllipsizeLayoutListener(final TextView view) {
        this.textView = view;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        try {
            // The listener unregisters itself first because the setText call below causes another
            // layout, which would otherwise call this listener again.
            this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(
                    this);

            int end = this.textView.getLayout().getEllipsisStart(0);

            if (0 < end) {
                CharSequence text = this.textView.getText().subSequence(0,
                        end);
                text = text + "...";
                this.textView.setText(text);
            }

        } catch (Exception ex) {
            // なにもしない
        }
    }

}
