/*
 * Rechecks the fragment's video list whenever the missing-video dialog it is attached to closes.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.content.DialogInterface;

final class TrackListDismissListener implements DialogInterface.OnDismissListener {
  final TrackListFragment tlf;

  TrackListDismissListener(final TrackListFragment tlf) {
    super();
    this.tlf = tlf;
  }

  @Override
  public void onDismiss(final DialogInterface callingDialog) {
    // Restarts list loading only if videos changed.
    tlf.refreshTunes();
  }
}
