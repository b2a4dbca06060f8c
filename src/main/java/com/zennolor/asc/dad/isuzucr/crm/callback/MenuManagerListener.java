/*
 * Receives DRM download events started by ConnectCallback and passes them to the manager's
 * progressListener. Any status other than PROGRESS ends the listener's turn by clearing the field,
 * so it gets a single final status. onComplete keeps the downloaded record for sendRequest.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.DrmDownloadCallback;
import com.zennolor.asc.dad.isuzucr.crm.model.CrmRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;

import java.util.ArrayList;
import java.util.Iterator;

final class MenuManagerListener implements DrmDownloadCallback {
    final MenuManager manager;

    MenuManagerListener(MenuManager mm) {
        manager = mm;
    }

    /**
     * Only the first record whose VIN equals the unit's VIN is checked. Only an
     * equal stored DRM number reports OVERLAPPED.
     */
    @Override
    public final void onFailure(int errorCode) {
        ArrayList<CrmRecord> records = manager.menuStore.getRecords();
        String target = manager.drmManager.getVin();

        Iterator<CrmRecord> iter = records.iterator();
        while (iter.hasNext()) {
            CrmRecord record = iter.next();
            if (!record.vin.equals(target)) {
                continue;
            }
            // The download is cancelled before the listener is told.
            if (record.lastDrmNumber == errorCode) {
                manager.drmManager.cancelDownload();
                {
                    UploadStatus status = UploadStatus.OVERLAPPED;
                    if (manager.progressListener != null) {
                        manager.progressListener.onError(status, 100);
                        if (status != UploadStatus.PROGRESS) {
                            manager.progressListener = null;
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onProgress(int current, int total) {
        UploadStatus status = UploadStatus.PROGRESS;
        // Integer division truncates: current 3 of total 8 gives 300 / 8 = 37.
        int percent = (100 * current) / total;
        if (manager.progressListener != null) {
            manager.progressListener.onError(status, percent);
            if (status != UploadStatus.PROGRESS) {
                manager.progressListener = null;
            }
        }
    }

    @Override
    public final void onComplete(DeviceRecord record, boolean drmSuccess) {
        // Stored even when drmSuccess is false, so sendRequest can still upload it.
        manager.pendingRecord = record;
        if (drmSuccess) {
            UploadStatus status = UploadStatus.SUCCESS;
            if (manager.progressListener != null) {
                manager.progressListener.onError(status, 100);
                if (status != UploadStatus.PROGRESS) {
                    manager.progressListener = null;
                }
            }
        }
        // Cleared in both cases, so after a failed download the listener gets no further status.
        manager.progressListener = null;
    }

    /**
     * Passes a download-side status straight through; PROGRESS keeps the listener, and any other
     * status clears it.
     */
    @Override
    public final void onDataLoaded(UploadStatus status) {
        if (manager.progressListener != null) {
            manager.progressListener.onError(status, 100);
            if (status != UploadStatus.PROGRESS) {
                manager.progressListener = null;
            }
        }
    }
}
