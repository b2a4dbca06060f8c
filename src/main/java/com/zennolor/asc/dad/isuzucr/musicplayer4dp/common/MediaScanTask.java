package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

final class MediaScanTask implements Runnable {

	MediaScanTask() {
	}
	
	@Override
	public void run() {
		// Runs only when a refresh is pending; the flags are reset before broadcasting so a later
		// change during this run can set them again.
		if (MusicFolderObserver.refreshPending) {
			MusicFolderObserver.resetFlags();
			
			MusicFolderObserver.changeIntent.putExtra("FILE_NAME", MusicFolderObserver.addedPaths);
			
			// inform broadcast receivers about new scanned files
			android.support.v4.content.LocalBroadcastManager.getInstance(MusicFolderObserver.appContext.getApplicationContext()).sendBroadcast(MusicFolderObserver.changeIntent);
			// A fresh intent is created after sending so the next batch does not reuse the one
			// just broadcast.
			MusicFolderObserver.changeIntent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.MUSIC_FILE_CHANGED");
			
			// Get a File object for the external storage directory
			File myStorageDir = null;
			if (MusicFolderObserver.appContext != null){
				myStorageDir = Environment.getExternalStorageDirectory();

				// Make MediaScannerConnection to update media store db
				MediaScannerConnection.scanFile(MusicFolderObserver.appContext, new String[]{myStorageDir.getPath()},
						null, new ScanCompletedListener(this));

			}
			
		}
		
	}
	
}
