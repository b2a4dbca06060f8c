/*
 * Keeps one process-wide instance that owns a single GcmReceiver. register() hooks that receiver
 * into LocalBroadcastManager for RECEIVE intents carrying this app's package as a category. The
 * same receiver object is used on every register() call.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * GCMブロードキャスト受信クラス登録クラス
 *
 */
public class GcmReceiverRegistry {
	private static final String TAG = GcmReceiverRegistry.class.getSimpleName();
	private static GcmReceiverRegistry instance;

    private Context context;
    private LocalBroadcastManager broadcastManager;
    private GcmReceiver receiver = new GcmReceiver();

    private GcmReceiverRegistry(Context context) {
        this.context = context;
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Only the first caller's context is kept. Later calls return the same instance and ignore
     * their own context.
     */
    public static synchronized GcmReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new GcmReceiverRegistry(context);
        }
        return instance;
    }

    public final void register() {
    	// GcmReceiverインスタンス
        GcmReceiver automaticUploadReceiver = this.receiver;
        IntentFilter intentFilter = new IntentFilter();
        // Google Play サービスから GCM ブロードキャストを受け取る
        intentFilter.addAction("com.google.android.c2dm.intent.RECEIVE");
        // 自アプリのパッケージ宛てのブロードキャストに限定する
        intentFilter.addCategory(this.context.getPackageName());
        // LocalBroadcastManager delivers only intents sent through it within this process, so this
        // registration receives nothing from system-wide broadcasts.
        broadcastManager.registerReceiver(automaticUploadReceiver, intentFilter);
    }
}
