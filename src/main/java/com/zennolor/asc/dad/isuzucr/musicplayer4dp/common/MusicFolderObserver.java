/*
 * Watches a music folder for file changes, keeps only audio files by extension, and batches adds
 * and deletes into one delayed refresh. Updates to shared static state (the pending flag, the path
 * list and the change intent's operation) are posted to a static Handler. Each qualifying event
 * reschedules the refresh task three seconds ahead, so a burst of events collapses into a single
 * run. A new subdirectory gets its own observer, registered with MusicPlayerService.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;
import android.os.Handler;
import android.webkit.MimeTypeMap;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")
public final class MusicFolderObserver extends FileObserver
{
	
	/**
	 * Full paths are appended on the handler thread, one for each add or delete event.
	 */
	public static ArrayList<String> addedPaths = new ArrayList<String>();
	
	static Context appContext = null;
	
	/**
	 * A single shared intent is used, so each event overwrites its operation extra and only the
	 * last operation before the refresh remains.
	 */
	static Intent changeIntent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.MUSIC_FILE_CHANGED");
	
	static boolean refreshPending = false;
	
	private static Handler handler = new Handler();
	private static Runnable refreshTask = new MediaScanTask();
	
	private String rootPath;
	
	private static final Map<String, String> extensionToMime = new HashMap<String, String>();
	
	/**
	 * This extension-to-MIME table is checked before the platform MimeTypeMap.
	 */
	static
	{
		registerMime("audio/mp4", "mp4");
		registerMime("audio/ts", "ts");
		registerMime("audio/aac", "aac");
		registerMime("audio/3gp", "3gp");
		registerMime("audio/flac", "flac");
		registerMime("audio/rttl", "rtttl");
		registerMime("audio/rtx", "rtx");
		registerMime("audio/ota", "ota");
		registerMime("audio/omy", "omy");
		registerMime("audio/ogg", "ogg");
		registerMime("audio/mkv", "mkv");
	}
	
	
	public MusicFolderObserver(String rootPathIn, Context context)
	{
		super(rootPathIn);
		
		appContext = context;
		rootPath = rootPathIn;
	}
	
	
	/**
	 * Returns the event file's path when that file exists. Otherwise it rebuilds the path from the
	 * service's current path, taking the component just below folderPath. For example, folderPath
	 * /sdcard/Music splits into 3 parts, so a current path of /sdcard/Music/Album/a.mp3 gives
	 * /sdcard/Music/Album. It returns an empty string when there is no current path.
	 */
	public static String resolvePath(File eventFile, String folderPath)
	{
		String resultPath = "";
		if (eventFile.exists())
		{
			resultPath = eventFile.getPath();
		} else
		{
			String hiddenPath = MusicPlayerService.instance.getCurrentPath();
			if ((hiddenPath != null) && (!hiddenPath.isEmpty()) && (!hiddenPath.equalsIgnoreCase("")))
			{
				String[] pathParts = hiddenPath.split("/");
				resultPath = folderPath + "/" + pathParts[folderPath.split("/").length];
			}
		}
		return resultPath;
	}
	
	
	private static void registerMime(String mime, String extension)
	{
		extensionToMime.put(extension, mime);
	}
	
	
	static void resetFlags()
	{
		refreshPending = false;
	}
	
	
	@Override
	public final void onEvent(int event, String pathRaw)
	{
		String extension = null, mime = null, operation = null;
		
		// The extension is the text after the last dot, lowercased; no dot, a leading dot at index
		// 0, or a trailing dot all leave it null.
		if ((pathRaw != null) && (!pathRaw.isEmpty()))
		{
			int i = pathRaw.lastIndexOf(".");
			if (i > 0)
			{
				extension = pathRaw.substring(i + 1);
				if ((extension != null) && (!extension.isEmpty()))
					extension = extension.toLowerCase();
				else
					extension = null;
			}
		}
        if (extension != null)
        {
            mime = extensionToMime.get(extension);
            if ((mime == null) || (mime.isEmpty()))
				mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
		
		// Directory events skip the audio check; file events without a MIME type starting with
		// audio are dropped.
		if (((event & 0x40000000) == 0) && ((mime == null) || (!mime.startsWith("audio"))))
		{
			/**
			 ** Event for a not audio file occurred, just return...
			 **/
			return;
		}
		
		switch (event)
		{
		// A modification only clears the pending flag on the handler thread and schedules no
		// refresh.
		case FileObserver.MODIFY:
			{
				handler.post(new Runnable() { public void run() { refreshPending = false; } });
				return;
			}
		case FileObserver.CLOSE_WRITE:
		case FileObserver.MOVED_TO:
			{
				operation = "ADD";
			}
			break;
		case FileObserver.DELETE:
			{
				operation = "DELETE";
			}
			break;
		// 0x40000000 is the inotify "is directory" flag: a directory was moved in or created
		case 0x40000000 | FileObserver.MOVED_TO:
		case 0x40000000 | FileObserver.CREATE:
			{
				// The new directory's full path under this observer's root gets a fresh observer
				// that shares the same context.
				String dirPath = rootPath + "/" + pathRaw;
				MusicFolderObserver dirObserver = new MusicFolderObserver(dirPath, appContext);
				MusicPlayerService.registerWatcher(dirObserver);
				return;
			}
		default:
			{
				return;
			}
		}
        
		final String op = operation;
		final String fullPath = rootPath + "/" + pathRaw;
		handler.post(new Runnable() { public void run() {
			changeIntent.putExtra("MUSIC_FILE_OPERATION", op);
			refreshPending = true;
			addedPaths.add(fullPath);
		} });
		// Removing and then reposting restarts the three-second wait, so refreshTask runs once,
		// three seconds after the last event of a burst.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 3000L);
	}
	
}
