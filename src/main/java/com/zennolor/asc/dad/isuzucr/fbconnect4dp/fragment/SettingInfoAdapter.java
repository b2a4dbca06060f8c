/*
 * Label adapter for the settings list. It reports that not all items are enabled, yet it forces
 * each row and its labelText and valueText children to be enabled and clickable.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LabelAdapter;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LabelItem;

import java.util.List;

public final class SettingInfoAdapter<T extends LabelItem> extends LabelAdapter<T>
{
	final SettingFragment fragment;

	public SettingInfoAdapter(SettingFragment fragment, Context context, List<T> list)
	{
		super(context, list);
		this.fragment = fragment;
	}

	@Override
	public final boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View result = super.getView(position, convertView, parent);

		// Rows are shown as enabled whatever areAllItemsEnabled reports.
		result.setEnabled(true);
		result.setClickable(true);
		result.findViewById(R.id.labelText).setEnabled(true);
		result.findViewById(R.id.valueText).setEnabled(true);

		return result;
	}
}
