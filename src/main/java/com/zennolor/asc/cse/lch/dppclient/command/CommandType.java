/*
 * Ties each one-byte command code to the DppCommand class that parses and builds it. A received
 * code goes through fromCode to a constant, and createCommand then makes a fresh instance of that
 * class by reflection, ready for its decode call. Each command class shown reports its own
 * constant back through getType, so a command and its code stay paired. Codes not in the table
 * resolve to UNKNOWN, whose UnknownCommand accepts any payload, so unrecognised traffic still
 * yields an object. Every code in the table is distinct, so a byte can match at most one constant.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/**
 * Dpp拡張コマンドのコードと対応クラスを定義するEnum。
 */
public enum CommandType {
    /**
     * 未定義。未対応コマンドの受信を受けるため予約
     */
    UNKNOWN((byte) 0xff, UnknownCommand.class),
    /**
     * AVC-LAN対応アプリ起動指示
     */
    LAUNCHER_STARTUP_REQ((byte) 0x00, LauncherStartupRequest.class),
    /**
     * AVC-LAN対応アプリ起動結果報告
     */
    LAUNCHER_STARTUP_RES((byte) 0x01, LauncherStartupResponse.class),

    /**
     * アクティブアプリケーション情報通知要求
     */
    SEND_APP_INFO_REQ((byte) 0x07, DppCustomCmdSendAppInfoReq.class),
    /**
     * アクティブアプリケーション情報通知応答
     */
    SEND_APP_INFO_RES((byte) 0x08, DppSendAppInfoRes.class),
    /**
     * タッチイベント発生通知
     */
    TOUCH_EVENT((byte) 0x26, DppCustomCmdTouchEvent.class),

    OUTPUT_CONTROL((byte) 0x28, DppOutputControl.class),
    /**
     * アプリケーション動作確認応答
     */
    SEND_DTC_RES((byte) 0x40, DppSendDtcRes.class),
    /**
     * アプリケーション動作確認要求
     */
    SEND_DTC_REQ((byte) 0x41, DppSendDtcReq.class),
    /**
     * アプリケーション無効通知
     */
    DTC_INVALID_NOTIFICATION((byte) 0x42, DtcInvalidNotification.class),
    /**
     * アプリケーション無効応答
     */
    DTC_INVALID_RESPONSE((byte) 0x43, DtcInvalidResponse.class),
    /**
     * アプリケーション動作確認完了中断指示
     */
    SEND_DTC_REQ_CANCEL((byte) 0x44, DppSendDtcReqCancel.class),

