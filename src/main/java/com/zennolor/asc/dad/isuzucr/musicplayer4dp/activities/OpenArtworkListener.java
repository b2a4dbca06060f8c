package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.view.View;

/**
 * Implements the listener class handling the click to open the Album Artwork View.
 *
 */
final class OpenArtworkListener implements View.OnClickListener {

	final Playback playback;
	
	OpenArtworkListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onClick(View v) {
		//open album art
		Intent openArtIntent = new Intent(playback.getApplicationContext(), ArtworkView.class);
		// Here "album-id" carries albumArtId, while the songs-list intents send albumId under the
		// same key.
		openArtIntent.putExtra("song-id", playback.songId);
		openArtIntent.putExtra("album-id", playback.albumArtId);
		playback.startActivity(openArtIntent);
	}
}
