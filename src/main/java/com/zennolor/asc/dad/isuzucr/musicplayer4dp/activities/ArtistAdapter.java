/*
 * Adapts the service's artist list into rows of the artists screen, each row showing one artist
 * name in a TextView. The constructor copies the items into its own list. getCount and getView
 * read only that copy, so later changes to the passed list do not reach the rows.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SelectableString;

import java.util.ArrayList;

public final class ArtistAdapter extends ArrayAdapter<SelectableString>
{
    final ArtistsList artistsList;
    Activity activity;
    ArrayList<SelectableString> artists = null;
    /**
     * Row layout inflated for new views; it matches the layout given to the superclass.
     */
    int layoutRes = R.layout.msp_item_artist;

    public ArtistAdapter(ArtistsList artistslist, Activity activity, ArrayList<SelectableString> items)
    {
        super(activity, R.layout.msp_item_artist, items);
        artistsList = artistslist;
        this.activity = activity;
        artists = new ArrayList<SelectableString>(items);
    }

    @Override
    public int getCount()
    {
        return artists != null ? artists.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // A recycled convertView is reused as it is, and only a missing one is inflated. On
        // OutOfMemoryError or any exception, inflation is tried once more after requesting garbage
        // collection.
        if (convertView == null)
        {
            try
            {
                LayoutInflater vi = activity.getLayoutInflater();
                view = vi.inflate(layoutRes, parent, false);
            }
            catch(OutOfMemoryError oome)
            {
                System.gc();
                LayoutInflater vi = activity.getLayoutInflater();
                view = vi.inflate(layoutRes, parent, false);
            }
            catch(Exception ex)
            {
                System.gc();
                LayoutInflater vi = activity.getLayoutInflater();
                view = vi.inflate(layoutRes, parent, false);
            }
        }
        // A position beyond the copied list leaves the row's text as it was.
        if(view != null && artists != null && artists.size() > position)
        {
            SelectableString s = null;
            try
            {
                s = artists.get(position);
            }
            catch(ArrayIndexOutOfBoundsException ex) { }
            catch(IndexOutOfBoundsException ex) { }
            catch(Exception ex) { }

            if(s != null)
            {
                TextView tvArtist = (TextView)view.findViewById(R.id.tv_artist);
                // The sentinel Constants.unknownArtist is shown as the localized unknown-artist
                // text, taken from the owning ArtistsList's resources.
                if(s.text.equals(Constants.unknownArtist))
                {
                    tvArtist.setText(artistsList.getResources().getString(R.string.msp_unknow_artist));
                }
                else
                {
                    tvArtist.setText(s.text);
                }
            }
        }

        return view;
    }
}
