package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * Implements the listener class handling the click to open the Songs List.
 *
 */
final class OpenSongsListListener implements View.OnClickListener {

	final Playback playback;
	
	OpenSongsListListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onClick(View v) {
		// start the Songs List activity
		Intent openSongsListIntent = new Intent(playback.getApplicationContext(), SongsList.class);
		openSongsListIntent.putExtra("for-album_artist", playback.fromAlbumArtist);
		openSongsListIntent.putExtra("is-album_artist-null", playback.albumArtistNull);
		openSongsListIntent.putExtra("is-used-artist_name", playback.artistNameUsed);
		openSongsListIntent.putExtra("artist-name", playback.artistFilter);
		openSongsListIntent.putExtra("album-id", playback.albumId);
		openSongsListIntent.putExtra("from-allsongs", playback.fromAllSongs);
		openSongsListIntent.putExtra("from-start", playback.fromStart);

		// take the scroll position from the track number before the "/"
		String albumSnippet = playback.albumView.getText().toString();
		if(albumSnippet != null && !albumSnippet.isEmpty()){
			String albumPosition = albumSnippet.substring(0, albumSnippet.indexOf("/"));
			if(albumPosition != null && !albumPosition.isEmpty()){
				SongsList.savedListPosition = Integer.parseInt(albumPosition) - 1;
			}
		}
		// The list opens with the saved row at the top, with no pixel offset.
		SongsList.savedListOffset = 0;
		//start activity with the intent
		playback.startActivity(openSongsListIntent);
		// This must follow startActivity to apply to that transition.
		playback.overridePendingTransition(R.anim.msp_scale_in, R.anim.msp_anim_na);
	}
}
