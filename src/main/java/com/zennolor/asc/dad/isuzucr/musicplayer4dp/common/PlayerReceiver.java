package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

import java.util.ArrayList;

/**
 * Links file deletions to the media-scanner cycle. A delete that hits the current track is acted
 * on only after the next scan finishes.
 */
public class PlayerReceiver extends BroadcastReceiver
{

	private final String tag = "PlayerReceiver";

	/**
	 * Static, so the flags carry over from the delete broadcast to the later scanner-finished
	 * broadcast.
	 */
	private static boolean deletePending = false;

	private static boolean resumeAfterDelete = true;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (context.getPackageName().equals("com.zennolor.asc.dad.isuzucr"))
		{
			String intentActionString = intent.getAction();

			if ("com.zennolor.asc.dad.isuzucr.musicplayer4dp.MUSIC_FILE_CHANGED".equals(intentActionString))
			{
				if (MusicPlayerService.instance != null)
				{
					String musicOp = intent.getStringExtra("MUSIC_FILE_OPERATION");
					if ("DELETE".equals(musicOp))
					{
						@SuppressWarnings("unchecked")
						ArrayList<String> pathsList = (ArrayList<String>) intent.getSerializableExtra("FILE_NAME");
						for (String str : pathsList)
						{
							// Only a match with the current path matters. The playing state is
							// captured now because the track is not replaced until the scan
							// finishes.
							if (str.equals(MusicPlayerService.instance.getCurrentPath()))
							{
								deletePending = true;
								if (!MusicPlayerService.instance.isPlaying()) resumeAfterDelete = false;
								break;
							}
						}
					}
				}
			} else if ("com.zennolor.asc.dad.isuzucr.musicplayer4dp.VIDEO_FILE_CHANGED".equals(intentActionString))
			{
				if ("CREATE".equals(intent.getStringExtra("TAKE_VID_STATE")))
				{
					MusicPlayerService.instance.pausePlayback();
				} else if ("FINSIH".equals(intent.getStringExtra("TAKE_VID_STATE")))
				{
					if (PlayerUtils.pausedByFocusLoss)
					{
						MusicPlayerService.instance.resume();
					}
				}
			} else if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(intentActionString))
			{
				if (!PlayerUtils.dataUpdating)
				{
					MusicPlayerService.instance.sendDataUpdating();
				}
			} else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intentActionString))
			{
				if (MusicPlayerService.instance != null)
				{
					// The library is rebuilt from the finished scan before a pending delete is
					// handled, so the next track is picked from the updated data.
					MusicPlayerService.instance.loadAllSongs();
					MusicPlayerService.instance.loadArtists();
					MusicPlayerService.instance.loadAlbums();
					MusicPlayerService.instance.rebuildSongIds();
					MusicPlayerService.instance.reloadPlaylist();
					MusicPlayerService.instance.startScan();
					if (deletePending)
					{
						deletePending = false;
						MusicPlayerService.instance.releasePlayer();
						boolean playNextResult = false;
						playNextResult = MusicPlayerService.instance.playNextTrack(true);
						if (playNextResult)
						{
							Toast.makeText(MusicPlayerService.instance, R.string.msp_pr_next_song_true, Toast.LENGTH_LONG).show();
						} else
						{
							Toast.makeText(MusicPlayerService.instance, R.string.msp_pr_next_song_false, Toast.LENGTH_LONG).show();
							MusicPlayerService.instance.clearCurrentSong();
						}
						// If the deleted track was not playing, the player is released again after
						// the skip, so it stays stopped. The flag goes back to its default of
						// true.
						if (!resumeAfterDelete)
						{
							resumeAfterDelete = true;
							MusicPlayerService.instance.releasePlayer();
						}
					}
					MusicPlayerService.instance.sendDataUpdated();
				}
			}
		}
	}

}
