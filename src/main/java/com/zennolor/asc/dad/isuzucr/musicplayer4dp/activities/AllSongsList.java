/*
 * A song list screen with three modes: every tune, one album's tracks, or one album artist's
 * songs. The mode comes from PlayerState fields, which the launching intent's extras override
 * unless "from-start" is set. onCreate builds the views, requests an orientation from the output
 * state, picks the tab and registers a local broadcast receiver. onResume writes the mode back to
 * PlayerState and preferences, starts and binds MusicPlayerService, then either clears the list
 * during a media scan or posts reloadRunnable. onPause saves dialog visibility and the scroll
 * position in static fields, and a row tap hands its position to the service and opens Playback.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerDialog;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.TrackListAdapter;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

/**
 * The mode test "albumId >= 0 or forAlbumArtist" is shared by the return button, the play source,
 * the back target and the choice of which static scroll pair onPause writes, so a new mode must be
 * handled in all of them.
 */
public class AllSongsList extends DppBaseActivity
		implements OnItemClickListener {

	// --- 作業用変数 ---------------------------------------------------------
	// インスタンス
	MusicPlayerService playerService = null;

	// アルバムID
	int albumId = -1;

	// アルバムアーティスト
	boolean forAlbumArtist = false;
	/**
	 * Not used for display here; it is only copied into the AlbumsList and Playback extras and
	 * into PlayerState.
	 */
	boolean albumArtistIsNull = false;

	// アーティスト名
	String artistName = "";
	/**
	 * When true, the mode extras are not read, so the values restored from PlayerState stay in
	 * effect, and onCreate ends with a service-installed check.
	 */
	private boolean fromStart = false;

	// Artistフィールド使用フラグ
	boolean usedArtistName = false;

	// ロード制御フラグ
	int loadSequence = 0;
	/**
	 * Reset to false in onDestroy and just before reloadRunnable is posted in onResume;
	 * loadSequence is not touched in this class.
	 */
	boolean isLoading = false;

	// 前回リスト選曲時位置制御(グローバル)
	static int savedTuneListPosition = 0;
	/**
	 * Static, so the positions outlive this instance; onPause writes the album pair for both album
	 * and album-artist modes and the tune pair otherwise.
	 */
	static int savedTuneListOffset = 0;
	public static int savedAlbumListPosition = 0;
	public static int savedAlbumListOffset = 0;

	// 最終ダイアログ用フラグ
	private static boolean wasDialogShowing = false;
	/**
	 * Written in onPause and read by the next onCreate, so a dialog or message that was up when
	 * the activity was recreated is shown again.
	 */
	private static boolean wasScanDialogShowing = false;
	private static boolean wasCannotDisplayShowing = false;

	// --- オブジェクト ------------------------------------------------------
	// インスタンス
	private AllSongsList activity;

	// ハンドラ
	Handler handler;
	/**
	 * Built in onCreate, posted in onResume and removed in onPause together with every other
	 * pending message on handler.
	 */
	Runnable reloadRunnable;

	// 画面部品
	private LinearLayout rootLayout;
	TextView titleBar;
	private LinearLayout headerLayout;
	private ImageView headerArtwork;
	TextView headerAlbumText;
	TextView headerArtistText;
	TextView headerTotalNumber;
	TextView headerTotalTime;
	TextView footerText;
	private View footerView;
	TextView cannotDisplayText;
	ListView songList;
	private Button returnButton;
	ImageView carIcon;

	// リストアダプタ
	TrackListAdapter mediaLibrary;

	// ダイアログ
	AlertDialog noDataDialog = null;
	PlayerDialog scanDialog = null;

	// 非同期リスト生成
	AllSongsLoadTask listLoader = null;

	// フィルタ
	IntentFilter broadcastFilter;

	// サービス接続
	private ServiceConnection serviceConnection = new MusicServiceConnection(
			this);
	/**
	 * Registered in onCreate and unregistered in onDestroy, and also briefly unregistered around a
	 * row tap in onItemClick.
	 */
	private BroadcastReceiver dataReceiver = new NaviBroadcastReceiver(this);

	// =========================================================================
	// * Activity callbacks *
	// =========================================================================

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// オプションメニューを使用しない為未コード
		return false;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Assigned before super.onCreate so the value is already in place while the base class
		// runs its own onCreate.
		useDefaultLayout = false;
		super.onCreate(savedInstanceState);

		Configuration currentConfig = null;

		// A static reference to this instance; onDestroy clears it only if it still points here,
		// so a newer instance keeps its entry.
		PlayerUtils.songTitleActivity = this;

		// レイアウト設定
		setContentView(R.layout.msp_activity_allsongs);

		// 向き設定
		if (PlayerUtils.outputActive
				&& PlayerUtils.outputState == OutputState.OUTPUT) {
			// Landscape is requested only while output is active and the state is OUTPUT, portrait
			// otherwise, and only when the current orientation differs.
			currentConfig = getResources().getConfiguration();
			if (currentConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			currentConfig = getResources().getConfiguration();
			if (currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		// リスナ設定
		rootLayout = (LinearLayout) findViewById(R.id.layout_allsongs);
		PlayerUtils.installTouchFilter(rootLayout);

		// カーアイコン
		carIcon = (ImageView) findViewById(R.id.allsong_car_icon);
		if (PlayerUtils.outputActive) {
			carIcon.setImageResource(R.drawable.dp_02_head_connect_on);
		} else {
			carIcon.setImageResource(R.drawable.dp_02_head_connect_off);
		}

		// 引数チェック
		this.albumId = PlayerState.allSongsAlbumId;
		// onResume writes these PlayerState fields back in the same pairing, so change both sides
		// together.
		this.forAlbumArtist = PlayerState.allSongsForAlbumArtist;
		this.artistName = PlayerState.allSongsArtistName;
		this.albumArtistIsNull = PlayerState.allSongsAlbumArtistNull;
		this.usedArtistName = PlayerState.allSongsUsedArtistName;

		// With no extras the defaults apply: album-id -1 and both flags false select the all-tunes
		// mode.
		Intent intent = getIntent();
		if (intent != null) {

			fromStart = intent.getBooleanExtra("from-start", false);

			if (!fromStart) {
				forAlbumArtist = intent.getBooleanExtra("for-album_artist",
						false);
				albumArtistIsNull = intent.getBooleanExtra("is-album_artist-null",
						false);
				usedArtistName = intent.getBooleanExtra(
						"is-used-artist_name", false);
				albumId = intent.getIntExtra("album-id", -1);
				artistName = intent.getStringExtra("artist-name");

				// getStringExtra can return null, hence the null checks; either unknown-artist
				// spelling, trimmed and compared case-insensitively, becomes the localized string.
				if ((artistName != null && artistName.trim()
						.equalsIgnoreCase(
								Constants.unknownArtistEn))
						|| (artistName != null && artistName.trim()
								.equalsIgnoreCase(
										Constants.unknownArtistAlt))) {
					artistName = getResources().getString(
							R.string.msp_unknown_artist);
				}
			}
		}

		// タブ設定
		if (forAlbumArtist) {
			// currentTabIdFlag is -1 in album and artist modes and tunetab in tunes mode; onResume
			// applies the same rule again.
			PlayerUtils.setupTabBar(this, R.id.artisttab);
			PlayerUtils.currentTabIdFlag = -1;
		} else if (albumId >= 0) {
			PlayerUtils.setupTabBar(this, R.id.albumtab);
			PlayerUtils.currentTabIdFlag = -1;
		} else {
			PlayerUtils.setupTabBar(this, R.id.tunetab);
			PlayerUtils.currentTabIdFlag = R.id.tunetab;
		}

		// タイトルバー設定
		titleBar = (TextView) findViewById(R.id.allsong_titlebar);

		// ヘッダーレイアウト設定
		headerLayout = (LinearLayout) findViewById(R.id.allsong_header);

		// 戻るボタン設定
		if ((albumId >= 0) || forAlbumArtist) {
			// Shown only in album and artist modes; in artist mode the label becomes the artist
			// name, or Constants.unknownArtist when the name is null or empty.
			this.returnButton = (Button) this
					.findViewById(R.id.new_return_button);
			returnButton.setVisibility(View.VISIBLE);
			returnButton.setText(this.getString(R.string.msp_header_album));

			// アルバムアーティストの場合はタイトル追加
			if (forAlbumArtist) {

				titleBar.setText(getString(R.string.msp_header_artist_songs_list));
				PlayerUtils.installLayoutListener(titleBar);

				if (artistName != null && !artistName.equals("")) {
					returnButton.setText(artistName);
				} else {
					returnButton.setText(Constants.unknownArtist);
				}
			}
			PlayerUtils.installLayoutListener(returnButton);

			// リスナー設定
			returnButton.setOnClickListener(new BackClickListener(this));

			// アルバムは詳細情報表示
			if (albumId >= 0) {

				// The header with artwork appears only for an album; if loadArtwork returns null,
				// the layout's own image stays.
				headerLayout.setVisibility(View.VISIBLE);

				headerArtwork = (ImageView) this
						.findViewById(R.id.imv_header_artwork);
				headerAlbumText = (TextView) this
						.findViewById(R.id.tv_header_album);
				headerArtistText = (TextView) this
						.findViewById(R.id.tv_header_artist);
				headerTotalNumber = (TextView) this
						.findViewById(R.id.tv_header_totalnumber);
				headerTotalTime = (TextView) this
						.findViewById(R.id.tv_header_totaltime);

				// ジャケット情報
				Bitmap art = PlayerUtils.loadArtwork(
						getApplicationContext(), -1L, albumId);
				if (art != null) {
					headerArtwork.setImageBitmap(art);
				}
			}
		}

		// データ無しメッセージ
		cannotDisplayText = (TextView) findViewById(R.id.allsongs_cannotdisplay);

		// Tune/Lyricsリスト設定
		songList = (ListView) findViewById(R.id.list);
		songList.setOnItemClickListener(this);
		songList.setTextFilterEnabled(true);
		songList.setCacheColorHint(0);
		// フッター追加
		footerView = this.getLayoutInflater().inflate(
				R.layout.msp_item_footer, songList, false);
		footerText = (TextView) footerView.findViewById(R.id.tv_bottom);
		// Added as not selectable with no data object; onResume writes the scanning message into
		// footerText.
		songList.addFooterView(footerView, null, false);

		// ハンドラ準備
		activity = this;
		handler = new Handler();
		reloadRunnable = new AllSongsUpdater(this);
		handler.removeCallbacks(reloadRunnable);

		// 最終ダイアログ起動
		if (wasDialogShowing && (!PlayerUtils.driving)) {
			if ((noDataDialog != null) && (noDataDialog.isShowing())) {
				noDataDialog.dismiss();
			}
			noDataDialog = showNoDataDialog();
		}
		if (wasScanDialogShowing && (!PlayerUtils.driving)) {
			if ((scanDialog != null) && (scanDialog.isShowing())) {
				scanDialog.dismiss();
			}
			MusicPlayerService service = playerService;
			scanDialog = PlayerUtils
					.showCannotPlayDialog(this);
		}

		if (wasCannotDisplayShowing && (PlayerUtils.driving)) {
			cannotDisplayText
					.setVisibility(View.VISIBLE);
			songList.setVisibility(View.INVISIBLE);
		}

		// ブロードキャストフィルタ作成
		broadcastFilter = new IntentFilter();
		// The filter stays in a field because onItemClick registers the receiver again with the
		// same filter.
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.cannotoperatemsg");
		broadcastFilter
				.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start");

		// ブロードキャスト受信登録
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.registerReceiver(dataReceiver, broadcastFilter);

		// 起動直後チェック
		if (fromStart) {
			// Runs only for a launch with "from-start" set.
			PlayerUtils.checkServiceInstalled(this);
		}
	}

	@Override
	protected void onDestroy() {
		// ロード中止
		try {
			// Every step sits in a try whose exceptions are ignored, so super.onDestroy is still
			// reached.
			isLoading = false;

			// ブロードキャスト受信解除
			LocalBroadcastManager
					.getInstance(getApplicationContext())
					.unregisterReceiver(dataReceiver);

			// ダイアログ破棄
			if ((noDataDialog != null) && (noDataDialog.isShowing())) {
				noDataDialog.dismiss();
			}
			if ((scanDialog != null) && (scanDialog.isShowing())) {
				scanDialog.dismiss();
			}

			// メモリリークさせない為にオブジェクトを解放する。
            if(headerArtwork != null){
                // Drops the bitmap from the view and the field reference before the activity goes
                // away.
                headerArtwork.setImageDrawable(null);
                headerArtwork = null;
            }
			if (PlayerUtils.songTitleActivity == this) {
				PlayerUtils.songTitleActivity = null;
			}

		} catch (Exception e) {
		}

		super.onDestroy();
	}

	// BACKキーのオーバーライド
	@Override
	public void onBackPressed() {

		// アルバムアーティスト若しくはアルバムからの遷移の場合
		if (forAlbumArtist || albumId >= 0) {

			// 親アクティビティ復帰
			Intent intent = new Intent(this, AlbumsList.class);
			// AlbumsList gets the same five extras that onCreate reads, so the parent screen can
			// rebuild the same album or artist context before this one finishes.
			intent.putExtra("for-album_artist", forAlbumArtist);
			intent.putExtra("is-album_artist-null", albumArtistIsNull);
			intent.putExtra("is-used-artist_name", usedArtistName);
			intent.putExtra("album-id", albumId);
			intent.putExtra("artist-name", artistName);

			startActivity(intent);

			// アニメーション設定(右に退出する)
			overridePendingTransition(R.anim.msp_translate_right_out,
					R.anim.msp_translate_right_in);

			finish();

			// サービスが稼動していない時は終了
		} else if (PlayerUtils.tabNavigationEnabled == false) {

			// サービス終了
            PlayerUtils.clearStateAndFinish(this, true);

			// サービスが稼動している時は親に戻す
		} else {
			// Tunes mode with tab navigation on clears both navigation flags and only finishes;
			// with it off, clearStateAndFinish runs instead.
			PlayerUtils.tabSwitchPending = false;
			PlayerUtils.tabNavigationEnabled = false;
			finish();
		}
	}

	// =========================================================================
	// * AdapterView.OnItemClickListener *
	// =========================================================================

	@Override
	public void onItemClick(AdapterView<?> paren, View v, int position, long id) {
		// Nothing happens while playerService is null; otherwise the receiver is unregistered
		// during the play call and the Playback start, then registered again, so broadcasts sent
		// in between are not handled here.
		if (playerService != null) {

			// サービス復元未完了の場合は警告
			if (!playerService.suspended) {
				Toast.makeText(this,
						R.string.msp_allsong_service_un_restore_finish,
						Toast.LENGTH_LONG).show();
				return;
			}

			// ブロードキャスト受信解除
			LocalBroadcastManager
					.getInstance(getApplicationContext())
					.unregisterReceiver(dataReceiver);

			// 選択項目を再生
			if ((albumId >= 0) || (forAlbumArtist)) {

				// The service gets the album id and both flags before playFromList, so the tapped
				// position is read against the album or artist track list; tunes mode passes only
				// tunetab and the position.
				playerService.currentAlbumIdNum = albumId;
				playerService.useAlbumArtist = forAlbumArtist;
				playerService.useArtistField = usedArtistName;

				playerService.playFromList(R.id.albumtab,
						position);
			} else {
				playerService.playFromList(R.id.tunetab, position);
			}

			// 再生画面に遷移する
			Intent intent = new Intent(this, Playback.class);
			// 追加データをセットする。
			intent.putExtra("album-id", albumId);
			intent.putExtra("for-album_artist", forAlbumArtist);
			intent.putExtra("is-album_artist-null", albumArtistIsNull);
			intent.putExtra("is-used-artist_name", usedArtistName);
			intent.putExtra("artist-name", artistName);
			// Playback also receives the context extras plus this marker of where the tap came
			// from.
			intent.putExtra("from-allsongs", true);
			startActivity(intent);
			overridePendingTransition(R.anim.msp_translate_left_in,
					R.anim.msp_translate_left_out);

			// ブロードキャスト受信登録
			LocalBroadcastManager
					.getInstance(this.getApplicationContext())
					.registerReceiver(dataReceiver, broadcastFilter);
		}
	}

	// =========================================================================
	// * local functions *
	// =========================================================================

	// データ無しダイアログを表示する(表示中ならそのまま返す)
	/**
	 * Called by the receiver once the head unit connects, after the orientation and car icon are
	 * set: lays the screen out again for the new state.
	 */
	final void onNaviConnected() {
		// Does nothing if onCreate has not yet set rootLayout.
		if (rootLayout != null) {
			rootLayout.requestLayout();
		}
	}

	/**
	 * Reuses the dialog while it is showing; otherwise it builds, shows and stores a new
	 * non-cancelable dialog whose single positive button goes to AllSongsDialogClickListener.
	 */
	final AlertDialog showNoDataDialog() {
		AlertDialog dialog;
		if ((noDataDialog != null) && noDataDialog.isShowing()) {
			dialog = noDataDialog;
		} else {
			noDataDialog = new AlertDialog.Builder(activity).create();
			noDataDialog.setMessage(getString(R.string.msp_msg_no_music_data));
			noDataDialog.setCancelable(false);
			noDataDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					getString(R.string.msp_confirm_no_music),
					new AllSongsDialogClickListener(this));
			noDataDialog.show();
			dialog = noDataDialog;
		}
		return dialog;
	}

	@Override
	protected void onPause() {
		// ダイアログ表示フラグ保存
		if ((noDataDialog != null) && noDataDialog.isShowing()) {
			// Each flag mirrors whether its dialog or text is visible at this moment, so a hidden
			// one is not restored later.
			wasDialogShowing = true;
		} else {
			wasDialogShowing = false;
		}

		if ((scanDialog != null) && scanDialog.isShowing()) {
			wasScanDialogShowing = true;
		} else {
			wasScanDialogShowing = false;
		}

		if (cannotDisplayText
				.getVisibility() == View.VISIBLE) {
			wasCannotDisplayShowing = true;
		} else {
			wasCannotDisplayShowing = false;
		}

		// リストポジション保存
		if (songList != null) {
			if ((albumId >= 0) || (forAlbumArtist)) {
				// Saves the first visible index and its top pixel offset so the list can return to
				// the same spot.
				savedAlbumListPosition = songList
						.getFirstVisiblePosition();
				View v = songList.getChildAt(0);
				if (v != null) {
					// Offset is the top of the first visible row. For example, a row bottom of 80
					// and height of 100 gives -20. If no child is found, the previous offset is
					// kept.
					savedAlbumListOffset = v.getTop();
				}
			} else {
				savedTuneListPosition = songList
						.getFirstVisiblePosition();
				View v = songList.getChildAt(0);
				if (v != null) {
					savedTuneListOffset = v.getTop();
				}
			}
		}

		// Serviceの接続を解除
		try {
			// Pairs with the bindService in onResume; if unbinding throws, the callback removal
			// after it in the same try is skipped.
			unbindService(serviceConnection);
			handler.removeCallbacks(reloadRunnable);
			handler.removeCallbacksAndMessages(null);

		} catch (Exception e) {
		}

		super.onPause();
	}

	@Override
	protected void onResume() {

		if (forAlbumArtist) {
			PlayerUtils.currentTabIdFlag = -1;
		} else if (albumId >= 0) {
			PlayerUtils.currentTabIdFlag = -1;
		} else {
			PlayerUtils.currentTabIdFlag = R.id.tunetab;
		}

		// 状況保存
		PlayerState.lastScreen = 3;
		PlayerState.allSongsAlbumId = albumId;
		PlayerState.allSongsForAlbumArtist = forAlbumArtist;
		PlayerState.allSongsArtistName = artistName;
		PlayerState.allSongsAlbumArtistNull = albumArtistIsNull;
		PlayerState.allSongsUsedArtistName = usedArtistName;

		new PlayerPreferences(this.getSharedPreferences(
				"musicplayer-pref", Context.MODE_PRIVATE)).save();

		// サービス起動 & 接続
		if (!PlayerUtils.serviceRunning) {
			// The service is started only when the running flag is false, but it is bound on every
			// resume with BIND_AUTO_CREATE.
			startService(new Intent(this, MusicPlayerService.class));
		}
		bindService(new Intent(this, MusicPlayerService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);

		// スキャン中の場合
		if (PlayerUtils.dataUpdating) {

			// リストアダプタ破棄
			if (songList != null) {
				// While a scan runs, the adapter is removed and the footer shows the scanning
				// text; no reload is posted until a later resume.
				songList.setAdapter(null);
			}

			// フッターテキスト更新
			if (footerText != null) {
				footerText.setText(getString(R.string.msp_media_scanning));

			}
		} else {
			// リスト更新
			try {
				isLoading = false;
				// isLoading is reset before the reload is posted, so the runnable starts from a
				// not-loading state.
				handler.post(reloadRunnable);

			} catch (Exception e) {
			}
		}
		super.onResume();
	}
}
