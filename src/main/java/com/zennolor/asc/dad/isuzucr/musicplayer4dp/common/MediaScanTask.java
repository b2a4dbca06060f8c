/*
 * Runnable that acts only when MusicFolderObserver.refreshPending is set. It sends the observer's
 * pending change intent through LocalBroadcastManager with the added paths under "FILE_NAME",
 * swaps in a fresh intent, and asks the media scanner to scan those paths.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.Intent;
import android.media.MediaScannerConnection;

final class MediaScanTask implements Runnable {

	MediaScanTask() {
	}
	
	@Override
	public void run() {
		if (MusicFolderObserver.refreshPending) {
			MusicFolderObserver.resetFlags();
			
			MusicFolderObserver.changeIntent.putExtra("FILE_NAME", MusicFolderObserver.addedPaths);
			
			// inform broadcast receivers about new scanned files
			android.support.v4.content.LocalBroadcastManager.getInstance(MusicFolderObserver.appContext.getApplicationContext()).sendBroadcast(MusicFolderObserver.changeIntent);
			// A new intent keeps the next broadcast from carrying this run's extra.
			MusicFolderObserver.changeIntent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.MUSIC_FILE_CHANGED");
			
			if (MusicFolderObserver.appContext != null){
				// Make MediaScannerConnection to update media store db for each changed file
				MediaScannerConnection.scanFile(MusicFolderObserver.appContext,
						MusicFolderObserver.addedPaths.toArray(new String[0]),
						null, new ScanCompletedListener(this));

			}
			
		}
		
	}
	
}
