/*
 * A ScrollView that reports its vertical scroll offset to one ScrollListener each time the scroll
 * position changes. Setting a new listener replaces the old one, and passing null stops the
 * reports.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollListener scrollListener = null;

    public ObservableScrollView(final Context context) {
        super(context);
    }

    public ObservableScrollView(final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(final int x1, final int y1, final int x2,
            final int y2) {
        super.onScrollChanged(x1, y1, x2, y2);
        if (scrollListener != null) {
            // y1 is the new vertical offset, so a scroll from 0 to 120 pixels reports 120; the old
            // offset y2 is not passed on.
            scrollListener.onScrolled(y1);
        }
    }

    public void setOnScrollViewListener(
            final ScrollListener listener) {
        this.scrollListener = listener;
    }
}
