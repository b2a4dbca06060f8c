/*
 * Forwards DPP client DRM-data events to a DrmDataReceiver and a DrmDownloadCallback. Each
 * received data block goes to the receiver's storeDrmData together with the callback, and progress
 * events go straight to the callback. Both failure and finish save a log entry, report completion
 * to the callback, and only then call finishReceiving, so the callback sees the result before
 * finishReceiving runs.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import com.zennolor.asc.cse.lch.dppclient.IDppManagerDrmDataReceiveListener;
import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;

final class DrmDataListener implements IDppManagerDrmDataReceiveListener {
    final DrmDataReceiver manager;
    private final DrmDownloadCallback callback;

    DrmDataListener(DrmDataReceiver manager, DrmDownloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(DrmDataType type, byte[] data) {
        String tag = DrmDataReceiver.TAG;
        // The callback is passed along so that storeDrmData can report on this block itself.
        this.manager.storeDrmData(type, data, this.callback);
    }

    @Override
    public final void onFailed(DrmDataType type, DrmErrorCode errorCode, int extra) {
        String tag = DrmDataReceiver.TAG;
        String message = "getDrmData onFailed:type = " + type + " :errorCode = " + errorCode + " :extra = " + extra;
        // On failure the extra value is logged, whereas onFinish logs 0.
        this.manager.saveDrmLog(extra);
        this.manager.setErrorCode(errorCode);
        // Reports the receiver's status first, then a failed completion with no record. onFinish
        // instead passes the receiver's drmData with true.
        this.callback.onDataLoaded(this.manager.status);
        this.callback.onComplete(null, false);
        this.manager.finishReceiving();
    }

    @Override
    public final void onFinish() {
        String tag = DrmDataReceiver.TAG;
        this.manager.saveDrmLog(0);
        this.callback.onComplete(this.manager.drmData, true);
        this.manager.finishReceiving();
    }

    @Override
    public final void onProgressUpdate(DrmDataType type, int sectionNo, int sectionNum) {
        String tag = DrmDataReceiver.TAG;
        String message = "getDrmData onProgressUpdate :type = " + type + ":sectionNo = " + sectionNo + " :sectionNum = " + sectionNum;
        this.callback.onProgress(sectionNo, sectionNum);
    }
}
