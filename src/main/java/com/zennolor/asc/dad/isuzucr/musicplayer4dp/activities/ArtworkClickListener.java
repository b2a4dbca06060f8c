/*
 * Handles taps on the artwork screen by leaving it: either launching the playback screen fresh or
 * backing out to the one that already exists.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.view.View;

final class ArtworkClickListener implements View.OnClickListener
{
    
    final ArtworkView artworkView;
	
	/**
	 ** Construct click listener for the ArtworkView instance.
	 **/
	ArtworkClickListener(ArtworkView av)
    {
        super();
        
        artworkView = av;
    }
	
	@Override
    public final void onClick(View view)
    {
        // With no playback screen alive, start it with the from-start extra, suppress the
        // transition animation and finish the artwork screen; otherwise back navigation returns to
        // the live one.
        if (Playback.instance == null)
        {
            Intent intentPlayback = new Intent(artworkView, Playback.class);
            intentPlayback.putExtra("from-start", true);
			artworkView.startActivity(intentPlayback);
            artworkView.overridePendingTransition(0, 0);
            artworkView.finish();
        } else
			artworkView.onBackPressed();
    }
	
}
