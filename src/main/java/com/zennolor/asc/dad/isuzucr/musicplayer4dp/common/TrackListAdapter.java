/*
 * Adapts a list of SongInfo to rows in one of two layouts chosen by viewType: type 1 shows title,
 * duration, album and artist, and type 2 shows title, track number and duration. Row views are
 * inflated once and reused through a TrackViewHolder kept in the view tag. The adapter keeps its
 * own copy of the list in items, which getCount and getView read.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

import java.util.ArrayList;

public final class TrackListAdapter extends ArrayAdapter<SongInfo> {

    int layoutResId;
    Context context;
    public ArrayList<SongInfo> items;
    int viewType;

    public TrackListAdapter(Context c, int layoutResId,
                            ArrayList<SongInfo> items, int viewType) {
        super(c, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = c;
        // A copy, so later changes to the caller's list don't reach items; super receives the
        // caller's original list.
        this.items = new ArrayList<SongInfo>(items);
        this.viewType = viewType;
    }

    @Override
    public final int getCount() {
        // Counts the copy in items, not the list handed to the superclass.
        return items != null ? items.size() : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TrackViewHolder viewHolder;
        SongInfo currentSong = null;
        if (convertView == null) {
            // The context must be an Activity for this cast to reach the layout inflater.
            view = ((Activity) context).getLayoutInflater().inflate(
                    layoutResId, parent, false);
            viewHolder = new TrackViewHolder();
            switch (viewType) {
                case 1:
                    viewHolder.title = (TextView) view
                            .findViewById(R.id.tune_name);
                    viewHolder.duration = (TextView) view
                            .findViewById(R.id.tune_duration);
                    viewHolder.album = (TextView) view
                            .findViewById(R.id.tune_album);
                    viewHolder.artist = (TextView) view
                            .findViewById(R.id.tune_artist);
                    break;
                case 2:
                    viewHolder.title = (TextView) view
                            .findViewById(R.id.tune_album_title);
                    viewHolder.trackNumber = (TextView) view
                            .findViewById(R.id.tune_album_tracknumber);
                    viewHolder.duration = (TextView) view
                            .findViewById(R.id.tune_album_time);
                    break;
                // Any other viewType leaves every holder field null.
                default:
                    break;
            }
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }
        // A missing list or an out-of-range position returns the row as it is instead of throwing.
        try {
            currentSong = items.get(position);
        } catch (NullPointerException e) {
            return view;
        } catch (ArrayIndexOutOfBoundsException e) {
            return view;
        } catch (IndexOutOfBoundsException e) {
            return view;
        } catch (Exception e) {
            return view;
        }
        if (currentSong == null) {
            return view;
        }
        // The holder is read from the tag, so recycled rows reuse the views found when they were
        // inflated.
        viewHolder = (TrackViewHolder) view.getTag();
        if (viewHolder == null) {
            return view;
        }
        switch (viewType) {
            case 1:
                viewHolder.title.setText(currentSong.title);
                viewHolder.duration.setText(PlayerUtils.formatTime(currentSong.duration));
                viewHolder.album.setText(currentSong.album);
                // The unknown-artist marker is shown as the localised resource label instead; both
                // branches put a dash before the name.
                if (currentSong.artist.equals(Constants.unknownArtist)) {
                    viewHolder.artist.setText(" - "
                            + context.getResources().getString(
                            R.string.msp_unknow_artist));
                } else {
                    viewHolder.artist.setText(" - " + currentSong.artist);
                }
                break;
            case 2:
                viewHolder.title.setText(currentSong.title);
                viewHolder.duration.setText(PlayerUtils.formatTime(currentSong.duration));
                viewHolder.trackNumber.setText(currentSong.track);
                break;
            default:
                break;
        }
        return view;
    }
}
