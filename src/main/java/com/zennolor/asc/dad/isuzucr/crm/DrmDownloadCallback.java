/*
 * Receives download events: section progress, an upload status, an error code, and completion with
 * a DeviceRecord and a success flag.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import com.zennolor.asc.dad.isuzucr.crm.callback.UploadStatus;
import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;

public interface DrmDownloadCallback {
    void onComplete(DeviceRecord deviceRecord, boolean success);

    void onDataLoaded(UploadStatus uploadStatus);

    void onFailure(int errorCode);

    void onProgress(int sectionNo, int sectionNum);
}
