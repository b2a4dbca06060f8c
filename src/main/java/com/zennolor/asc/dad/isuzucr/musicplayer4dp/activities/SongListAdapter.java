/*
 * List adapter that draws SongsList rows, inflating or reusing item views and filling in the
 * title, formatted duration and track number. It works from its own copy of the given list, so
 * getCount and getView follow items rather than the list handed to ArrayAdapter. The row whose id
 * matches the service's current song id, ignoring case, gets the play icon and the focus
 * background, and every other row has both cleared.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SongInfo;

import java.util.ArrayList;

public final class SongListAdapter extends ArrayAdapter<SongInfo> {
	
	public ArrayList<SongInfo> items = null;
	int layoutRes = R.layout.msp_item_songs;

	Activity activity;

    final SongsList songsList;
	
	public SongListAdapter(
            SongsList parent,
			Activity context, ArrayList<SongInfo> listItems) {
		super(context, R.layout.msp_item_songs, listItems);
        songsList = parent;
		this.activity = context;
		// Because this is a copy, later changes to the caller's list are not seen until a new
		// adapter is built.
		items = new ArrayList<>(listItems);
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			try {
				convertView = activity.getLayoutInflater().inflate(layoutRes,
						parent, false);
			} catch (OutOfMemoryError | Exception oome) {
				// If inflating fails, a garbage collection is requested and the inflate is tried
				// once more.
				System.gc();
				convertView = activity.getLayoutInflater().inflate(layoutRes,
						parent, false);
			}
		}

		if (convertView != null) {
			
			TextView songTitle = (TextView) convertView
					.findViewById(R.id.song_title);
			TextView songTime = (TextView) convertView
					.findViewById(R.id.song_time);
			TextView songTrackNo = (TextView) convertView
					.findViewById(R.id.song_tracknumber);
			ImageView playImage = (ImageView) convertView
					.findViewById(R.id.song_play_imv);

			SongInfo song = null;
			// Any exception from get, such as a position past the end, leaves song null, and the
			// view is returned without new content.
			try {
				song = items.get(position);
			} catch (NullPointerException | ArrayIndexOutOfBoundsException ignore) {
			} catch (Exception ignore) {
			}

			if (song != null) {
                songTitle.setText(song.title);
                songTime.setText(PlayerUtils.formatTime(song.duration));
                songTrackNo.setText(song.track);

                String songId = song.id;
				
				ImageView bg = (ImageView) convertView.findViewById(R.id.item_song_bg);

				// Reads songsList.musicService directly, so the service must be bound before rows
				// are drawn.
				if (songId.equalsIgnoreCase(songsList.musicService.currentSongId)) {
					playImage.setVisibility(View.VISIBLE);
					bg.setImageResource(R.drawable.dp_02_list_focus_1);
				} else {
					// Recycled views keep their earlier icon and background, so both are reset on
					// every row that is not playing.
					playImage.setVisibility(View.INVISIBLE);
					bg.setImageDrawable(null);
				}
			}
		}


		return convertView;
	}

}
