/*
 * Lists artists and passes the chosen one to AlbumsList. onCreate sets the orientation from the
 * output state, builds the list with an unselectable footer and registers a local receiver for
 * head-unit, data and driving broadcasts. It also restores dialogs or the cannot-display text from
 * static flags that onPause wrote in an earlier instance. onResume starts and binds
 * MusicPlayerService and posts refreshTask, an ArtistsUpdater. While data is updating it instead
 * empties the list and shows the scanning text in the footer.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerDialog;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

public class ArtistsList extends DppBaseActivity implements AdapterView.OnItemClickListener {

	MusicPlayerService service = null;
	ImageView carIcon;
	ListView listView;
	TextView footerText;
	/**
	 * These are static, so the first visible row and its top offset saved in onPause outlive this
	 * instance.
	 */
	static int lastScrollPosition = 0;
	static int lastScrollOffset = 0;
	int pendingPosition = 0;
	boolean refreshing = false;
	ArtistAdapter adapter;
	TextView cannotDisplayText;
	Runnable refreshTask;
	private boolean fromStart = false;
	/**
	 * These static flags are set in onPause from what is visible. The next onCreate reads them to
	 * show the matching dialog or text again.
	 */
	private static boolean noMusicDialogShowing = false;
	private static boolean waitDialogShowing = false;
	private static boolean emptyTextShowing = false;
	AlertDialog noMusicDialog = null;
	PlayerDialog waitDialog = null;
	private LinearLayout artistsLayout;
	Handler handler;
	private ArtistsList activity;
	/**
	 * Both helpers hold this activity. The connection is bound in onResume and unbound in onPause.
	 * The receiver is registered in onCreate and unregistered in onDestroy.
	 */
	private ServiceConnection serviceConnection = new ArtistsServiceConnection(ArtistsList.this);
	private BroadcastReceiver receiver = new ArtistsBroadcastReceiver(ArtistsList.this);

	/**
	 * Called by the receiver once the head unit connects, after the orientation and car icon are
	 * set: lays the screen out again for the new state.
	 */
	final void updateLayout() {
		if (artistsLayout != null) {
			artistsLayout.requestLayout();
		}
	}

	/**
	 * If a no-music dialog is already showing, it is returned, so repeated calls do not stack
	 * dialogs. Otherwise a new non-cancelable dialog is built with the activity field, shown and
	 * returned. Its single button goes to ArtistsDialogClickListener. onCreate sets activity
	 * before it can call this.
	 */
	final AlertDialog showNoMusicDialog(){
        AlertDialog dialog;
        if ((noMusicDialog != null)
                && noMusicDialog.isShowing()) {
            dialog = noMusicDialog;
        } else {
            dialog = new AlertDialog.Builder(activity).create();
            dialog.setMessage(getString(R.string.msp_msg_no_music_data));
            dialog.setCancelable(false);
            dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msp_confirm_no_music),
                    new ArtistsDialogClickListener(ArtistsList.this));
            dialog.show();
        }
        return dialog;
	}

    @Override
    public void onBackPressed() {
        // With tab navigation on, both tab flags are cleared and only this screen finishes.
        // Otherwise PlayerUtils.clearStateAndFinish handles the exit.
        if(PlayerUtils.tabNavigationEnabled){
            PlayerUtils.tabSwitchPending = false;
            PlayerUtils.tabNavigationEnabled = false;
            this.finish();
        }else{
            PlayerUtils.clearStateAndFinish(this, true);
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		useDefaultLayout = false;
		super.onCreate(savedInstanceState);
		// This instance is published globally. onDestroy clears the reference only if it still
		// points here, so a newer instance is not unset.
		PlayerUtils.songTitleActivity = this;

        // digest orientation parameter for connected state
        if(PlayerUtils.outputActive && (PlayerUtils.outputState == OutputState.OUTPUT)){
            // A request is made only when the current configuration is portrait: landscape with
            // active OUTPUT, portrait otherwise. Starting in landscape leaves the orientation
            // unrequested.
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else {
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

		setContentView(R.layout.msp_activity_artists);
		PlayerUtils.setupTabBar(this, R.id.artisttab);
		
		artistsLayout = (LinearLayout) findViewById(R.id.layout_artists);
		PlayerUtils.installTouchFilter(artistsLayout);
		
		carIcon = (ImageView) findViewById(R.id.artist_car_icon);
		if (PlayerUtils.outputActive) {
			carIcon.setImageResource(R.drawable.dp_02_head_connect_on);
		} else {
			carIcon.setImageResource(R.drawable.dp_02_head_connect_off);
		}
		cannotDisplayText = (TextView) findViewById(R.id.artists_cannotdisplay);
		Intent intent = getIntent();
		if(intent != null){
			fromStart = intent.getBooleanExtra("from-start", false);
		}
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setTextFilterEnabled(true);
		// set cache color to transparent
		listView.setCacheColorHint(0);
		LayoutInflater inflater = this.getLayoutInflater();
		View footer = inflater.inflate(R.layout.msp_item_footer, listView, false);
		footerText = (TextView) footer.findViewById(R.id.tv_bottom);
		// The footer is inflated against the list without being attached, then added as not
		// selectable. footerText later shows the scanning message.
		listView.addFooterView(footer, null, false);
		activity = ArtistsList.this;
		handler = new Handler();
		refreshTask = new ArtistsUpdater(ArtistsList.this);
		// Dialogs that were showing at the last onPause are shown again, but only while
		// driving is false.
		if(noMusicDialogShowing && !PlayerUtils.driving){
	    	noMusicDialog = showNoMusicDialog();
		}
		
		if(waitDialogShowing && !PlayerUtils.driving){
			if(waitDialog != null && waitDialog.isShowing()){
				waitDialog.dismiss();
			}
			MusicPlayerService service = this.service;
			waitDialog = PlayerUtils.showCannotPlayDialog(ArtistsList.this);
		}
		
		// The cannot-display text is restored only while driving is true.
		if(emptyTextShowing && PlayerUtils.driving){
			cannotDisplayText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		
		// All of these arrive through LocalBroadcastManager, so only senders inside this app's
		// process reach the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.cannotoperatemsg");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
		if(fromStart){
		    PlayerUtils.checkServiceInstalled(this);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Any exception from unregistering is ignored. refreshing is reset only if
		// unregisterReceiver returns normally.
		try{
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
			refreshing = false;
		}catch(Exception e){
			
		}
		if(noMusicDialog != null && noMusicDialog.isShowing()){
			noMusicDialog.dismiss();
		}
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.dismiss();
		}
		if(PlayerUtils.songTitleActivity == this){
			PlayerUtils.songTitleActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//intent to child showlist
		service.artistAlbums = null;
		String temp = null;
		boolean isAlbum_artist_null = false;
		boolean isUsedArtist_name = false;
		if (adapter != null && adapter.artists != null && adapter.artists.size() > position) {
			isAlbum_artist_null = adapter.artists.get(position).selected;
			temp = adapter.artists.get(position).text;
			isUsedArtist_name = adapter.artists.get(position).enabled;
		}
		
		if (temp != null) {
			Intent intent = new Intent(this, AlbumsList.class);
			intent.putExtra("for-album_artist", true);
			intent.putExtra("artist-name", temp);
			intent.putExtra("is-album_artist-null", isAlbum_artist_null);
			intent.putExtra("is-used-artist_name", isUsedArtist_name);
			// The albums screen starts at the top for the newly chosen artist. After the
			// slide-left transition is set, finish removes this screen from the back stack.
			AlbumsList.artistScrollPosition = 0;
			AlbumsList.artistScrollOffset = 0;
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.msp_translate_left_in, R.anim.msp_translate_left_out);
			this.finish();
		} else {
			Toast.makeText(this, "cannot selected", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onPause() {
		// Each flag is also written false when its overlay is absent or hidden, so a true from an
		// earlier pause is not carried forward.
		if ((noMusicDialog != null)
                && noMusicDialog.isShowing()) {
			noMusicDialogShowing = true;
		} else {
			noMusicDialogShowing = false;
		}
		
		if ((waitDialog != null)
                && waitDialog.isShowing()) {
			waitDialogShowing = true;
		} else {
			waitDialogShowing = false;
		}
		
		// This flag records whether the cannot-display text is visible.
		if(cannotDisplayText.getVisibility() == View.VISIBLE){
			emptyTextShowing = true;
		} else {
			emptyTextShowing = false;
		}
		// unbindService throws when nothing is bound, and the exception is ignored. The queued
		// callbacks are removed before it.
		handler.removeCallbacks(refreshTask);
		// Passing null removes every callback and message on this handler, not only refreshTask,
		// so nothing queued runs while paused.
		handler.removeCallbacksAndMessages(null);
		try {
			this.unbindService(serviceConnection);
		} catch (Exception e) {

		}
		// Clearing the reference makes onResume bind again.
		service = null;
		if (listView != null) {
			// For example, if row 12 is first and 30 px of it is scrolled above the top,
			// lastScrollPosition becomes 12 and lastScrollOffset becomes -30.
			lastScrollPosition = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			if (v != null) {
				// The offset is the top of the first visible row, or 0 when there is no row.
				lastScrollOffset = v.getTop();
			} else {
				lastScrollOffset = 0;
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The screen is recorded as lastScreen 2 and the preferences are saved first. The service
		// is started only if it is not running, and bound only when no service is held.
		PlayerState.lastScreen = 2;
		(new PlayerPreferences(this.getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE))).save();
		PlayerUtils.currentTabIdFlag = R.id.artisttab;
		
		if(!PlayerUtils.serviceRunning){
            this.startService(new Intent(this, MusicPlayerService.class));
		}
		if(service == null){
			this.bindService(new Intent(this, MusicPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
		}
		PlayerUtils.currentTabIdFlag = R.id.artisttab;
		if(PlayerUtils.dataUpdating){
			if(listView != null){
				listView.setAdapter(null);
			}
			if(footerText != null){
				footerText.setText(getString(R.string.msp_media_scanning));
			}
		}else{
			// refreshing is reset and every pending post is dropped before refreshTask is posted,
			// so only one refresh is queued.
			refreshing = false;
			handler.removeCallbacks(refreshTask);
			handler.removeCallbacksAndMessages(null);
			handler.post(refreshTask);
		}
		
		super.onResume();
	}

}
