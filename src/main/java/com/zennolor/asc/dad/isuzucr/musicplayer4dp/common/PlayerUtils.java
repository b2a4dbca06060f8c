package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.launcher.LauncherMainActivity;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.AlbumsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.AllSongsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.ArtistsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.Playback;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Player utility methods and shared player state.
 *
 */
public final class PlayerUtils {
    /**
     * Default maximum number of rows to load from provider.
     */
    private static final int DEFAULT_QUERY_LIMIT = 100;
    /**
     * These flags and activity references are static, shared by every player activity and not
     * synchronized. clearStateAndFinish resets only some of them.
     */
    public static boolean driving = false;
    public static boolean tabNavigationEnabled = false;
    public static boolean pausedByFocusLoss = false;
    public static boolean serviceRunning = false;
    public static boolean tabSwitchPending = false;
    public static boolean dataUpdating = false;
    public static boolean songsListOpen = false;
    public static boolean artworkViewOpen = false;
    public static boolean noSongsFound = false;
    public static Activity songTitleActivity = null;
    public static Activity lastActivity = null;
    public static int maxScrollDuration = 0;
    /*
     * Id of currently active tab to avoid multiple reinitialization of activities
     * that are unchanged.
     */
    public static int currentTabIdFlag = -1;
    /**
     * Both option sets decode as RGB_565, which halves memory against ARGB_8888. loadAlbumArt uses
     * the NoDither set for the provider stream.
     */
    private static final BitmapFactory.Options artworkOptions = new BitmapFactory.Options();
    private static final BitmapFactory.Options artworkOptionsNoDither = new BitmapFactory.Options();
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    private static final HashMap<Long, Drawable> albumArtCache = new HashMap<Long, Drawable>();
    public static boolean outputActive = false;
    public static OutputState outputState = OutputState.UNKNOWN;
    public static Bitmap defaultArtwork = null;
    static {
        artworkOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        artworkOptions.inDither = false;
        artworkOptionsNoDither.inPreferredConfig = Bitmap.Config.RGB_565;
        artworkOptionsNoDither.inDither = false;
    }
    /**
     * Target artwork edge in px for createReflectedArtwork. On large screens it is further scaled
     * by the screen size against 1280x720.
     */
    static int artworkWidth = 500;
    static int artworkHeight = 500;

