/*
 * Callbacks for DRM record data per part type: progress counts, a part's received bytes,
 * completion, and failure with an error code.
 */
package com.zennolor.asc.cse.lch.dppclient;

import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;

/**
 * This is listener for receiving DRM record information.
 */
public interface IDppManagerDrmDataReceiveListener {
	/**
	 * allNumber and currentNumber give a total and the current position for the given part.
	 */
	void onProgressUpdate(DrmDataType partType, int allNumber, int currentNumber);
	void onDataReceived(DrmDataType partType,byte[] receiveData);
	void onFinish();
	void onFailed(DrmDataType partType,DrmErrorCode errorCode,int errorDescription);
}
