package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.LruCache;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.Marker;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoTaskLauncher;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.FolderTitleComparator;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoTitleComparator;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist.BaseVideoFragment;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist.PlaylistFragment;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist.TrackListFragment;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist.VideoLibraryFragment;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.FolderItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.FolderListAdapter;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackStateStore;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoListAdapter;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.view.StopAwareDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class displays and helps navigate through the UI and also reflects
 * changes in video meta data.
 * 
 */
@SuppressLint("Wakelock")
public class MainActivity extends DppConnectionActivity {

    /**
     * used to prepare a list of video items for the playlist
     * 
     */
    private static ArrayList<VideoItem> playlistEntries;

    /**
     * used to prepare a list of video items for the video library
     * 
     */
    private static ArrayList<FolderItem> videoEntries;

    /**
     * used to prepare a list of video items for the track list
     * 
     */
    private static ArrayList<VideoItem> folderEntries;

    /**
     * set while a scan builds the video library
     * 
     */
    private static boolean libraryLoading = false;

    /**
     * 
     * set while a scan builds the folder list
     */
    private static boolean folderListLoading = false;

    /**
     * set while the files of a folder are loading
     * 
     */
    private static boolean folderFilesLoading = false;

    /**
     * contains currently active activity instance
     * 
     */
    private static MainActivity instance = null;

    /**
     * indicates to display popup over file view
     * 
     */
    private static Boolean dialogShown = false;

    /**
     * common object to be accessible by other classes
     */
    public static final VideoTaskLauncher appState = new VideoTaskLauncher();

    /**
     * 
     * memory cache used to store bitmaps
     */
    private static LruCache<Integer, Bitmap> bitmapCache;

    /**
     * Contains title of the screen
     */
    private TextView titleView;

    /**
     * Contains the car image
     */
    private ImageView iconView;

    /**
     * Contains the back button
     */
    private Button backButton;

    /**
     * fragment container for layout specific frame structure
     */
    private View fragmentContainer;

    /**
     * The fragment that is currently displayed on the screen
     */
    private ListFragment listFragment;

    /**
     * The fragment that is currently displayed above the list fragment to
     * display current play back status
     */
    private Fragment fragment;

    /**
     * Instance of dialog
     */
    private Dialog dialog;

    /**
     * Instance of stop view
     */
    private StopAwareDialog screenView;

    /**
     * Instance of driving status
     */
    private boolean isDriving;

    /**
     * Instance of alert dialog
     */
    private AlertDialog alertDialog;

    /**
     * Instance of driving status
     */
    private DrivingStatus currentDrivingStatus;

    /**
     * Instance of registered file receiver.
     */
    private BroadcastReceiver fileChangeReceiver;

    /**
     * contains currently active tab id
     */
    int activeTab;

    /**
     * callback bound to this activity
     */
    private Marker screenStateListener;

    /**
     * Constructor
     */
    public MainActivity() {
        // The receiver and callback are built once per activity object; the receiver is registered
        // in onCreate and unregistered in onDestroy, so each instance pairs exactly one register
        // with one unregister.
        fragment = null;
        isDriving = false;
        alertDialog = null;
        listFragment = null;
        currentDrivingStatus = DrivingStatus.STOPPING;
        fileChangeReceiver = new FileChangeReceiver(this);
        // -1 matches no tab id and stands until onCreate or a tab press sets a real one.
        activeTab = -1;
        screenStateListener = new MainActivityCallback(this);
        return;
    }

    /**
     * This method sets up the tab bar and adds listeners to its buttons
     */
    private void initTabBar() {
        View view = findViewById(R.id.buttonbar);
        // If the layout has no TabWidget with this id, the tab bar stays unwired and no tab
        // responds to focus or clicks.
        if (!(view instanceof TabWidget)) {
            return;
        }

        // get reference to tab widget
        TabWidget widget = (TabWidget) view;
        widget.setVisibility(View.VISIBLE);

        // iterate all tab reference
        for (int i = widget.getChildCount() - 1; i >= 0; i--) {
            View child = widget.getChildAt(i);
            if (child instanceof ImageButton) {
                ImageButton button = (ImageButton) child;

                // disable strip indicator
                widget.setStripEnabled(false);

                // add listeners
                button.setOnFocusChangeListener(new TabFocusListener(this,
                        widget));
                button.setOnClickListener(new TabClickListener(this));
            }
        }

        // return
        return;
    }

