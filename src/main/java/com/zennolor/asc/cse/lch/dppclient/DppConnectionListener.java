/*
 * Receives the service's callbacks and re-posts each one to DppManager.sHandler as a DppMessage,
 * so listeners are notified on the handler's thread rather than on the thread that delivered the
 * call. Arguments go into the message slots that DppManagerHandler reads back for the same event
 * code. Touch events are also replayed into the app as MotionEvents through the manager's
 * Instrumentation before they are queued.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DisableTouchAreaCause;
import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdWrapper;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

class DppConnectionListener extends IDppConnectionListener.Stub {
    final DppManager manager;
    /**
     * Down time of the current gesture. It is set on TOUCH_START and reused for every later move
     * and up event, because MotionEvent expects one down time per gesture. It stays 0 until the
     * first start arrives.
     */
    private long mTouchDownTimeMillis;

    DppConnectionListener(DppManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state,
                                         final ConnectionErrorCode code) {
        DppManager.sHandler.obtainMessage(DppManager.EVENT_CONNECTION_STATE_CHANGED,
                DppMessage.obtain(manager.me, state, code)).sendToTarget();
    }

    @Override
    public void onNegotiationStateChanged(final NegotiationState state, final int progress,
                                          final DppNaviInfo naviInfo) {
        // The int progress is boxed into the three-Object overload's arg2, and the handler unboxes
        // it with an Integer cast.
        DppManager.sHandler.obtainMessage(DppManager.EVENT_NEGOTIATION_STATE_CHANGED,
                DppMessage.obtain(manager.me, state, progress, naviInfo)).sendToTarget();
    }

    @Override
    public void onReceiveCustomCommand(final DppCustomCmdWrapper command) {
        DppManager.sHandler.obtainMessage(DppManager.EVENT_RECEIVE_CUSTOM_COMMAND,
                DppMessage.obtain(manager.me, command)).sendToTarget();
    }

    @Override
    public void onReceiveDeleteInformationReq() {
        DppManager.sHandler.obtainMessage(DppManager.EVENT_RECEIVE_DELETE_INFORMATION_REQ, DppMessage.obtain(manager.me))
                .sendToTarget();
    }

    @Override
    public void onReceiveDrivingStatus(final DrivingStatus status) {
        DppManager.sHandler.obtainMessage(DppManager.EVENT_RECEIVE_DRIVING_STATUS,
                DppMessage.obtain(manager.me, status)).sendToTarget();
    }

    @Override
    public void onReceiveKeyEvent(final KeyType keyType, final KeyState keyState) {
        DppManager.sHandler.obtainMessage(DppManager.EVENT_RECEIVE_KEY_EVENT,
                DppMessage.obtain(manager.me, keyType, keyState)).sendToTarget();
    }

    @Override
    public void onReceiveLauncherStartupReq() {
        DppManager.sHandler.obtainMessage(DppManager.EVENT_RECEIVE_LAUNCHER_STARTUP_REQ, DppMessage.obtain(manager.me))
                .sendToTarget();
    }

    @Override
    public void onReceiveOutputControl(final OutputState main, final OutputState center,
                                       final OutputState sub) {
        // The three states travel as one array in the order main, center, sub, and the handler
        // reads them back by index 0, 1 and 2.
        OutputState[] outputState = new OutputState[3];
        outputState[0] = main;
        outputState[1] = center;
        outputState[2] = sub;
        DppManager.sHandler.obtainMessage(DppManager.EVENT_RECEIVE_OUTPUT_CONTROL,
                DppMessage.obtain(manager.me, outputState)).sendToTarget();
    }

    @Override
    public void onReceiveTouchEvent(final DppTouchEvent ev) throws RemoteException {
        try {
            long now = SystemClock.uptimeMillis();
            int tap;
            // Only the first point is injected; any further points reach listeners only through
            // the queued DppTouchEvent.
            int x = ev.getPoints().get(0).x;
            int y = ev.getPoints().get(0).y;
            // For example, TOUCH_START at uptime 1000 followed by TOUCH_END at 1080 yields
            // ACTION_DOWN and ACTION_UP events that both carry down time 1000.
            switch (ev.getPoints().get(0).phase) {
                case TOUCH_START:
                    tap = MotionEvent.ACTION_DOWN;
                    mTouchDownTimeMillis = now;
                    break;
                case TOUCH_UPDATE:
                    tap = MotionEvent.ACTION_MOVE;
                    break;
                case TOUCH_END:
                    tap = MotionEvent.ACTION_UP;
                    break;
                default:
                    // -1 marks an unknown phase, which is neither injected nor reported to
                    // listeners.
                    tap = -1;
                    break;
            }
            if (tap != -1) {
                MotionEvent event = MotionEvent
                        .obtain(mTouchDownTimeMillis, now, tap, x, y, 0);
                // Injection comes before queuing, so listeners hear only about touches that were
                // put into the app. sendPointerSync returns only after the event has been
                // dispatched.
                manager.mInstrumentation.sendPointerSync(event);
                DppManager.sHandler.obtainMessage(DppManager.EVENT_RECEIVE_TOUCH_EVENT,
                        DppMessage.obtain(manager.me, ev)).sendToTarget();
            }
        } catch (SecurityException e) {
            // Touch injection was refused; report the touch area as disabled
            manager.mDppService.sendTouchDisableArea(DisableTouchAreaCause.UNKNOWN);
        }
    }
}
