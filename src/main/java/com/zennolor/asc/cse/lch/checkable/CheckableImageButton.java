/*
 * An image button that stores a checked flag and reports it as the platform checked drawable
 * state, so state-list images can show it; changing the flag through setChecked or toggle rebuilds
 * the drawable state.
 */
package com.zennolor.asc.cse.lch.checkable;

import android.content.Context;
import android.widget.Checkable;
import android.widget.ImageButton;

public final class CheckableImageButton extends ImageButton implements Checkable {
    private static final int[] checkedStateSet = { android.R.attr.state_checked };

    private boolean checked;

    public CheckableImageButton(final Context context) {
        super(context);
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // The extra slot requested here is what mergeDrawableStates fills with the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked() == true) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return (drawableState);
    }

    @Override
    public final void setChecked(boolean checked) {
        // Skipping equal values avoids a needless drawable refresh when the state does not change.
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
