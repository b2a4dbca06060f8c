package com.zennolor.asc.dad.isuzucr.crm;

/**
 * Status view of a sync run, with a hook to attach a DrmDownloadCallback.
 */
public interface CrmSyncStatus {
    boolean isRunning();

    boolean registerCallback(DrmDownloadCallback callback);

    String getStatusMessage();

    boolean isSuccess();

    int getProgress();
}
