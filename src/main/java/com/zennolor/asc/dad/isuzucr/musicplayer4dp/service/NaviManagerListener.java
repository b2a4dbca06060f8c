/*
 * Receives Dpp manager callbacks and turns them into player actions and local broadcasts.
 * Connection and negotiation callbacks set and clear the shared PlayerUtils.outputActive flag and
 * send the connected or disconnected broadcast. The driving-status, key and launcher callbacks act
 * only while that flag is true. When output is lost or stopped, the service's player is paused, a
 * ui.need.update broadcast is sent and the notification is cancelled. Library enum values are
 * mapped to fixed case numbers through lazily built tables, so the switches do not depend on the
 * library's ordinal order.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.content.Intent;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;
import com.zennolor.asc.cse.lch.dppclient.dto.NaviVersion;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

/**
 * リスナーオブジェクト
 */
final class NaviManagerListener implements IDppManagerListener {
    /**
     * Lazily built table from an OutputState ordinal to a fixed case number: STOP is 1, OUTPUT is
     * 2 and UNKNOWN is 3. Any other constant maps to 0 and reaches the default branch.
     */
    private static int[] outputStateOrdinals;
    final MusicPlayerService service;

    /**
     *  OutputState管理
     */
    OutputState outputState;

    /**
     * コンストラクタ
     * @param serv MusicPlayerService
     */
    NaviManagerListener(final MusicPlayerService serv) {
        this.service = serv;
        // Starts as UNKNOWN, so a NOT_NEGOTIATED report before any output control counts as a lost
        // link in onNegotiationStateChanged.
        outputState = OutputState.UNKNOWN;
    }

    /**
     * Built on first use and then reused. Each assignment catches NoSuchFieldError, which the
     * runtime raises when the loaded enum lacks that constant. A missing constant therefore leaves
     * its slot at 0 instead of failing the whole table.
     */
    private static int[] getOutputStateOrdinals() {
        if (outputStateOrdinals == null)
        {
            final int[] tmp = new int[OutputState.values().length];

            try {
                tmp[OutputState.OUTPUT.ordinal()] = 2;
            } catch (NoSuchFieldError ex) {
                // Do Nothing
            }

            try {
                tmp[OutputState.STOP.ordinal()] = 1;
            } catch (NoSuchFieldError ex) {
                // Do Nothing
            }

            try {
                tmp[OutputState.UNKNOWN.ordinal()] = 3;
            } catch (NoSuchFieldError ex) {
                // Do Nothing
            }

            NaviManagerListener.outputStateOrdinals = tmp;
        }

        return NaviManagerListener.outputStateOrdinals;
    }

    /**
     * Same scheme for DrivingStatus: STOPPING is 1, DRIVING is 2 and UNKNOWN is 3, and any other
     * constant stays 0.
     */
    private static int[] drivingStatusOrdinals;

