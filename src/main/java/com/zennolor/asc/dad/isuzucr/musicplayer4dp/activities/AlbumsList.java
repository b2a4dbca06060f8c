/*
 * Shows a list of albums, either every album or only one artist's albums, and opens the song list
 * for the tapped album. onCreate takes the artist filter from PlayerState, or from intent extras
 * unless the launch is marked as from start. It then builds the tab bar, the header and the
 * footer, posts a refresh runnable and registers a local broadcast receiver. onResume writes the
 * filter back to PlayerState, saves preferences and binds the music service, while onPause saves
 * dialog visibility and scroll position in static fields for the next instance. Album artwork is
 * decoded from the media store, kept in a static cache sized from free heap memory, and replaced
 * by a downscaled default image when missing.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerDialog;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerPreferences;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AlbumsList extends DppBaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Assigned only near the end of onCreate; showNoMusicDialog builds its dialog on it, so that
	 * method must not run before this is set.
	 */
	private AlbumsList context = null;
	AlertDialog noMusicDialog = null;
	/**
	 * Static so it outlives the instance: onPause records whether the dialog was showing, and the
	 * next onCreate shows it again when not driving.
	 */
	private static boolean noMusicDialogShown = false;
	PlayerDialog connectDialog = null;
	private static boolean connectDialogShown = false;
	ArtworkTaskQueue itemState = null;

	TextView footerText;
	private TextView titleText;
	private LinearLayout headerLayout;
	private LinearLayout albumHeader;

	/**
	 * Same pattern for the cannot-display notice, except onCreate restores it only while driving.
	 */
	private static boolean cannotDisplayShown = false;
	TextView cannotDisplayText;
	ImageView carIcon;
	Handler handler;

	ListView albumList;
	AlbumListAdapter adapter;


	/**
	 * Shared by every instance and by the static helpers; null until createArtworkCache finds
	 * enough free memory, and every accessor treats null as no caching.
	 */
	private static android.support.v4.util.LruCache<String, Bitmap> artworkCache = null;

	/**
	 * Separate scroll pairs for the plain album list and the artist-filtered list, so leaving one
	 * mode does not overwrite the other's position.
	 */
	static int albumsScrollPosition = 0;
	static int albumsScrollOffset = 0;
	public static int artistScrollPosition = 0;
	public static int artistScrollOffset = 0;

	/**
	 * Filter state, filled in onCreate and passed on to AllSongsList in onItemClick and to
	 * PlayerState in onResume.
	 */
	boolean forAlbumArtist = false;
	boolean albumArtistNull = false;
	String artistName = "";
	boolean artistAlbumArtist = false;
	private boolean fromStart = false;
	int albumCount = 0;
	boolean loading = false;

	private Button returnButton;
	MusicPlayerService musicService = null;

	private ServiceConnection serviceConnection = new AlbumsServiceConnection(this);

	private BroadcastReceiver receiver = new AlbumsListReceiver(this);

	/**
	 * Base content URI for album art; the album id is appended to address one album.
	 */
	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/**
	 * Decoded once per process by getDefaultArtwork and then reused by every instance.
	 */
	private static Bitmap defaultArtwork = null;

	/**
	 * Non-negative ids are decoded from the album art stream with the shared options. If that
	 * stream is missing, it falls back to loadArtwork and then to the default image. Negative ids
	 * get the default image.
	 */
	private Bitmap loadAlbumArt(final Context context, final long albumid) {
		Bitmap bm = null;
		if (albumid < 0) {
			long songid = -1L;
			if (songid >= 0) {
				bm = loadArtwork(context, songid);
				if (bm != null) {
					return bm;
				}
			}
			bm = getDefaultArtwork();
		} else {
			final ContentResolver res = context.getContentResolver();
			final Uri uri = ContentUris.withAppendedId(albumArtUri, albumid);
			if (uri != null) {
				InputStream in = null;
				try {
					in = res.openInputStream(uri);
					bm = BitmapFactory.decodeStream(in, null, decodeOptions);
				} catch (final FileNotFoundException ex) {

					bm = null;
					bm = loadArtwork(context, albumid);
					if (bm != null) {
						// A bitmap with no known Config is copied to RGB_565 so callers get a
						// standard format; a failed copy falls back to the default image.
						if (bm.getConfig() == null) {
							bm = bm.copy(Bitmap.Config.RGB_565, false);
							if (bm == null) {
								bm = getDefaultArtwork();
							}
						}
					} else {
						bm = getDefaultArtwork();
					}
				} finally {
					// Closes the stream in finally whether decoding succeeded or threw; close
					// errors are ignored because the bitmap is already decoded.
					try {
						if (in != null) {
							in.close();
						}
					} catch (final IOException e) {
						/* do nothing */
					}
				}
			}
		}
		return bm;
	}

	/**
	 * Returns null both on a cache miss and when no cache exists, so callers cannot tell the two
	 * apart.
	 */
	public static Bitmap getCachedBitmap(final String uri) {
		if (artworkCache != null) {
			return artworkCache.get(uri);
		} else {
			return null;
		}
	}

	public static void clearArtworkCache() {
		if (artworkCache != null) {
			artworkCache.evictAll();
			artworkCache = null;
		}
	}

	/**
	 * The first entry stored for a URI wins; later puts for the same key are dropped, as are all
	 * puts while the cache is absent.
	 */
	public static void putCachedBitmap(final String uri, final Bitmap b) {
		if ((getCachedBitmap(uri) == null) && (artworkCache != null)) {
			artworkCache.put(uri, b);
		}
	}

	/**
	 * Opens the album art URI read-only and decodes from its file descriptor. A negative id throws
	 * IllegalArgumentException, and open or decode errors are swallowed and yield null.
	 */
	static Bitmap loadArtwork(final Context context, final long albumId) {
		if ((albumId < 0) && (-1 < 0)) {
			throw new IllegalArgumentException("Must specify an album or a song id");
		}
		ParcelFileDescriptor filedesc = null;
		Bitmap bitmap = null;
		if (albumId < 0) {
			try {
				final Uri uri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + -1
				                          + "/albumart");
				filedesc = context.getContentResolver().openFileDescriptor(uri, "r");
				if (filedesc != null) {
					bitmap = BitmapFactory.decodeFileDescriptor(filedesc.getFileDescriptor());
				}
			} catch (final FileNotFoundException ex) {
				String tmpMsg = "ex: ";
				tmpMsg = tmpMsg + ex.toString();
			} catch (final IllegalStateException ex) {
				String tmpMsg = "ex: ";
				tmpMsg = tmpMsg + ex.toString();
			}
		} else {
			try {
				final Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
				filedesc = context.getContentResolver().openFileDescriptor(uri, "r");
				if (filedesc != null) {
					bitmap = BitmapFactory.decodeFileDescriptor(filedesc.getFileDescriptor());
					filedesc.close();
				}
			} catch (final FileNotFoundException ex) {
				String tmpMsg = "ex: ";
				tmpMsg = tmpMsg + ex.toString();
			} catch (final IllegalStateException ex) {
				String tmpMsg = "ex: ";
				tmpMsg = tmpMsg + ex.toString();
			} catch (final IOException ex) {
				String tmpMsg = "ex: ";
				tmpMsg = tmpMsg + ex.toString();
			}
		}
		return bitmap;

	}

	/**
	 * Discards every cached bitmap and rebuilds the cache so its limit reflects current free
	 * memory.
	 */
	static void resetAlbumsCache() {

		clearArtworkCache();
		createArtworkCache();

	}

	/**
	 * The limit is half the free heap in kilobytes: 8192 KB free gives 4096 to BitmapCache. Under
	 * 2 KB free the limit is 0, no cache is made, and artworkCache keeps its prior value.
	 */
	static void createArtworkCache() {
		final long freeMem = Runtime.getRuntime().freeMemory() / 1024;
		String tmpRes = "free memory: ";
		tmpRes = tmpRes + (int) freeMem;
		final int mem = (int) freeMem / 2;
		if (mem > 0) {
			artworkCache = new BitmapCache(mem);
		}
	}

	/**
	 * Called by the receiver once the head unit connects, after the orientation and car icon are
	 * set: lays the screen out again for the new state.
	 */
	final void onNaviConnected() {
		if (headerLayout != null) {
			headerLayout.requestLayout();
		}
	}

	/**
	 * Returns the existing dialog if it is still showing, so repeated calls do not stack dialogs.
	 * Otherwise it builds a non-cancelable dialog whose single button is handled by
	 * EmptyListDialogListener.
	 */
	final AlertDialog showNoMusicDialog() {
		AlertDialog dialog = null;
		if ((noMusicDialog != null) && noMusicDialog.isShowing()) {
			dialog = noMusicDialog;
		} else {
			dialog = new AlertDialog.Builder(context).create();
			dialog.setMessage(getString(R.string.msp_msg_no_music_data));
			dialog.setCancelable(false);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msp_confirm_no_music),
			                 new EmptyListDialogListener(this));
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, reads only the size. The sample
	 * size is the smaller of the rounded height and width ratios to 70, so neither side shrinks
	 * far below 70. For example, 300x300 gives round(4.29) = 4, about 75x75.
	 */
	final Bitmap getDefaultArtwork() {
		if (defaultArtwork == null) {
			final Resources r = this.getResources();

			final BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			int desiredHeight;
			desiredHeight = 70;
			int desiredWidth;
			desiredWidth = 70;

			BitmapFactory.decodeResource(r, R.drawable.dp_02_artwork_300, opts);
			final int oldHeight = opts.outHeight / 1;
			final int oldWidth = opts.outWidth / 1;
			if ((oldHeight > desiredHeight) || (oldWidth > desiredWidth)) {
				final int scaleheight = Math.round((float) oldHeight / (float) desiredHeight);
				final int scalewidth = Math.round((float) oldWidth / (float) desiredWidth);
				opts.inSampleSize = (scaleheight < scalewidth) ? scaleheight : scalewidth;
			} else {
				opts.inSampleSize = 1;
			}
			opts.inJustDecodeBounds = false;
			defaultArtwork = BitmapFactory.decodeResource(r, R.drawable.dp_02_artwork_300, opts);

		}

		return defaultArtwork;
	}

	/**
	 * In artist mode it goes back to ArtistsList with a right slide. With tab navigation off it
	 * clears player state and finishes; otherwise it resets both tab flags and just finishes.
	 */
	@Override
	public void onBackPressed() {
		if (forAlbumArtist) {
			final Intent intent = new Intent(this, ArtistsList.class);
			startActivity(intent);
			overridePendingTransition(R.anim.msp_translate_right_out, R.anim.msp_translate_right_in);
			finish();
		} else if (!PlayerUtils.tabNavigationEnabled) {
			PlayerUtils.clearStateAndFinish(this, true);
		} else {
			PlayerUtils.tabSwitchPending = false;
			PlayerUtils.tabNavigationEnabled = false;
			finish();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		useDefaultLayout = false;
		super.onCreate(savedInstanceState);
		// Registers this as the current screen; onDestroy clears it only if it still points here,
		// so a newer instance's registration survives.
		PlayerUtils.songTitleActivity = this;
		try {
			setContentView(R.layout.msp_activity_albums);
		} catch (final OutOfMemoryError e) {
			recreate();
		} catch (final Exception ef) {
			recreate();
		}
		// Built once per process; after clearArtworkCache nulls it, the next onCreate builds a
		// fresh one.
		if (artworkCache == null) {
			createArtworkCache();
		}
		headerLayout = (LinearLayout) findViewById(R.id.layout_albums);
		PlayerUtils.installTouchFilter(headerLayout);

		// onResume writes these PlayerState fields back in the same pairs, so both places must
		// change together.
		forAlbumArtist = PlayerState.albumsForAlbumArtist;
		artistName = PlayerState.albumsArtistName;
		// The stored placeholder for a missing artist is replaced by the localized label before
		// display or reuse.
		if ((artistName != null) && artistName.equals(Constants.unknownArtist)) {
			artistName = getResources().getString(R.string.msp_unknow_artist);
			;
		}
		albumArtistNull = PlayerState.albumsAlbumArtistNull;
		artistAlbumArtist = PlayerState.albumsUsedArtistName;
		// Intent extras override the restored PlayerState filter unless "from-start" is true, in
		// which case the saved filter is kept.
		final Intent intent = getIntent();
		if (intent != null) {
			fromStart = intent.getBooleanExtra("from-start", false);

			if (!fromStart) {
				forAlbumArtist = intent.getBooleanExtra("for-album_artist", false);
				albumArtistNull = intent.getBooleanExtra("is-album_artist-null", false);
				artistName = intent.getStringExtra("artist-name");
				artistAlbumArtist = intent.getBooleanExtra("is-used-artist_name", false);
			}
		}
		// onResume sets the same tab flag values again, because another screen may have changed
		// them meanwhile.
		if (forAlbumArtist) {
			PlayerUtils.setupTabBar(this, R.id.artisttab);
			PlayerUtils.currentTabIdFlag = -1;
		} else {
			PlayerUtils.setupTabBar(this, R.id.albumtab);
			PlayerUtils.currentTabIdFlag = R.id.albumtab;
		}
		carIcon = (ImageView) findViewById(R.id.album_car_icon);
		// The car icon shows whether output to the head unit is active.
		if (carIcon != null) {
			if (PlayerUtils.outputActive) {
				carIcon.setImageResource(R.drawable.dp_02_head_connect_on);
			} else {
				carIcon.setImageResource(R.drawable.dp_02_head_connect_off);
			}

		}

		cannotDisplayText = (TextView) findViewById(R.id.albums_cannotdisplay);
		albumList = (ListView) findViewById(R.id.list);
		albumList.setOnItemClickListener(this);

		if (albumList != null) {
			albumList.setTextFilterEnabled(true);
			albumList.setCacheColorHint(0);
			final LayoutInflater inflater = getLayoutInflater();
			final View footer = inflater.inflate(R.layout.msp_item_footer, albumList, false);
			footerText = (TextView) footer.findViewById(R.id.tv_bottom);
			// Passing false makes the footer non-selectable, so taps on it never reach
			// onItemClick.
			albumList.addFooterView(footer, null, false);
			// Only artist mode shows the all-songs header, the artist title and the return button.
			if (forAlbumArtist) {
				albumHeader = (LinearLayout) findViewById(R.id.album_header);
				albumHeader.setVisibility(View.VISIBLE);
				albumHeader.setOnClickListener(new AlbumsAllSongsClickListener(this));
				titleText = (TextView) findViewById(R.id.albums_titlebar);
				if ((artistName != null) && artistName.equals(Constants.unknownArtist)) {
					artistName = getResources().getString(R.string.msp_unknow_artist);
					;
				}
				titleText.setText(artistName);
				PlayerUtils.installLayoutListener(titleText);
				returnButton = (Button) findViewById(R.id.new_return_button);
				returnButton.setVisibility(View.VISIBLE);
				returnButton.setText(getString(R.string.msp_return_artist));
				PlayerUtils.installLayoutListener(returnButton);
				returnButton.setOnClickListener(new AlbumsBackClickListener(this));

			}
		}
		context = this;
		handler = new Handler();
		refreshRunnable = new AlbumsListUpdater(this);

		// Posting instead of running inline lets onCreate finish before the list refresh runs on
		// this handler's thread.
		handler.post(refreshRunnable);
		// Dialogs come back only when not driving; the cannot-display notice comes back only while
		// driving, and then it hides the list.
		if (noMusicDialogShown && !PlayerUtils.driving) {
			noMusicDialog = showNoMusicDialog();
		}

		if (connectDialogShown && !PlayerUtils.driving) {
			if ((connectDialog != null) && connectDialog.isShowing()) {
				connectDialog.dismiss();
			}
			connectDialog = PlayerUtils.showCannotPlayDialog(this);

		}
		if (cannotDisplayShown && PlayerUtils.driving) {
			cannotDisplayText.setVisibility(View.VISIBLE);
			albumList.setVisibility(View.INVISIBLE);
		}

		// Broadcast receiver
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start");
		filter.addAction("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.cannotoperatemsg");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
		// The service-installed check runs only on a fresh launch, not on navigation from other
		// screens.
		if (fromStart) {
			PlayerUtils.checkServiceInstalled(this);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		return false;
	}

	@Override
	protected void onDestroy() {
		try {
			// Pending refreshes are removed first so none runs against views that are being
			// released below.
			handler.removeCallbacks(refreshRunnable);
			handler.removeCallbacksAndMessages(null);

			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
			if ((noMusicDialog != null) && noMusicDialog.isShowing()) {
				noMusicDialog.cancel();
				noMusicDialog.dismiss();
			}
			if ((connectDialog != null) && connectDialog.isShowing()) {
				connectDialog.dismiss();
			}
			loading = false;
			if (albumList != null) {
				albumList.setAdapter(null);

			}
			adapter = null;
			if (PlayerUtils.songTitleActivity == this) {
				PlayerUtils.songTitleActivity = null;
			}
		} catch (final Exception e) {
			/* ignore all exceptions in onDestroy */
		}
		super.onDestroy();
	}

	/**
	 * Hands the current filter and the tapped album's id to AllSongsList. A non-numeric item extra
	 * leaves out album-id, and any other failure shows a toast. The song list's saved scroll is
	 * reset so it opens at the top, and this activity finishes, so returning relies on an explicit
	 * intent.
	 */
	@Override
	public void onItemClick(final AdapterView<?> tl, final View v, final int position, final long id) {
		try {
			final Intent intent = new Intent(this, AllSongsList.class);
			intent.putExtra("for-album_artist", forAlbumArtist);
			intent.putExtra("is-album_artist-null", albumArtistNull);
			intent.putExtra("artist-name", artistName);
			intent.putExtra("is-used-artist_name", artistAlbumArtist);

			try {
				intent.putExtra("album-id", Integer.parseInt(adapter.items.get(position).extra));

			} catch (final Exception e) {
			}
			AllSongsList.savedAlbumListPosition = 0;
			AllSongsList.savedAlbumListOffset = 0;
			startActivity(intent);
			overridePendingTransition(R.anim.msp_translate_left_in, R.anim.msp_translate_left_out);
			finish();
		} catch (final Exception e) {
			Toast.makeText(this, "select item fail!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPause() {
		if ((noMusicDialog != null) && noMusicDialog.isShowing()) {
			noMusicDialogShown = true;
		} else {
			noMusicDialogShown = false;
		}
		if ((connectDialog != null) && connectDialog.isShowing()) {
			connectDialogShown = true;
		} else {
			connectDialogShown = false;
		}

		if (cannotDisplayText.getVisibility() == View.VISIBLE) {
			cannotDisplayShown = true;
		} else {
			cannotDisplayShown = false;
		}
		try {
			// Unbinding when not bound throws, which is ignored; onResume binds again while
			// musicService is null.
			unbindService(serviceConnection);
		} catch (final Exception e) {
		}

		if (albumList != null) {
			if (forAlbumArtist) {
				// Saves the first visible row and its pixel top: a row 12 scrolled 30 px above the
				// list edge stores 12 and -30.
				artistScrollPosition = albumList.getFirstVisiblePosition();

				View item;
				item = albumList.getChildAt(0);
				if (item != null) {
					artistScrollOffset = item.getTop();
				}

			} else {
				albumsScrollPosition = albumList.getFirstVisiblePosition();

				View item;
				item = albumList.getChildAt(0);
				if (item != null) {
					albumsScrollOffset = item.getTop();
				}

			}
		}

		super.onPause();
	}

	@Override
	protected void onResume() {

		// The tab flag is set before super.onResume runs.
		if (forAlbumArtist) {
			PlayerUtils.currentTabIdFlag = -1;
		} else {
			PlayerUtils.currentTabIdFlag = R.id.albumtab;
		}
		super.onResume();
		// Persists this screen and the filter so that the next onCreate, or a restart launched
		// from start, reopens the same view.
		PlayerState.lastScreen = 1;
		PlayerState.albumsForAlbumArtist = forAlbumArtist;
		PlayerState.albumsArtistName = artistName;
		PlayerState.albumsAlbumArtistNull = albumArtistNull;
		PlayerState.albumsUsedArtistName = artistAlbumArtist;
		new PlayerPreferences(getSharedPreferences("musicplayer-pref", Context.MODE_PRIVATE)).save();
		if (musicService == null) {
			// Starting the service before binding keeps it running after onPause unbinds.
			if (!PlayerUtils.serviceRunning) {
				startService(new Intent(this, MusicPlayerService.class));
			}
			bindService(new Intent(this, MusicPlayerService.class), serviceConnection,
			            Context.BIND_AUTO_CREATE);
		}
		// During a media scan the list is emptied and the footer shows the scanning message;
		// otherwise the loading flag is cleared.
		if (PlayerUtils.dataUpdating) {
			if (albumList != null) {
				albumList.setAdapter(null);
			}
			if (footerText != null) {
				footerText.setText(this.getString(R.string.msp_media_scanning));
			}
		} else {
			loading = false;
		}
		String completedMsg = "PRDCV completed start at:" + System.currentTimeMillis();
	}

	/**
	 * Created in onCreate, posted there, and removed in onDestroy.
	 */
	Runnable refreshRunnable;
}