    /**
     * Cache bitmap to {@link MainActivity#bitmapCache}
     * 
     * @param id
     *            the id of the image resource used as a key
     * @param bm
     *            the bitmap to cache
     */
    public static void cacheBitmap(int id, Bitmap bm) {
        // check if bitmap is already cached or bitmapCache was not initialized
        if (MainActivity.getCachedBitmap(id) != null || bitmapCache == null) {
            // An existing entry is never replaced. Before onCreate builds the cache, or after
            // onDestroy clears it, the call does nothing and the bitmap is not kept.
            return;
        }

        // cache given bitmap
        bitmapCache.put(id, bm);
    }

    /**
     * This method get current activity instance
     * 
     * @return current activity class instance
     */
    public static MainActivity getInstance() {
        // This is the activity stored at the end of onCreate. It is null before that and again
        // after onDestroy, so callers must check for null.
        return instance;
    }

    /**
     * cached mapping from driving status ordinal to switch code
     */
    private static int[] statusOrdinalMap;

    /**
     * This method builds the mapping from driving status ordinal to switch
     * code
     * 
     * @return the mapping indexed by driving status ordinal.
     */
    private static int[] buildStatusMap() {
        // search for built active value;
        int[] activeStatus = statusOrdinalMap;
        // The map is built on the first call and reused after that.
        if (activeStatus != null) {
            return activeStatus;
        }

        // initialize building;
        activeStatus = new int[DrivingStatus.values().length];

        // If a constant is missing from DrivingStatus at run time, NoSuchFieldError is swallowed
        // and its slot stays 0. A status with code 0 reaches the default branch in
        // applyDrivingStatus, which only records it.
        try {
            // The codes are 2 for DRIVING, 1 for STOPPING and 3 for UNKNOWN, and they are the case
            // labels in applyDrivingStatus.
            activeStatus[DrivingStatus.DRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError error) {
        }
        try {
            activeStatus[DrivingStatus.STOPPING.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            activeStatus[DrivingStatus.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError error) {
        }

        // store reference and return
        statusOrdinalMap = activeStatus;
        return activeStatus;
    }

    /**
     * This method style the tab button by providing normal and selected images
     * when provided its focus status
     * 
     * @param view
     *            , the reference tab item
     * @param focused
     *            , the focus status to be applied
     */
    private void styleTabButton(ImageView view, boolean focused) {
        if (view != null) {
            Resources resource = getResources();
            // Views whose id is not one of the three tabs are left unstyled.
            switch (view.getId()) {
            // launcher tab
            case R.id.launcher:
                view.setImageDrawable(resource.getDrawable(focused ? R.drawable.dp_06_footer_top_f
                        : R.drawable.dp_06_footer_top_n));
                view.setBackgroundResource(focused ? R.drawable.dp_06_footer_btn_left_f
                        : R.drawable.vdp_bottom_btn_bg_left);
                break;

            // file list tab
            case R.id.filetab:
                view.setImageDrawable(resource.getDrawable(focused ? R.drawable.vdp_dp_06_footer_file_f
                        : R.drawable.vdp_dp_06_footer_file_n));
                view.setBackgroundResource(focused ? R.drawable.dp_06_footer_btn_center_f
                        : R.drawable.vdp_bottom_btn_bg_center);
                break;

            // folder list tab
            case R.id.foldertab:
                view.setImageDrawable(resource.getDrawable(focused ? R.drawable.vdp_dp_06_footer_folder_f
                        : R.drawable.vdp_dp_06_footer_folder_n));
                view.setBackgroundResource(focused ? R.drawable.dp_06_footer_btn_center_f
                        : R.drawable.vdp_bottom_btn_bg_center);
                break;
            }
        }
        return;
    }

    /**
     * add video entry to main activity settings
     * 
     * @param entry
     *            {@link FolderItem} instance
     */
    public static void addVideoEntry(FolderItem entry) {
        // resetVideoEntries must have run first; a null entry is ignored.
        if (entry != null) {
            MainActivity.videoEntries.add(entry);
        }
        return;
    }

    /**
     * add playlist entry to main activity settings
     * 
     * @param entry
     *            {@link VideoItem} instance
     */
    public static void addPlaylistEntry(VideoItem entry) {
        // resetPlaylistEntries must have created the list first; a null entry is ignored.
        if (entry != null) {
            MainActivity.playlistEntries.add(entry);
        }
        return;
    }

    /**
     * handle a press on a tab button
     * 
     * @param activity
     *            the activity owning the tab bar
     * @param tabId
     *            the id of the pressed tab
     */
    static void onTabPress(MainActivity activity, int tabId) {
        activity.activeTab = tabId;
        String tag = "onTabPress: " + tabId;
        // A position of -1 means this tab leaves the player rather than switching screens.
        int screen = VideoUtils.tabIdToPosition(tabId);
        if (screen == -1) {
            // leave the player
            VideoUtils.finishIfRequested(activity, false);
            activity.finish();
        } else if (PlaybackState.getLastScreen() != screen) {
            activity.updateTitle(screen);
            activity.highlightTab(tabId);
            activity.switchScreen(screen);
        }
    }

    /**
     * set dialogShown to indicate to display popup over file view; This allows
     * to display popup only once in the file view when popup is dismissed by
     * user input.
     * 
     * @param dialogFlag
     *            , the flag to be applied
     */
    public static void setDialogShown(Boolean dialogFlag) {
        // While true, the no-video popup is shown again whenever the vehicle stops. refreshList
        // clears the flag as soon as the shown list has entries.
        MainActivity.dialogShown = dialogFlag;
        return;
    }

    /**
     * get cached bitmap enabling to skip loading the image resource every time
     * 
     * @param id
     *            the id of the image resource used as a key
     * @return the cached bitmap or null if it is not available
     */
    public static Bitmap getCachedBitmap(int id) {
        // Returns null both on a cache miss and when no cache exists.
        return (bitmapCache != null ? bitmapCache.get(id) : null);
    }

    /**
     * add folder entry to main activity settings
     * 
     * @param entry
     *            {@link VideoItem} instance
     */
    public static void addFolderEntry(VideoItem entry) {
        if (entry != null) {
            MainActivity.folderEntries.add(entry);
        }

        return;
    }

    /**
     * highlight the tab with the given id and reset the other tabs
     * 
     * @param tabId
     *            the id of the tab to be highlighted
     */
    private void highlightTab(int tabId) {
        View view = findViewById(R.id.buttonbar);
        if (!(view instanceof TabWidget)) {
            return;
        }

        TabWidget widget = (TabWidget) view;
        for (int i = widget.getChildCount() - 1; i >= 0; i--) {
            View child = widget.getChildAt(i);
            if (child instanceof ImageButton) {
                ImageButton button = (ImageButton) child;
                // setCurrentTab takes the child index, not the view id, so the loop index is
                // passed.
                if (button.getId() == tabId) {
                    widget.setCurrentTab(i);
                    styleTabButton(button, true);
                } else {
                    styleTabButton(button, false);
                }
            }
        }

        return;
    }

    /**
     * set libraryLoading
     * 
     * @param loading
     *            , the flag to be applied
     */
    public static void setLibraryLoading(boolean loading) {
        MainActivity.libraryLoading = loading;
        return;
    }

    /**
     * set folderListLoading
     * 
     * @param loading
     *            , the flag to be applied
     */
    public static void setFolderListLoading(boolean loading) {
        MainActivity.folderListLoading = loading;
        return;
    }

    /**
     * set folderFilesLoading
     * 
     * @param loading
     *            , the flag to be applied
     */
    public static void setFolderFilesLoading(boolean loading) {
        MainActivity.folderFilesLoading = loading;
        return;
    }

    /**
     * Get playlistEntries
     * 
     * @return playlistEntries array
     */
    public static ArrayList<VideoItem> getPlaylistEntries() {
        return playlistEntries;
    }

    /**
     * Initialize playlistEntries
     * 
     */
    public static void resetPlaylistEntries() {
        // A new list replaces the old one, so lists returned earlier by getPlaylistEntries no longer
        // receive added entries.
        MainActivity.playlistEntries = new ArrayList<VideoItem>();
        return;
    }

    /**
     * Sort playlistEntries title comparison
     * 
     */
    public static void sortPlaylistEntries() {
        // A null list, or one with fewer than two entries, is left as is.
        if (MainActivity.playlistEntries != null
                && MainActivity.playlistEntries.size() > 1) {
            Collections.sort(MainActivity.playlistEntries,
                    new VideoTitleComparator());
        }
        return;
    }

    /**
     * Accessor to libraryLoading boolean
     * 
     * @return boolean libraryLoading
     */
    public static boolean isLibraryLoading() {
        return libraryLoading;
    }

    /**
     * Accessor to folderListLoading boolean
     * 
     * @return boolean folderListLoading
     */
    public static boolean isFolderListLoading() {
        return folderListLoading;
    }

    /**
     * Accessor to folderFilesLoading boolean
     * 
     * @return boolean folderFilesLoading
     */
    public static boolean isFolderFilesLoading() {
        return folderFilesLoading;
    }

    /**
     * Get folderEntries
     * 
     * @return folder array
     */
    public static ArrayList<VideoItem> getFolderEntries() {
        return folderEntries;
    }

    /**
     * Initialize folderEntries
     * 
     */
    public static void resetFolderEntries() {
        MainActivity.folderEntries = new ArrayList<VideoItem>();
        return;
    }

    /**
     * Sort folderEntries title comparison
     * 
     */
    public static void sortFolderEntries() {
        // A null list, or one with fewer than two entries, is left as is.
        if (MainActivity.folderEntries != null
                && MainActivity.folderEntries.size() > 1) {
            Collections.sort(MainActivity.folderEntries,
                    new VideoTitleComparator());
        }
        return;
    }

    /**
     * Get videoEntries
     * 
     * @return videoEntries array
     */
    public static ArrayList<FolderItem> getVideoEntries() {
        return videoEntries;
    }

    /**
     * Initialize videoEntries
     * 
     */
    public static void resetVideoEntries() {
        MainActivity.videoEntries = new ArrayList<FolderItem>();
        return;
    }

    /**
     * Sort videoEntries title comparison
     * 
     */
    public static void sortVideoEntries() {
        // A null list, or one with fewer than two entries, is left as is.
        if (MainActivity.videoEntries != null
                && MainActivity.videoEntries.size() > 1) {
            Collections.sort(MainActivity.videoEntries,
                    new FolderTitleComparator());
        }
        return;
    }

    /**
     * get dialog instance
     * 
     * @return {@link Dialog} instance
     */
    public final Dialog getDialog() {
        return dialog;
    }

    /**
     * save the playback state to preferences
     */
    public final void savePreferences() {
        // onPause and onDestroy both call this, so the state reaches this preferences file before
        // the activity can be killed.
        PlaybackStateStore store = new PlaybackStateStore(getSharedPreferences(
                "videoplayer4dp-pref", Context.MODE_PRIVATE));
        store.save();
        return;
    }

    /**
     * refresh list of the current visible screen
     */
    public final void refreshList() {

        // Nothing to refresh until switchScreen has created a list fragment.
        if (listFragment == null) {
            return;
        }

        // refresh field
        if (!VideoPlayerService.isMainActivityAlive()
                && listFragment instanceof BaseVideoFragment) {
            BaseVideoFragment baseVideoFragment = (BaseVideoFragment) listFragment;
            baseVideoFragment.hideUpdateText();
        }

        // Each fragment type shows its own list and restores its own scroll slot.
        // VideoLibraryFragment uses playlistEntries and slot 120, PlaylistFragment uses
        // videoEntries and slot 110, and TrackListFragment uses folderEntries and slot 130.
        if (listFragment instanceof VideoLibraryFragment) {

            // playlist not available
            if (null == MainActivity.playlistEntries
                    || MainActivity.playlistEntries.size() == 0) {

                ((VideoLibraryFragment) listFragment).showNoVideoText();

                // show popup
                showInfoDialog();

            }

            // playlist available
            else {

                // hide dialog
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                // Clearing the flag stops a later stop event from showing the popup again for a
                // list that now has entries.
                dialogShown = false;
                ((VideoLibraryFragment) listFragment).hideNoVideoText();
                ((BaseVideoFragment) listFragment).hideUpdateText();

            }
            // getListView throws IllegalStateException while the fragment view is not yet created.
            // The adapter and scroll are then skipped until the next refresh.
            try {
                listFragment.setListAdapter(new VideoListAdapter(this,
                        MainActivity.playlistEntries, listFragment
                                .getListView()));
                // Restores the stored first visible row and its pixel offset from the top.
                listFragment.getListView().setSelectionFromTop(
                        PlaybackState.getVdp120ScrollPos(),
                        PlaybackState.getVdp120YVariation());

            } catch (IllegalStateException Ex) {
                // ignore e
            }

        } else if (listFragment instanceof PlaylistFragment) {

            // playlist not available
            if (videoEntries == null || videoEntries.size() == 0) {
                ((PlaylistFragment) listFragment).showNoVideoText();

                // show popup
                showInfoDialog();
            }

            // playlist available
            else {
                // hide dialog
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                dialogShown = false;
                ((PlaylistFragment) listFragment).hideNoVideoText();
                ((BaseVideoFragment) listFragment).hideUpdateText();
            }

            try {
                // fails with IllegalStateException if the list view is not created yet
                listFragment.getListView();
                // The scroll position is applied only after the adapter is set, so the rows it
                // refers to exist.
                listFragment.setListAdapter(new FolderListAdapter(this,
                        videoEntries));
                listFragment.getListView().setSelectionFromTop(
                        PlaybackState.getVdp110ScrollPos(),
                        PlaybackState.getVdp110YVariation());
            } catch (IllegalStateException e) {
                String msg = "video has been removed" + e;
            } catch (Exception Ex) {
                String msg = "video has been removed" + Ex;
            }

        } else if (listFragment instanceof TrackListFragment) {

            // library not available
            if (folderEntries == null || folderEntries.size() == 0) {
                ((TrackListFragment) listFragment).showNoVideoText();
                // show popup
                showInfoDialog();
            }

            // library available
            else {
                // hide dialog
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                dialogShown = false;
                ((TrackListFragment) listFragment).hideNoVideoText();
                ((BaseVideoFragment) listFragment).hideUpdateText();
            }

            // Same guard as above: an uncreated list view skips the adapter and scroll.
            try {
                listFragment.setListAdapter(new VideoListAdapter(this,
                        folderEntries, listFragment.getListView()));
                listFragment.getListView().setSelectionFromTop(
                        PlaybackState.getVdp130ScrollPos(),
                        PlaybackState.getVdp130YVariation());
            } catch (IllegalStateException Ex) {
                // ignore e
            }
        }

        // return
        return;
    }

    /**
     * display popup view drawn over file view
     */
    public final void showInfoDialog() {
        // create new dialog if there is no dialog
        if (alertDialog == null || alertDialog.isShowing()) {
            // A popup already on screen is kept as is, so repeated refreshes do not stack dialogs.
            if (alertDialog == null) {
                alertDialog = VideoUtils.showNoVideoDialog(this);
            }
        } else {
            // refresh active alert dialog
            alertDialog.dismiss();
            // A dialog that exists but is not showing is dismissed and built again rather than
            // reshown.
            alertDialog = VideoUtils.showNoVideoDialog(this);
        }

        // hide if is in driving status.
        if (isDriving && alertDialog != null) {
            // The dialog is hidden, not dismissed, and dialogShown stays true, so a later stop can
            // show it again.
            alertDialog.hide();
        }
        dialogShown = true;
        return;
    }

    /**
     * switch screen of the currently visible screen according to screen ids:
     * playlist, library or track list
     * 
     * @param id
     *            the id of the screen to be switched to
     */
    public final void switchScreen(int id) {
        // switch screen ?
        if (!isFinishing()) {
            // begin transaction
            FragmentTransaction ft = getFragmentManager().beginTransaction();

            // remove frame
            if (listFragment != null) {
                // The old fragments are detached and removed in the same transaction that adds the
                // new one, so only one list occupies the container.
                ft.detach(listFragment);
                ft.remove(listFragment);
            }
            if (fragment != null) {
                ft.detach(fragment);
                ft.remove(fragment);
            }

            // allocate new screen
            switch (id) {
            // playlist
            case 1:
                listFragment = new PlaylistFragment();
                // Each new fragment gets the extras of the intent that started the activity.
                listFragment.setArguments(getIntent().getExtras());
                ft.replace(R.id.fragment_container, listFragment).commit();
                break;

            // library
            case 2:
                listFragment = new VideoLibraryFragment();
                listFragment.setArguments(getIntent().getExtras());
                ft.replace(R.id.fragment_container, listFragment).commit();
                break;

            // track list
            case 3:
                listFragment = new TrackListFragment();
                listFragment.setArguments(getIntent().getExtras());
                ft.replace(R.id.fragment_container, listFragment).commit();
                break;

            // dummy
            default:
                // For an unknown id, only the removals are committed and the container is left
                // empty.
                ft.commit();
                break;
            }

            // update tab
            updateTitle(id);
            // The title and the tab highlight follow the requested screen even when the id matches
            // no fragment.
            highlightTab(VideoUtils.getTabResId(id));
        }

        // return
        return;
    }

    /**
     * set dialog instance
     * 
     * @param activeDialog
     *            the dialog to be applied
     */
    public final void setDialog(Dialog activeDialog) {
        this.dialog = activeDialog;
        return;
    }

    /**
     * apply driving status to the screen. Show or hide the popup and the
     * messages according to the status.
     * 
     * @param drivingStatus
     *            , the driving status
     */
    @Override
    public final void applyDrivingStatus(DrivingStatus drivingStatus) {
        String tag = "changeDrivingStatus: " + drivingStatus + ","
                + dialogShown;
        // The parent handles the status first; the status is stored before the screen reacts to
        // it.
        super.applyDrivingStatus(drivingStatus);
        currentDrivingStatus = drivingStatus;
        // The status is mapped to the codes from buildStatusMap; UNKNOWN (3) and unmapped statuses
        // (0) only get stored.
        switch (buildStatusMap()[drivingStatus.ordinal()]) {
        // while moving
        case 2:
            // store motion status
            isDriving = true;

            // hide popup if displayed
            if (dialogShown && alertDialog != null && alertDialog.isShowing()) {

                // show driving mode message
                if (listFragment != null
                        && listFragment instanceof BaseVideoFragment) {
                    ((BaseVideoFragment) listFragment).showDrivingMessage();
                }

                // hide popup view
                alertDialog.hide();
            }

            // display driving mode message
            if (listFragment != null
                    && listFragment instanceof BaseVideoFragment
                    && ((BaseVideoFragment) listFragment).isNoVideoTextShown()) {

                // show driving mode message
                ((BaseVideoFragment) listFragment).showDrivingMessage();
            }

            // Returns early, so the closing status tag below is built only for the other codes.
            return;

        // while stopping
        case 1:
            // store motion status
            isDriving = false;

            // display popup
            if (dialogShown != null && dialogShown) {
                tag = "here: " + dialogShown;
                // show popup view
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }

            // remove driving message
            if (listFragment != null
                    && listFragment instanceof BaseVideoFragment) {

                // trigger hide driving message
                BaseVideoFragment ui = (BaseVideoFragment) listFragment;
                ui.hideDrivingMessage();

                // Example: on screen 2 with an empty playlist but a scan running, the no-video
                // text is still hidden. On screen 3, folder entries or a running folder load decide
                // instead.
                boolean libMode1 = (PlaybackState.getLastScreen() == 1)
                        || (PlaybackState.getLastScreen() == 2);
                boolean hasPlaylist = MainActivity.playlistEntries != null
                        && MainActivity.playlistEntries.size() > 0;
                libMode1 = libMode1
                        && (hasPlaylist || MainActivity.folderListLoading
                                || MainActivity.libraryLoading);

                if (libMode1) {
                    ui.hideNoVideoText();
                }

                boolean libMode2 = PlaybackState.getLastScreen() == 3;
                boolean hasFolderEntries = MainActivity.folderEntries != null
                        && MainActivity.folderEntries.size() > 0;
                libMode2 = libMode2
                        && (hasFolderEntries || MainActivity.folderFilesLoading);
                if (libMode2) {
                    ui.hideNoVideoText();
                }
            }

            break;

        // UNKNOWN and unmapped statuses leave the popup, the messages and isDriving unchanged.
        default:
            break;
        }
        tag = "driving status: " + drivingStatus;

        // return
        return;
    }

    /**
     * set screenView to indicate a stop aware dialog;
     * 
     * @param stopView
     *            , the view to be applied
     */
    public final void setScreenView(StopAwareDialog stopView) {
        this.screenView = stopView;
        return;
    }

    /**
     * update the title of the current visible screen
     * 
     * @param id
     *            the id of the screen that is active
     */
    public final void updateTitle(int id) {

        // Screens 1 and 2 use fixed titles and no back button. Screen 3 shows the stored folder
        // name and a back button. Other ids leave the title untouched.
        switch (id) {

        // playlist
        case 1:
            if (titleView != null) {
                // remove folder name and set screen's title
                titleView.setText(R.string.vdp_folder_list);
            }
            if (backButton != null) {
                // hide back button
                backButton.setVisibility(View.INVISIBLE);
            }
            break;

        // library
        case 2:
            if (titleView != null) {
                // remove folder name and set screen's title
                titleView.setText(R.string.vdp_file_list);
            }
            if (backButton != null) {
                // hide back button
                backButton.setVisibility(View.INVISIBLE);
            }
            break;

        // track list
        case 3:
            if (backButton != null) {
                // show back button
                backButton.setVisibility(View.VISIBLE);
                backButton.setText(R.string.vdp_back_btn);
            }
            if (titleView != null) {
                // set folder name as screen's title
                titleView.setText(PlaybackState.getVdp130FolderName());
            }
            break;

        // dummy
        default:
            break;
        }

        // apply ellipsis
        VideoUtils.ellipsizeOnLayout(titleView);

        // return
        return;
    }

    /**
     * hook run on every back press before the screen decision; the screens
     * hold no state of their own that must be settled first
     */
    private void handleBackKey() {
        return;
    }

    /**
     * allow a user to navigate through screens in inverse order
     */
    @Override
    public void onBackPressed() {
        (new StringBuilder()).append("onBackPress: ")
                .append(PlaybackState.getLastScreen()).toString();

        // handleBackKey runs before the screen decision on every back press.
        handleBackKey();

        // decide
        switch (PlaybackState.getLastScreen()) {

        // playlist and library screens
        case 1:
        case 2:

            // confirm
            if (!PlaybackState.isRefreshPending()) {
                VideoUtils.finishIfRequested(this, true);
            }
            // rollback
            else {
                // kill main activity forcefully
                finish();
            }
            break;

        // track list
        case 3:
            // From the track list, back always returns to screen 1.
            switchScreen(1);
            updateTitle(1);
            break;
        }

        // return
        return;
    }

    /**
     * indicate configuration changed
     * 
     * @param newConfig
     *            the new configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the title is refreshed on a configuration change, so ellipsizing is redone for the
        // new width.
        super.onConfigurationChanged(newConfig);

        // changed orientation
        updateTitle(PlaybackState.getLastScreen());
        return;
    }

    /**
     * initialize this application
     * 
     * @param savedInstanceState
     *            the previous saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializing
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, or the platform rejects it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdp_activity_main);

        // check for service installed
        if (getIntent().getBooleanExtra("videoplayer4dp.play.from.start",
                false)) {
            // The service check runs only when the intent asks to play from the start.
            VideoUtils.checkServiceInstalled(this);
        }

        // register file receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("videoplayer4dp.video.file.change");
        // The receiver is registered on the application context's local broadcast manager, and
        // onDestroy must unregister it with the same one.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                fileChangeReceiver, filter);

        // get reference to title
        View view = findViewById(R.id.titlebar);
        if (view instanceof TextView) {
            titleView = (TextView) view;
        }

        // apply ellipsis on title if needed
        VideoUtils.ellipsizeOnLayout(titleView);

        // get reference car icon
        view = findViewById(R.id.file_car_icon);
        if (view instanceof ImageView) {
            iconView = (ImageView) view;
            iconView.setImageResource(PlaybackState.isScanComplete() ? R.drawable.vdp_head_connect_on_btn
                    : R.drawable.vdp_head_connect_off_btn);
        }

        // get reference to back button
        View bbutton = findViewById(R.id.btn_return);
        if (bbutton instanceof Button) {
            backButton = (Button) bbutton;

            // add listener to back button
            backButton.setOnClickListener(new BackClickListener(this));
        }

        // get reference fragment container
        fragmentContainer = findViewById(R.id.fragment_container);

        // first run
        boolean shouldSetScreen = fragmentContainer != null
                && savedInstanceState == null;
        // The screen is built only on a fresh start with a container present. On recreation from
        // saved state, only the title is refreshed below.
        if (shouldSetScreen) {
            String tag = "activeScr: " + PlaybackState.getLastScreen();
            switchScreen(PlaybackState.getLastScreen());
            updateTitle(PlaybackState.getLastScreen());
            highlightTab(VideoUtils.getTabResId(PlaybackState
                    .getLastScreen()));
        }

        // orientation changed
        if (savedInstanceState != null) {
            updateTitle(PlaybackState.getLastScreen());
        }

        // highlight focused tab
        activeTab = VideoUtils.getTabResId(PlaybackState.getLastScreen());
        highlightTab(activeTab);

        // Listeners are attached after the initial highlight, so that styling does not trigger
        // them.
        initTabBar();

        // initialize bitmap cache
        if (bitmapCache == null) {
            // use a third of the free memory in kilobytes
            int cacheSize = (int) (Runtime.getRuntime().freeMemory() / 1024L) / 3;
            // Example: 12 MB free gives 12288 KB / 3 = 4096. A result of 0 leaves the cache null,
            // so cacheBitmap and getCachedBitmap act as if no cache exists.
            if (cacheSize > 0) {
                bitmapCache = new BitmapLruCache(this, cacheSize);
            }
        }

        // initialize instance
        instance = this;
        return;
    }

    /**
     * destroy the currently active screen
     */
    @Override
    protected void onDestroy() {
        // terminate list view
        if (listFragment != null) {
            if (listFragment instanceof VideoLibraryFragment) {
                VideoLibraryFragment f = (VideoLibraryFragment) listFragment;
                // The current list fragment gets onDetach called directly before the activity goes
                // away.
                f.onDetach();
            }
            if (listFragment instanceof PlaylistFragment) {
                PlaylistFragment f = (PlaylistFragment) listFragment;
                f.onDetach();
            }
            if (listFragment instanceof TrackListFragment) {
                TrackListFragment f = (TrackListFragment) listFragment;
                f.onDetach();
            }
        }

        // unregister all registered callbacks
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(fileChangeReceiver);

        // save flags
        instance = null;
        // Muting and any pending refresh are reset before saving, so they are not carried into the
        // next start.
        PlaybackState.setMuted(false);
        PlaybackState.clearRefreshPending();
        savePreferences();

        // clear bitmap cache
        if (bitmapCache != null) {
            // The cache is emptied and dropped, so the next onCreate sizes a new one from the free
            // memory at that time.
            bitmapCache.evictAll();
            bitmapCache = null;
        }

        // passthrough
        super.onDestroy();
        return;
    }

    /**
     * pause the currently active screen
     */
    @Override
    protected void onPause() {
        // save state
        this.savePreferences();

        // passthrough
        super.onPause();
        return;
    }

    /**
     * resume the currently active screen
     */
    @Override
    protected void onResume() {
        super.onResume();
        return;
    }

    /**
     * get instance of alertDialog
     * 
     * @return alertDialog
     */
    public final AlertDialog getAlertDialog() {

        return alertDialog;
    }

    /**
     * Getter of currentDrivingStatus
     * 
     * @return currentDrivingStatus
     */
    public final DrivingStatus getDrivingStatus() {

        return currentDrivingStatus;
    }

    /**
     * get instance of screenView
     * 
     * @return screenView
     */
    public final StopAwareDialog getScreenView() {
        return screenView;
    }
}
