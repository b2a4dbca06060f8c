/*
 * Lists Language values as rows that show each one's display name. getView inflates lingual_item
 * only when no recycled row is offered, and it keeps the row's text view in a LanguageViewHolder
 * stored as the view tag. On reuse it reads that holder back, so only the text is reset.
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
 * Adapter customized to display language list.
 */
public final class LanguageAdapter extends ArrayAdapter<Language> {

    private List<Language> items;
    private LayoutInflater inflater;

    public LanguageAdapter(final Context context,
            final List<Language> items) {
        super(context, R.layout.lingual_item, items);
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View rootView = convertView;
        final Language item = items.get(position);
        LanguageViewHolder holder = null;

        if (rootView == null) {
            // Inflated without a parent, unlike CountryAdapter, so the row root's layout
            // parameters are not generated from the list.
            final View view = inflater.inflate(R.layout.lingual_item, null);
            holder = new LanguageViewHolder();
            holder.languageName = (TextView) view
                    .findViewById(R.id.tvLanguage);
            view.setTag(holder);
            rootView = view;
        }
        else {
            holder = (LanguageViewHolder) rootView.getTag();
        }

        holder.languageName.setText(item.getDisplayName());
        return rootView;
    }
}
