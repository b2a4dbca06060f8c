/*
 * Reacts to broadcasts for the artwork screen by checking the intent action against each known
 * string in turn. Navigation connect and disconnect adjust the orientation, and back presses are
 * forwarded unless a dialog is showing. Play errors show a driving notice or a cannot-play dialog,
 * the end of driving restores the artwork, and UI update requests reload and scale the current
 * track's artwork. Every branch reads and writes fields of the ArtworkView passed at construction,
 * plus shared flags in PlayerUtils and the service.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

final class ArtworkReceiver extends BroadcastReceiver
{
	
	final ArtworkView artworkView;
	
	/**
	 ** Construct receiver for when listening to broadcasts from ArtworkView instance.
	 **/
	ArtworkReceiver(ArtworkView av)
	{
		super();
		
		artworkView = av;
	}
	

    @Override
    public final void onReceive(Context context, Intent intent)
    {
		if ((intent != null) && (intent.getAction() != null))
		{
			// Landscape is forced only when output is in the OUTPUT state and the screen is
			// currently portrait; onNaviConnected runs in either case.
			if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected"))
			{
				if ((com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils.outputState ==
						com.zennolor.asc.cse.lch.dppclient.data.OutputState.OUTPUT) &&
						(artworkView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))
					artworkView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				artworkView.onNaviConnected();
			}
			
			// On disconnect, only a landscape screen is switched back to portrait.
			if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected"))
				if (artworkView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					artworkView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress"))
			{
				try
				{
					// A showing waitDialog swallows the back press, and any exception from the
					// dialog check or the navigation is discarded.
					if ((artworkView.waitDialog != null) && (artworkView.waitDialog.isShowing()))
					{
						;
					} else
						artworkView.onBackPressed();
				} catch (Exception ex) {}
			}
			
			// Play errors are handled only while the service instance exists.
			if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror"))
			{
				if (MusicPlayerService.instance != null)
				{
					if ((artworkView.waitDialog != null) && (artworkView.waitDialog.isShowing()))
						artworkView.waitDialog.dismiss();
					// During driving the driving message replaces the artwork. Otherwise
					// the cannot-play dialog is stored in waitDialog, so back presses are ignored
					// until it is dismissed.
					if (com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils.driving)
					{
						artworkView.cannotDisplayText.setText(R.string.msp_info_driving_started);
						artworkView.cannotDisplayText.setVisibility(View.VISIBLE);
						artworkView.artworkView.setVisibility(View.GONE);
					} else
						artworkView.waitDialog = com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils.showCannotPlayDialog(artworkView);
					// The service flag is set back to true once the error has been shown.
					if (artworkView.service != null)
						artworkView.service.lastPlayOk = true;
				}
			}
			
			// The end of driving hides the driving message and shows the artwork again.
			if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop"))
			{
				artworkView.cannotDisplayText.setVisibility(View.GONE);
				artworkView.artworkView.setVisibility(View.VISIBLE);
			}
			
			if (intent.getAction().equals("ui.need.update"))
			{
				// Nothing happens unless both the image view and the service are present.
				if ((artworkView.artworkView != null) && (artworkView.service != null))
				{
					// get drawable
					artworkView.songId = artworkView.service.currentSongId;
					artworkView.albumId = artworkView.service.currentAlbumId;
					// The ids are decimal strings parsed to long. When either is empty no artwork
					// is loaded, but saveLastScreen still runs.
					if ((!artworkView.songId.isEmpty()) && (!artworkView.albumId.isEmpty()))
					{
						Bitmap currentArtwork = com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils.
								loadArtwork(artworkView.getApplicationContext(), Long.parseLong(artworkView.songId),
											Long.parseLong(artworkView.albumId));
						// Scaling happens only when output is inactive or this screen's output
						// state is not OUTPUT; otherwise the loaded bitmap is shown unscaled.
						if (!com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils.outputActive ||
							artworkView.currentOutputState != com.zennolor.asc.cse.lch.dppclient.data.OutputState.OUTPUT)
						{
							DisplayMetrics metrics = new DisplayMetrics();
							artworkView.getWindowManager().getDefaultDisplay().getMetrics(metrics);
							int screenWidth = metrics.widthPixels;
							int imageWidth = currentArtwork.getWidth();
							int imageHeight = currentArtwork.getHeight();
							// One factor scales both axes to fill the screen width and keep the
							// aspect ratio; for example, a 300x300 image on a 1080-pixel-wide
							// screen gives 3.6 and a 1080x1080 result.
							float xScale = ((float)screenWidth) / imageWidth;
							Matrix matrix = new Matrix();
							matrix.postScale(xScale, xScale);
							artworkView.artworkView.setImageDrawable(null);
							// createBitmap with the matrix and filtering on produces a new bitmap
							// at the scaled size, which replaces currentArtwork.
							currentArtwork = Bitmap.createBitmap(currentArtwork, 0, 0, imageWidth, imageHeight,
																 matrix, true);
						}
						artworkView.artworkView.setImageBitmap(currentArtwork);
					}
					artworkView.saveLastScreen();
				}
			}
			
		}
    }

}
