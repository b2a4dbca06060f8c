/*
 * Leaves the playback screen for the all-songs list. It first finishes the song-title activity and
 * the last activity that PlayerUtils keeps in static fields, then starts AllSongsList with
 * playback's filter state and finishes playback.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

/**
 * Implements the listener class handling the click to open the All Songs List.
 *
 */
final class OpenAllSongsListener implements View.OnClickListener {

	final Playback playback;
	
	OpenAllSongsListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
    public final void onClick(View v) {
		// The isFinishing check avoids finishing an activity twice. Setting the static field to
		// null drops the reference either way.
		if(PlayerUtils.songTitleActivity != null && !PlayerUtils.songTitleActivity.isFinishing()) {
			PlayerUtils.songTitleActivity.finish();
			PlayerUtils.songTitleActivity = null;
		}
		if(PlayerUtils.lastActivity != null && !PlayerUtils.lastActivity.isFinishing()) {
			PlayerUtils.lastActivity.finish();
			PlayerUtils.lastActivity = null;
		}
		// start the AllSongs activity
		Intent openAllSongsIntent = new Intent(playback.getApplicationContext(), AllSongsList.class);
		// These extras copy playback's album-artist, artist and album filter fields, so the list
		// opens with the same selection.
		openAllSongsIntent.putExtra("for-album_artist", playback.fromAlbumArtist);
		openAllSongsIntent.putExtra("is-album_artist-null", playback.albumArtistNull);
		openAllSongsIntent.putExtra("is-used-artist_name", playback.artistNameUsed);
		openAllSongsIntent.putExtra("artist-name", playback.artistFilter);
		openAllSongsIntent.putExtra("album-id", playback.albumId);
		//start intent
		playback.startActivity(openAllSongsIntent);
		// The transition animation is set right after startActivity so that it applies to this
		// switch.
		playback.overridePendingTransition(R.anim.msp_translate_right_out,
				R.anim.msp_translate_right_in);
		// Finishing playback keeps it off the back stack behind the list.
		playback.finish();
	}
}
