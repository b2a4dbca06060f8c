/*
 * Watches the policy scroll view and enables the accept button once the scroll position reaches
 * the end of the text.
 */
package com.zennolor.asc.dad.isuzucr;

import com.zennolor.asc.dad.isuzucr.common.util.ScrollListener;

final class ScrollToBottomListener implements ScrollListener {
  final UserPolicyActivity activity;

  ScrollToBottomListener(UserPolicyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScrolled(int scrollY) {
    // Ranges of zero or less are skipped here because onWindowFocusChanged enables the button for
    // those. With a range of 600, scrollY 600 enables it; nothing here disables it again.
    if ((activity.scrollRange > 0) && (activity.scrollRange <= scrollY)) {
      activity.acceptButton.setEnabled(true);
    }
  }
}
