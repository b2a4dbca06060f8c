/*
 * Shows a single-button message popup whose text is the string for the action's title resource id.
 * Two ids get special handling: crm_ons002_006 left-aligns the text, and crm_ons002_001 shows a
 * car name line holding the action's code. It cannot be cancelled, so PopupOkListener is the only
 * way to close it.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseDialog;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;

/**
 * PopupDialog
 */
public final class PopupDialog extends BaseDialog {
    private View view;
    private Button okButton;

    public PopupDialog(final Activity activity,
            final BaseAction callbackListener) {
        super(activity, callbackListener);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.crm_dialog_crmons002popup, container, false);
        final TextView messageView = (TextView) view
                .findViewById(R.id.tvCRM_ONS002_Msg);
        if (presenter.getTitleResId() == R.string.crm_ons002_006) {
            messageView.setGravity(Gravity.LEFT);
        }
        // For any other id the car name view keeps the visibility set in the layout.
        if (presenter.getTitleResId() == R.string.crm_ons002_001) {
            final TextView carNameView = (TextView) view
                    .findViewById(R.id.tvCRM_ONS002_carName);
            final String message = presenter.getCode();
            carNameView.setVisibility(View.VISIBLE);
            carNameView.setText(message);
        }
        messageView.setText(activity.getString(presenter.getTitleResId()));
        okButton = (Button) view
                .findViewById(R.id.btnCrmons002OK);
        okButton.setOnClickListener(new PopupOkListener(this));
        // getDialog() is null when the fragment is not shown as a dialog. The window styling is
        // then skipped, but the view is still returned.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        setCancelable(false);
        return view;
    }

}
