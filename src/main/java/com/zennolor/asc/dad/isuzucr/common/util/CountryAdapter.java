/*
 * Lists countries and shows a check icon beside the one that matches selectedCountry, a public
 * field that callers set directly. getView inflates rows through the activity's layout inflater
 * and caches the text and icon views in a CountryViewHolder. On every call it hides the icon on
 * reused rows before deciding whether to show it.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

import java.util.List;

public final class CountryAdapter extends ArrayAdapter<CountryItem> {
    private final int layoutResourceId;
    private final Context context;
    private List<CountryItem> countries;
    private Resources resource;
    /**
     * Compared case-insensitively with each row's name; while it is null, no row is checked.
     */
    public String selectedCountry;

    public CountryAdapter(final Context context1,
            final List<CountryItem> objects, final Resources resourceLocal) {
        super(context1, R.layout.change_country_text_layout, objects);
        this.context = context1;
        this.layoutResourceId = R.layout.change_country_text_layout;
        this.countries = objects;
        this.resource = resourceLocal;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        CountryViewHolder holder = null;
        View viewResult = convertView;
        if (convertView == null) {
            holder = new CountryViewHolder();
            // context must be an Activity for this cast to succeed.
            viewResult = ((Activity) context)
                    .getLayoutInflater()
                    .inflate(layoutResourceId, parent, false);
            holder.checkIcon = (ImageView) viewResult
                    .findViewById(R.id.iv_check);
            holder.countryText = (TextView) viewResult
                    .findViewById(R.id.tv_country);
            viewResult.setTag(holder);
        }
        else {
            holder = (CountryViewHolder) viewResult.getTag();
            holder.checkIcon = (ImageView) viewResult
                    .findViewById(R.id.iv_check);
            // A reused row may still show the check from its previous country, so the icon is
            // hidden first and turned back on below only for a match.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        holder.countryText.setText(countries.get(position).name);
        // Set icon visibility
        final String country = countries.get(position).name;
        // Example: with selectedCountry "japan", the row "Japan" gets the check. A selection equal
        // to the country_other string never shows a check, even on its own row.
        if (country.equalsIgnoreCase(this.selectedCountry)
                && !this.selectedCountry.equals(resource
                        .getString(R.string.country_other))) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }

        return viewResult;
    }
}
