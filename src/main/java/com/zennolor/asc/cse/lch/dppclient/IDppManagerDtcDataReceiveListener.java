package com.zennolor.asc.cse.lch.dppclient;

import com.zennolor.asc.cse.lch.dppclient.data.DtcErrorCode;

/**
 * This is listener which is used for receiving DTC diagnosis information.
 */
public interface IDppManagerDtcDataReceiveListener {
	/**
	 * Reports progress as currentNumber out of allNumber.
	 */
	void onProgressUpdate(int allNumber, int currentNumber);
	/**
	 * Delivers the received bytes once the transfer ends.
	 */
	void onFinish(byte[] receiveData);
	void onFailed(DtcErrorCode errorCode,int errorDescription);
}
