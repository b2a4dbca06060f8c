/*
 * Relays every Facebook session status change to MainActivity.onSessionStateChanged without
 * forcing, so it acts only when the login state changes.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionCallback
  implements Session.StatusCallback
{
  final MainActivity activity;

  SessionCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void call(Session session, SessionState state, Exception exception)
  {
    this.activity.onSessionStateChanged(state, exception, false);
  }
}
