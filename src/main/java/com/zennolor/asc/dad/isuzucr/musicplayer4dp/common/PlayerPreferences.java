/*
 * Copies a fixed set of static PlayerState fields to and from one SharedPreferences store. load
 * reads each key with a default and then sets stateLoaded; save writes the same keys through a
 * fresh editor and commits them. Repeat mode is kept as one of three strings and mapped back to
 * the enum on load. A key or value type changed in one method must be changed the same way in the
 * other.
 */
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
		// Both load and save dereference this, so it must be non-null.
		preferences = sharedPreferences;
	}

	/**
	 * this method is for applications to load information data from shared preferences.
	 */
	public void load(){

		// Keys pair with fields only through this method and save(), so renaming a key on one
		// side loses the stored value. Defaults apply
		// on first run: -1 for ids, 0 for positions, unknownArtist for strings.
		PlayerState.lastScreen = preferences.getInt("KEY_LAST_SCEEN_SHOWED", 1);

		// The key says ID but holds a boolean; getBoolean throws ClassCastException if a value of
		// another type is stored under it.
		PlayerState.albumsForAlbumArtist = preferences.getBoolean("KEY_ALBUM_ARTIST_ID", false);
		
		PlayerState.albumsArtistName = preferences.getString("KEY_ALBUM_ARTIST", Constants.unknownArtist);
		
		// Keys here mix the "allsongs-" and "allsong-" prefixes; save uses the identical
		// spellings, so they must stay as they are.
		PlayerState.allSongsForAlbumArtist = preferences.getBoolean("allsongs-artist-id", false);
		PlayerState.allSongsAlbumId = preferences.getInt("allsong-album-id", -1);

		PlayerState.allSongsArtistName = preferences.getString("allsong-artist-name", Constants.unknownArtist);

		PlayerState.albumsAlbumArtistNull = preferences.getBoolean("KEY_ALBUM_IS_ALBUMARTIST_NULL", false);

		PlayerState.albumsUsedArtistName = preferences.getBoolean("KEY_ALBUM_IS_USED_ARTISTNAME", false);


		PlayerState.allSongsAlbumArtistNull = preferences.getBoolean("KEY_ALLSONG_IS_ALBUMARTIST_NULL", false);

		PlayerState.allSongsUsedArtistName = preferences.getBoolean("KEY_ALLSONG_IS_USED_ARTISTNAME", false);

		PlayerState.playbackForAlbumArtist = preferences.getBoolean("KEY_PLAYBACK_IS_FOR_ALBUMARTIST", false);
		PlayerState.playbackAlbumArtistNull = preferences.getBoolean("KEY_PLAYBACK_IS_ALBUMARTIST_NULL", false);

		PlayerState.playbackAlbumId = preferences.getInt("KEY_PLAYBACK_ALBUM_ID",	-1);
		
		PlayerState.playbackArtistName = preferences.getString("KEY_PLAYBACK_ARTIST", Constants.unknownArtist);
		PlayerState.playbackUsedArtistName = preferences.getBoolean("KEY_PLAYBACK_IS_USED_ARTISTNAME", false);
		PlayerState.currentTrackId = preferences.getInt("playing-song-id", -1);
		PlayerState.seekPosition = preferences.getInt("playing-song-pos", 0);
		PlayerState.randomMode = preferences.getBoolean("playing-is-random", false);
		
		String repeatMode = preferences.getString("playing-repeat", "repeat-all");
		// Only the exact strings that save writes map to other modes: "repeat-tune" gives
		// REPEAT_TUNE, while a missing key or an unknown value such as "repeat-one" falls back to
		// REPEAT_ALL.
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
		PlayerState.artworkAlbumId = preferences.getInt("artworkview-albumid", -1);
		// Set only after every field above has been assigned.
		PlayerState.stateLoaded=true;
	}
	
	/**
	 * this method is for applications to store information data to shared preferences.
	 */
	public void save(){
		// Puts are buffered in this editor and reach storage only at commit.
		editor = preferences.edit();
		editor.putInt("KEY_LAST_SCEEN_SHOWED", PlayerState.lastScreen);
	
		editor.putBoolean("KEY_ALBUM_ARTIST_ID", PlayerState.albumsForAlbumArtist);
		editor.putString("KEY_ALBUM_ARTIST", PlayerState.albumsArtistName);
		
		editor.putBoolean("allsongs-artist-id", PlayerState.allSongsForAlbumArtist);
		editor.putInt("allsong-album-id", PlayerState.allSongsAlbumId);
		editor.putString("allsong-artist-name", PlayerState.allSongsArtistName);
		editor.putBoolean("KEY_ALBUM_IS_ALBUMARTIST_NULL", PlayerState.albumsAlbumArtistNull);
		editor.putBoolean("KEY_ALBUM_IS_USED_ARTISTNAME", PlayerState.albumsUsedArtistName);
		editor.putBoolean("KEY_ALLSONG_IS_ALBUMARTIST_NULL", PlayerState.allSongsAlbumArtistNull);
		editor.putBoolean("KEY_ALLSONG_IS_USED_ARTISTNAME", PlayerState.allSongsUsedArtistName);
		editor.putBoolean("KEY_PLAYBACK_IS_FOR_ALBUMARTIST", PlayerState.playbackForAlbumArtist);
		editor.putBoolean("KEY_PLAYBACK_IS_ALBUMARTIST_NULL", PlayerState.playbackAlbumArtistNull);
		editor.putInt("KEY_PLAYBACK_ALBUM_ID", PlayerState.playbackAlbumId);
		editor.putString("KEY_PLAYBACK_ARTIST", PlayerState.playbackArtistName);
		editor.putBoolean("KEY_PLAYBACK_IS_USED_ARTISTNAME", PlayerState.playbackUsedArtistName);
		editor.putInt("playing-song-id", PlayerState.currentTrackId);
		editor.putInt("playing-song-pos", PlayerState.seekPosition);
		editor.putBoolean("playing-is-random", PlayerState.randomMode);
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
		// Any other constant is stored as repeat-all, matching load's fallback.
		default:
			editor.putString("playing-repeat", "repeat-all");
			break;
		}		
		
		editor.putBoolean("playing-is-playing", PlayerState.isPlaying);
		
		editor.putInt("appinfo-lastitem", PlayerState.appInfo);
		
		editor.putInt("appinfo-prevtab", PlayerState.prevTab);
		
		editor.putInt("artworkview-albumid", PlayerState.artworkAlbumId);
		
	    // commit writes synchronously on the calling thread before it returns.
	    editor.commit();
	    // Cleared so the public field holds no finished editor between saves.
	    editor = null;
	}

}
