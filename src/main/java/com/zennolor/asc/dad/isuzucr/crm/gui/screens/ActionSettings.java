package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

public final class ActionSettings 
{
	final ActionContext owner;
	public int launcherVisibility;
	public int menuVisibility;
	public int infoVisibility;
	public int refreshVisibility;
	public int titleResId;
	public int backVisibility;
	public ActionSettings(final ActionContext owner) {
		this.owner = owner;
		// The int default is 0, so this leaves titleResId at 0 - 1 = -1. Every other setting
		// starts at 4.
		this.titleResId--;
		this.backVisibility = 4;
		this.launcherVisibility = 4;
		this.menuVisibility = 4;
		this.infoVisibility = 4;
		
		this.refreshVisibility = 4;
	}
	
}
