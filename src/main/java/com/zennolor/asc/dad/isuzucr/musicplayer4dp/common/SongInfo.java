package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

/**
 * this class is for getting information data (song title, album, artist, path, track) of a song.
 *
 */
public final class SongInfo {
	
	/**
	 * string object for song's track no in ID3
	 */
	public String track;
	
	/**
	 * string object for song id
	 */
	public String id;
	
	/**
	 * string object for song title
	 */
	public String title;
	
	/**
	 * string object for album name
	 */
	public String album;
	
	/**
	 * string object for album id
	 */
	public String albumId;
	
	/**
	 * string object for artist name
	 */
	public String artist;
	
	/**
	 * string object for file path
	 */
	public String path;
	
	/**
	 * string object for duration
	 */
	public String duration;

	/**
	 * Constructor
	 * @param c Cursor
	 */
	public SongInfo(Cursor c) {
		
		// getColumnIndex gives -1 for a missing column and getString then throws. The cursor must
		// be on a row and include all eight columns.
		id = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
		title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
		album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
		albumId = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
		artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
		duration = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
		path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
		track = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TRACK));
		
		// The tag track number replaces the MediaStore value when it parses as an integer. For
		// example, "3/12" becomes "3", "07" becomes "7" and "/12" becomes "0". On a non-numeric
		// tag or any error, such as an unreadable path, the cursor value is kept.
		MediaMetadataRetriever mmr = null;
		try {
			//get file metadata information related extracting tag
			mmr = new MediaMetadataRetriever();
			mmr.setDataSource(path);
			String tempTrack = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
			if(tempTrack != null && tempTrack.contains("/")) {
				tempTrack = tempTrack.substring(0, tempTrack.indexOf("/"));
				if(tempTrack == null || tempTrack.isEmpty()) {
					tempTrack = "0";
					}
				}
				try {
					track = "" + Integer.parseInt(tempTrack);
					}catch(Exception e) {
					
					}
		} catch(Exception e) { 
		} finally {
			if(mmr != null) {
				try {
					mmr.release();
				} catch(Exception e) {
				}
			}
		}
		
		// Title falls back to the file name without extension, then to trackLabel with the track
		// number appended when one exists.
		if(title == null || title.isEmpty()) {
			title = PlayerUtils.getFileNameWithoutExtension(path);
			if(title == null || title.isEmpty()) {
				if(track==null||track.isEmpty())
				title = Constants.trackLabel;				
				else
				title = Constants.trackLabel + track;
			} 
		}
					
		// Album falls back to the parent folder name, then to unknownAlbum.
		if(album == null || album.isEmpty()) {
			album = PlayerUtils.getParentFolderName(path);
			if(album == null || album.isEmpty()) {
				album = Constants.unknownAlbum;
			}					
		}
			
		// MediaStore's "<unknown>" placeholder, in any case, is treated like a missing artist.
		if(artist == null || artist.isEmpty() || "<unknown>".equalsIgnoreCase(artist)) {
			artist = Constants.unknownArtist;
		}
	}
	
	/**
	 * Constructor
	 * @param c Cursor
	 * @param dummy dummy value
	 */
	public SongInfo(Cursor c, byte dummy) {
		
		// Same as the other constructor but skips reading file tags, so track stays the MediaStore
		// value. The byte parameter only selects this overload.
		id = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
		title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
		album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
		albumId = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
		artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
		duration = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
		path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
		track = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TRACK));
		if(title == null || title.isEmpty()) {
			title = PlayerUtils.getFileNameWithoutExtension(path);
			if(title == null || title.isEmpty()) {
				if(track==null||track.isEmpty())
				title = Constants.trackLabel;				
				else
				title = Constants.trackLabel + track;
			} 
		}
					
		if(album == null || album.isEmpty()) {
			album = PlayerUtils.getParentFolderName(path);
			if(album == null || album.isEmpty()) {
				album = Constants.unknownAlbum;
			}					
		}
			
		if(artist == null || artist.isEmpty() || "<unknown>".equalsIgnoreCase(artist)) {
			artist = Constants.unknownArtist;
		}
	}
	
}