    NOTIFY_DRIVING_RESTRICTION((byte) 0x51, NotifyDrivingRestriction.class),
    /**
     * AUDIOフォーカス指示結果報告
     */
    CHANGE_AUDIO_FOCUS_RES((byte) 0x52, ChangeAudioFocusResponse.class),
    /**
     * AUDIOフォーカス指示依頼
     */
    CHANGE_AUDIO_FOCUS_REQ((byte) 0x53, ChangeAudioFocusRequest.class),
    /**
     * DRM情報引数応答
     */
    SEND_DRM_RES((byte) 0x54, DppSendDrmRes.class),
    /**
     * DRM情報引数要求
     */
    SEND_DRM_REQ((byte) 0x55, DppSendDrmReq.class),
    /**
     * DRM情報引数要求中断
     */
    SEND_DRM_REQ_CANCEL((byte) 0x56, DppSendDrmReqCancel.class),
    /**
     * アプリケーション起動シーケンス開始通知
     */
    NOTIFY_STARTUP_APP_SEQUENCE_BEGIN((byte) 0x61, NotifyStartupAppSequenceBegin.class),
    /**
     * アプリケーションサスペンド通知
     */
    NOTIFY_APP_SUSPEND((byte) 0x63, NotifyAppSuspend.class),
    /**
     * 次候補施設情報要求
     */
    SEND_NAVI_INFO_REQ((byte) 0x64, DppCustomCmdSendNaviInfoReq.class),
    /**
     * 次候補施設情報response
     */
    SEND_NAVI_INFO_RES((byte) 0x65, DppSendNaviInfoRes.class),
    /**
     * STARTUP_SEND_TOC
     */
    STARTUP_SEND_TOC_REQ((byte) 0x67, StartupSendTocRequest.class),
    /**
     * STARTUP_SEND_TOC Response
     */
    STARTUP_SEND_TOC_RES((byte) 0x68, StartupSendTocResponse.class),
    /**
     * キーイベント通知
     */
    KEY_INFO_NOTIFICATION((byte) 0x6a, KeyInfoNotification.class),
    /**
     * 楽曲操作通知
     */
    TRACK_OP_NOTIFICATION((byte) 0x6c, TrackOpNotification.class),
    /**
     * アプリケーション起動シーケンス完了通知
     */
    NOTIFY_STARTUP_APP_SEQUENCE_FINISH((byte) 0x6d, NotifyStartupAppSequenceFinish.class),
    /**
     * タッチイベント無効化
     */
    SEND_DISABLE_TOUCH_EVENT((byte) 0x6f, DisableTouchEventRequest.class),
    /**
     * SEND_TOC_DATA
     */
    SEND_TOC_DATA_REQ((byte) 0x72, SendTocDataRequest.class),
    /**
     * SEND_TOC_DATA Response
     */
    SEND_TOC_DATA_RES((byte) 0x73, SendTocDataResponse.class),
    /**
     * STARTUP_SEND_ALBUM
     */
    STARTUP_SEND_ALBUM_REQ((byte) 0x75, StartupSendAlbumRequest.class),
    /**
     * STARTUP_SEND_ALBUM Response
     */
    STARTUP_SEND_ALBUM_RES((byte) 0x76, StartupSendAlbumResponse.class),
    /**
     * SEND_ALBUM_DATA
     */
    SEND_ALBUM_DATA_REQ((byte) 0x77, DppSendAlbumDataReq.class),
    /**
     * SEND_ALBUM_DATA Response
     */
    SEND_ALBUM_DATA_RES((byte) 0x78, DppSendAlbumDataRes.class),
    /**
     * UPDATING_CDDB_FINISHED
     */
    UPDATING_CDDB_FINISHED((byte) 0x7a, UpdatingCddbFinished.class),
    /**
     * TITLE FINDER処理結果通知
     */
    NOTIFY_TITLE_FINDER_FINISHED((byte) 0x7b, DppNotifyTitleFinderFinished.class),
    /**
     * TITLE FINDER処理終了指示
     */
    COMMAND_FINISH_TITLE_FINDER((byte) 0x7c, FinishTitleFinderCommand.class),
    /**
     * 走行規制情報通知
     */
    NOTIFY_DRIVING_STATUS((byte) 0x7e, NotifyDrivingStatus.class),;

    /**
     * The command byte; 0xff is stored as -1 after the cast, which is the value UNKNOWN is matched
     * against.
     */
    private byte code;
    /**
     * Class built by createCommand; it needs a no-argument constructor that reflection can reach,
     * which the shown command classes get by declaring none.
     */
    private Class<? extends DppCommand> commandClass;

    private CommandType(byte code, Class<? extends DppCommand> cls) {
        this.code = code;
        this.commandClass = cls;
    }

    /**
     * コードからコマンド種別を取得する
     *
     * @param code コマンドコード
     * @return code値に対応するコマンド種別を返す。対応するenumが無ければ{@link #UNKNOWN}を返す。
     */
    public static CommandType fromCode(byte code) {
        // Linear scan in declaration order over a fresh values() array, which is enough for this
        // small table.
        for (CommandType type : CommandType.values()) {
            if (code == type.code) {
                return type;
            }
        }
        // Any unlisted byte, for example 0x30, falls through to UNKNOWN rather than null, so
        // callers need no null check.
        return UNKNOWN;
    }

    /**
     * Inverse of fromCode for every listed constant; UNKNOWN gives -1.
     */
    public final byte getCode() {
        return code;
    }

    /***
     * コマンド種別に対応するコマンドインスタンスを生成して返す。
     *
     * @return 生成したコマンドインスタンス
     */
    public final DppCommand createCommand() {
        try {
            // Class.newInstance runs the no-argument constructor, so each call yields a new
            // command whose fields stay unset until decode fills them.
            return commandClass.newInstance();
        } catch (IllegalAccessException e) {
            // Both checked reflection exceptions are rethrown unchecked, so callers of
            // createCommand need not declare them.
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }
}
