/*
 * Holds the controller that a screen action works with, plus a public text label.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

public final class ActionContext 
{
	CrmMainController presenter;
	public String label;
	
	public ActionContext(final CrmMainController presenter) {
		this.presenter = presenter;
	}
	
}
