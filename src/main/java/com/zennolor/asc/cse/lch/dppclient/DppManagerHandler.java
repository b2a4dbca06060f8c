/*
 * Runs on sHandler's Looper thread and turns each queued DppMessage back into listener calls,
 * picking the call by msg.what. Every message must carry a DppMessage in obj, and each case casts
 * its slots to the exact types the sender packed for that code. Broadcast events loop over the
 * manager's mDppManagerListeners, while transfer, DTC, DRM and command-result events call only the
 * listener stored in arg1. Codes with no case are ignored.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.Handler;
import android.os.Message;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdResult;
import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdWrapper;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.DtcErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

// Delivers the queued service events to the registered listeners
class DppManagerHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        DppMessage mwm = (DppMessage) msg.obj;
        switch (msg.what) {
            case DppManager.EVENT_CONNECTION_STATE_CHANGED:
                // Listeners must not register or unregister inside these callbacks. The list is
                // iterated directly, and changing it mid-loop makes the iteration throw
                // ConcurrentModificationException.
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    listener.onConnectionStateChanged((ConnectionState) mwm.arg1,
                            (ConnectionErrorCode) mwm.arg2);
                }
                break;
            case DppManager.EVENT_RECEIVE_CUSTOM_COMMAND:
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    // The wrapper is opened here, so listeners receive the inner command rather
                    // than the DppCustomCmdWrapper.
                    listener.onReceiveCustomCommand(((DppCustomCmdWrapper) mwm.arg1).getCommand());
                }
                break;
            case DppManager.EVENT_RECEIVE_DELETE_INFORMATION_REQ:
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    listener.onReceiveDeleteInformationReq();
                }
                break;
            case DppManager.EVENT_RECEIVE_LAUNCHER_STARTUP_REQ:
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    listener.onReceiveLauncherStartupReq();
                }
                break;
            case DppManager.EVENT_RECEIVE_KEY_EVENT:
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    listener.onReceiveKeyEvent((KeyType) mwm.arg1, (KeyState) mwm.arg2);
                }
                break;
            case DppManager.EVENT_RECEIVE_TOUCH_EVENT:
                final DppTouchEvent ev = (DppTouchEvent) mwm.arg1;
                // Markers are drawn only while an activity is resumed and the marker view exists;
                // listeners are notified either way.
                if (mwm.dppManager.mCurrentActivity != null && mwm.dppManager.mMarkerView != null) {
                    mwm.dppManager.mMarkerView.showPoints(ev.getPoints());
                }
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    listener.onReceiveTouchEvent(ev);
                }
                break;
            case DppManager.EVENT_NEGOTIATION_STATE_CHANGED:
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    // arg2 holds the progress, boxed to Integer by the sender.
                    listener.onNegotiationStateChanged((NegotiationState) mwm.arg1,
                            (Integer) mwm.arg2, (DppNaviInfo) mwm.arg3);
                }
                break;
            case DppManager.EVENT_RECEIVE_OUTPUT_CONTROL:
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    // arg1 holds the array main, center, sub that DppConnectionListener packed.
                    OutputState[] data = ((OutputState[]) mwm.arg1);
                    listener.onReceiveOutputControl(data[0], data[1], data[2]);
                }
                break;
            // TOC results go only to the listener passed to requestReceiveTocDataSequence, and
            // arg2 is the assembled payload, empty rather than null.
            case DppManager.EVENT_RECEIVE_TOC_FINISHED:
                ((IDppManagerFileReceiveListener) mwm.arg1).onFinish((byte[]) mwm.arg2);
                break;
            case DppManager.EVENT_RECEIVE_TOC_FAILED:
                ((IDppManagerFileReceiveListener) mwm.arg1).onFailed(
                        (TransferErrorCode) mwm.arg2, (byte) mwm.intArg1);
                break;
            // intArg1 and intArg2 carry now and total exactly as the service sent them.
            case DppManager.EVENT_RECEIVE_TOC_PROGRESS_UPDATE:
                ((IDppManagerFileReceiveListener) mwm.arg1).onProgressUpdate(mwm.intArg1,
                        mwm.intArg2);
                break;
            case DppManager.EVENT_SEND_ALBUM_FINISHED:
                ((IDppManagerFileSendListener) mwm.arg1).onFinish();
                break;
            case DppManager.EVENT_SEND_ALBUM_FAILED:
                ((IDppManagerFileSendListener) mwm.arg1).onFailed(
                        (TransferErrorCode) mwm.arg2, (byte) mwm.intArg1);
                break;
            case DppManager.EVENT_SEND_ALBUM_PROGRESS_UPDATE:
                ((IDppManagerFileSendListener) mwm.arg1).onProgressUpdate(mwm.intArg1,
                        mwm.intArg2);
                break;
            case DppManager.EVENT_RECEIVE_DRIVING_STATUS:
                for (IDppManagerListener listener : mwm.dppManager.mDppManagerListeners) {
                    listener.onReceiveDrivingStatus((DrivingStatus) mwm.arg1);
                }
                break;
            case DppManager.EVENT_RECEIVE_DTC_FINISHED:
                ((IDppManagerDtcDataReceiveListener) mwm.arg1).onFinish((byte[]) mwm.arg2);
                break;
            case DppManager.EVENT_RECEIVE_DTC_FAILED:
                ((IDppManagerDtcDataReceiveListener) mwm.arg1).onFailed(
                        (DtcErrorCode) mwm.arg2, (byte) mwm.intArg1);
                break;
            case DppManager.EVENT_RECEIVE_DTC_PROGRESS_UPDATE:
                ((IDppManagerDtcDataReceiveListener) mwm.arg1).onProgressUpdate(mwm.intArg1,
                        mwm.intArg2);
                break;
            // The DRM finish carries no payload; the data arrives earlier through
            // DRM_DATA_RECEIVED, once per item.
            case DppManager.EVENT_RECEIVE_DRM_FINISHED:
                ((IDppManagerDrmDataReceiveListener) mwm.arg1).onFinish();
                break;
            // arg2 is the data type, arg3 the error code and intArg1 the sequence, matching the
            // five-argument obtain overload.
            case DppManager.EVENT_RECEIVE_DRM_FAILED:
                ((IDppManagerDrmDataReceiveListener) mwm.arg1).onFailed(
                        (DrmDataType) mwm.arg2, (DrmErrorCode) mwm.arg3, mwm.intArg1);
                break;
            case DppManager.EVENT_RECEIVE_DRM_PROGRESS_UPDATE:
                ((IDppManagerDrmDataReceiveListener) mwm.arg1).onProgressUpdate(
                        (DrmDataType) mwm.arg2, mwm.intArg1, mwm.intArg2);
                break;
            case DppManager.EVENT_RECEIVE_DRM_DATA_RECEIVED:
                ((IDppManagerDrmDataReceiveListener) mwm.arg1).onDataReceived(
                        (DrmDataType) mwm.arg2, (byte[]) mwm.arg3);
                break;
            // Delivers the result of requestChangeAudioFocusReq to that call's own listener.
            case DppManager.EVENT_RECEIVE_CUSTOM_COMMAND_RESULT:
                ((IDppManagerCommandResultListener) mwm.arg1).onResult(
                        (DppCustomCmdResult) mwm.arg2);
                break;
        }
    }
}