    /**
     * Converts dp value to px used for current screen.
     *
     * @param context A context to use for conversion.
     * @param dp      Desired dp value.
     * @return px value from given dp value.
     */
    public static int dpToPx(final Context context, final int dp) {
        // Rounds to the nearest px, e.g. 10 dp at density 1.5 gives 15 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * Query the given Uri, returning a {@link Cursor} over the result set.
     *
     * @param context       The context which provides the ContentResolver.
     * @param uri           The content:// URI to query.
     * @param projection    The list of columns to put into the cursor. If null all columns are
     *                      included.
     * @param selection     A selection criteria to apply when filtering rows. If null then all rows
     *                      are included.
     * @param sortOrder     How the rows in the cursor should be sorted. If null then the provider is
     *                      free to define the sort order.
     * @return a Cursor or null if the uri can not be accessed
     */
    public static Cursor queryMedia(final Context context, final Uri uri, final String[] projection,
            final String selection, final String sortOrder) {
        return queryMediaPage(context, uri, projection, selection, sortOrder, -1);
    }

    /**
     * Query the given Uri, returning a {@link Cursor} over the result set.
     *
     * @param context       The context which provides the ContentResolver.
     * @param uri           The content:// URI to query.
     * @param projection    The list of columns to put into the cursor. If null all columns are
     *                      included.
     * @param selection     A selection criteria to apply when filtering rows. If null then all rows
     *                      are included.
     * @param sortOrder     How the rows in the cursor should be sorted. If null then the provider is
     *                      free to define the sort order.
     * @param page          The offset to load from, with page size defined in
     *                      {@link PlayerUtils#DEFAULT_QUERY_LIMIT}. -1 by default which loads all
     *                      items.
     * @return The active Cursor or null
     */
    public static Cursor queryMediaPage(final Context context, final Uri uri,
            final String[] projection, final String selection, final String sortOrder,
            final int page) {

        // Returns null when the resolver is missing or the provider rejects the query with
        // UnsupportedOperationException. Callers must null-check.
        ContentResolver resolver = null;
        Cursor c = null;
        Uri limitedUri = uri;

        try {
            resolver = context.getContentResolver();
            if (resolver != null) {
                // we can use the limit if a page id is given
                if (page >= 0) {
                    // The "limit" value is "offset, count" with page used directly as the offset,
                    // e.g. page 5 gives "5, 100". A negative page leaves the uri unlimited.
                    limitedUri = uri
                            .buildUpon()
                            .appendQueryParameter("limit",
                                    page + ", " + PlayerUtils.DEFAULT_QUERY_LIMIT).build();
                }
                c = resolver.query(limitedUri, projection, selection, null, sortOrder);
            }
        } catch (UnsupportedOperationException ex) {
            //ignore
        }
        return c;
    }

    /**
     * Loads the default artwork bitmap from resources.
     *
     * @param context Application context.
     * @return Default artwork bitmap or <code>null</code> if it is not loaded and no context is given.
     */
    public static Bitmap loadDefaultArtwork(final Context context) {
        // Decoded once and then served from the static field until clearStateAndFinish drops it.
        // It uses ARGB_8888, unlike the RGB_565 album art.
        Bitmap bitmap = defaultArtwork;

        if (defaultArtwork == null) {
            if (context == null) {
                // Without a context nothing can be decoded, so a cold cache yields null.
                return null;
            }
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            final InputStream in = context.getResources().openRawResource(
                    R.drawable.dp_02_artwork_300);
            try {
                defaultArtwork = BitmapFactory.decodeStream(in, null, opts);
            } finally {
                try {
                    in.close();
                } catch (final IOException ex) {
                    // ignore
                }
            }
            bitmap = defaultArtwork;
        }

        return bitmap;
    }


    /**
     * Loads the album art of the given song or album.
     * In case of failure the default artwork is loaded.
     *
     * @param context Application context.
     * @param songId  Id of the track.
     * @param albumId Id of the album.
     * @return Album art bitmap or default artwork in case of failure.
     */
    public static Bitmap loadArtwork(final Context context, final long songId, final long albumId) {
        Bitmap bitmap;
        // loadAlbumArt may still return null, e.g. when the provider stream decodes to nothing.
        // Then the default artwork is used.
        bitmap = loadAlbumArt(context, songId, albumId);
        if (bitmap == null) {
            return loadDefaultArtwork(context);
        }
        return bitmap;
    }

    /**
     * Creates thumbnail from the bitmap fitting into 65x65 px.
     *
     * @param artwork Bitmap to resize.
     * @return Bitmap scaled to default thumbnail size.
     */
    public static Bitmap createThumbnail(final Bitmap artwork) {

        // The artwork must not be null. Scaling uses the smaller factor so both sides fit in 65 px
        // with the aspect ratio kept, e.g. 130x100 scales by 0.5 to 65x50.
        int width = artwork.getWidth();
        int height = artwork.getHeight();
        int disWidth = 65;
        int disHeight = 65;

        float scaleWidth = ((float) disWidth) / width;
        float scaleHeight = ((float) disHeight) / height;

        if (scaleWidth < scaleHeight) {
            scaleHeight = scaleWidth;
        } else {
            scaleWidth = scaleHeight;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(artwork, 0, 0, width, height, matrix, true);
    }

    /**
     * Creates reflected artwork: the squared and scaled original bitmap with its
     * reflection below it, a gradient effect and a tilted 3D style effect.
     * The image size depends on the artwork size fields and the screen dimension.
     *
     * @param artwork Loaded artwork.
     * @param screenWidth Screen dimension detected by activity.
     * @param screenHeight Screen dimension detected by activity.
     * @return Reflected artwork bitmap or <code>null</code>.
     */
    public static Bitmap createReflectedArtwork(final Bitmap artwork, final int screenWidth,
            final int screenHeight) {
        Bitmap rectLoadArtwork = null;

        // A null artwork returns null without touching the screen-dependent state.
        if (artwork != null) {
            Bitmap modArtwork = null;

            int width = artwork.getWidth();
            int height = artwork.getHeight();

            // create a squared bitmap if necessary
            if (width != height) {
                // Pads the shorter side so the image is centered in a max x max square. The
                // padding keeps the new bitmap's initial pixels. For example, 400x300 goes into
                // 400x400 with rows 50 to 349 filled.
                int max = height;
                if (width > height) {
                    max = width;
                }
                modArtwork = Bitmap.createBitmap(max, max, Bitmap.Config.RGB_565);

                if (width > height) {
                    for (int x = 0; x < width; x++) {
                        int offSet = (width - height) / 2;
                        for (int y = offSet; y < height + offSet; y++) {
                            modArtwork.setPixel(x, y, artwork.getPixel(x, y - offSet));
                        }
                    }
                } else {
                    int offSet = (height - width) / 2;
                    for (int x = offSet; x < width + offSet; x++) {
                        for (int y = 0; y < height; y++) {
                            modArtwork.setPixel(x, y, artwork.getPixel(x - offSet, y));
                        }
                    }
                }
            } else {
                modArtwork = artwork;
            }

            int bitmapWidth = modArtwork.getWidth();
            int bitmapHeight = modArtwork.getHeight();
            float scaleWidth;
            float scaleHeight;

            // This large-screen condition is repeated for the crop value below, and both must stay
            // in sync. The threshold is 1500 px wide without active output, or 1000 px with it.
            if ((screenWidth > 1500 && (!outputActive || outputState != OutputState.OUTPUT))
                    || (screenWidth > 1000 && outputActive && outputState == OutputState.OUTPUT)) {
                if (outputActive && outputState == OutputState.OUTPUT) {
                    // With active output the 1280/720 reference is swapped against the normal
                    // case. Without output, 1920x1080 and a 500 px bitmap give 500*1080/(720*500)
                    // = 1.5 and 500*1920/(1280*500) = 1.5, so 750 px.
                    scaleWidth = ((float) artworkWidth * screenHeight) / (1280 * bitmapWidth);
                    scaleHeight = ((float) artworkHeight * screenWidth) / (720 * bitmapHeight);
                } else {
                    scaleWidth = ((float) artworkWidth * screenHeight) / (720 * bitmapWidth);
                    scaleHeight = ((float) artworkHeight * screenWidth) / (1280 * bitmapHeight);
                }
            } else {
                scaleWidth = ((float) artworkWidth) / bitmapWidth;
                scaleHeight = ((float) artworkHeight) / bitmapHeight;
            }

            // The smaller factor is kept for both axes so the square stays square.
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap bm = Bitmap.createBitmap(modArtwork, 0, 0, bitmapWidth, bitmapHeight, matrix,
                    true);

            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();

            Matrix matrixSecond = new Matrix();
            matrixSecond.preScale(1, -1);

            // The reflection is the bottom sixth of the scaled artwork, flipped vertically. The
            // composite is h + h/6 high, e.g. 750 + 125 = 875.
            Bitmap mImageBelow = Bitmap.createBitmap(bm, 0, (bitmapHeight / 6) * 5, bitmapWidth,
                    bitmapHeight / 6, matrixSecond, false);
            // ARGB_8888 is needed because the gradient below writes alpha into the reflection
            // area.
            Bitmap comp = Bitmap.createBitmap(bitmapWidth,
                    (bitmapHeight + (bitmapHeight / 6)),
                    Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(comp);
            mCanvas.drawBitmap(bm, 0, 0, null);

            // A 1 px separator line drawn with a default Paint sits between the image and its
            // reflection.
            mCanvas.drawRect(0, bitmapHeight, bitmapWidth, bitmapHeight + 1, new Paint());
            mCanvas.drawBitmap(mImageBelow, 0, bitmapHeight + 1, null);

            Paint paint = new Paint();
            LinearGradient shader = new LinearGradient(0, bm.getHeight(), 0,
                    comp.getHeight() + 1, 0xA5FFFFFF, 0x00ffffff,
                    Shader.TileMode.MIRROR);
            paint.setShader(shader);
            // Set the Transfer mode to be porter duff and destination in
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Draw a rectangle using the paint with our linear gradient
            mCanvas.drawRect(0, bitmapHeight, bitmapWidth, comp.getHeight() + 1, paint);

            Bitmap erga = comp;
            int width1 = erga.getWidth();
            int height1 = erga.getHeight();

            Matrix matrixThird = new Matrix();

            Camera camera = new Camera();

            camera.save();

            // The tilt angle depends on the exact screen width. At 1920 it is 11520/1920 = 6
            // degrees, or 6480/1920 = 3.375 with active output. At 1024 it is 11.25 or about 6.33
            // degrees. Any other width gets 9 degrees.
            if (screenWidth == 1920 || screenWidth == 1024) {
                if (outputActive && outputState == OutputState.OUTPUT) {
                    camera.rotateY(6480f / screenWidth);
                } else {
                    camera.rotateY(11520f / screenWidth);
                }
            } else {
                camera.rotateY(360f / 40f);
            }
            camera.getMatrix(matrixThird);
            // restore must follow getMatrix so the camera's rotation does not leak into later use.
            camera.restore();

            // The pivot moves to the horizontal center and to the middle of the upper 6/7 of the
            // composite. That region is the original artwork height, because the composite is 7/6
            // of it.
            matrixThird.preTranslate(-(width1) / 2, -(height1 / 7 * 6) / 2);
            matrixThird.postTranslate(width1 / 2, height1 / 7 * 6 / 2);

            Bitmap erga1 = Bitmap
                    .createBitmap(erga, 0, 0, width1, height1, matrixThird, true);

            int cut = 0;

            if ((screenWidth > 1500 && (!outputActive || outputState != OutputState.OUTPUT))
                    || (screenWidth > 1000 && outputActive && outputState == OutputState.OUTPUT)) {
                //25 cuts unnecessary empty space
                cut = 25;
            } else {
                //13 cuts unnecessary empty space
                cut = 13;
            }

            final int width5 = erga1.getWidth();
            final int height5 = erga1.getHeight();

            // The crop keeps the artwork part minus the cut, plus 1/18 of that for a slice of
            // reflection. For example, a 875 px high rotated bitmap with cut 25 gives 750 - 25 =
            // 725, then 725 + 40 = 765 rows.
            final int temp = height5 / 7 * 6 - cut;

            Bitmap helpBitmap6 = Bitmap.createBitmap(erga1, 0, 0, width5, temp + (temp / 18));
            //final reflected bitmap
            rectLoadArtwork = helpBitmap6;
        }
        return rectLoadArtwork;
    }

    /**
     * Converts time from milliseconds to proper time format (h:mm:ss or m:ss).
     *
     * @param string Time value in milliseconds to convert.
     * @return Converted time.
     */
    public static String formatTime(final String string) {
        int seconds;
        int minutes;
        int hours;
        String min;
        String formatedTime = null;

        if ((string != null) && !string.isEmpty()) {
            // A non-numeric string throws NumberFormatException from parseInt. Null or empty input
            // gives "-:-".
            seconds = (Integer.parseInt(string)) / 1000;
            minutes = seconds / 60;
            hours = minutes / 60;
            seconds = seconds - (minutes * 60);
            // Minutes are zero-padded only when hours are shown. For example, 3725000 ms gives
            // "1:02:05", while 65000 ms gives "1:05".
            if (hours > 0) {
                // format is H:M:S
                minutes = minutes - (hours * 60);
                if (minutes < 10) {
                    min = ":0" + minutes;
                } else {
                    min = ":" + minutes;
                }
                if (seconds < 10) {
                    formatedTime = "";
                    formatedTime += hours + min + ":0" + seconds;
                } else {
                    formatedTime = "";
                    formatedTime += hours + min + ":" + seconds;
                }
            } else {
                // format is M:S
                if (seconds < 10) {
                    formatedTime = "";
                    formatedTime += minutes + ":0" + seconds;
                } else {
                    formatedTime = "";
                    formatedTime += minutes + ":" + seconds;
                }
            }
        } else {
            formatedTime = "-:-";
        }

        return formatedTime;
    }

    /**
     * Checks if service package is available and displays appropriate error dialog
     * if it is missing.
     *
     * @param activity Activity that requested service.
     */
    public static void checkServiceInstalled(final Activity activity) {
        ApplicationInfo info = null;

        try {
            // A missing service package leaves info null and triggers the dialog. Any other result
            // shows nothing.
            info = activity.getPackageManager().getApplicationInfo(
                    "com.zennolor.asc.dad.isuzucr.service", PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            // intentionally blank
        }
        if (info == null) {
            // The dialog is not cancelable, so the user must choose the market or the dismiss
            // button.
            AlertDialog ad = new AlertDialog.Builder(activity).create();
            ad.setMessage(activity.getString(R.string.dialog_com101_message));
            ad.setCancelable(false);
            ad.setButton(DialogInterface.BUTTON_POSITIVE,
                    activity.getString(R.string.msp_error_driverpass_not_install_ok_btn),
                    new MarketLaunchClickListener(activity));
            ad.setButton(DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(R.string.msp_error_driverpass_not_install_cancel_btn),
                    new DismissDialogClickListener());
            ad.setIcon(android.R.drawable.ic_dialog_alert);
            ad.show();
        }
    }

    /**
     * Navigates to desired activity via tab bar selection.
     * @param activity      The activity from where navigation is processed.
     * @param v             The tab bar item from which navigation is processed.
     */
    static void navigateToTab(final Activity activity, final View v) {
        if (activity == null) {
            //nothing to do here
            return;
        }

        if (v == null) {
            //nothing to do here
            return;
        }
        final int newTabId = v.getId();
        // Selecting the tab that is already current does nothing. This avoids recreating an
        // unchanged activity. The flag is not updated here.
        if (currentTabIdFlag == newTabId) {
            return;
        }
        Intent intent = null;
        switch (newTabId) {
        case R.id.albumtab:
            intent = new Intent(activity.getApplicationContext(), AlbumsList.class);
            break;
        case R.id.artisttab:
            intent = new Intent(activity.getApplicationContext(), ArtistsList.class);
            break;
        case R.id.tunetab:
            intent = new Intent(activity.getApplicationContext(), AllSongsList.class);
            break;
        case R.id.playingtab:
            intent = new Intent(activity.getApplicationContext(), Playback.class);
            break;
        case R.id.launcher:
            // The launcher case clears the shared state itself, including the dialog flags that
            // clearStateAndFinish only resets when finishing. It returns before the generic
            // navigation.
            clearStateAndFinish(activity, false);

            pausedByFocusLoss = false;
            tabSwitchPending = false;

            final Intent launcherIntent = new Intent(activity, LauncherMainActivity.class);

            // CLEAR_TOP brings back an existing launcher instance instead of stacking a new one.
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(launcherIntent);
            activity.finish();

            return;

        default:
            break;
        }

        if (intent != null) {
            // The playback and song title screens stack differently from the list tabs, so leaving
            // them needs separate cleanup.
            if ((currentTabIdFlag == R.id.playingtab) || (currentTabIdFlag == R.id.song_title)) {
                if (currentTabIdFlag == R.id.playingtab) {
                    if ((songTitleActivity != null) && !songTitleActivity.isFinishing()) {
                        songTitleActivity.finish();
                        songTitleActivity = null;
                    }
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // Returning from song title to playback restarts Playback only if no instance
                    // exists. Otherwise finishing this activity uncovers the existing one.
                    if (newTabId == R.id.playingtab) {
                        if (Playback.instance == null) {
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    } else {
                        if ((songTitleActivity != null) && !songTitleActivity.isFinishing()) {
                            songTitleActivity.finish();
                            songTitleActivity = null;
                        }
                        //since startActivty does not clear top but create new instance we must
                        //check if playback was not created
                        if ((Playback.instance != null) && !Playback.instance.isFinishing()) {
                            //finish parent activity
                            Playback.instance.finish();
                            Playback.instance = null;
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            } else {
                //finish playback activity if it is active
                if ((Playback.instance != null) && !Playback.instance.isFinishing()) {
                    //finish parent activity
                    Playback.instance.finish();
                    Playback.instance = null;
                }
                //navigate
                activity.startActivity(intent);
                // When opening playback from a list tab, the list activity stays below it rather
                // than being finished.
                if (newTabId != R.id.playingtab) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Clears all saved states of all activities and optionally finishes the given activity.
     * @param activity          The activity that should be finished.
     * @param finishCurrent     Defines whether to finish the given activity or not.
     */
    public static void clearStateAndFinish(final Activity activity, final boolean finishCurrent) {
        // Dropping defaultArtwork forces the next loadDefaultArtwork to decode again.
        AlbumsList.clearArtworkCache();
        //clear statics
        songTitleActivity = null;
        lastActivity = null;

        //clear default artwork
        defaultArtwork = null;

        // The activity is only touched when finishCurrent is true, so it may be null otherwise.
        if (finishCurrent) {
            pausedByFocusLoss = false;
            tabSwitchPending = false;
            activity.finish();
        }
    }

    /**
     * Installs touch filter listeners on all the children recursively.
     *
     * @param parentView        The root view where the touch filter is applied.
     */
    public static void installTouchFilter(final ViewGroup parentView) {
        // The root view itself gets no listener, only its descendants. Any touch listener already
        // set on a child is replaced.
        if (parentView == null) {
            return;
        }
        for (int i = 0, count = parentView.getChildCount(); i < count; i++) {
            final View view = parentView.getChildAt(i);
            view.setOnTouchListener(new FingerTouchListener());

            if (view instanceof ViewGroup) {
                installTouchFilter((ViewGroup) view);
            }
        }
    }

    /**
     * Registers a global layout listener for the given text view.
     * @param tv TextView to listen for layout changes.
     */
    public static void installLayoutListener(final TextView tv) {
        // Each call adds another listener to the tree observer. Nothing here removes it.
        if (tv != null) {
            final ViewTreeObserver vto = tv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new EllipsizeLayoutListener(tv));
        }
    }
    /**
     * Replaces the tab text with proper icon and use activity identification to set proper tab
     * active. Setup proper state (active/inactive) and focus and click listeners.
     *
     * @param activity      Activity that has tab bar view to set.
     * @param activeTabId   The id of the tab to initialize active.
     * @return The "withtabs" extra of the activity intent, false if there is none.
     */
    public static boolean setupTabBar(final Activity activity, final int activeTabId) {

        // If there is no tab bar, the method returns false and nothing is set up.
        final TabWidget tabWidget = ((TabWidget) activity.findViewById(R.id.buttonbar));
        boolean noTabNavigation = false;
        if (tabWidget != null) {
            final Intent intent = activity.getIntent();
            if (intent != null) {
                // The "withtabs" extra is returned as is, defaulting to false.
                noTabNavigation = intent.getBooleanExtra("withtabs", false);
            }
            tabWidget.setVisibility(View.VISIBLE);

            // Every child must be an ImageButton or the cast throws. Only the tab matching
            // activeTabId gets the focused image and background.
            for (int j = tabWidget.getChildCount() - 1; j >= 0; j--) {
                ImageButton tabItem = (ImageButton) tabWidget.getChildAt(j);
                boolean tabSelected = (tabItem.getId() == activeTabId);

                if (tabSelected) {
                    tabWidget.setCurrentTab(j);
                    switch (activeTabId) {
                    case R.id.albumtab:
                        tabItem.setImageResource(R.drawable.msp_dp_02_footer_album_f);
                        tabItem.setBackgroundResource(R.drawable.dp_02_footer_btn_center_f);
                        break;
                    case R.id.artisttab:
                        tabItem.setImageResource(R.drawable.msp_dp_02_footer_artist_f);
                        tabItem.setBackgroundResource(R.drawable.dp_02_footer_btn_center_f);
                        break;
                    case R.id.tunetab:
                        tabItem.setImageResource(R.drawable.msp_dp_02_footer_track_f);
                        tabItem.setBackgroundResource(R.drawable.dp_02_footer_btn_center_f);
                        break;
                    case R.id.playingtab:
                        tabItem.setImageResource(R.drawable.msp_dp_02_footer_playing_f);
                        tabItem.setBackgroundResource(R.drawable.dp_02_footer_btn_right_f);
                        break;
                    case R.id.launcher:
                        tabItem.setImageResource(R.drawable.dp_03_footer_btn1_f);
                        tabItem.setBackgroundResource(R.drawable.dp_02_footer_btn_left_f);
                        break;
                    default:
                        break;
                    }
                }

                tabWidget.setStripEnabled(false);

                // register focus and click listeners
                tabItem.setTag(Integer.valueOf(j));
                tabItem.setOnFocusChangeListener(new TabFocusListener(tabWidget));
                tabItem.setOnClickListener(new TabClickListener(tabWidget));
            }
        }

        return noTabNavigation;
    }

    /**
     * Return a bitmap for the requested album's album art, or the default artwork if not available.
     *
     * @param context    Application context used to access MediaStore.
     * @param songId     Id of the song whose artwork is needed.
     * @param albumId    Id of the Album whose artwork is needed.
     * @return The requested bitmap, the default artwork or null
     */
    private static Bitmap loadAlbumArt(final Context context, final long songId, final long albumId) {
        Bitmap bitmap = null;
        InputStream is = null;

        // If we didn't get an album id then check for an embedded image of the song
        if (albumId < 0) {
            if (songId >= 0) {
                bitmap = loadArtworkFromDescriptor(context, songId, -1);
                if (bitmap != null) {
                    return bitmap;
                }
            }

            return loadDefaultArtwork(context);
        } else {
            // Try to retrieve the album art from the Media Provider.
            ContentResolver res = context.getContentResolver();
            Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);

            if (uri != null) {
                try {
                    is = res.openInputStream(uri);
                    // A stream that decodes to nothing leaves bitmap null, which is returned as
                    // null.
                    bitmap = BitmapFactory.decodeStream(is, null, artworkOptionsNoDither);
                } catch (final FileNotFoundException e) {
                    // The album art thumbnail does not exist.
                    bitmap = loadArtworkFromDescriptor(context, songId, albumId);
                    if (bitmap != null) {
                        // bitmaps without a config are copied to RGB_565
                        if (bitmap.getConfig() == null) {
                            // A bitmap without a known config is copied to RGB_565 to match the
                            // provider decode. A failed copy falls back to the default artwork.
                            bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
                            if (bitmap == null) {
                                return loadDefaultArtwork(context);
                            }
                        }
                    } else {
                        return loadDefaultArtwork(context);
                    }
                } finally {
                    // The stream is closed on every path, including the fallback returns inside
                    // the catch block.
                    if (null != is) {
                        try {
                            is.close();
                            is = null;
                        } catch (final IOException ex) {
                            // ignore
                        }
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Creates and returns cannot play dialog. Displays it immediately.
     *
     * @param context Application context used for strings initialization.
     * @return Created and displayed dialog.
     */
    public static PlayerDialog showCannotPlayDialog(final Context context) {
        // Not cancelable, so only the button closes the dialog. The instance is returned so the
        // caller can dismiss it early.
        final PlayerDialog ad = new PlayerDialog(context);
        ad.setMessage(context.getString(R.string.msp_error_cannot_play_msg));
        ad.setCancelable(false);
        ad.setButton(DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.msp_error_cannot_play_btn),
                new DismissClickListener());
        ad.show();
        return ad;
    }
    /**
     * Retrieves parent folder name for the given path. If there is no parent folder name an empty
     * string is returned.
     *
     * @param songPath      The file path to parse parent folder name.
     * @return The parent folder name or an empty string.
     */
    public static String getParentFolderName(final String songPath) {
        String name = null;
        int lastSeparator = -1, lastSeparator2 = -1;

        if ((songPath == null) || songPath.isEmpty()) {
            return "";
        }

        // The path must be absolute with at least two levels. For example, "/sdcard/Music/a.mp3"
        // gives "Music", while "/Music/a.mp3" and "Music/a.mp3" give "".
        lastSeparator = songPath.lastIndexOf("/");

        if (lastSeparator > 0) {
            name = songPath.substring(0, lastSeparator);
            lastSeparator2 = name.lastIndexOf("/");
            if (lastSeparator2 > 0) {
                name = name.substring(lastSeparator2 + 1);
            } else {
                name = "";
            }
        } else {
            name = "";
        }
        return name;
    }
    /**
     * Disables touch event delivery for all the children recursively.
     *
     * @param parentView        The root of the view tree to disable touch for.
     */
    public static void disableTouchRecursive(final ViewGroup parentView) {
        // Returning true from the listener consumes the event, so clicks and other touch handling
        // on every descendant stop. The root itself stays touchable.
        if (parentView == null) {
            return;
        }
        for (int i = 0, count = parentView.getChildCount(); i < count; i++) {
            final View view = parentView.getChildAt(i);
            view.setOnTouchListener(new ConsumeTouchListener());

            if (view instanceof ViewGroup) {
                disableTouchRecursive((ViewGroup) view);
            }
        }
    }

    /**
     * @param context    Application context used to access MediaStore.
     * @param songId     Id of the song whose artwork is needed.
     * @param albumId    Id of the Album whose artwork is needed.
     * @return The requested bitmap or null
     */
    private static Bitmap loadArtworkFromDescriptor(final Context context, final long songId,
            final long albumId) {

        Bitmap bm = null;
        // At least one id must be non-negative. loadAlbumArt only calls this with a non-negative
        // songId or albumId.
        if (albumId < 0 && songId < 0) {
            throw new IllegalArgumentException("Must specify an album or a song id");
        }
        try {
            // A negative album id reads the art embedded in the song through the media uri
            // "<id>/albumart". Otherwise it reads the album art entry.
            if (albumId < 0) {
                Uri uri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/"
                        + songId + "/albumart");
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri,
                        "r");
                if (pfd != null) {
                    try {
                        FileDescriptor fd = pfd.getFileDescriptor();
                        bm = BitmapFactory.decodeFileDescriptor(fd);
                    } finally {
                        closeDescriptor(pfd);
                    }
                }
            } else {
                Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri,
                        "r");
                if (pfd != null) {
                    try {
                        FileDescriptor fd = pfd.getFileDescriptor();
                        bm = BitmapFactory.decodeFileDescriptor(fd);
                    } finally {
                        closeDescriptor(pfd);
                    }
                }
            }
        } catch (final IllegalStateException ex) {
            // Missing art or a provider in the wrong state yields null instead of an exception.
            String err = "ex: " + ex.toString();
            // The Album cover is not present
        } catch (final FileNotFoundException ex) {
            String err = "ex: " + ex.toString();
        }
        return bm;
    }

    private static void closeDescriptor(final ParcelFileDescriptor pfd) {
        try {
            pfd.close();
        } catch (final IOException ex) {
            // ignore
        }
    }

    /**
     * Extracts the filename without the extension.
     *
     * @param songPath      The path to the file.
     * @return The name extracted from the file name, or an empty string if it has no extension.
     */
    public static String getFileNameWithoutExtension(final String songPath) {
        String name = null;
        int lastSeparator = -1, lastDot = -1;

        if ((songPath == null) || songPath.isEmpty()) {
            return "";
        }

        // A separator is required past index 0, and so is a dot after the first character of the
        // name. For example, "/sdcard/a.mp3" gives "a", while "a.mp3" and "/sdcard/.nomedia" give
        // "".
        lastSeparator = songPath.lastIndexOf("/");
        if (lastSeparator > 0) {
            name = songPath.substring(lastSeparator + 1);
            lastDot = name.lastIndexOf(".");
            if (lastDot > 0) {
                name = name.substring(0, lastDot);
            } else {
                name = "";
            }
        } else {
            name = "";
        }

        return name;
    }
}
