/*
 * Handles the session update that follows a publish-permission request started by
 * PermissionRequestListener, removing itself first so later updates do not reach it. A Facebook
 * error triggers refresh. An opened session holding the required permissions shows FEEDS. Every
 * other outcome, including the error case, closes the session.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import com.facebook.Session;
import com.facebook.SessionState;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;

final class PermissionCallback
  implements Session.StatusCallback
{
  final PermissionRequestListener listener;

  PermissionCallback(PermissionRequestListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void call(Session session, SessionState state, Exception exception)
  {
    session.removeCallback(this);

    if (this.listener.activity.getFacebookWrapper().isFacebookError(exception)) {
      this.listener.activity.refresh();
    } else if ((session.isOpened()) && (this.listener.activity.getFacebookWrapper().hasPermission(session, this.listener.activity.permissions)))
    {
      this.listener.activity.showMenuItem(MainTab.FEEDS, true, true);
      return;
    }
    this.listener.activity.getFacebookWrapper().closeSession();
  }
}
