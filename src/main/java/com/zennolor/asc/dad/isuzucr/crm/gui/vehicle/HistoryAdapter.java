/*
 * Adapts the selected car's driving records to history list rows, showing each record's current
 * upload time as a day and a time. HistoryScreen builds it over the record list it also keeps, so
 * after notifyDataSetChanged the rows reflect that list's current contents.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.model.DrivingRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class HistoryAdapter extends ArrayAdapter<DrivingRecord> {
	private List<DrivingRecord> items = null;
	private Context context;
	
	public HistoryAdapter(Context context, List<DrivingRecord> items) {
		// -1 is passed as the layout resource because getView inflates its own row layout.
		super(context, -1, items);
		this.context = context;
		this.items = items;
	}
	
	public int getCount()
    {
        // The count comes from the same list that was passed to the constructor.
        return items.size();
    }
	
	/* (非 Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		HistoryItemHolder holder;
		if (view == null)
        {
			// A row is inflated only when no recycled view is given; the context must be an
			// Activity for this cast to succeed.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			view = inflater.inflate(R.layout.crm_item_lv020, parent, false);
			holder = new HistoryItemHolder(view);
            view.setTag(holder);
        }
		else
        {
            holder = (HistoryItemHolder) view.getTag();
        }
		DrivingRecord item = items.get(position);
		String date = item.currentTime;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN);
        // Both fields are cleared first, so a recycled row never keeps another record's day and
        // time when parsing fails.
        holder.setDay("");
        holder.setTime("");

		try {
			Date d = dateFormat.parse(date);
			holder.setDay(DateFormat.format(context.getString(R.string.date_format), d).toString());
			holder.setTime(DateFormat.format("HH:mm",d).toString());
		} catch (ParseException e) {
		}
		
		return view;
	}

}
