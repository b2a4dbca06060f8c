/*
 * Shows a yes/no confirmation whose message comes from the action's getTitle; the OK and NO
 * buttons hand off to ConfirmOkListener and ConfirmNoListener. The dialog has no title bar, a
 * transparent window background and cannot be cancelled, so only those two buttons close it.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

import android.app.Activity;
import android.os.Bundle;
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
 * ConfirmDialog
 */
public final class ConfirmDialog extends BaseDialog {
    private View view;
    Button okButton;
    Button noButton;

    public ConfirmDialog(final Activity activity,
            final BaseAction callbackListener) {
        super(activity, callbackListener);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.crm_dialog_crmons003confirmation, container, false);

        final TextView messageView = (TextView) view
                .findViewById(R.id.tvCRM_ONS003_Msg);
        // The message is the only content taken from the action; the button labels come from the
        // layout.
        final String msg = presenter.getTitle(activity);
        messageView.setText(msg);
        okButton = (Button) view.findViewById(R.id.btnCrmons003OK);
        okButton.setOnClickListener(new ConfirmOkListener(this));
        noButton = (Button) view.findViewById(R.id.btnCrmons003NO);
        noButton.setOnClickListener(new ConfirmNoListener(this));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Turns off back-key and outside-touch dismissal, so every close passes through a listener
        // that calls onAccept or onCancel.
        setCancelable(false);
        return view;
    }

}
