package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

/**
 * Callback which receives session status changes events.<br>
 * <ul>
 *   <li>If an exception occurred, it is passed to {@link LoginCallback#onError}.</li>
 *   <li>If session state is OPENED_TOKEN_UPDATED and all required permissions are granted,
 *     {@link LoginCallback#onSuccess} is called.</li>
 * </ul>
 * In any case {@link LoginCallback#onFinished} is called and this callback is removed from the session.
 *
 */
public final class SessionStatusListener implements Session.StatusCallback {
  /** Callback to event handling class. */
  private LoginCallback listener;

  /**
   * List of Facebook permissions required to continue.
   */
  private List<String> permissions;

  /**
   * @param eventListener 結果を通知するコールバック
   * @param requiredPermissions 成功とみなすために必要な権限
   */
  public SessionStatusListener(LoginCallback eventListener,
      List<String> requiredPermissions) {
    listener = eventListener;
    permissions = requiredPermissions;
  }

  /**
   * Handles one event only. onFinished runs for every state, then the listener unregisters, so
   * later state changes are not seen.
   */
  @Override
  public void call(Session session, SessionState state, Exception exception) {
    // An exception takes precedence. Permissions are not checked when one is present.
    if (exception != null) {
      if (exception instanceof FacebookException) {
        listener.onError((FacebookException) exception);
      } else {
        // Facebook以外の例外はFacebookExceptionに包んで渡す
        listener.onError(new FacebookException(exception));
      }
    } else {
      // 例外なし
      // トークンが更新された場合のみ権限を確認する
      if (state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
        List<String> sessionPermissions = session.getPermissions();
        // Extra granted permissions do not matter, and an empty required list always passes.
        boolean hasAllPermissions = sessionPermissions.containsAll(permissions);
        if (hasAllPermissions) {
          listener.onSuccess();
        }
      }
      // TOKEN_UPDATED以外の場合は、何もしない
    }

    // 成功・失敗に関わらず後処理を行う
    listener.onFinished();

    // このsessionのイベント監視は終了とする
    session.removeCallback(this);
  }
}
