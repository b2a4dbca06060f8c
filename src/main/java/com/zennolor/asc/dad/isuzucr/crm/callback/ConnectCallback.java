/*
 * Turns the health-check reply from MenuManager.connect into either a started DRM download or an
 * error status for the caller. A status code of 0 makes the caller the manager's progress
 * listener, so later download events reach it through MenuManagerListener. Any other outcome is
 * posted to the main thread through ConnectRunnable.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.api.ApiResponse;
import com.zennolor.asc.dad.isuzucr.crm.api.ResponseListener;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class ConnectCallback implements ResponseListener {
    private final ErrorCodeListener listener;
    final MenuManager manager;

    ConnectCallback(MenuManager mm, ErrorCodeListener l) {
        manager = mm;
        listener = l;
    }

    @Override
    public final void onResponse(RequestType requestType, boolean success,
                                 ApiResponse response, Object extra) {
        UploadStatus status = null;

        if (success) {
            switch (response.statusCode) {
                case 0x0:
                    // With the previous record cleared, sendRequest reports ERROR until the new
                    // download completes.
                    manager.pendingRecord = null;
                    manager.progressListener = listener;
                    manager.drmManager.startDownload(manager.menuListener);
                    break;
                case -30001:
                    status = UploadStatus.SERVER_MAINTENANCE;
                    break;
                default:
                    status = UploadStatus.NOT_CONNECT_NET;
                    break;
            }
        } else {
            status = UploadStatus.NOT_CONNECT_NET;
        }

        // Null only for code 0, whose outcome arrives through the download callbacks instead.
        if (status != null) {
            MenuManager.handler.post(new ConnectRunnable(this, listener, status));
        }
    }
}
