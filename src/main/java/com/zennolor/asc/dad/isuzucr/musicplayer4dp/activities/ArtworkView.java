/*
 * Shows one song's artwork full screen. onCreate takes the song and album ids from PlayerState for
 * a from-start launch, otherwise from intent extras. It loads the artwork, falling back to a
 * default image, and scales it to screen width unless output is active in the OUTPUT state. It
 * then registers a local receiver and saves this screen. onResume starts and binds
 * MusicPlayerService. onPause unbinds it and stores in static flags whether the wait dialog or the
 * cannot-display text was showing, so the next onCreate can restore them.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerDialog;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

public class ArtworkView extends DppOrientationActivity {
	
	String songId = "";
	String albumId = "";
	ImageView artworkView;
	private boolean fromStart = false;
	TextView cannotDisplayText;
	private static boolean waitDialogShowing = false;
	private static boolean messageShowing = false;
	MusicPlayerService service;
	PlayerDialog waitDialog;
	private ServiceConnection serviceConnection = new ArtworkServiceConnection(ArtworkView.this);
	private BroadcastReceiver receiver = new ArtworkReceiver(ArtworkView.this);
	
	public ArtworkView() {
		super();
		// layoutResId is inherited from DppOrientationActivity and is set here, before any
		// lifecycle method runs.
		this.layoutResId = R.layout.msp_activity_atwork;
	}
	
	/**
	 * NumberFormatException extends IllegalArgumentException. A null or non-numeric albumId
	 * therefore leaves artworkAlbumId unchanged, but the preferences are still saved.
	 */
	/**
	 * Called by the receiver once the head unit connects, after the orientation and car icon are
	 * set: lays the screen out again for the new state.
	 */
	final void onNaviConnected() {
		View layout = findViewById(R.id.layout_artwork);
		if (layout != null) {
			layout.requestLayout();
		}
	}

	final void saveLastScreen(){
		// Records screen 7. When albumId parses, it also stores the album, which onCreate's
		// from-start branch reads back from PlayerState.artworkAlbumId.
		PlayerState.lastScreen = 7;
		try{
			PlayerState.artworkAlbumId = Integer.parseInt(albumId);
		}catch(IllegalArgumentException e){
			
		}
		(new PlayerPreferences(this.getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE))).save();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flag are set before super.onCreate and setContentView.
		// Android rejects requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		useDefaultLayout = false;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.msp_activity_atwork);

		// Both branches request an orientation: landscape for active OUTPUT, portrait otherwise.
		if(PlayerUtils.outputActive && (PlayerUtils.outputState == OutputState.OUTPUT)){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		
		Intent intent = this.getIntent();
		if(intent != null){
			fromStart = intent.getBooleanExtra("from-start", false);
			if(fromStart){
				// The stored numeric ids are turned into strings here so both launch paths feed
				// the same Long.parseLong calls below.
				songId = String.valueOf(PlayerState.currentTrackId);
				albumId = String.valueOf(PlayerState.artworkAlbumId);
			}else{
				songId = intent.getStringExtra("song-id");
				albumId = intent.getStringExtra("album-id");
			}
		}
		artworkView = (ImageView) findViewById(R.id.artwork_imv_atwork);

		if (!songId.isEmpty() && !albumId.isEmpty()) {
			Bitmap bmp = PlayerUtils.loadArtwork(this.getApplicationContext(), Long.parseLong(songId), Long.parseLong(albumId));
			if (bmp == null) {
				// use default image
				bmp = PlayerUtils.loadDefaultArtwork(this);
			}
			// Returning here skips the click listener, the receiver registration and saveLastScreen
			// below.
			if (bmp == null) {
				return;
			}
			if (!PlayerUtils.outputActive || (currentOutputState != OutputState.OUTPUT)) {
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				int scWidth = metrics.widthPixels;
				int width = bmp.getWidth(), height = bmp.getHeight();
				// The same factor on both axes keeps the aspect ratio. For example, a
				// 1080-pixel-wide screen and a 500×500 bitmap give a scale of 2.16 and a 1080×1080
				// image.
				float scale = (float) scWidth / width;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
			}
			artworkView.setImageBitmap(bmp);
		}
		PlayerUtils.installTouchFilter((LinearLayout) findViewById(R.id.layout_artwork));
		artworkView.setOnClickListener(new ArtworkClickListener(ArtworkView.this));
		cannotDisplayText = (TextView) findViewById(R.id.artwork_cannotdisplay);
		// The wait dialog comes back only while not driving, and the driving message only while
		// driving.
		if(waitDialogShowing && !PlayerUtils.driving){
			if(waitDialog != null && waitDialog.isShowing()){
				waitDialog.dismiss();
			}
			MusicPlayerService service = MusicPlayerService.instance;
			waitDialog = PlayerUtils.showCannotPlayDialog(ArtworkView.this);
		}
		if(messageShowing && PlayerUtils.driving){
			cannotDisplayText.setText(R.string.msp_info_driving_started);
			cannotDisplayText.setVisibility(View.VISIBLE);
			artworkView.setVisibility(View.GONE);
		}
		// onDestroy clears this flag. The early return above also skips setting it.
		PlayerUtils.artworkViewOpen = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("ui.need.update");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop");
		
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
		saveLastScreen();
	}
	@Override
	protected void onDestroy() {
		// Clearing the drawable and the field drops this activity's hold on the bitmap.
		PlayerUtils.artworkViewOpen = false;
		if(artworkView != null){
			artworkView.setImageDrawable(null);
			artworkView = null;
		}
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		if ((waitDialog != null)
                && waitDialog.isShowing()) {
			waitDialogShowing = true;
		} else {
			waitDialogShowing = false;
		}
		
		// This is null-checked because the early return in onCreate leaves cannotDisplayText
		// unset.
		messageShowing = (cannotDisplayText != null) && (cannotDisplayText.getVisibility() == View.VISIBLE);
		try {
			this.unbindService(serviceConnection);
		} catch (Exception e) {

		}

		super.onPause();
	}
	@Override
	protected void onResume() {
		if(!PlayerUtils.serviceRunning){
			this.startService(new Intent(this, MusicPlayerService.class));
		}
		// Binding happens on every resume without checking service, matching the unbind on each
		// pause.
		this.bindService(new Intent(this, MusicPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
		
		super.onResume();
	}
	
	

}
