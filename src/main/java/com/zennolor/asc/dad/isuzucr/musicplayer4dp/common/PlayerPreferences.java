package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.SharedPreferences;

/**
 * this class is for applications to store information data to shared preferences or load information.
 *
 */
public final class PlayerPreferences {

	/**
	 * SharedPreferences instance
	 */
	public SharedPreferences preferences;
	
	/**
	 * Editor
	 */
	public SharedPreferences.Editor editor;
	
	/**
	 * Constructor
	 * @param sharedPreferences application preferences
	 */
	public PlayerPreferences(SharedPreferences sharedPreferences) {
		// Must not be null, since load and save read it directly. The editor is only created in
		// save.
		preferences = sharedPreferences;
	}

	/**
	 * this method is for applications to load information data from shared preferences.
	 */
	public void load(){

		// Keys pair with fields only through this method and save(). Key names do not match the
		// fields they hold, so renaming a key on one side loses the stored value. Defaults apply
		// on first run: -1 for ids, 0 for positions, unknownArtist for strings.
		PlayerState.songIndex = preferences.getInt("KEY_LAST_SCEEN_SHOWED", 1);

		PlayerState.paused = preferences.getBoolean("KEY_ALBUM_ARTIST_ID", false);
		
		PlayerState.artistName = preferences.getString("KEY_ALBUM_ARTIST", Constants.unknownArtist);
		
		PlayerState.lyricsOn = preferences.getBoolean("allsongs-artist-id", false);
		PlayerState.albumIndex = preferences.getInt("allsong-album-id", -1);

		PlayerState.albumTitle = preferences.getString("allsong-artist-name", Constants.unknownArtist);

		PlayerState.shuffleOn = preferences.getBoolean("KEY_ALBUM_IS_ALBUMARTIST_NULL", false);

		PlayerState.showArtwork = preferences.getBoolean("KEY_ALBUM_IS_USED_ARTISTNAME", false);


		PlayerState.wasPlaying = preferences.getBoolean("KEY_ALLSONG_IS_ALBUMARTIST_NULL", false);

		PlayerState.resumed = preferences.getBoolean("KEY_ALLSONG_IS_USED_ARTISTNAME", false);

		PlayerState.loading = preferences.getBoolean("KEY_PLAYBACK_IS_FOR_ALBUMARTIST", false);
		PlayerState.scanning = preferences.getBoolean("KEY_PLAYBACK_IS_ALBUMARTIST_NULL", false);

		PlayerState.playlistPosition = preferences.getInt("KEY_PLAYBACK_ALBUM_ID",	-1);
		
		PlayerState.currentArtist = preferences.getString("KEY_PLAYBACK_ARTIST", Constants.unknownArtist);
		PlayerState.mediaScanned = preferences.getBoolean("KEY_PLAYBACK_IS_USED_ARTISTNAME", false);
		PlayerState.currentTrackId = preferences.getInt("playing-song-id", -1);
		PlayerState.seekPosition = preferences.getInt("playing-song-pos", 0);
		PlayerState.navigating = preferences.getBoolean("playing-is-random", false);
		
		// The stored strings must match those written in save(). A missing or unrecognised value
		// falls back to REPEAT_ALL.
		String repeatMode = preferences.getString("playing-repeat", "repeat-all");
		if(repeatMode.equals("repeat-album")){
			PlayerState.repeatMode = RepeatMode.REPEAT_ALBUM;
		} else if(repeatMode.equals("repeat-tune")){
			PlayerState.repeatMode = RepeatMode.REPEAT_TUNE;
		} else {
			PlayerState.repeatMode = RepeatMode.REPEAT_ALL;
		}
		
		PlayerState.isPlaying = preferences.getBoolean("playing-is-playing", false);
		PlayerState.appInfo = preferences.getInt("appinfo-lastitem", 0);
		PlayerState.prevTab = preferences.getInt("appinfo-prevtab", 0);
		PlayerState.sortOrder = preferences.getInt("artworkview-albumid", -1);
		// Set after every load, even when every value came from the defaults.
		PlayerState.started=true;
		String logMsg = "playing position: " + PlayerState.seekPosition;
	}
	
	/**
	 * this method is for applications to store information data to shared preferences.
	 */
	public void save(){
		String logMsg = "playing position: " + PlayerState.seekPosition;
		logMsg = "repeat, random mode: " + PlayerState.repeatMode + "," + PlayerState.navigating;
		// A new editor is taken on each save and dropped after commit, so it is never reused
		// across saves.
		editor = preferences.edit();
		editor.putInt("KEY_LAST_SCEEN_SHOWED", PlayerState.songIndex);
	
		editor.putBoolean("KEY_ALBUM_ARTIST_ID", PlayerState.paused);
		editor.putString("KEY_ALBUM_ARTIST", PlayerState.artistName);
		
		editor.putBoolean("allsongs-artist-id", PlayerState.lyricsOn);
		editor.putInt("allsong-album-id", PlayerState.albumIndex);
		editor.putString("allsong-artist-name", PlayerState.albumTitle);
		editor.putBoolean("KEY_ALBUM_IS_ALBUMARTIST_NULL", PlayerState.shuffleOn);
		editor.putBoolean("KEY_ALBUM_IS_USED_ARTISTNAME", PlayerState.showArtwork);
		editor.putBoolean("KEY_ALLSONG_IS_ALBUMARTIST_NULL", PlayerState.wasPlaying);
		editor.putBoolean("KEY_ALLSONG_IS_USED_ARTISTNAME", PlayerState.resumed);
		editor.putBoolean("KEY_PLAYBACK_IS_FOR_ALBUMARTIST", PlayerState.loading);
		editor.putBoolean("KEY_PLAYBACK_IS_ALBUMARTIST_NULL", PlayerState.scanning);
		editor.putInt("KEY_PLAYBACK_ALBUM_ID", PlayerState.playlistPosition);
		editor.putString("KEY_PLAYBACK_ARTIST", PlayerState.currentArtist);
		editor.putBoolean("KEY_PLAYBACK_IS_USED_ARTISTNAME", PlayerState.mediaScanned);
		editor.putInt("playing-song-id", PlayerState.currentTrackId);
		editor.putInt("playing-song-pos", PlayerState.seekPosition);
		editor.putBoolean("playing-is-random", PlayerState.navigating);
		//put repeat mode as a string
		switch(PlayerState.repeatMode) {
		case REPEAT_ALL:
			editor.putString("playing-repeat", "repeat-all");
			break;
		case REPEAT_ALBUM:
			editor.putString("playing-repeat", "repeat-album");
			break;	
		case REPEAT_TUNE:
			editor.putString("playing-repeat", "repeat-tune");
			break;
		// Writes the same fallback that load() uses, so a round trip always yields a known mode.
		default:
			editor.putString("playing-repeat", "repeat-all");
			break;
		}		
		
		editor.putBoolean("playing-is-playing", PlayerState.isPlaying);
		
		editor.putInt("appinfo-lastitem", PlayerState.appInfo);
		
		editor.putInt("appinfo-prevtab", PlayerState.prevTab);
		
		editor.putInt("artworkview-albumid", PlayerState.sortOrder);
		
	    // commit writes synchronously, so the values are on disk when save returns.
	    editor.commit();
	    editor = null;
	}

}
