package com.zennolor.asc.cse.lch.dppclient;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;

/**
 * Result of a send sequence (DppManager.requestSendAlbumDataSequence), called on the main thread.
 */
public interface IDppManagerFileSendListener {
    void onFinish();

    void onFailed(TransferErrorCode errorCode, int detail);

    void onProgressUpdate(int progress, int total);
}
