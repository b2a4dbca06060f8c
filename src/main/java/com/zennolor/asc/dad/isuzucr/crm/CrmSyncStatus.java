/*
 * Declares download control: start with a callback, cancel, and query progress, VIN and unit
 * support.
 */
package com.zennolor.asc.dad.isuzucr.crm;

public interface CrmSyncStatus {
    boolean cancelDownload();

    boolean startDownload(DrmDownloadCallback callback);

    String getVin();

    boolean isUnitSupported();

    int getProgress();
}
