/*
 * Item click listener for the settings list; onItemClick has an empty body, so tapping a row does
 * nothing.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SettingItemClickListener implements AdapterView.OnItemClickListener
{
	final SettingFragment settingFragment;

	SettingItemClickListener(SettingFragment settingFragment)
	{
		this.settingFragment = settingFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index, long position)
	{
	}
}