    private static int[] getDrivingStatusOrdinals() {
        if (drivingStatusOrdinals == null)
        {
            final int[] tmp = new int[DrivingStatus.values().length];

            try {
                tmp[DrivingStatus.DRIVING.ordinal()] = 2;
            } catch (NoSuchFieldError ex) {
                // Do Nothing
            }

            try {
                tmp[DrivingStatus.STOPPING.ordinal()] = 1;
            } catch (NoSuchFieldError ex) {
                // Do Nothing
            }

            try {
                tmp[DrivingStatus.UNKNOWN.ordinal()] = 3;
            } catch (NoSuchFieldError ex) {
                // Do Nothing
            }

            NaviManagerListener.drivingStatusOrdinals = tmp;
        }

        return NaviManagerListener.drivingStatusOrdinals;
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state,
            final ConnectionErrorCode code) {

        /* 接続状態を保存しておく */
        if (ConnectionState.CONNECTED == state) {
            // Only the first CONNECTED report while output is inactive sets the flag and
            // broadcasts. Later CONNECTED reports send nothing until a negotiation failure clears
            // outputActive.
            if (!PlayerUtils.outputActive) {
                try {
                    // The version query sits inside the try, so a RemoteException from the service
                    // call does not prevent the flag update and broadcast below.
                    NaviVersion naviVersion = this.service.getDppService()
                            .getNaviVersion();
                    if (null != naviVersion) {
                        String verStr = "verStr: "
                                + naviVersion.toVersionString();
                    }
                } catch (RemoteException e) {
                    e.getMessage();
                }

                PlayerUtils.outputActive = true;
                Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected");
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext())
                        .sendBroadcast(intent);
            }
        } else if (ConnectionState.DISCONNECTED == state
                || ConnectionState.CLOSED == state
                || ConnectionState.DISABLED == state) {
            String log = "Connection state change to " + state;

            // DISCONNECTED, CLOSED and DISABLED pause the player and refresh the UI but leave
            // outputActive and driving unchanged. Nothing at all happens when there is no player.
            if (null != this.service.mediaPlayer) {
                // pause
                try {
                    // If isPlaying or pause throws, the player is released and the service's
                    // player reference is cleared through clearPlayer. The UI update and
                    // notification cancel still follow.
                    if (this.service.mediaPlayer.isPlaying()) {
                        this.service.mediaPlayer.pause();
                    }
                } catch (Exception ex) {
                    if (null != this.service.mediaPlayer) {
                        this.service.mediaPlayer.release();
                    }
                    MusicPlayerService.clearPlayer(this.service);
                    ex.toString();
                }
                // UI更新通知
                Intent intent = new Intent("ui.need.update");
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext())
                        .sendBroadcast(intent);
                this.service.cancelNotification();
            }
        } else {
            String log = "Connection state change to " + state;
        }
    }

    @Override
    public void onNegotiationStateChanged(final NegotiationState state,
            final int errorCode, final DppNaviInfo naviInfo) {
        String msg = "onNegotiationStateChanged: " + state + ",extra: "
                + errorCode;

        // The link counts as lost when errorCode is 4, when the state is NOT_NEGOTIATED with
        // errorCode 0, or when it is NOT_NEGOTIATED and no output control has set a known state.
        // For example, NOT_NEGOTIATED with code 2 after an OUTPUT control does nothing.
        if (errorCode == 4
                || (state == NegotiationState.NOT_NEGOTIATED && errorCode == 0)
                || (state == NegotiationState.NOT_NEGOTIATED
                    && this.outputState == OutputState.UNKNOWN)) {

            // Unlike the connection callback, pausing here also requires outputActive to still be
            // true.
            if (null != this.service.mediaPlayer
                    && PlayerUtils.outputActive) {
                // pause
                try {
                    if (this.service.mediaPlayer.isPlaying()) {
                        this.service.mediaPlayer.pause();
                    }
                } catch (Exception ex) {
                    if (null != this.service.mediaPlayer) {
                        this.service.mediaPlayer.release();
                    }
                    MusicPlayerService.clearPlayer(this.service);
                    ex.toString();
                }
                // UI更新通知
                Intent intent = new Intent("ui.need.update");
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext())
                        .sendBroadcast(intent);
                this.service.cancelNotification();
            }

            // The disconnected broadcast and flag reset happen once per connection, because
            // outputActive is false afterwards. Clearing driving and saving state happen every
            // time the condition holds.
            if (PlayerUtils.outputActive) {
                Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected");
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext())
                        .sendBroadcast(intent);
                PlayerUtils.outputActive = false;
            }
            PlayerUtils.driving = false;

            // Saving runs even when there is no player or output was already inactive.
            this.service.savePlaybackState();
        }
    }

    @Override
    public void onReceiveCustomCommand(final DppCommand command) {
        // Do Nothing
    }

    @Override
    public void onReceiveDeleteInformationReq() {
        // Do Nothing
    }

    @Override
    public void onReceiveDrivingStatus(final DrivingStatus status) {
        /* DrivingStatus を保存しておく */
        String label = "onReceiveDrivingStatus: " + status;

        if (PlayerUtils.outputActive) {
            Intent intent = null;
            // STOPPING and DRIVING broadcast only when driving actually changes, so
            // repeated reports of the same status send nothing. Nothing happens while output is
            // inactive.
            switch (getDrivingStatusOrdinals()[status.ordinal()]) {
            case 1:
                if (PlayerUtils.driving) {
                    intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop");
                    PlayerUtils.driving = false;
                }
                break;

            case 2:
                if (!PlayerUtils.driving) {
                    intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start");
                    PlayerUtils.driving = true;
                }
                break;

            case 3:
            default:
                // Do Nothing
                break;
            }
            if (intent != null) {
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext()).sendBroadcast(
                        intent);
            }
        }
    }

    @Override
    public void onReceiveKeyEvent(final KeyType type, final KeyState state) {
        String label = "Cmd: onReceiveKeyEvent: " + type + "," + state;

        if (PlayerUtils.outputActive) {
            Intent intent = null;
            // Keys act on release (KeyState.OFF). BACK and MENU become broadcasts for the UI,
            // while TRACK_UP and TRACK_DOWN call playNextSong and playPrevious on the service
            // directly.
            if (type.equals(KeyType.BACK) && state.equals(KeyState.OFF)) {
                intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress");
            }
            if (type.equals(KeyType.MENU) && state.equals(KeyState.OFF)) {
                intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.menupress");
            }
            if (type.equals(KeyType.TRACK_UP) && state.equals(KeyState.OFF)) {
                this.service.playNextSong();
            }
            if (type.equals(KeyType.TRACK_DOWN) && state.equals(KeyState.OFF)) {
                this.service.playPrevious();
            }
            if (intent != null) {
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext()).sendBroadcast(
                        intent);
            }
        }
    }

    @Override
    public void onReceiveLauncherStartupReq() {
        // Launcher start requests are forwarded as a broadcast only while output is active.
        if (PlayerUtils.outputActive) {
            Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher");
            LocalBroadcastManager.getInstance(
                    this.service.getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveOutputControl(final OutputState previous,
            final OutputState state, final OutputState current) {
        /* OutputState を保存しておく */
        String msg = "Cmd:onReceiveOutputControl is received:"
                + previous + "," + state + "," + current;

        // Stored before the switch, including a null value, and later read by
        // onNegotiationStateChanged.
        this.outputState = current;

        // A null current skips the switch but still updates PlayerUtils.outputState below.
        if (null != current) {
            switch (getOutputStateOrdinals()[current.ordinal()]) {
            // STOP pauses with the same release-on-failure handling as the connection callbacks.
            // Unlike those, the UI update and notification cancel happen even when there is no
            // player.
            case 1: {
                /* STOP の場合、再生を一時停止 */
                if (null != this.service.mediaPlayer) {
                    try {
                        if (this.service.mediaPlayer.isPlaying()) {
                            this.service.mediaPlayer.pause();
                        }
                    } catch (Exception ex) {
                        if (null != this.service.mediaPlayer) {
                            this.service.mediaPlayer.release();
                        }
                        MusicPlayerService.clearPlayer(this.service);
                        ex.toString();
                    }
                }
                // UI更新通知
                Intent intent = new Intent("ui.need.update");
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext())
                        .sendBroadcast(intent);
                this.service.cancelNotification();
                break;
            }
            // OUTPUT calls start only when a player exists and is not already playing. The UI
            // refresh is sent either way.
            case 2: {
                /* OUTPUT の場合、再生を再開 */
                if (null != this.service.mediaPlayer) {
                    if (!this.service.mediaPlayer.isPlaying()) {
                        this.service.mediaPlayer.start();
                    }
                }

                // UI更新通知
                Intent intent = new Intent("ui.need.update");
                LocalBroadcastManager.getInstance(
                        this.service.getApplicationContext()).sendBroadcast(
                        intent);
                break;
            }
            case 3:
            default:
                // Do Nothing
                break;
            }
        }

        // OutputState を保存
        if (null != previous) {
            // PlayerUtils keeps the previous state passed to this callback, not current. A null
            // previous is stored as UNKNOWN.
            PlayerUtils.outputState = previous;
        } else {
            PlayerUtils.outputState = OutputState.UNKNOWN;
        }
    }

    @Override
    public void onReceiveTouchEvent(final DppTouchEvent touchEvent) {
        // Do Nothing
    }

}
