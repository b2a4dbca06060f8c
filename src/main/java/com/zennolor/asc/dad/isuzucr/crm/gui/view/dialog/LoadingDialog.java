/*
 * Shows an uncancellable loading dialog without a title, whose animated image is chosen by the
 * action's title resource id. The animation is started by a task posted to the image view rather
 * than directly.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseDialog;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;

/**
 * LoadingDialog
 */
public final class LoadingDialog extends BaseDialog {
    private View loadingView;
    AnimationDrawable animation;

    public LoadingDialog(final Activity activity,
            final BaseAction callbackListener) {
        super(activity, callbackListener);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        loadingView = inflater.inflate(
                R.layout.crm_dialog_crmons001loading, container, false);
        final ImageView ivLoading = (ImageView) loadingView
                .findViewById(R.id.imvCRM_ONS001_Loading);
        // crm_ons001_001 selects the updating animation and crm_ons001_002 the processing one. Any
        // other id keeps the drawable the layout gives the image view.
        switch (presenter.getTitleResId()) {
        case R.string.crm_ons001_001:
            ivLoading.setImageResource(R.anim.crm_anim_updating);
            break;
        case R.string.crm_ons001_002:
            ivLoading.setImageResource(R.anim.crm_anim_processing);
            break;
        default:
            break;
        }
        // For every id, including the default case, the image's drawable must be an
        // AnimationDrawable or this cast throws.
        animation = (AnimationDrawable) ivLoading.getDrawable();
        // Starting is deferred with post because an AnimationDrawable started before its view is
        // attached to a window does not run. StartAnimationTask reads the animation field set just
        // above.
        ivLoading.post(new StartAnimationTask(this));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setCancelable(false);
        return loadingView;
    }
}
