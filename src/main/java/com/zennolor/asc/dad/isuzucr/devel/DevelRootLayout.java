/*
 * Full-screen green RelativeLayout used as the content view of the developer base activity, which
 * it keeps a reference to; it records that a touch happened and leaves handling to RelativeLayout.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class DevelRootLayout extends RelativeLayout {
    final DevelBaseActivity activity;

    public DevelRootLayout(DevelBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // background
        setBackgroundColor(Color.GREEN);
    }

    private boolean touched = false;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        touched = true;
        // Returning super's result keeps the default touch handling unchanged.
        return super.onTouchEvent(event);
    }
}
