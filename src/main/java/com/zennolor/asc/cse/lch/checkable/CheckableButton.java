/*
 * A button that keeps its own checked flag and exposes it as the platform checked drawable state,
 * so a state-list background or text color can follow it; setChecked and toggle change the flag
 * and rebuild the drawable state.
 */
package com.zennolor.asc.cse.lch.checkable;

import android.content.Context;
import android.widget.Button;
import android.widget.Checkable;

public final class CheckableButton extends Button implements Checkable {
    private static final int[] checkedStateSet = { android.R.attr.state_checked };

    private boolean checked;

    public CheckableButton(final Context context) {
        super(context);
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    protected final int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that merging the checked state below has room in the returned
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked() == true) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return (drawableState);
    }

    @Override
    public final void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        this.checked = (this.checked == true) ? false : true;
        refreshDrawableState();
    }
}
