/*
 * Runs the music player as an Android service: it queries the device media store for albums,
 * artists and songs, keeps several id lists that define the play order, and drives a single
 * MediaPlayer through them. repeatMode and randomMode pick the list: currentPos indexes songIds,
 * or albumOrderIds when useAlbumList is set, while randomPos indexes the shuffledIds permutation
 * built by shuffleIds. startPlayer, playCurrent and playSongById copy the chosen song into the
 * public current* fields, create and prepare the player, and broadcast a UI update. Song
 * completion, audio focus changes and the notification buttons lead back into playNextTrack,
 * resume, pausing and togglePlayPause. savePlaybackState writes state to PlayerState and the
 * preferences and restorePlaybackState reads it back; onStartCommand starts the folder observers
 * that onCreate adds, and onDestroy stops them.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.DppManager;
import com.zennolor.asc.cse.lch.dppclient.IDppApplication;
import com.zennolor.asc.cse.lch.dppclient.IDppService;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.Playback;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.MusicFolderObserver;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerReceiver;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.RepeatMode;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SelectableString;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SongInfo;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.StringPair;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.VideoFileObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements the three listener interfaces itself, so this one instance is registered for audio
 * focus changes and for the completion and error callbacks of every MediaPlayer it creates.
 */
public class MusicPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	
    /**
     * Static, so the static registerWatcher and the service share this list. onDestroy stops,
     * clears and nulls it, and each method that adds to it first recreates it when it is null.
     */
    private static ArrayList<MusicFolderObserver>	watchers		= new ArrayList<MusicFolderObserver>();
    /**
     * Observes the Camera folder under the public DCIM directory; created in onCreate, started in
     * onStartCommand and stopped in onDestroy.
     */
    private VideoFileObserver						cameraWatcher;

	/**
	 * Static handle to the running service, assigned in onCreate.
	 */
	public static MusicPlayerService				instance		= null;
    private AudioManager							audioManager;
    private PlayerReceiver							fileChangedReceiver;
    private PlayerReceiver							scanStartedReceiver;
    		/**
    		 * Column set for the song queries in this class; SongInfo objects are built from
    		 * cursors over these columns.
    		 */
    		String[]								songProjection  = new String[] {
	        Media._ID,
	        Media.TITLE,
	        Media.ALBUM_ID,
	        Media.ALBUM,
	        Media.ARTIST_ID,
	        Media.ARTIST,
	        Media.DURATION,
	        Media.DATA,
	        Media.TRACK
    };
    		Uri										songUri			= Media.EXTERNAL_CONTENT_URI;
    
    /**
     * Ids of every song, grouped by album in allAlbums order, rebuilt by rebuildSongIds;
     * currentPos indexes it when useAlbumList is false.
     */
    public  int[]									songIds;
    private int[]									pendingIds		= null;
    /**
     * Ids of the list last loaded by loadSongs, in its sorted order; shuffled in place of songIds
     * when useTrackList is set.
     */
    private int[]									trackIds		= null;
    		/**
    		 * Ids of the current album's songs, filled by loadAlbumTrackIds in REPEAT_ALBUM mode;
    		 * the active list whenever useAlbumList is true.
    		 */
    		int[]									albumOrderIds	= null;
    		/**
    		 * Permutation of the active list made by shuffleIds and indexed by randomPos; set to
    		 * null when random mode is turned off or the source list is empty.
    		 */
    		int[]									shuffledIds		= null;
    public  ArrayList<StringPair>					allAlbums;
    public  ArrayList<StringPair>					artistAlbums;
    public  ArrayList<SelectableString>				artistList;
    public  ArrayList<SongInfo>						albumSongs		= null;
    public  ArrayList<SongInfo>						tuneSongs		= null;
    /**
     * Filled by loadArtists with the ids of albums that have no album artist but whose songs share
     * one artist; loadSongs keeps those albums out of the list it builds for a null artist.
     */
    private ArrayList<String>						excludedArtists	= new ArrayList<String>();
    ArrayList<MusicFolderObserver>					pendingWatchers	= null;
    AsyncTask<Object, Void, Object>					scanTask		= null;

    public  ArrayList<SongInfo>						playingSongs	= null;
    /**
     * Set by playFromList so that the next playCurrent or startPlayer reads currentPos on the
     * ordered list once, even in random mode; cleared as soon as it is read.
     */
    private boolean									randomPending   = false;
    public  String									currentSongId	= "";
    public  String									currentTitle	= "";
    public  String									currentAlbum	= "";
    public  String									currentArtist	= "";
    public  String									currentAlbumArt	= "";
    public  String									currentAlbumId	= "";
    public  String									currentDuration	= "";
    public  String									currentFilePath	= "";
    public  String									currentData		= "";
    public  String									currentPath		= "";
    public  String									trackPosition	= "";
    /**
     * Result of the last playSongById call, kept separately because playCurrent does not pass it
     * on.
     */
    public  boolean									lastPlayOk		= true;
    public  String									albumTitle		= "";
    public  String									albumArtist		= "";
    public  int										currentArtistId	= -1;
    public  int										currentAlbumIdNum	= -1;
    public  boolean									useAlbumArtist	= false;
    public  boolean									useArtistField	= false;
    /**
     * Total length of the list loaded by loadSongs, formatted by PlayerUtils.formatTime; keeps
     * this placeholder until loadSongs finds rows.
     */
    public  String									albumLength		= "--:--";
    	MediaPlayer									mediaPlayer;
    	/**
    	 * Index into albumOrderIds when useAlbumList is set, otherwise into songIds; in random
    	 * mode startPlayer and playCurrent recompute it from the shuffled entry.
    	 */
    	int						currentPos;
    /**
     * Index into shuffledIds; shuffleIds resets it to currentPos, whose slot still holds the
     * current song.
     */
    private int				randomPos;
    public  boolean			randomMode   = false;
    public  RepeatMode		repeatMode = RepeatMode.REPEAT_ALL;
    		boolean			useAlbumList = false;
    		boolean			useTrackList = false;
    		/**
    		 * Set when a new song has been prepared; consumeSongChanged reads and clears it.
    		 */
    		boolean			songChanged  = false;
    /**
     * Gate for savePlaybackState: while false, nothing is written to PlayerState or the
     * preferences.
     */
    public  boolean			shouldSave   = false;
    public  boolean			suspended	 = false;
    		/**
    		 * Set after the first successful prepare; once it is set, restoreLastSong returns true
    		 * without changing anything.
    		 */
    		boolean			hasPlayedOnce = false;
    
    
	NotificationManager		notificationManager;
	Notification			notification;
	RemoteViews				notificationView;
	PlayerPreferences		playerPrefs;
  	/**
  	 * Root folder the observers watch, read from the MUSIC_PATH preference in onCreate.
  	 */
  	String					musicFolder = null;
	/**
	 * Registered for ACTION_SHUTDOWN in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver	shutdownReceiver = new ShutdownReceiver(this);
	
	/**
	 * Stops every observer in pendingWatchers without clearing the list; onDestroy calls it after
	 * the main observers have been stopped.
	 */
	void stopPendingWatchers() {
		if ((pendingWatchers != null)&&(pendingWatchers.size() > 0)) {
			for (MusicFolderObserver watcher : pendingWatchers) {
				watcher.stopWatching();
			}
		}
	}
	
	/**
	 * Local broadcast telling listeners in this app that a song could not be played; sent by
	 * playSongById on failure and by onError.
	 */
	private void broadcastPlayError() {
		Intent broadcastIntent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
	}

	/**
	 * Loads and prepares the song chosen by the current mode without starting it. The song comes
	 * from albumOrderIds or songIds at currentPos, or from shuffledIds at randomPos in random
	 * mode. restorePlaybackState relies on this to leave the restored song paused at its old
	 * position.
	 */
	void startPlayer() {
		
        try {
        	SongInfo song = null;
        	if ((!randomMode)||(randomPending)) {
        		randomPending = false;
    	    	if (useAlbumList) {
    	    		// A missing list, or a position past its end, means there is nothing to load;
    	    		// the method returns before touching the player or the current fields.
    	    		if ((albumOrderIds == null)||
    	    			(albumOrderIds.length == 0)||
    	    			(albumOrderIds.length <= currentPos)) {
    	    			return;
    	    		}
    	    		song = findSongById(albumOrderIds[currentPos]);
    	    	} else {
    		        if ((songIds == null)||
    		            (songIds.length == 0)||
    		            (songIds.length <= currentPos)) {
    		            return;
    		        }
    		        song = findSongById(songIds[currentPos]);
    	    	}
        	} else {
        		if ((shuffledIds == null)||
        			(shuffledIds.length == 0)||
        			(shuffledIds.length <= randomPos)) {
        			return;
        		}
        		song = findSongById(shuffledIds[randomPos]);
        		// currentPos is mapped back to an index in the active list. indexOfSongId returns 0
        		// when the id is missing.
        		currentPos = useAlbumList ? indexOfSongIdIn(albumOrderIds, "" + shuffledIds[randomPos])
        				: indexOfSongId(shuffledIds[randomPos]);
        	}
        	// A null song, meaning the id is no longer in the media store, leaves the current
        	// fields and the player as they were.
        	if (song!=null) {
        		currentPath  		= song.path;
           		currentSongId		= song.id; 
        		currentTitle 		= song.title;
        		currentAlbum 		= song.album;
        		currentAlbumId		= song.albumId;
        		currentArtist		= song.artist; 
        		currentDuration		= song.duration; 
        		currentData			= song.track;
        		currentFilePath		= song.path;
        		trackPosition	    = trackPositionOf(song);			// track position in the album
    	        // Releasing first ensures only one MediaPlayer is held at a time; releasePlayer
    	        // also cancels the notification.
    	        releasePlayer();
    	        if ((currentSongId != null)&&
    	        	(!currentSongId.isEmpty())) { 
    		        // The id is a media store row id; appending it to the external audio URI gives
    		        // the content URI the player opens.
    		        long songId = Long.parseLong(currentSongId);
    		        Uri trackUri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, songId);
    			    mediaPlayer = new MediaPlayer();
    			    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    			    mediaPlayer.setOnCompletionListener(this);
    			    mediaPlayer.setOnErrorListener(this);
			        try {
				        mediaPlayer.setDataSource(getApplicationContext(), trackUri);  
				        // prepare blocks until the source is ready. Unlike playSongById, this path
				        // never requests focus, starts playback or shows the notification.
				        mediaPlayer.prepare();
		        		songChanged  = true;
		        		hasPlayedOnce = true;
				        Intent intent = new Intent("ui.need.update");
				        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			        } catch (IOException e) {
				    	try {
				    		mediaPlayer.stop();
				    		mediaPlayer.release();
				    		mediaPlayer = null;
					    } catch (Exception e1) {
					        mediaPlayer.release();
					        mediaPlayer = null;
					    }
			        } catch (Exception ex) {
				    	try {
				    		mediaPlayer.stop();
				    		mediaPlayer.release();
				    		mediaPlayer = null;
					    } catch (Exception ex1) {
					        if (mediaPlayer != null) {
					        	mediaPlayer.release();
					        }
					        mediaPlayer = null;
					    }
			        }
    	        }
	    		// Runs whenever a song was found, whether or not preparing succeeded;
	    		// savePlaybackState writes nothing unless shouldSave is set.
	    		savePlaybackState();
        	}
        } catch (Exception exc) {
        	String msg = "play() meet exception: " + exc;
        }
	}
	
    /**
     * Picks the song the same way as startPlayer, then hands it to playSongById, which starts
     * playback, requests audio focus and shows the notification. Returns false when the chosen
     * list is missing or the index is out of range. Once the selection ran without an exception
     * the result is true, and the outcome of playing itself is kept in lastPlayOk.
     */
    private boolean playCurrent() {
		boolean ok = false;
    	
        try {
        	SongInfo song = null;
        	if ((!randomMode)||(randomPending)) {
        		randomPending = false;
    	    	if (useAlbumList) {
    	    		if ((albumOrderIds == null)||
    	    			(albumOrderIds.length == 0)||
    	    			(albumOrderIds.length <= currentPos)) {
    	    			return ok;
    	    		}
    	    		song = findSongById(albumOrderIds[currentPos]);
    	    	} else {
    		        if ((songIds == null)||
    		            (songIds.length == 0)||
    		            (songIds.length <= currentPos)) {
    		            return ok;
    		        }
    		        song = findSongById(songIds[currentPos]);
    	    	}
        	} else {
        		if ((shuffledIds == null)||
        			(shuffledIds.length == 0)||
        			(shuffledIds.length <= randomPos)) {
        			return ok;
        		}
        		song = findSongById(shuffledIds[randomPos]);
        		currentPos = useAlbumList ? indexOfSongIdIn(albumOrderIds, "" + shuffledIds[randomPos])
        				: indexOfSongId(shuffledIds[randomPos]);
        	}
        	if (song!=null) {
        		currentPath  		= song.path;
           		currentSongId		= song.id; 
        		currentTitle 		= song.title;
        		currentAlbum 		= song.album;
        		currentAlbumId		= song.albumId;
        		currentArtist		= song.artist; 
        		currentDuration		= song.duration; 
        		currentData			= song.track;
        		currentFilePath		= song.path;
        		trackPosition	    = trackPositionOf(song);			// track position in the album
        		ok = playSongById(currentSongId);
        	}
        	ok = true;
        } catch (Exception exc) {
        	String msg = "play() meet exception: " + exc;
        }
        return ok;
	}
	
	/**
	 * Does nothing outside REPEAT_ALBUM, so callers that switch into that mode set repeatMode
	 * first. The filter is built on the current album and, when useTrackList is set, on
	 * currentArtistId; album 7 and artist 3 give album_id=7 AND is_music=1 AND artist_id=3. When
	 * the query returns no rows, albumOrderIds keeps its previous value.
	 */
	final void loadAlbumTrackIds() {
		if (repeatMode == RepeatMode.REPEAT_ALBUM) {
			StringBuilder sbOrder = new StringBuilder();
			if (useTrackList) {
				// With a track list, the numeric album id replaces the string one; a value of -1
				// becomes "-1" and is still used as the album filter.
				currentAlbumId = "" + currentAlbumIdNum;
				sbOrder.append(Media.TRACK);
				sbOrder.append(" ASC, ");
			}
			StringBuilder sbWhere = new StringBuilder();
	        if ((currentAlbumId != null)&&(!currentAlbumId.isEmpty())) {
	        	sbWhere.append(Media.ALBUM_ID + "=" + currentAlbumId);
	        	sbWhere.append(" AND " + Media.IS_MUSIC + "=1");			   			   
	        } else {
	        	sbWhere.append(Media.IS_MUSIC + "=1");
	        }
		    if (useTrackList) {
		    	if (currentArtistId >= 0) {
		    		sbWhere.append(" AND " + Media.ARTIST_ID + "=" + currentArtistId);
		    	}
			}
		    sbOrder.append(Media.TRACK);
		    sbOrder.append(" ASC,");
		    sbOrder.append(Media.TITLE);
		    sbOrder.append(" COLLATE UNICODE ASC");
		    Cursor p = PlayerUtils.queryMedia(getApplicationContext(), songUri, songProjection, sbWhere.toString(), sbOrder.toString());
			if (p != null) {
				if (p.moveToFirst()) {
				    // Sized from the row count and filled in cursor order, so the ids follow track
				    // number, then title.
				    albumOrderIds = new int[p.getCount()];
				    String curAlbumId = p.getString(p.getColumnIndex(Media._ID));
				    int i = 0;
					albumOrderIds[i] = Integer.parseInt(curAlbumId);
					i++;
			        while (p.moveToNext()) {
			        	curAlbumId = p.getString(p.getColumnIndex(Media._ID));
						albumOrderIds[i] = Integer.parseInt(curAlbumId);
						i++;
			        }
				}
			    p.moveToFirst();
			    p.close();
			}
		}
	}
	
	/**
	 * Builds a new RemoteViews and Notification on each call and posts them under id 1232, the
	 * same id that updateNotificationArtist, updateNotificationState and cancelNotification use,
	 * so later updates replace this notification. The method suppresses deprecation warnings
	 * because it uses the deprecated Notification constructor and contentView field.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification() {
		
		// Storing the manager marks the notification as shown. cancelNotification sets it back to
		// null, and updateNotificationState and playNextTrack test for null to decide whether to
		// post a new one.
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.msp_status_icon_music, Constants.appTitle, when);
		
		// Define the Notification's expanded message and Intent:
		notificationView = new RemoteViews(getPackageName(), R.layout.msp_notification_main);
		
		// Both ids must be non-empty, because Long.parseLong throws on an empty string.
		if ((currentSongId != null)&&(!currentSongId.isEmpty())&&
			(currentAlbumId != null)&&(!currentAlbumId.isEmpty())) {
			Bitmap bitmap = PlayerUtils.loadArtwork(getApplicationContext(), 
										Long.parseLong(currentSongId),
										Long.parseLong(currentAlbumId));
			notificationView.setImageViewBitmap(R.id.notification_artwork, bitmap);
		}
		
		notificationView.setTextViewText(R.id.notification_title, currentTitle);
		notificationView.setTextViewText(R.id.notification_album, currentAlbum);
		
		// show a localized text for the unknown artist
		String curArtist = currentArtist;
		// The stored unknown-artist marker is replaced by the localized resource string for
		// display.
		if (curArtist.equals(Constants.unknownArtist)) {
			curArtist = CustomDrivePassApplication.getAppContext().getResources().getString(R.string.msp_unknow_artist);
		}
		
		notificationView.setTextViewText(R.id.notification_artist, curArtist);
		// The control and cancel buttons send service intents whose actions onStartCommand
		// matches, toggling playback or removing the notification. Their distinct actions and
		// request codes keep the two PendingIntents apart.
		Intent serviceIntent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.control");
		PendingIntent pendingContentIntent =
				PendingIntent.getService(getApplicationContext(), 1001, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationView.setOnClickPendingIntent(R.id.notification_control, pendingContentIntent);
		
		Intent cancelIntent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.cancel");
		PendingIntent cancelPendingContentIntent =
				PendingIntent.getService(getApplicationContext(), 1002, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationView.setOnClickPendingIntent(R.id.notification_cancel, cancelPendingContentIntent);
    
		// Tapping the notification body opens the Playback activity. The new-task flag is needed
		// because a service has no activity task of its own.
		Intent notificationIntent = new Intent(this, Playback.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = 
				PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
        notification.contentView = notificationView;
        notification.contentIntent = contentIntent;
        // FLAG_ONGOING_EVENT stops the user from dismissing the notification; the cancel button,
        // handled in onStartCommand, removes it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // Pass the Notification to the NotificationManager
        notificationManager.notify(1232, notification);
	}

	/**
	 * Requests AUDIOFOCUS_GAIN on seven stream types, with this service as the listener for each.
	 * Nothing happens until onCreate has fetched the AudioManager, which is why onCreate calls
	 * this only after that assignment. Focus changes come back through onAudioFocusChange.
	 */
	final void requestAudioFocus() {
		
	    if (audioManager != null) {
		
	    	// request focus on every stream type
		    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		    audioManager.requestAudioFocus(this, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
		    audioManager.requestAudioFocus(this, AudioManager.STREAM_DTMF, AudioManager.AUDIOFOCUS_GAIN);
		    audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN);
		    audioManager.requestAudioFocus(this, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
		    audioManager.requestAudioFocus(this, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN);
		    audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
	    }
	}
	
	/**
	 * Copies the current track id, player position, playing flag and both modes into the static
	 * PlayerState and persists them through playerPrefs.save, but only while shouldSave is set.
	 * playerPrefs must already exist; onCreate creates it. A player that throws on
	 * getCurrentPosition or isPlaying is released and recorded as stopped at zero.
	 */
	final void savePlaybackState() {
		// update current playing data
		if (shouldSave) {
			try {
				// A non-numeric id fails parseInt and is skipped, so the previously stored track
				// id stays.
				if ((currentSongId!= null)&&(!currentSongId.isEmpty())) {
					PlayerState.currentTrackId = Integer.parseInt(currentSongId);
				}
			} catch (Exception exc) {
			}
			if (mediaPlayer != null) {
				try {
					PlayerState.seekPosition = mediaPlayer.getCurrentPosition();
					PlayerState.isPlaying    = mediaPlayer.isPlaying();
				} catch (Exception ex) {
					PlayerState.seekPosition = 0;
					PlayerState.isPlaying    = false;
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer = null;
				}
			} else {
				PlayerState.seekPosition = 0;
				PlayerState.isPlaying    = false;
			}
			PlayerState.repeatMode   = repeatMode;
			PlayerState.randomMode   = randomMode;
			playerPrefs.save();
		}
	}

	/**
	 * The application object must implement IDppApplication; otherwise this cast throws
	 * ClassCastException.
	 */
	private DppManager dppManager() {
		return ((IDppApplication)getApplication()).getDppManager();
	}
 
	/**
	 * Returns 0 for a missing list or id, so a song not found in songIds falls back to the first
	 * position; indexOfSongIdIn returns -1 in the same case.
	 */
	private int indexOfSongId(int targetId) {
		if (songIds == null) {
			return 0;
		}
		for (int i = 0; i < songIds.length; i++) {
			if (targetId == songIds[i]) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Linear search for a decimal id string in an id array; for example, ids {5, 9, 12} and "9"
	 * give 1. Returns -1 for an empty id, a null or empty array, or no match. A non-numeric id
	 * makes parseInt throw NumberFormatException to the caller.
	 */
	private static int indexOfSongIdIn(int ids[], String currentId) {
		if ((currentId == null)||(currentId.isEmpty())) {
			return -1;
		}
		int targetId = Integer.parseInt(currentId);
		if ((ids == null)||(ids.length <= 0)) {
			return -1;
		}
		int i = 0;
		for (int id : ids) {
			if (id == targetId) {
				return i;
			}
			i++;
		} 
		return -1;
	}
	
	/**
	 * One-album cache for trackPositionOf: position holds the album id, and positions holds that
	 * album's song ids in track order. loadAlbums drops the cache, so positions are recomputed
	 * after a library reload.
	 */
	private PlayIndexHolder		albumPositions	= null;

	// track position in the album, e.g. "3/12"
	private String trackPositionOf(SongInfo song) {
		if (song == null) {
			return null;
		}
		// The album's song list is queried only when the cache holds another album, so moving
		// between songs of the same album runs no query.
		if ((albumPositions == null)||
			(albumPositions.position != Integer.parseInt(song.albumId))) {
			ArrayList<SongInfo> temp = querySongsByAlbum(song.albumId);
			if (albumPositions != null) {
				if (albumPositions.positions != null) {
					albumPositions.positions.clear();
				}
				albumPositions = null;
			}
			albumPositions = new PlayIndexHolder(this, Integer.parseInt(song.albumId));
			albumPositions.positions = new ArrayList<Integer>();
		    for (SongInfo trackInfo : temp) {
		    	albumPositions.positions.add(Integer.valueOf(Integer.parseInt(trackInfo.id)));
		    }
		}
		if ((albumPositions == null)||
			(albumPositions.position != Integer.parseInt(song.albumId))||
			(albumPositions.positions == null)) {
			return null;
		}
		// A one-song album gives "1/1" without a search.
		if (albumPositions.positions.size() == 1) {
			return "1/1";
		}
		String result = "";
		// The 1-based position is found by id: in a 12-song album the third track is at index 2,
		// giving "3/12". A song missing from the list gives index -1 and so "0/12".
		int idx = albumPositions.positions.indexOf(Integer.valueOf(song.id));
		idx++;
		result = "" + idx + "/" + albumPositions.positions.size();
		return result;
	}

	/**
	 * Calls startWatching before adding the observer; observers added in onCreate get their
	 * startWatching call from onStartCommand. A null observer is ignored.
	 */
	public static void registerWatcher(MusicFolderObserver watcher) {
		if (watcher != null) {
			watcher.startWatching();
			if (watchers == null) {
				watchers = new ArrayList<MusicFolderObserver>();
			}
			watchers.add(watcher);
		}
	}
	
	/**
	 * Adds an observer for each subfolder before recursing into it, so folders a, a/b and c
	 * produce observers in the order a, a/b, c. startWatching is not called here. A folder that
	 * cannot be listed, or has no entries, ends the recursion there.
	 */
	private void watchDirectories(File dir) {
		File[] files = dir.listFiles();
		if ((files == null)||(files.length == 0)) {
			return;
		}
		
		for (File file : files) {
			if ((file != null)&&(file.isDirectory())) {
				if (watchers == null) {
					watchers = new ArrayList<MusicFolderObserver>();
				}
				watchers.add(new MusicFolderObserver(file.getPath(), this));
				watchDirectories(file);
			}
		}
	}
	
	/**
	 * Builds shuffledIds as a random order of ids that keeps the song at currentPos in its own
	 * slot, and sets randomPos to that slot, so the current song keeps playing and the others
	 * follow in random order. Example: ids {10, 20, 30, 40} with currentPos 2 keep 30 at index 2,
	 * and the others, shuffled to say [40, 10, 20], fill indexes 0, 1 and 3, giving {40, 10, 30,
	 * 20}. A null or empty source sets shuffledIds to null.
	 */
	private void shuffleIds(int[] ids) {
		String msg = "updateSongRandomArray: " + ids;
		
		// check if ids to be permuted available
		if ((ids == null)||(ids.length == 0)) {
			shuffledIds = null;
			return;
		}

		shuffledIds = new int[ids.length];

		// check currentPos
		if ((currentPos >= ids.length)||(currentPos < 0)) {
			msg = "currentPos: " + currentPos + "is greater than array length " + ids.length;
			return;
		}

		// set the initial one
		shuffledIds[currentPos] = ids[currentPos];

		// check if the elements aren't enough
		if (ids.length == 1) {
			return;
		}
		
		// create a List
		ArrayList<Integer> permutation = new ArrayList<Integer>();
		
		// insert elements
		for (int id : ids) {
			if (id != ids[currentPos]) {
				permutation.add(Integer.valueOf(id));
			}
		}
		
		// shuffle them
		Collections.shuffle(permutation);
		
		// place the initial one and the permutated to the result
		for (int i = 0; i < currentPos; i++) {
			shuffledIds[i] = permutation.get(i);
		}
		// Slots after currentPos read the permutation shifted by one, because it holds one element
		// fewer than ids.
		for (int i = currentPos + 1; i < ids.length; i++) {
			shuffledIds[i] = permutation.get(i - 1);
		}
		
		// reset random order pos
		randomPos = currentPos;
	}
	
	/**
	 * Releases any current player, then opens the song's content URI, prepares it synchronously,
	 * requests audio focus and starts it. On success it sets songChanged, shows the notification
	 * unless suppressNotification asks to skip it once, broadcasts a UI update and saves state. On
	 * any exception, or an empty id, it releases the player and broadcasts a play error;
	 * lastPlayOk mirrors the result.
	 */
	private boolean playSongById(String songId) {
		
		boolean ok = true;
		releasePlayer();
		if ((songId == null)||(songId.isEmpty())) {
			ok = false;
		} else {
			long resId = Long.parseLong(songId);
			Uri trackUri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, resId);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			
			try {
				mediaPlayer.setDataSource(getApplicationContext(), trackUri);  
				mediaPlayer.prepare();
				requestAudioFocus();
				mediaPlayer.start();
				songChanged  = true;
				hasPlayedOnce = true;
				// skip the notification once when requested
				if (suppressNotification) {
					suppressNotification = false;
				} else {
					showNotification();
				}
	            Intent intent = new Intent("ui.need.update");
	            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			} catch (IllegalArgumentException e) {
				ok = false;
			} catch (IllegalStateException e) {
				ok = false;
			} catch (IOException e) {
				ok = false;
			} catch (SecurityException se) {
				ok = false;
			} catch (Exception ex) {
				ok = false;
			}
		}
		
		// stop can throw on a player that failed to prepare, so the catch still releases it and
		// clears the field.
		if (!ok) {
			if (mediaPlayer != null) {
				try {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				} catch (Exception ex1) {
			        if (mediaPlayer != null) {
			        	mediaPlayer.release();
			        }
			        mediaPlayer = null;
				}
			}
			broadcastPlayError();
		}
		lastPlayOk = ok;
        if (ok) {
        	savePlaybackState();
        }
		return ok;
		
	}
	
	/**
	 * Looks up one media store row by id, quoting the number in the filter, as in _id ="42".
	 * Returns null when no row matches or no cursor comes back, and closes any cursor it got.
	 */
	private SongInfo findSongById(int songId) {
		SongInfo 	song  = null;
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append(Media._ID);
		sbWhere.append(" =");
		sbWhere.append("\"");
		sbWhere.append(songId);
		sbWhere.append("\"");
	    Cursor p = PlayerUtils.queryMedia(getApplicationContext(), songUri, songProjection, sbWhere.toString(), null);
	    if ((p != null)&&(p.moveToFirst())) {
	    	song = new SongInfo(p);
	    } else {
	    	String debug = "id not found, id: " + songId;
	    }
	    if (p != null) {
	    	p.close();
	    }
		return song;
	}

	/**
	 * Returns the music rows with non-empty titles for one album id, queried in track-then-title
	 * order and re-sorted with TrackSortComparator. The album string goes into the filter
	 * unquoted, so it has to be a numeric id. When nothing matches, the result is an empty list,
	 * never null.
	 */
	private ArrayList<SongInfo> querySongsByAlbum(String album) {
		
		ArrayList<SongInfo>  temp  = new ArrayList<SongInfo>();
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append(" AND ");
		sbWhere.append(Media.ALBUM_ID).append("=");
		sbWhere.append(album);
		Cursor cursor = PlayerUtils.queryMedia(getApplicationContext(), songUri, songProjection,
								   "title != '' AND is_music=1" + sbWhere.toString(), 
								   Media.TRACK + " ASC," + Media.TITLE + " COLLATE UNICODE ASC");
	
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				SongInfo info = new SongInfo(cursor);
				temp.add(info);
				while (cursor.moveToNext()) {
					info = new SongInfo(cursor);
					temp.add(info);
				} 
			}
			cursor.close();
		}
		
		// Lists of zero or one song are already in final order, so the sort is skipped.
		if (temp.size() > 1) {
			Collections.sort(temp, new TrackSortComparator(this, false));
		}
		
		return temp;
	}
	
	// refresh the artist text of the shown notification
	static void updateNotificationArtist(MusicPlayerService service) {
		// Runs only while a notification built by showNotification exists. The stored notification
		// already points at notificationView, so changing the text and notifying again under id
		// 1232 updates the notification on screen.
		if ((service.notificationView != null)&&
			(service.notificationManager != null)) {
			String curArtist = service.currentArtist;
			if (curArtist.equals(Constants.unknownArtist)) {
				curArtist = CustomDrivePassApplication.getAppContext().getResources().getString(R.string.msp_unknow_artist);
			}
			service.notificationView.setTextViewText(R.id.notification_artist, curArtist);
			service.notificationManager.notify(1232, service.notification);
		}
	}
	
    /**
     * Returns the album name and a display artist for one album id, or null when the album has no
     * music rows. The album_artist column wins. When it is null, the artist column is used only if
     * every row shares it: rows by A, A and B give Constants.unknownArtist. The unknown marker is
     * also turned into Constants.unknownArtist.
     */
    private StringPair queryAlbumInfo(String album) {
		StringPair 	rec   = null;
		String[] 	projection    = new String[] {
		        Media.ALBUM_ID,
		        Media.ALBUM,
		        "album_artist",
		        Media.ARTIST
	    };
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append(" AND ");
		sbWhere.append(Media.ALBUM_ID).append("=");
		sbWhere.append(album);
	    Cursor p = PlayerUtils.queryMedia(getApplicationContext(), songUri, projection, 
	    		"title != '' AND is_music=1" + sbWhere.toString(), 
	    		Media.ALBUM + " COLLATE UNICODE ASC");
	    String artist = null;
	    if ((p != null)&&(p.moveToFirst())) {
	    	artist = p.getString(2);
	    	// if album artist empty, peek its artist field
	    	if (artist == null) {
	    		artist = p.getString(3);
	    		// A single row counts as one shared artist. With more rows the flag becomes true
	    		// only inside the loop, so a multi-row album whose artist is empty or the marker
	    		// ends up unknown.
	    		boolean sameArtist = (p.getCount() == 1);
	    		// check if artist identical
	    		if ((artist != null)&&(!artist.isEmpty())&&
	    			(!Constants.unknownMarker.equalsIgnoreCase(artist))) {
			    	while (p.moveToNext()) {
			    		sameArtist = artist.equals(p.getString(3));
			    		if (!sameArtist) {
			    			break;
			    		}
			    	}
	    		}
		    	if (!sameArtist) {
		    		artist = Constants.unknownArtist;
		    	}
	    	}
	    	if (Constants.unknownMarker.equalsIgnoreCase(artist)) {
	    		artist = Constants.unknownArtist;
	    	}
    		// Rewinds to read the album name from the first row, because the artist check may have
    		// moved the cursor.
    		p.moveToFirst();
	    	rec = new StringPair(p.getString(1), // Media.ALBUM
	    						 artist);
	    }
	    if (p != null) {
	    	p.close();
	    }
		return rec;
	}
    
    // load the library lists in the order of the current tab
    static void loadLibrary(MusicPlayerService service) {
    	// Loads the three library lists in an order chosen by PlayerState.lastScreen: 1 loads
    	// albums first, 2 artists, 3 all songs, and any other value albums. rebuildSongIds then
    	// builds songIds from the loaded albums.
    	switch (PlayerState.lastScreen) {
    		case 1:
    			service.loadAlbums();
    			service.loadArtists();
    			service.loadAllSongs();
    			break;
    		case 2:
    			service.loadArtists();
    			service.loadAlbums();
    			service.loadAllSongs();
    			break;
    		case 3:
    			service.loadAllSongs();
    			service.loadAlbums();
    			service.loadArtists();
    			break;
    		default:
    			service.loadAlbums();
    			service.loadArtists();
    			service.loadAllSongs();
    			break;
    	}
    	service.rebuildSongIds();
    }
	
	/**
	 * Reads album_artist from the first row of the album. Returns Constants.unknownArtist when no
	 * row matches, and can return null when the column is null, which loadSongs checks. The album
	 * string goes into the filter unquoted.
	 */
	private String albumArtistOf(String album) {
		String[] 	projection    = new String[] {
				"distinct " + Media.ALBUM_ID,
		        "album_artist"
	    };
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append(Media.ALBUM_ID).append("=");
		sbWhere.append(album);
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(uri, projection,
								   sbWhere.toString(), 
								   null, null);
		
		String curArtist;
		if ((cursor != null)&&(cursor.moveToFirst())) {
			curArtist = cursor.getString(1); // album_artist
		} else {
			curArtist = Constants.unknownArtist;
		}
		if (cursor != null) {
			cursor.close();
		}
	    return curArtist;
	}
	
	// restore the last song, playlist and seek position from the preferences
	static void restorePlaybackState(MusicPlayerService service) {
		// Restores the saved song and play order. Preferences are loaded only while
		// PlayerState.stateLoaded is false. The saved track is then looked up and currentPos is
		// recomputed in the list the repeat mode uses, or in the shuffled order when random mode
		// is on. startPlayer prepares the song without starting it. songIds stays null until
		// rebuildSongIds has run, and both branches end by starting a scan.
		service.playerPrefs = new PlayerPreferences(service.getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE));
		if (!PlayerState.stateLoaded) {
			service.playerPrefs.load();
		}
		service.currentSongId = "" + PlayerState.currentTrackId;
		SongInfo song = service.findSongById(PlayerState.currentTrackId);
		service.repeatMode = PlayerState.repeatMode;
		service.randomMode = PlayerState.randomMode;
		service.useTrackList = false;
		if ((PlayerState.currentTrackId >= 0)&&(song != null)) {
			service.currentPath		= song.path;
			service.currentSongId	= song.id;
			service.currentTitle	= song.title;
			service.currentAlbum	= song.album;
			service.currentAlbumId	= song.albumId;
			try {
				service.currentAlbumIdNum = Integer.parseInt(song.albumId);
			} catch (Exception exc) {
			}
			service.currentArtist	= song.artist;
			service.currentDuration	= song.duration;
			service.currentData		= song.track;
			switch (service.repeatMode) {
				case REPEAT_ALL:
					if (service.randomMode) {
						// In random mode, currentPos is first found in the ordered list so that
						// shuffleIds keeps the current song in place. It is then found again in
						// shuffledIds, where shuffleIds left the song at the same index.
						service.currentPos = indexOfSongIdIn(service.songIds, song.id);
						service.shuffleIds(service.songIds);
						service.currentPos = indexOfSongIdIn(service.shuffledIds, song.id);
						break;
					}
					service.currentPos = indexOfSongIdIn(service.songIds, song.id);
					break;
				case REPEAT_ALBUM:
					service.useAlbumList = true;
					service.loadAlbumTrackIds();
					if (service.randomMode) {
						service.currentPos = indexOfSongIdIn(service.albumOrderIds, song.id);
						service.shuffleIds(service.albumOrderIds);
						service.currentPos = indexOfSongIdIn(service.shuffledIds, song.id);
						break;
					}
					service.shuffleIds(service.albumOrderIds);
					service.currentPos = indexOfSongIdIn(service.albumOrderIds, song.id);
					break;
				case REPEAT_TUNE:
					if (service.randomMode) {
						service.currentPos = indexOfSongIdIn(service.songIds, song.id);
						service.shuffleIds(service.songIds);
						service.currentPos = indexOfSongIdIn(service.shuffledIds, song.id);
						break;
					}
					service.currentPos = indexOfSongIdIn(service.songIds, song.id);
					break;
				default:
					break;
			}
			PlayerState.isPlaying = false;
			// startPlayer calls savePlaybackState, which overwrites PlayerState.seekPosition with
			// the new player's position, so the saved value is kept here and put back afterwards.
			int seekPos = PlayerState.seekPosition;
			service.startPlayer();
			PlayerState.seekPosition = seekPos;
			if (service.mediaPlayer != null) {
				try {
					// Seeking leaves the restored song paused at its old position;
					// cancelNotification removes any notification because nothing is playing yet.
					service.mediaPlayer.seekTo(seekPos);
					service.cancelNotification();
				} catch (Exception ex) {
					service.savePlaybackState();
					if (service.mediaPlayer != null) {
						service.mediaPlayer.release();
					}
					service.mediaPlayer = null;
				}
			}
		} else {
			// With no saved song, or a saved song that no longer exists, the all-songs filters are
			// reset and the first entry of songIds is prepared.
			PlayerState.allSongsAlbumId = -1;
			PlayerState.allSongsForAlbumArtist = false;
			PlayerState.allSongsUsedArtistName = false;
			PlayerState.allSongsArtistName = Constants.unknownArtist;
			PlayerState.seekPosition = 0;
			service.useTrackList = false;
			service.currentPos = 0;
			if ((service.songIds != null)&&(service.songIds.length > 0)) {
				service.currentSongId = "" + service.songIds[service.currentPos];
			}
			service.startPlayer();
			service.cancelNotification();
		}
		service.startScan();
	}
	
	/**
	 * Sets the control button to the stop icon while playing and to the play icon when paused,
	 * then posts again under id 1232. Without a view or a manager it can only post a new
	 * notification, and does so only when playing with a null manager, which is how
	 * cancelNotification leaves it.
	 */
	private void updateNotificationState(boolean playing) {
		if ((notificationView == null)||
			(notificationManager == null)) {
			if (playing && notificationManager == null) {
				showNotification(); 
			}
			return;
		}
		if (playing) {
			notificationView.setImageViewResource(R.id.notification_control, R.drawable.dp_02_player_control_stop);
			PlayerUtils.pausedByFocusLoss = false;
		} else {
			notificationView.setImageViewResource(R.id.notification_control, R.drawable.dp_02_player_control_play);
		}
		notificationManager.notify(1232, notification);
	}
	
	/**
	 * Drops the reference without stopping or releasing the player.
	 */
	static void clearPlayer(MusicPlayerService service) {
		service.mediaPlayer = null;
	}

	/**
	 * Starts a paused player after requesting focus and updates the notification. A player that is
	 * already playing is left alone, and a player that throws is released.
	 */
	public final void resume() {
		if (mediaPlayer != null) {
			try {
				if (!mediaPlayer.isPlaying()) {
					requestAudioFocus();
					mediaPlayer.start();
					updateNotificationState(true);
					PlayerUtils.pausedByFocusLoss = false;
				}
			} catch (Exception ex1) {
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
			}
	    }
	}
	
	/**
	 * Builds playingSongs, the songs of the current album in track order, reading the media store
	 * one page at a time. The early return reads element 0; this class only ever assigns
	 * playingSongs a non-empty list. With no current album id, the list stays null.
	 */
	public final void loadPlayingSongs() {
		if (playingSongs != null) {
			String albumId = playingSongs.get(0).albumId;
			// the list already holds the current album
			if (albumId.equals(currentAlbumId)) {
				return;
			}
			playingSongs.clear();
			playingSongs = null;
		}
		if ((currentAlbumId != null)&&(!currentAlbumId.isEmpty())) {
			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append("title != ''");
			sbWhere.append(" AND is_music=1");
			sbWhere.append(" AND " + Media.ALBUM_ID + "=" + currentAlbumId);
			String debug = "where: " + sbWhere;
			ArrayList<SongInfo>  temp  = new ArrayList<SongInfo>();
			int offset = 0;
			Cursor cursor;
			for (;;) {
				// Each page starts at offset, which grows by 100 after a page that had rows; a
				// null cursor or an empty page ends the loop.
				cursor = PlayerUtils.queryMediaPage(
						getApplicationContext(), songUri, songProjection,
						sbWhere.toString(),
						Media.TRACK + " ASC," + Media.TITLE + " COLLATE UNICODE ASC",
						offset);
				// no data or error occurs
				if (cursor == null) {
					break;
				}
				if (!cursor.moveToFirst()) {
					// no more data, close the cursor and get out
					cursor.close();
					break;
				}
				temp.add(new SongInfo(cursor));
				while (cursor.moveToNext()) {
					temp.add(new SongInfo(cursor));
				}
				cursor.close();
				offset += 100;
			}
			if (temp.size() > 0) {
				// TrackSortComparator sets the final order, with the same false argument that
				// querySongsByAlbum passes.
				Collections.sort(temp, new TrackSortComparator(this, false));
				playingSongs = new ArrayList<SongInfo>(temp);
			}
		}
	}
	
	public final IDppService getDppService() {
		return dppManager().getDppService();
	}
	
	/**
	 * Seeks only to a target above 0 and not past the duration, and returns the requested
	 * position; otherwise returns -1. With a 240000 ms song, 120000 seeks and returns 120000,
	 * while 0 or 300000 return -1 without seeking. The long is narrowed to int first. A player
	 * that fails getDuration is released, and the duration of 0 then fails the check.
	 */
	public final long seekTo(long position) {
		int target = (int) position;
		if (mediaPlayer != null) {
			int duration;
			try {
				duration = mediaPlayer.getDuration();
			} catch (Exception ex) {
				duration = 0;
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
			}
			if ((target > 0)&&(target <= duration)) {
				mediaPlayer.seekTo(target);
				return position;
			}
		}
		position = -1L;
		return position;
	}
	
	/**
	 * Registers dppListener with the application's DppManager; onCreate calls this, and onDestroy
	 * undoes it through unregisterDppListener.
	 */
	public final void registerDppListener() {
		dppManager().registerDppManagerListener(dppListener);
	}
	
	/**
	 * Plays the entry at index in the list shown on the tab whose view id is given. albumSongs and
	 * tuneSongs must be loaded when their tabs are passed, while a null playingSongs is allowed.
	 * The position is recomputed in the list the repeat mode uses. randomPending makes playCurrent
	 * play exactly this song even in random mode, and the reshuffle keeps it at currentPos so
	 * later skips continue from it.
	 */
	public final void playFromList(int listTab, int index) {
		randomPending = true;
		SongInfo song = null;
		switch (listTab) {
			case R.id.albumtab:
				if (albumSongs.size() > index) {
					song = albumSongs.get(index);
				}
				break;
			case R.id.tunetab:
				if (tuneSongs.size() > index) {
					song = tuneSongs.get(index);
				}
				break;
			case R.id.playingtab:
				if ((playingSongs != null)&&(playingSongs.size() > index)) {
					song = playingSongs.get(index);
				}
				break;
			default:
				break;
		}
		if (song != null) {
			switch (repeatMode) {
				// In album repeat, the album list is rebuilt for the picked song's album before
				// the song's position is looked up.
				case REPEAT_ALBUM:
					currentAlbumId = song.albumId;
					loadAlbumTrackIds();
					currentPos = indexOfSongIdIn(albumOrderIds, song.id);
					if (randomMode) {
						shuffleIds(albumOrderIds);
					}
					break;
				default:
					currentPos = indexOfSongIdIn(songIds, song.id);
					if (randomMode) {
						shuffleIds(songIds);
					}
					break;
			}
			playCurrent();
		}
	}

	/**
	 * Gaining focus resumes only playback that this listener paused, which
	 * PlayerUtils.pausedByFocusLoss records. Every kind of loss, including transient and duck,
	 * pauses, updates the notification and saves state. A null player throws inside the try and
	 * ends with mediaPlayer null.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
	    switch (focusChange)
	    {
	        case AudioManager.AUDIOFOCUS_GAIN:
	        	// resume playback
	        	if (PlayerUtils.pausedByFocusLoss) {
	        		resume();
	    			PlayerUtils.pausedByFocusLoss = false;
	    		}
	            break;

	        case AudioManager.AUDIOFOCUS_LOSS:
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
	            // pause playback on any focus loss
	        	try {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						updateNotificationState(false);
						savePlaybackState();
						PlayerUtils.pausedByFocusLoss = true;
					}
	        	} catch (Exception ex1) {
			        if (mediaPlayer != null) {
			        	mediaPlayer.release();
			        }
			        mediaPlayer = null;
	        	}
	            break;
	        default:
	        	break;
	    }
	}
	
	/**
	 * Fills albumSongs, trackIds, albumTitle, albumArtist and albumLength for one album, one
	 * artist, or both. An albumId below zero means any album. With isArtist set, a null artist
	 * selects songs without an album artist; useArtistField matches the artist column among those;
	 * otherwise album_artist must equal the artist. Artist names go through
	 * DatabaseUtils.sqlEscapeString, so quotes in them are escaped.
	 */
	public final void loadSongs(int albumId, String artist, boolean isArtist, boolean useArtistField) {
		
		if (albumSongs != null) {
			albumSongs.clear();
			albumSongs = null;
		}
		
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append("title != ''");
		sbWhere.append(" AND is_music=1");
		boolean excluded = false;
		if (albumId >= 0) {
			sbWhere.append(" AND ");
			sbWhere.append(Media.ALBUM_ID);
			sbWhere.append("=");
			sbWhere.append(albumId);
		}
		if (isArtist) {
			if (artist == null) {
				sbWhere.append(" AND ");
				sbWhere.append("album_artist");
				sbWhere.append(" is null");
				
				// At most 499 album ids go into the filter, because the counter reaches 500 before
				// the 500th is added. Past that, excluded is set and each row is checked against
				// the whole list in memory instead.
				int i = 0;
				for (String id : excludedArtists) {
					// cap the number of exclusions in one query
					i++;
					if (i == 500) {
						excluded = true;
						break;
					}
					if (id != null) {
						sbWhere.append(" AND ");
						sbWhere.append(Media.ALBUM_ID);
						sbWhere.append("!="+id);
					}
				}
			} else {
				if (useArtistField) {
					sbWhere.append(" AND ");
					sbWhere.append(Media.ARTIST);
					sbWhere.append("=");
					sbWhere.append(DatabaseUtils.sqlEscapeString(artist));
					
					sbWhere.append(" AND ");
					sbWhere.append("album_artist");
					sbWhere.append(" is null");
				} else {
					sbWhere.append(" AND ");
					sbWhere.append("album_artist");
					sbWhere.append("=");
					sbWhere.append(DatabaseUtils.sqlEscapeString(artist));
				}
			}
		}
		
		// order by track then title unless listing all songs of an artist
		String orderby;
		// An artist without an album is listed by title alone; album listings keep track order.
		if ((artist != null)&&(albumId < 0)) {
			orderby = Media.TITLE + " COLLATE UNICODE ASC";
		} else {
			orderby = Media.TRACK + " ASC,"
				    + Media.TITLE + " COLLATE UNICODE ASC";
		}
		Cursor cursor = PlayerUtils.queryMedia(getApplicationContext(), songUri, songProjection,
       			sbWhere.toString(), orderby);

		if (cursor != null) {
			ArrayList<SongInfo> temp  = new ArrayList<SongInfo>();
			boolean readAlbumId = false;
		    if (cursor.moveToFirst()) {
				int albumPos      = cursor.getColumnIndex(Media.ALBUM);
				int dataPos  	  = cursor.getColumnIndex(Media.DATA);
				int durationPos   = cursor.getColumnIndex(Media.DURATION);
				int albumIdPos    = cursor.getColumnIndex(Media.ALBUM_ID);
				// Running sum of song durations in the order rows are read; a row whose duration
				// does not parse resets it to 0. Durations 180000 and 200000 give 380000, which is
				// passed to formatTime as a string.
				int calculate     = 0;
				
				// When the exclusion list overflowed the filter, rows from excluded albums are
				// skipped here; otherwise every row is kept, because the query already filtered
				// them.
				if ((!excluded)||(excludedArtists == null)||
						(!excludedArtists.contains(cursor.getString(albumIdPos)))) {
					albumTitle = cursor.getString(albumPos);
					if ((albumTitle == null)||
						("".equals(albumTitle))) {
							// An album with no name takes the name of the folder holding its first
							// file, and the unknown-album constant when that is empty too.
							albumTitle = PlayerUtils.getParentFolderName(cursor.getString(dataPos));
							if ((albumTitle == null)||
								(albumTitle.isEmpty())) {
								albumTitle = Constants.unknownAlbum;
							}
						}

					albumArtist = albumArtistOf("" + albumId);
					if ((albumArtist == null)||
						(albumArtist.isEmpty())) {
						albumArtist = Constants.unknownArtist;
					}
					readAlbumId = true;
					try {
						String duration = cursor.getString(durationPos);
						calculate = Integer.parseInt(duration);
					} catch (Exception e1) {
					}
	
					temp.add(new SongInfo(cursor));
				}
				while (cursor.moveToNext()) {
					if ((excluded)&&(excludedArtists != null)&&
						(excludedArtists.contains(cursor.getString(albumIdPos)))) {
						continue;
					}
					if (!readAlbumId) {
						albumTitle = cursor.getString(albumPos);
						if ("".equals(albumTitle)) {
								albumTitle = PlayerUtils.getParentFolderName(cursor.getString(dataPos));
								if ((albumTitle == null)||
									(albumTitle.isEmpty())) {
									albumTitle = Constants.unknownAlbum;
								}
							}
						albumArtist = albumArtistOf("" + albumId);
						if ((albumArtist == null)||
							(albumArtist.isEmpty())) {
							albumArtist = Constants.unknownArtist;
						}
						readAlbumId = true;
					}
					try {
						String duration = cursor.getString(durationPos);
						int len = Integer.parseInt(duration);
						calculate += len;
					} catch (Exception e1) {
						calculate = 0;
					}
	
					temp.add(new SongInfo(cursor));
				}
				albumLength = PlayerUtils.formatTime("" + calculate);
				// The comparator flag is set when no album was given, the same case in which the
				// query was ordered by title alone.
				Collections.sort(temp, new TrackSortComparator(this, (albumId < 0)));
				albumSongs = new ArrayList<SongInfo>(temp);
				// trackIds follows the sorted list, so its indexes match albumSongs; an id that
				// fails to parse stays 0.
				trackIds = new int[albumSongs.size()];
				for (int i = 0; i < trackIds.length; i++) {
					try {
						trackIds[i] = Integer.parseInt(albumSongs.get(i).id);
					} catch (Exception exc) {
					}
				}
		    }
			
			// For a real album still without an artist, queryAlbumInfo supplies the artist its
			// songs share, or the unknown constant.
			if ((albumId > 0)&&(Constants.unknownArtist.equals(albumArtist))) {
				StringPair rec = queryAlbumInfo("" + albumId);
				albumArtist = rec.second;
			}
			cursor.moveToFirst();
			cursor.close();
		}
	}
	
	/**
	 * Fills artistAlbums with one entry per album of the artist, sorted by title, each holding its
	 * album id in extra. With isArtist, the artist column is matched on albums without an album
	 * artist; otherwise album_artist must match. A null artist selects albums without an album
	 * artist and keeps only those that queryAlbumInfo reports as by the unknown artist.
	 */
	public final void loadAlbumsByArtist(String artist, boolean isArtist) {
		String[] projection = new String[] {
				"distinct " + Media.ALBUM_ID + " as " + Media._ID
	    };
		String csrId;
		Cursor cursor;
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append("title != ''");
		sbWhere.append(" AND is_music=1");
		if (artist != null) {
			if (isArtist) {
				sbWhere.append(" AND ");
				sbWhere.append(Media.ARTIST);
				sbWhere.append("=");
				sbWhere.append(DatabaseUtils.sqlEscapeString(artist));
				
				sbWhere.append(" AND ");
				sbWhere.append("album_artist");
				sbWhere.append(" is null");
			} else {
				sbWhere.append(" AND ");
				sbWhere.append("album_artist");
				sbWhere.append("=");
				sbWhere.append(DatabaseUtils.sqlEscapeString(artist));
			}
		} else {
			sbWhere.append(" AND ");
			sbWhere.append("album_artist");
			sbWhere.append(" is null");
		}
		cursor = PlayerUtils.queryMedia(getApplicationContext(), songUri, projection, 
								   sbWhere.toString(), null);
		ArrayList<StringPair>  temp = new ArrayList<StringPair>();
		if (artistAlbums != null) {
			artistAlbums.clear();
			artistAlbums = null;
		}
		if (cursor != null) {
		    if (cursor.moveToFirst()) {
		    	csrId = cursor.getString(0);
				StringPair rec = queryAlbumInfo(csrId);
				if (artist == null) {
					if (Constants.unknownArtist.equals(rec.second)) {
						rec.extra = csrId;
						temp.add(rec);
					}
				} else {
					rec.extra = csrId;
					temp.add(rec);
				}
		        while (cursor.moveToNext()) {
		        	csrId = cursor.getString(0);
					StringPair rec1 = queryAlbumInfo(csrId);
					if (artist == null) {
						if (Constants.unknownArtist.equals(rec1.second)) {
							rec1.extra = csrId;
							temp.add(rec1);
						}
					} else {
						rec1.extra = csrId;
						temp.add(rec1);
					}
		        }
		    }
		    cursor.moveToFirst();
		    cursor.close();
		}
		Collections.sort(temp, new ItemTitleComparator(this));
		artistAlbums = temp;
	}
	
	/**
	 * Pauses a playing player or starts a paused one; with no player it plays the current position
	 * through playCurrent. Before resuming it checks that currentPath still exists, and shows a
	 * toast and releases the player when the file is gone. notify only controls the notification
	 * update on pause, since resuming always updates it. Returns false only when isPlaying throws,
	 * otherwise true.
	 */
	public final boolean togglePlayPause(boolean notify) {
		boolean done = false;
		
		if (mediaPlayer != null) {
			boolean playing;
			try {
				playing = mediaPlayer.isPlaying();
			} catch (Exception ex) {
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
		        return done;
			}
			if (playing) {
				mediaPlayer.pause();
				if (notify) {
					updateNotificationState(false);
				}
			} else {
				if (new File(currentPath).exists()) {
					try {
						requestAudioFocus();
						mediaPlayer.start();
						updateNotificationState(true);
					} catch (Exception ex1) {
				        if (mediaPlayer != null) {
				        	mediaPlayer.release();
				        }
						mediaPlayer = null;
					}
				} else {
					Toast.makeText(this, R.string.msp_mss_file_not_exist, 
							Toast.LENGTH_LONG).show();
					releasePlayer();
				}
			}
            savePlaybackState();
		} else {
			playCurrent();
		}
		
		return true;
	}
	
	/**
	 * Cancels the scan task this field refers to before starting a new FolderWatchTask, so the
	 * field always refers to the newest task.
	 */
	public final void startScan() {
		if (scanTask != null) {
			try {
				scanTask.cancel(true);
			} catch (Exception ex) {
			}
			scanTask = null;
		}
    	scanTask = new FolderWatchTask(this);
    	scanTask.execute();
	}
	
	/**
	 * Plays the song at the current position again without posting the notification, because
	 * suppressNotification makes playSongById skip it once. With initNotification set,
	 * togglePlayPause(false) then pauses it without touching the notification.
	 */
	public final void skipToNext(boolean initNotification) {
		suppressNotification = true;
		playCurrent();
		if (initNotification) {
			togglePlayPause(!initNotification);
		} 
	}
	
	public final void unregisterDppListener() {
        dppManager().unregisterDppManagerListener(dppListener);
	}

	/**
	 * Advances according to the repeat mode. In REPEAT_TUNE a finished song restarts from zero,
	 * while a user press returns false and changes nothing. In the other modes, a one-song list
	 * restarts the same song, and longer lists step currentPos, or randomPos in random mode,
	 * wrapping from the last index to 0: with 5 songs, index 4 moves to 0. Also returns false when
	 * the active list is missing or empty.
	 */
	public final boolean playNextTrack(boolean triggeredByUser) {
        boolean playNextOK = false;
		if (repeatMode == RepeatMode.REPEAT_TUNE) {
			// if triggered by the Next button, nothing is replayed
			if (!triggeredByUser) {
				if (mediaPlayer != null) {
					try {
						// Reusing the prepared player avoids a new prepare; if that fails, or no
						// player exists, playSongById opens the song again.
						mediaPlayer.seekTo(0);
						requestAudioFocus();
						mediaPlayer.start();
						Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.start.playing");
						LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
						// A null manager means no notification is posted, which is how
						// cancelNotification leaves it, so one is created; an existing
						// notification is left as it is.
						if (notificationManager == null) {
							showNotification();
						}
					} catch (Exception ex) {
				        if (mediaPlayer != null) {
				        	mediaPlayer.release();
				        }
						mediaPlayer = null;
				        playSongById(currentSongId);
					}
				} else {
			        playSongById(currentSongId);
				}
				playNextOK = true;
			}
		} else {
			int total = 0;
	    	if (useAlbumList) {
	    		if ((albumOrderIds == null)||
	    			(albumOrderIds.length == 0)) {
	    			return playNextOK;
	    		}
	    		total = albumOrderIds.length;
	    	} else {
		        if ((songIds == null)||(songIds.length == 0)) {
		        	return playNextOK;
		        }
		        total = songIds.length;
	    	}
	        if (total == 1) {
				if (mediaPlayer != null) {
					try {
						mediaPlayer.seekTo(0);
						requestAudioFocus();
						mediaPlayer.start();
						Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.start.playing");
						LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
						if (notificationManager == null) {
							showNotification();
						}
					} catch (Exception ex) {
				    	mediaPlayer.stop();
				        if (mediaPlayer != null) {
				        	mediaPlayer.release();
				        }
						mediaPlayer = null;
				        playSongById(currentSongId);
					}
				} else {
			        playSongById(currentSongId);
				}
				playNextOK = true;
	        } else if (!randomMode) {
				if (currentPos >= total - 1) {
					currentPos = 0;
				} else {
					currentPos++;
				}
	        	playCurrent();
	        	playNextOK = true;
	        } else {
				if (total > 0) {
					if (randomPos >= total - 1) {
						randomPos = 0;
					} else {
						randomPos++;
					}
				}
	        	playCurrent();
	        	playNextOK = true;
	        }
		}
		return playNextOK;
	}
	
	/**
	 * Returns 0 when there is no player or the call fails, and releases a failing player.
	 */
	public final int getCurrentPosition() {
		int result = 0;
		if (mediaPlayer != null) {
			try {
				result = mediaPlayer.getCurrentPosition();
			} catch (IllegalStateException se) {
		        mediaPlayer.release();
		        mediaPlayer = null;
			} catch (Exception ex) {
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
			}
        } 
		return result;
	}

	/**
	 * Cancels the notification, stops and releases the player, and clears the artwork view of an
	 * open Playback screen. notificationView is dropped only on that successful path and only when
	 * Playback.instance exists. A player that fails to stop is still released.
	 */
	public final void releasePlayer() {
		if (mediaPlayer != null) {
			cancelNotification();
		    try {
		    	mediaPlayer.stop();
		        mediaPlayer.release();
		        mediaPlayer = null;
		        if (Playback.instance != null) {
			        ImageView iv = (ImageView)Playback.instance.findViewById(R.id.im_workart);
			        if (iv != null) {
			        	iv.setImageDrawable(null);
			        }
			        notificationView = null;
		        }
		    } catch (Exception ex) {
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
		    }
		}
	}

	/**
	 * Returns false without a player; a player that throws is released.
	 */
	public final boolean isPlaying() {
		boolean result = false;
		if (mediaPlayer != null) {
			try {
				result = mediaPlayer.isPlaying();
	        } catch (IllegalStateException se) {
	            mediaPlayer.release();
	            mediaPlayer = null;
	        } catch (Exception ex) {
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
			}
		}
		return result;
	}
	
	/**
	 * Unlike the other getters, a failure here returns 0 without releasing the player.
	 */
	public final int getDuration() {
		int duration = 0;
		if (mediaPlayer != null) {
			try {
				duration = mediaPlayer.getDuration();
			} catch (IllegalStateException e) {
				// if player already released then return 0
			} catch (Exception ex) {
			}
		}
		return duration;
	}
	
	public final String getCurrentPath() {
		return currentPath;
	}
	
	/**
	 * Rebuilds tuneSongs with every music row that has a title, read page by page in title order
	 * and then sorted with TrackInfoNameComparator. When there are no rows it sets
	 * PlayerUtils.noSongsFound and leaves tuneSongs null. playingSongs is cleared as well, so the
	 * next loadPlayingSongs queries again.
	 */
	public final void loadAllSongs() {
		if (tuneSongs != null) {
			tuneSongs.clear();
			tuneSongs = null;
		}
		if (playingSongs != null) {
			playingSongs.clear();
			playingSongs = null;
		}
		
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append("title != ''");
		sbWhere.append(" AND is_music=1");
		ArrayList<SongInfo>  temp  = new ArrayList<SongInfo>();
		int offset = 0;
		Cursor cursor;
		for (;;) {
			cursor = PlayerUtils.queryMediaPage(
					getApplicationContext(), songUri, songProjection,
					sbWhere.toString(), 
			        Media.TITLE + " COLLATE UNICODE ASC",
			        offset);
			// no data or error occurs
			if (cursor == null) {
				break;
			}
			if (cursor.moveToFirst()) {
				SongInfo info = new SongInfo(cursor, (byte) 0);
				temp.add(info);
				while (cursor.moveToNext()) {
					info = new SongInfo(cursor, (byte) 0);
					temp.add(info);
				}
			} else {
				// no more data, close the cursor and get out
				cursor.close();
				break;
			}
		    cursor.close();
		    offset += 100;
		}
		if (temp.size() == 0) {
			PlayerUtils.noSongsFound = true;
		} else {
			PlayerUtils.noSongsFound = false;
			Collections.sort(temp, new TrackInfoNameComparator(this));
			tuneSongs = new ArrayList<SongInfo>(temp);
		}
	}
	
	// rebuild the song id list from the songs of all albums
	public final void rebuildSongIds() {
		// songIds lists every album's songs, with albums in allAlbums order and songs in
		// querySongsByAlbum order, so playing through songIds goes album by album. Albums are
		// loaded first when missing. An empty library gives an empty array, not null.
		if (allAlbums == null) {
			loadAlbums();
		}
		
		ArrayList<SongInfo>  temp2 = new ArrayList<SongInfo>();
		if ((allAlbums != null)&&(allAlbums.size() > 0)) {
			for (StringPair album : allAlbums) {
				ArrayList<SongInfo> temp1 = querySongsByAlbum(album.extra);
				if ((temp1 != null)&&(temp1.size() > 0)) {
					temp2.addAll(temp1);
				}
			}
		}
		if (temp2.size() > 0) {
			songIds = new int[temp2.size()];
			int i = 0;
			for (SongInfo song : temp2) {
				if (song != null) {
					songIds[i] = Integer.parseInt(song.id);
					i++;
				}
			}
		} else {
			songIds = new int[0];
		}
	}
	
	/**
	 * Rebuilds allAlbums with one StringPair per album id: the album name, the display artist from
	 * queryAlbumInfo, and the id in extra, sorted by ItemTitleComparator. Pages are read in album
	 * name, then id, order, and an album for which queryAlbumInfo returns null is skipped. The
	 * trackPositionOf cache is dropped first so positions are recomputed.
	 */
	public final void loadAlbums() {
		if (albumPositions != null) {
			if (albumPositions.positions != null) {
				albumPositions.positions.clear();
			}
			albumPositions = null;
		}
		String[] projection = new String[] {
				"distinct " + Media.ALBUM_ID + " as " + Media._ID
	    };
		String csrId;
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append("title != ''");
		sbWhere.append(" AND is_music=1");
		
		ArrayList<StringPair>  temp = new ArrayList<StringPair>();

		// paged query, albums sorted by name
		int offset = 0;
		Cursor cursor;
		StringPair rec;
		for (;;) {
			cursor = PlayerUtils.queryMediaPage(
					getApplicationContext(), songUri, projection,
					sbWhere.toString(), 
			        Media.ALBUM + " COLLATE UNICODE ASC, " + Media.ALBUM_ID + " ASC",
			        offset);
			// no data or error occurs
			if (cursor == null) {
				break;
			}
			if (cursor.moveToFirst()) {
				csrId = cursor.getString(0);
				rec = queryAlbumInfo(csrId);
				if (rec != null) {
					rec.extra = csrId;
					temp.add(rec);
				}
				while (cursor.moveToNext()) {
					csrId = cursor.getString(0);
					rec = queryAlbumInfo(csrId);
					if (rec != null) {
						rec.extra = csrId;
						temp.add(rec);
					}
				}
			}
			// A page that had rows moves on to the next offset; only an empty page ends the loop.
			if (!cursor.moveToFirst()) {
				// no more data, close the cursor and get out
				cursor.close();
				break;
			}
			cursor.close();
			offset += 100;
		}
		// If the comparator throws, the albums stay in query order.
		try {
			Collections.sort(temp, new ItemTitleComparator(this));
		} catch (Exception ex) {
		}
		if (allAlbums != null) {
			allAlbums.clear();
			allAlbums = null;
		}
		allAlbums = new ArrayList<StringPair>(temp);
	}

	/**
	 * Rebuilds artistList and excludedArtists. It first collects every distinct non-null
	 * album_artist and sorts them. Then, for each album without an album artist, it adds the
	 * shared song artist reported by queryAlbumInfo once and records the album id in
	 * excludedArtists, so loadSongs leaves that album out of the unknown list. If any such album
	 * yields no usable artist, Constants.unknownArtist is appended after the final sort and so
	 * ends up last.
	 */
	public final void loadArtists() {
		Cursor cursor = null;
		String[] 	projection    = new String[] {
				"distinct album_artist"
	    };
	    
	    Uri uri = Media.EXTERNAL_CONTENT_URI;
		StringBuilder sbWhere = new StringBuilder();
		sbWhere.append("album_artist");
		sbWhere.append(" is not null");
		if (artistList != null) {
			artistList.clear();
			artistList = null;
		}
		excludedArtists = new ArrayList<String>();
		ArrayList<SelectableString> temp  = new ArrayList<SelectableString>();
		int offset = 0;
		String csrId;
		Cursor pageCursor;
		for (;;) {
			pageCursor = PlayerUtils.queryMediaPage(getApplicationContext(), uri, projection, 
								   sbWhere.toString(), null, offset);
			// no data or error occurs
			if (pageCursor == null) {
				break;
			}
			if (!pageCursor.moveToFirst()) {
				// no more data, close the cursor and get out
				pageCursor.close();
				break;
			}
			csrId = pageCursor.getString(0);
			temp.add(new SelectableString(false, csrId));
			while (pageCursor.moveToNext()) {
				csrId = pageCursor.getString(0);
				temp.add(new SelectableString(false, csrId));
			}
			pageCursor.close();
			offset += 100;
		}
		SortKeyComparator comparator = new SortKeyComparator(this);
		Collections.sort(temp, comparator);

		// add the artists of albums without album artist, excluding those albums from the "unknown" list
		StringBuilder sbNullWhere = new StringBuilder().append("album_artist is null");
		Cursor nullCursor = getContentResolver().query(uri, projection,
								   sbNullWhere.toString(), 
								   null, null);
		// This query only decides whether the album query below runs; its rows are not read.
		if ((nullCursor != null)&&(nullCursor.getCount() > 0)) {
			if (nullCursor.moveToFirst()) {
				String[] 	projection1    = new String[] {
						"distinct " + Media.ALBUM_ID + " as " + Media._ID
			    };
				StringBuilder sbAlbumWhere = new StringBuilder().append("title != ''").append(" AND is_music=1")
						.append(" AND album_artist is null");
				
				Cursor albumCursor = PlayerUtils.queryMedia(getApplicationContext(), songUri, projection1,
						   sbAlbumWhere.toString(), null);
				
				if ((albumCursor != null)&&
					(albumCursor.getCount() > 0)) {
					cursor = albumCursor;
				} else if (albumCursor != null) {
					albumCursor.close();
				}
				if (cursor != null) {
					ArrayList<String> strings = new ArrayList<String>();
					boolean unknown;
				    if (cursor.moveToFirst()) {
				    	SelectableString selectableString;
						StringPair rec = queryAlbumInfo(cursor.getString(0));
						if ((rec != null)&&
							(!Constants.unknownArtist.equals(rec.second))&&
							(!"<unknown>".equals(rec.second))) {
							selectableString = new SelectableString(true, rec.second);
							selectableString.enabled = true;
							// The strings list stops the same name from being added twice when
							// several albums share an artist, while each album id is still
							// recorded.
							if (!strings.contains(selectableString.text)) {
								temp.add(selectableString);
								strings.add(selectableString.text);
							}
							excludedArtists.add(cursor.getString(0));
							unknown = false;
						} else {
							unknown = true;
						}
				        while (cursor.moveToNext()) {
							rec = queryAlbumInfo(cursor.getString(0));
							if ((rec != null)&&
								(!Constants.unknownArtist.equals(rec.second))) {
								selectableString = new SelectableString(true, rec.second);
								selectableString.enabled = true;
								if (!strings.contains(selectableString.text)) {
									temp.add(selectableString);
									strings.add(selectableString.text);
								}
								excludedArtists.add(cursor.getString(0));
								continue;
							}
							unknown = true;
				        }
				    } else {
				    	unknown = false;
				    }
				    cursor.close();
				    // always put unknown artist to the end
				    Collections.sort(temp, comparator);
				    if (unknown) {
				    	temp.add(new SelectableString(true, Constants.unknownArtist));
				    }
				}
			}
		    nullCursor.moveToFirst();
		    nullCursor.close();
		} else if (nullCursor != null) {
			nullCursor.close();
		}
		artistList = temp;
	}
	
	/**
	 * Rebuilds the active order for the current repeat mode. With useTrackList, the list from the
	 * last loadSongs filters stored in PlayerState is reloaded. Album repeat rebuilds
	 * albumOrderIds and sets useAlbumList. In random mode the matching list is shuffled again
	 * around currentPos.
	 */
	public final void reloadPlaylist() {
    	switch (repeatMode) {
	    	case REPEAT_ALL:
	    		// use the current track list
	    		if (useTrackList) {
	    			loadSongs(PlayerState.allSongsAlbumId, PlayerState.allSongsArtistName, useAlbumArtist, useArtistField);
	    			if (randomMode) {
	    				shuffleIds(trackIds);
	    			}
	    		} else {
			    	if (randomMode) {
			    		shuffleIds(songIds);
			    	}
	    		}
	    		break;
	    	case REPEAT_ALBUM:
	    		useAlbumList = true;
	    		loadAlbumTrackIds();
	   			if (randomMode) {
	   				if (useTrackList) {
	   					shuffleIds(trackIds);
	   				} else {
	   					shuffleIds(albumOrderIds);
	   				}
	   			}
	    		break;
	    	case REPEAT_TUNE:
	    		if (useTrackList) {
	    			loadSongs(PlayerState.allSongsAlbumId, PlayerState.allSongsArtistName, useAlbumArtist, useArtistField);
	    			if (randomMode) {
	    				shuffleIds(trackIds);
	    			}
	    		} else {
			    	if (randomMode) {
			    		shuffleIds(songIds);
			    	}
	    		}
	    		break;
	    	default:
	    		break;
    	}
	}
	
    /**
     * Same as the automatic advance at the end of a song, so in REPEAT_TUNE the song restarts.
     */
    public final boolean playNextSong() {
		return playNextTrack(false);
	}
	
    /**
     * Clears the song description and resets currentPos to 0; the player and the id lists are not
     * changed.
     */
    public final void clearCurrentSong() {
		currentPos   = 0;
		currentSongId 	   = "";
		currentTitle 	   = "";
		currentAlbum 	   = "";
		currentArtist 	   = "";
		currentAlbumArt    = "";
		currentAlbumId	   = "";
		currentDuration	   = "";
		currentFilePath    = "";
	    currentData = "";
	    currentPath = "";
	    trackPosition = "";
	}

    /**
     * Receives the local audio focus gain and language change broadcasts that onCreate registers
     * it for.
     */
    private BroadcastReceiver			focusReceiver = new MusicPlayerReceiver(this);
    
	/**
	 * Every client gets the same MusicPlayerBinder, created once per service instance.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * A finished song counts as an automatic advance, so REPEAT_TUNE plays it again.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		playNextTrack(false);
	}

	/**
	 * Sets the static instance, creates the camera folder observer, fetches the AudioManager
	 * before requesting focus, registers the DPP listener, starts a MediaScanTask, and registers
	 * system and local receivers. It then takes the music folder from the MUSIC_PATH preference;
	 * if that is empty it resolves the public Music folder and saves it, or watches the storage
	 * root when nothing resolves, and adds observers for the chosen tree. onStartCommand starts
	 * these observers.
	 */
	@Override
	public void onCreate() {
		randomPos = 0;
		MusicPlayerService.instance = this;
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		String path = dir.getPath();
		String cameraPath = new StringBuilder(path).append("/Camera").toString();
    	cameraWatcher = new VideoFileObserver(cameraPath, this);

        // create AudioManger for controlling
        audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // request audio focus
        requestAudioFocus();
        
        registerDppListener();
        new MediaScanTask(this).execute();

		super.onCreate();

        PlayerUtils.serviceRunning = true;
        
        scanStartedReceiver = new PlayerReceiver(); 
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);  
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // The media scanner broadcasts carry a file URI, so the filter needs the file scheme to
        // match them.
        filter.addDataScheme("file");
        registerReceiver(scanStartedReceiver, filter);
        
        fileChangedReceiver = new PlayerReceiver(); 
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.MUSIC_FILE_CHANGED");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(fileChangedReceiver, filter3);
        
        // handle audio focus gain requests and language changes
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("musicplayer4dp.audiofocus.request.gain");
        filter2.addAction("INTENT_LANGUAGE_CHANGED");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(focusReceiver, filter2);
        
        IntentFilter filter1 = new IntentFilter(Intent.ACTION_SHUTDOWN);  
        registerReceiver(shutdownReceiver, filter1);
        
        // restore previous states
        playerPrefs = new PlayerPreferences(getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE));

    	// An empty value means no folder has been saved yet.
    	musicFolder = playerPrefs.preferences.getString("MUSIC_PATH", "");
      	if ((musicFolder == null)||
      		(musicFolder.isEmpty())||
      		(musicFolder.equalsIgnoreCase(""))) {
	      	File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	      	path = Environment.getExternalStorageDirectory().getPath();
	      	musicFolder = MusicFolderObserver.resolvePath(musicDir, path);
	      	if ((musicFolder == null)||
	      			(musicFolder.isEmpty())||
	      			(musicFolder.equalsIgnoreCase(""))) {
		      	// Without a resolvable Music folder, the whole storage root is watched
		      	// recursively.
		      	if (watchers == null) {
		      		watchers = new ArrayList<MusicFolderObserver>();
		      	}
				watchers.add(new MusicFolderObserver(path, this));
		      	watchDirectories(new File(path));
	      	} else {
		      	if (watchers == null) {
		      		watchers = new ArrayList<MusicFolderObserver>();
		      	}
		      	watchers.add(new MusicFolderObserver(musicFolder, this));
		      	watchDirectories(new File(musicFolder));
		    	// save the music folder to the prefs
		      	playerPrefs.editor = playerPrefs.preferences.edit();
		      	playerPrefs.editor.putString("MUSIC_PATH", musicFolder);
		      	playerPrefs.editor.commit();
	      	}
      	
      	} else {
	      	if (watchers == null) {
	      		watchers = new ArrayList<MusicFolderObserver>();
	      	}
	      	watchers.add(new MusicFolderObserver(musicFolder, this));
	      	watchDirectories(new File(musicFolder));
      	}
      	// also watch the other letter case of the music folder
      	path = Environment.getExternalStorageDirectory().getPath();
      	// When musicFolder is the storage root plus "/music", the second tree is the root plus
      	// "/Music"; any other musicFolder makes it the root plus "/music".
      	String secondMusicFolder = path + "/music";
      	if (secondMusicFolder.equals(musicFolder)) {
      		secondMusicFolder = path + "/Music";
      	}
      	if (watchers == null) {
      		watchers = new ArrayList<MusicFolderObserver>();
      	}
      	watchers.add(new MusicFolderObserver(secondMusicFolder, this));
      	watchDirectories(new File(secondMusicFolder));
      	
      }
	
	/**
	 * Unless PlayerUtils.artworkViewOpen is set, the player activities are finished and the tab
	 * flags reset along with the service. State is saved before the player is released, so the
	 * stored position is still the real one. The observers are then stopped, focus abandoned, the
	 * DPP listener and receivers unregistered, and the notification removed.
	 */
	@Override
	public void onDestroy() {

		// When artworkViewOpen is false, the player screens are closed together with the service.
		if (PlayerUtils.artworkViewOpen == false) {
			// close opened activity when service stop
			if ((PlayerUtils.songTitleActivity != null) && (!PlayerUtils.songTitleActivity.isFinishing())) {
				PlayerUtils.songTitleActivity.finish();
			}
			if ((Playback.instance != null) && (!Playback.instance.isFinishing())) {
				Playback.instance.finish();
			}
			if ((PlayerUtils.lastActivity != null) && (!PlayerUtils.lastActivity.isFinishing())) {
				PlayerUtils.lastActivity.finish();
			}

			PlayerUtils.tabSwitchPending = false;
			PlayerUtils.tabNavigationEnabled = false;
		}

		savePlaybackState();

		if ((watchers != null)&&
			(watchers.size() != 0)) {
			for (MusicFolderObserver watcher : watchers) {
				watcher.stopWatching();
			}
			watchers.clear();
			watchers = null;
		}
		stopPendingWatchers();
		// release resources when service release
		releasePlayer();
		
		cameraWatcher.stopWatching();

		audioManager.abandonAudioFocus(this);
		
		unregisterDppListener();

        // cancel notification
		cancelNotification();
        
		PlayerUtils.serviceRunning = false;

		// unregister receiver
		unregisterReceiver(scanStartedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(fileChangedReceiver);
        unregisterReceiver(shutdownReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(focusReceiver);
		
		super.onDestroy();
	}

	/**
	 * Broadcasts the play error and releases the failing player, clearing the field only if it is
	 * the current player. Returning true tells MediaPlayer the error was handled, so onCompletion
	 * is not called and no automatic advance follows.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		broadcastPlayError();
		try {
			mp.stop();
		} catch (Exception ex) {
		}
		mp.release();
		if (mp == mediaPlayer) {
			mediaPlayer = null;
		}
        return true;
	}
	
	/**
	 * Notification button intents are handled and return early. Any other start, including a null
	 * intent, calls startWatching on every folder observer and on the camera observer.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// handle the notification buttons
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
            	
                if (action.equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.control")) {
    				// update pause/resume button states
                	togglePlayPause(true);
                    // The updateplaybtn broadcast lets an open screen refresh its play button
                    // after the toggle.
                    final Intent playbackIntent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.updateplaybtn");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(playbackIntent);
                    return super.onStartCommand(intent, flags, startId);
                }
                if (action.equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.cancel")) {
                	cancelNotification();
                    return super.onStartCommand(intent, flags, startId);
                }
            }
        }
        if ((watchers != null)&&
				(watchers.size() != 0)) {
				for (MusicFolderObserver watcher : watchers) {
					watcher.startWatching();
				}
			}
		cameraWatcher.startWatching();
        return super.onStartCommand(intent, flags, startId);
    }
	
	/**
	 * When the app's task is removed, state is saved, the notification is removed, and the service
	 * stops itself.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		savePlaybackState();
		cancelNotification();
		stopSelf();
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * In REPEAT_TUNE the current song always restarts. Otherwise the step goes back on currentPos,
	 * or on randomPos in random mode, wrapping from 0 to the last index: with 5 songs, 0 becomes
	 * 4. At 1500 ms the song restarts; at 800 ms the previous song plays.
	 */
	public final void playPrevious() {
		// if current position past one second, 
		// replay the current song
		// else play the previous song
		int pos = 0;
		if (mediaPlayer != null) {
			try {
				pos = mediaPlayer.getCurrentPosition();
			} catch (Exception ex) {
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
			}
			// The one-second threshold is in milliseconds, the unit getCurrentPosition reports.
			if ((pos > 1000) || (repeatMode == RepeatMode.REPEAT_TUNE)) {
				if (mediaPlayer != null) {
					try {
						mediaPlayer.seekTo(0);
						mediaPlayer.start();
					} catch (IllegalStateException e) {
						playCurrent();
					} catch (Exception ex) {
						playCurrent();
					}
				} else {
					playCurrent();
				}
				return;
			}
		}
		if (repeatMode == RepeatMode.REPEAT_TUNE) {
			playCurrent();
			return;
		}
		int total = 0;
    	if (useAlbumList) {
    		if ((albumOrderIds == null)||
    			(albumOrderIds.length == 0)) {
    			return;
    		}
    		total = albumOrderIds.length;
    	} else {
	        if ((songIds == null)||(songIds.length == 0)) {
	            return;
	        }
	        total = songIds.length;
    	}
		
		if (!randomMode) {
			if (currentPos == 0) {			
				if (total > 0) {
					currentPos = total - 1;
				}
			} else {
				currentPos--;
			}
		} else if (total > 0) {
			if (randomPos == 0) {
				randomPos = total - 1;
			} else {
				randomPos--;
			}
		}
		
		playCurrent();
	}

	/**
	 * Read-and-clear: returns true once for each newly prepared song, then false until the next
	 * one.
	 */
	public final boolean consumeSongChanged() {
		boolean result = songChanged;
		if (result) {
			songChanged = false;
		}
		return result;
	}

	/**
	 * Cycles REPEAT_ALL to REPEAT_ALBUM to REPEAT_TUNE and back, recomputing currentPos in the
	 * list the new mode uses and shuffling again in random mode. repeatMode is assigned before
	 * loadAlbumTrackIds, because that method does nothing outside REPEAT_ALBUM. The new mode is
	 * copied into PlayerState but not written to the preferences here.
	 */
	public final void toggleRepeatMode() {
    	switch (repeatMode) {
	    	case REPEAT_ALL:
	    		repeatMode = RepeatMode.REPEAT_ALBUM;
	    		loadAlbumTrackIds();
	    		useAlbumList = true;
	    		currentPos = indexOfSongIdIn(albumOrderIds, currentSongId);
    			if (randomMode) {
    				shuffleIds(albumOrderIds);
    			}
	    		break;
	    	case REPEAT_ALBUM:
	    		currentPos = indexOfSongIdIn(songIds, currentSongId);
	    		repeatMode = RepeatMode.REPEAT_TUNE;
	    		useAlbumList = false;
	    		break;
	    	case REPEAT_TUNE:
	    		repeatMode = RepeatMode.REPEAT_ALL;
	    		if (useTrackList) {
	    			currentPos = indexOfSongIdIn(trackIds, currentSongId);
			    	if (randomMode) {
			    		shuffleIds(trackIds);
			    	}
	    		} else {
		    		currentPos = indexOfSongIdIn(songIds, currentSongId);
			    	if (randomMode) {
			    		shuffleIds(songIds);
			    	}
	    		}
    			useAlbumList = false;
	    		break;
	    	default:
	    		break;
    	}
    	PlayerState.repeatMode = repeatMode;
	}
	
	/**
	 * Maps REPEAT_TUNE to the repeat-one icon, REPEAT_ALBUM to the repeat-all icon, and REPEAT_ALL
	 * to the repeat-off icon through the default branch.
	 */
	public final int getRepeatIcon() {
		// repeatable icons
		int repeatIcon;
    	switch (repeatMode) {
	    	case REPEAT_TUNE:
	    		repeatIcon = R.drawable.dp_02_player_btn_repeat_one;
	    		break;
	    	case REPEAT_ALBUM:
    		    repeatIcon = R.drawable.dp_02_player_btn_repeat_all;
	    		break;
    		default:
	    		repeatIcon = R.drawable.dp_02_player_btn_repeat_off;
	    		break;
    	}
    	return repeatIcon;
	}
	
	/**
	 * Turning random on shuffles the active list, checked in the order album list, track list, all
	 * songs, and keeps the current song in place; turning it off discards the permutation.
	 */
	public final void toggleRandom() {
		randomMode = !randomMode;
		if (randomMode) {
			if (useAlbumList) {
				shuffleIds(albumOrderIds);
			} else if (useTrackList) {
				shuffleIds(trackIds);
			} else {
				shuffleIds(songIds);	
			}
		} else {
			shuffledIds = null;
		}
		PlayerState.randomMode = randomMode;
	}

	public final int getRandomIcon() {
		int randIcon;
		randIcon = randomMode ? R.drawable.dp_02_player_btn_random_on : R.drawable.dp_02_player_btn_random_off;
		return randIcon;
	}
	
	/**
	 * Sets the manager to null after cancelling, so other methods can tell that no notification is
	 * shown; showNotification sets it again.
	 */
	public final void cancelNotification() {
		// Cancels the notification
		if (notificationManager == null) {
			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(1232);
		notificationManager = null;
	}
    
	/**
	 * If no song has been prepared yet, points the current fields at the first entry of the active
	 * list without creating a player. It returns whether that song was found, and false when the
	 * list is empty. Once a song has been prepared, it returns true and changes nothing.
	 */
	public final boolean restoreLastSong() {
		boolean result = false;
		if (hasPlayedOnce) {
			return true;
		}
		if (!useAlbumList) {
            if ((songIds == null)||(songIds.length == 0)) {
            	return result;
            }
            if (songIds.length > 0) {
            	currentPos = 0;
            	
		    	SongInfo song = findSongById(songIds[0]);
		    	if (song!=null) {
		    		currentPath  		= song.path;
					currentSongId		= song.id; 
					currentTitle 		= song.title;
					currentAlbum 		= song.album;
					currentAlbumId		= song.albumId;
					currentArtist		= song.artist; 
					currentDuration		= song.duration; 
			    	currentData			= song.track;
					result = true;
		    	}
		    	return result;
            }
		} else {
	    	if ((albumOrderIds == null)||
		   			(albumOrderIds.length == 0)) {
		   			return result;
		   	}
		   	if (albumOrderIds.length > 0) {
			    currentPos = 0;
		   		
			    SongInfo song = findSongById(albumOrderIds[0]);
			   	if (song!=null) {
			   		currentPath  		= song.path;
					currentSongId		= song.id; 
					currentTitle 		= song.title;
					currentAlbum 		= song.album;
					currentAlbumId		= song.albumId;
					currentArtist		= song.artist; 
					currentDuration		= song.duration; 
			    	currentData			= song.track;
					result = true;
			   	}
			   	return result;
			}
		}
		return true;
	}
	
	/**
	 * Clears PlayerUtils.dataUpdating after the data-updated broadcast. sendDataUpdating sets it.
	 */
	public final void sendDataUpdated() {
		Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        PlayerUtils.dataUpdating = false;
	}

	/**
	 * Sets PlayerUtils.dataUpdating and tells listeners; sendDataUpdated clears the flag.
	 */
	public final void sendDataUpdating() {
		Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        PlayerUtils.dataUpdating = true;
	}
	
	/**
	 * Pauses only if playing, but whenever a player exists it sets the notification to the paused
	 * look and saves state, even if the player was already paused.
	 */
	public final void pausePlayback() {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			} catch (Exception ex1) {
		        if (mediaPlayer != null) {
		        	mediaPlayer.release();
		        }
		        mediaPlayer = null;
			}
	        updateNotificationState(false);
			savePlaybackState();
		}
	}

	/**
	 * Returned by onBind to every client; it is constructed with this service.
	 */
	private final MusicPlayerBinder binder = new MusicPlayerBinder(this);
	/**
	 * One-shot flag read by playSongById: when set, the next successful start skips
	 * showNotification and clears the flag. skipToNext sets it.
	 */
	boolean suppressNotification = false;
	
	/**
	 * Listener for the DppManager, registered in onCreate and removed in onDestroy.
	 */
	NaviManagerListener dppListener	= new NaviManagerListener(this);
}
