/*
 * Driving view whose title bar and menu bar are hidden from construction on, whichever constructor
 * inflates it.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.content.Context;
import android.util.AttributeSet;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.driving.DrivingView;

public class CrmDrivingView extends DrivingView {

    public CrmDrivingView(final Context context) {
        super(context);
        hideBars();
    }

    public CrmDrivingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        hideBars();
    }

    public CrmDrivingView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        hideBars();
    }

    /**
     * Expects the superclass constructor to have added both bars as children; if either bar is
     * missing, this throws.
     */
    private void hideBars() {
        findViewById(R.id.driving_view_title_bar).setVisibility(GONE);
        findViewById(R.id.driving_view_menu_bar).setVisibility(GONE);
    }

    public final boolean isShowing() {
        // Checks only this view's own flag, so a hidden parent still yields true.
        return getVisibility() == VISIBLE;
    }

}
