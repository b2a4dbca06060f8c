/*
 * Receives a SendStatus together with an integer progress value.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

public interface ProgressListener {
    public void onProgress(SendStatus status, int progress);
}
