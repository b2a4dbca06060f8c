/*
 * Shows the full title of a long-pressed track in a message dialog, reaching the activity through
 * the updater's fragment.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.view.View;
import android.widget.AdapterView;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

final class TrackListLongClickListener implements AdapterView.OnItemLongClickListener {
  final TrackListUpdater poller;
  TrackListLongClickListener(final TrackListUpdater poller) {
    super();
    this.poller = poller;
  }
  @Override
  public boolean onItemLongClick(final AdapterView<?> adapterView, final View v, final int position, final long id) {
    boolean processed = false;
    // Positions beyond the shared folder entries are left unhandled, and returning false leaves
    // the long press unconsumed.
    if (position >= MainActivity.getFolderEntries().size()) {
      return processed;
    }
    final VideoItem item = MainActivity.getFolderEntries().get(position);
    if (item != null) {
      // Hands the new dialog to the activity through setDialog; returning true marks the long
      // press as consumed.
      poller.tlf.mainActivity.setDialog(VideoUtils.showMessageDialog(poller.tlf.mainActivity, item.title));
      processed = true;
    }
    return processed;
  }
}
