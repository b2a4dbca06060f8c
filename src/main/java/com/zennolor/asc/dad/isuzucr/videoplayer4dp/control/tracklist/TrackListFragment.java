package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.DppConnectionActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.Playback;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoRemovedDialog;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Track list view fragment.
 */
public final class TrackListFragment extends BaseVideoFragment {
  // Runnable that updates folder list and restarts itself.
  Runnable pollTask;
  // Handler running the poll task
  Handler handler;
  ListView listView;
  /**
   * Counts polls while the list is not ready; -1 means the update text was already shown and must
   * not be shown again.
   */
  int waitCount = 0;
  private ArrayList<VideoItem> videoListUpdater;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Snapshot used by refreshTunes to detect whether the set of videos changed.
    videoListUpdater = VideoUtils.getAllVideos(getActivity()
        .getApplicationContext());
    // set up wait counter
    waitCount = 0;

    // Run timer to refresh folder list every 100ms.

    handler = new Handler();
    // The updater reposts itself every 100 ms while it waits or while playback is flagged. It
    // stops once the list is drawn or the screen is switched.
    pollTask = new TrackListUpdater(this);
    MainActivity.appState.startBackgroundTask(mainActivity);
    handler.post(pollTask);
  }

  @Override
  public void onListItemClick(final ListView l, final View v, final int position, final long id) {
    getListView().setItemChecked(position, true);
    final Intent intent = new Intent(mainActivity, Playback.class);
    // The position can exceed the folder entries if they changed after the list was drawn.
    if (MainActivity.getFolderEntries().size() > position) {
      final VideoItem videoItem = MainActivity.getFolderEntries().get(position);
      if (videoItem != null) {
        final File file = new File(videoItem.path);
        // The file vanished since the list was built. Warn the user, then blank the entry and hide
        // its row views so it is not chosen again. Dismissing the dialog triggers refreshTunes.
        if (!file.exists()) {
          final Dialog dialog = VideoRemovedDialog.createDialog(getActivity(),
              dismissListener);
          dialog.show();
          if (mainActivity != null) {
            mainActivity.setDialog(dialog);
          }
          videoItem.path = "";
          videoItem.duration = "";
          videoItem.title = "";
          View videoItemView;
          videoItemView = v.findViewById(R.id.thumbnail);
          if (videoItemView instanceof ImageView) {
            ((ImageView) videoItemView).setVisibility(View.GONE);
          }
          videoItemView = v.findViewById(R.id.tune_name);
          if (videoItemView instanceof TextView) {
            ((TextView) videoItemView).setVisibility(View.GONE);
          }
          videoItemView = v.findViewById(R.id.tune_duration);
          if (videoItemView instanceof TextView) {
            ((TextView) videoItemView).setVisibility(View.GONE);
          }
        } else {
          intent.putExtra("videoplayer4dp.play.video-id", videoItem.id);
          // Same value this fragment passes to PlaybackState.setLastScreen in onAttach.
          intent.putExtra("videoplayer4dp.play.prevscreenid", 3);
          if (mainActivity != null) {
            // Set before starting playback.
            DppConnectionActivity.setSuppressRestart(true);
            mainActivity.startActivity(intent);
          }
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshTunes();
  }

  @Override
  public void onAttach(final Activity activity) {
    if (activity instanceof MainActivity) {
      mainActivity = (MainActivity) activity;
    }
    // Record this screen and persist it as soon as the fragment attaches.
    PlaybackState.setLastScreen(3);
    mainActivity.savePreferences();
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    if (listView != null) {
      // Save the scroll state so TrackListUpdater can restore it with setSelectionFromTop. The
      // offset is the top edge of the first visible row, e.g. -20 for bottom 80 and height 100.
      PlaybackState.setVdp130ScrollPos(listView.getFirstVisiblePosition());
      final View v = listView.getChildAt(0);
      if (v != null) {
        PlaybackState.setVdp130YVariation(v.getTop());
      }
    } else {
      // No list was drawn yet, so the next show starts at the top.
      PlaybackState.setVdp130ScrollPos(0);
      PlaybackState.setVdp130YVariation(0);
    }
    if (handler != null) {
      // Stop polling so the updater does not run against a detached fragment.
      handler.removeCallbacks(pollTask);
    }
    // Cleared after polling stops; the updater skips its drawing branches while this is null.
    mainActivity = null;
    super.onDetach();
  }

  // Update the list of tunes if the list has changed.
  final void refreshTunes() {
    final ArrayList<VideoItem> freshVideoItemList = VideoUtils.getAllVideos(getActivity().getApplicationContext());
    // Update the tunes array and screen if they have changed.
    if (freshVideoItemList != null && !VideoUtils.sameVideoLists(freshVideoItemList, videoListUpdater)) {
      videoListUpdater = freshVideoItemList;
      // Trigger repopulating the media lists
      MainActivity.appState.startBackgroundTask(mainActivity);
    } // endif any change in media
  }

  // This listener gets called when the user dismisses the remove-video dialog.
  private DialogInterface.OnDismissListener dismissListener = new TrackListDismissListener(this);

}
