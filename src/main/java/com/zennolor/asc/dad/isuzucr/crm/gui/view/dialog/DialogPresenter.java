/*
 * Action for dialogs, built from an id and the controller, that also keeps a DialogHolder
 * reference. It adds no behaviour beyond BaseAction.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

import com.zennolor.asc.dad.isuzucr.crm.gui.screens.BaseAction;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

/**
 * Handles dialogs
 */
final public class DialogPresenter extends BaseAction {
    final DialogHolder holder;

    public DialogPresenter(final DialogHolder holder, final int id,
            final CrmMainController model) {
        super(id, model);
        this.holder = holder;
    }

}
