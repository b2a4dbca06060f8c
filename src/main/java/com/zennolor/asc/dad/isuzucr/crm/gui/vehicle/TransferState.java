/*
 * Transfer phases; the presenter's onClick switches on them to choose the button's action.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

public enum TransferState
{
	NOT_START,
	DOWNLOADING,
	UPLOADING,
	CANCELED,
	COMPLETED,
	FAILED
}
