/*
 * An AlertDialog subclass whose back-press handling defers to the default behaviour.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.app.AlertDialog;
import android.content.Context;

public final class PlayerDialog extends AlertDialog
{
	
	protected PlayerDialog(Context context)
	{
		super(context);
	}
	
	
	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();
	}
	
}
