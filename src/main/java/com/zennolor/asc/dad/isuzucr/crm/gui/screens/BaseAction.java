/*
 * Base for dialog-backed actions. Each action holds a title string id, the controller, and an
 * optional dialog set through setDialog. Subclasses override onAccept or onCancel to react to the
 * user's choice; the defaults do nothing, and getCode returns an empty string unless overridden.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

import android.app.FragmentManager;
import android.content.Context;

import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseDialog;

public abstract class BaseAction {

	protected int titleResId;
	protected CrmMainController presenter;
	protected BaseDialog dialog;

	public BaseAction(final int titleResId, final CrmMainController presenter) {
		this.titleResId = titleResId;
		this.presenter = presenter;
	}
	public final int getTitleResId() {
		return this.titleResId;
	}

	public String getTitle(Context context) {
		return context.getResources().getString(titleResId);
	}

	public final void show(FragmentManager fm) {
		// Does nothing until setDialog has supplied a dialog.
		if (this.dialog != null)
			this.dialog.show(fm, "");
	}

	public final void setDialog(BaseDialog dialog) {
		this.dialog = dialog;
	}

	public final void showMessage(final String message) {
		// Despite its name, this only logs the message through the controller's button-press log.
		this.presenter.logPressButton(message);
	}

	public void onAccept() {}

	public void onCancel() {}

	public final void dismissDialog() {
		if (this.dialog != null) {
			// Any exception from dismiss is swallowed. The reference is cleared either way, so a
			// second call, or a later show, does nothing until a new dialog is set.
			try {
				this.dialog.dismiss();
			} catch (Exception ignore) {
			}
			this.dialog = null;
		}
	}

	public String getCode() {
		return "";
	}
}
