/*
 * Watches one directory and reports the progress of temporary video files through a local
 * broadcast. When a file whose name ends in .mp4.tmp is created, the broadcast carries the state
 * CREATE. When such a file is closed after writing, it carries the other state literal. Every
 * other event or file name returns without sending anything. Because LocalBroadcastManager is
 * used, only receivers registered with it in the same process get these intents.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;
import android.support.v4.content.LocalBroadcastManager;

public final class VideoFileObserver extends FileObserver {

    private final String tempSuffix = ".mp4.tmp";
    private Context context;

    /**
     * コンストラクタ
     * @param path ディレクトリパス
     * @param aContext コンテキスト
     */
    public VideoFileObserver(final String path, final Context aContext) {
        super(path);
        this.context = aContext;
    }

    /**
     * FileObserverを継承して処理するメソッド。
     *
     * @param ev
     *            イベントの種類
     * @param arg1
     *            ファイル名
     */
    @Override
    public void onEvent(final int ev, final String arg1) {

        Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.VIDEO_FILE_CHANGED");

        if (ev == CLOSE_WRITE) {
            if (isTempFile(arg1)) {
                intent.putExtra("TAKE_VID_STATE", "FINSIH");
            } else {
                return;
            }
        } else if (ev == CREATE) {
            if (isTempFile(arg1)) {
                intent.putExtra("TAKE_VID_STATE", "CREATE");
            } else {
                return;
            }
        } else {
            return;
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 撮影中の動画ファイル(tmp)か判定する。
     *
     * @param info 判定対象ファイル名
     * @return 動画ファイルが撮影中のものの場合はtrue
     */
    private static boolean isTempFile(final String info)
    {
        boolean ret = true;

        // The suffix test is case-sensitive, so a name ending in .MP4.TMP is never treated as a
        // recording in progress.
        if (!info.endsWith(".mp4.tmp"))
        {
            ret = false;
        }

        return ret;
    }

}
