/*
 * Base for the CRM dialogs. It keeps the action that supplies the dialog's content and receives
 * its button callbacks, keeps the activity, and registers the dialog with that action when
 * constructed.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view;

import android.app.Activity;
import android.app.DialogFragment;

import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;

/**
 * Base dialog
 */
public abstract class BaseDialog extends DialogFragment {
    public BaseAction presenter;

    protected Activity activity;

    public BaseDialog(final Activity activity,
            final BaseAction callbackListener) {
        presenter = callbackListener;
        this.activity = activity;
        callbackListener.setDialog(this);
    }

}
