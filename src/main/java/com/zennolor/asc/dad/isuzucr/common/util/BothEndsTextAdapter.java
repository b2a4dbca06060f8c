/*
 * Shows each SettingItem as a single row holding two text views: the item's primary text on the
 * left and its secondary text on the right. getView reuses recycled rows through a
 * BothEndsViewHolder kept in the view tag, so the text views are looked up only when a row is
 * first inflated.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

import java.util.List;

/**
 * Adapter customized to display Setting items in 2 columns.
 */
public final class BothEndsTextAdapter extends ArrayAdapter<SettingItem> {

    private List<SettingItem> items;
    private LayoutInflater inflater;

    public BothEndsTextAdapter(final Context context,
            final List<SettingItem> items) {
        super(context, R.layout.both_ends_text_layout, items);
        // This is the same list handed to the superclass; getView reads each row's item from it by
        // position.
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View rootView = convertView;
        final SettingItem item = items.get(position);
        BothEndsViewHolder holder = null;

        if (rootView == null) {
            final View view = inflater.inflate(R.layout.both_ends_text_layout,
                    null);
            final TextView left = (TextView) view.findViewById(R.id.left_text);
            final TextView right = (TextView) view
                    .findViewById(R.id.right_text);

            holder = new BothEndsViewHolder();
            holder.leftText = left;
            holder.rightText = right;
            view.setTag(holder);
            rootView = view;
        }
        else {
            // A recycled row carries the holder that was set in the branch above when it was
            // inflated.
            holder = (BothEndsViewHolder) rootView.getTag();
        }

        // secondary is null for items built with the two-argument constructor, and the right
        // column then shows no text.
        holder.leftText.setText(item.primary);
        holder.rightText.setText(item.secondary);
        return rootView;
    }
}
