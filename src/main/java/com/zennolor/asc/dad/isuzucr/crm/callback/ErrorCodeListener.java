package com.zennolor.asc.dad.isuzucr.crm.callback;

/**
 * Reports an upload status paired with a numeric error code.
 */
public interface ErrorCodeListener {
    /**
     * Callback listener
     * @param  uploadStatus upload status.
     * @param  errorCode    error code.
     **/
    public void onError(UploadStatus uploadStatus, int errorCode);
}
