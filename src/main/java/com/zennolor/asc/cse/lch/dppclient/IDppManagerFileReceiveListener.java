package com.zennolor.asc.cse.lch.dppclient;

import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;

/**
 * Result of a receive sequence (DppManager.requestReceiveTocDataSequence), called on the main
 * thread.
 */
public interface IDppManagerFileReceiveListener {
    void onFinish(byte[] data);

    void onFailed(TransferErrorCode errorCode, int seq);

    void onProgressUpdate(int progress, int total);
}
