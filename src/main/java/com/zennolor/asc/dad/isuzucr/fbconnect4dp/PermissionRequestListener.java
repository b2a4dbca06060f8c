/*
 * Tracks one Facebook permission fetch for MainActivity, showing a loading dialog from onStart
 * until completion or cancellation. On success it compares the fetched permissions with the
 * required list: no result triggers refresh, missing ones start a publish-permission request
 * answered by PermissionCallback, and none missing shows FEEDS. A failed fetch also shows FEEDS,
 * while cancellation closes the session.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import com.facebook.Session;
import com.facebook.model.GraphMultiResult;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.LoadingDialog;

import java.util.List;

final class PermissionRequestListener
  implements IResponseListener
{
  private LoadingDialog progressDialog;
  private IRequestTask requestTask;
  final MainActivity activity;

  public PermissionRequestListener(MainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * With a task pending, only the task is cancelled; otherwise a still-showing loading dialog is
   * dismissed and the session is closed.
   */
  public final void cancelRequest() {
    if (this.requestTask != null) {
      this.requestTask.cancel();
      this.requestTask = null;
    }
    else if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
      this.activity.getFacebookWrapper().closeSession();
    }
  }

  @Override
  public final void onCancel() {
    if (this.requestTask != null) {
      this.requestTask = null;
    }

    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    this.activity.getFacebookWrapper().closeSession();
  }

  @Override
  public final void onComplete(IResponseListener.StatusCode code, Object data, String message) {
    // The cast happens before the status check, so data must be a GraphMultiResult or null even on
    // failure.
    GraphMultiResult result = (GraphMultiResult)data;
    if (this.requestTask != null) {
      this.requestTask = null;
    }
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }

    if (code == IResponseListener.StatusCode.SUCCESS) {
      // A null difference list calls refresh; an empty one means nothing is missing, so FEEDS is
      // shown.
      List<String> differences = this.activity.getFacebookWrapper().comparePermission(this.activity.permissions, result);
      if (differences == null)
      {
        this.activity.refresh();
      }
      else {
        Session activeSession = Session.getActiveSession();
        if (differences.size() > 0)
        {
          Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this.activity, this.activity.permissions);

          activeSession.addCallback(new PermissionCallback(this));

          activeSession.requestNewPublishPermissions(newPermissionsRequest);
          return;
        }

        this.activity.showMenuItem(MainTab.FEEDS, true, true);
      }
    }
    else
    {
      this.activity.showMenuItem(MainTab.FEEDS, true, true);
    }
  }

  @Override
  public final void onStart(IRequestTask task) {
    this.requestTask = task;
    // A dialog left over from an earlier start is dismissed before the new one replaces it.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
    }

    this.progressDialog = new LoadingDialog(this.activity.getContext());
    this.progressDialog.show();
  }
}
