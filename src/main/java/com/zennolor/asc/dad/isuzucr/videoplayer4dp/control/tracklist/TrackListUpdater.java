package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.graphics.drawable.ColorDrawable;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoListAdapter;

final class TrackListUpdater implements Runnable {
  final TrackListFragment tlf;
  TrackListUpdater(final TrackListFragment tlf) {
    super();
    this.tlf = tlf;
  }

  /**
   * Run the video list updater every tenth of a second until the list can be shown.
   */
  @Override
  public void run() {
    // Go on only if getPlaylistEntries is set or the main activity is not alive; otherwise keep waiting.
    if (MainActivity.getPlaylistEntries() != null || !VideoPlayerService.isMainActivityAlive() ) {
      // While the folder's files are loading, keep polling without building the list.
      if (MainActivity.isFolderFilesLoading()) {
        // Repeat the refresh timer every 1/10th second so it will react within a
        // couple of 1/10ths of a second after playback changes
        tlf.handler.postDelayed(tlf.pollTask, 100L);
        tlf.hideUpdateText();
      } else if (tlf.mainActivity != null && MainActivity.getFolderEntries() != null && MainActivity.getFolderEntries().size() > 0) {
        tlf.hideNoVideoText();
        tlf.hideUpdateText();
        // and draw the list of video folders
        tlf.listView = tlf.getListView();
        tlf.setListAdapter(new VideoListAdapter(tlf.mainActivity, MainActivity.getFolderEntries(), tlf.listView));
        tlf.listView.setDivider(tlf.getResources().getDrawable(R.drawable.dp_06_list_line));
        tlf.listView.setSelector(new ColorDrawable(0));
        // Restores the scroll position and offset saved in onDetach.
        tlf.listView.setSelectionFromTop(PlaybackState.getVdp130ScrollPos(), PlaybackState.getVdp130YVariation());
        tlf.listView.setLongClickable(true);
        tlf.listView.setOnItemLongClickListener(new TrackListLongClickListener(this));
      } else if (tlf.mainActivity != null) {
        // No videos to list: switch screens
        tlf.mainActivity.switchScreen(1);
      }
    } else {
      // Try again in a tenth of a second
      tlf.handler.postDelayed(tlf.pollTask, 100L);
      // Show the update text once, after 15 polls
      if (tlf.waitCount >= 0) {
        // 15 polls of 100 ms is about 1.5 seconds of waiting.
        tlf.waitCount++;
        if (tlf.waitCount >= 15) {
          // -1 stops further counting, so the text is shown only once.
          tlf.waitCount = -1;
          tlf.showUpdateTextIfEmpty();
        }
      }
    }
  }
}
