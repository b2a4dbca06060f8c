/*
 * Handles GCM broadcasts, and only messages of type "gcm" produce anything. Their extras are
 * parsed into a PushMessage, and if parsing throws, nothing is shown. Otherwise it posts a
 * high-priority, auto-cancelling notification. Its ticker, text and expanded text are all the
 * built message, and tapping it opens UserPolicyActivity marked as launched from a notification.
 * An unrecognised alert key gives empty text, but the notification is still posted. Each
 * notification takes the next id from a counter held in this receiver object.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.UserPolicyActivity;

import org.json.JSONException;

/**
 * GCMメッセージをハンドリングするクラス
 */
public class GcmReceiver extends BroadcastReceiver {

	private static final String TAG = GcmReceiver.class.getSimpleName();

	/**
	 * 通知IDのカウンター 1スタートにするので、インクリメント前に本変数を利用すること。
	 */
	private int notificationId = 1;

	/**
	 * Google Playサービスからのブロードキャストを受信したメソッド。 受信した際にデータを解析し、通知処理を行う。
	 *
	 * @param context Context
	 * @param intent Intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		GoogleCloudMessaging.getInstance(context);
		// メッセージのタイプを取る
		String messageType = GoogleCloudMessaging.getInstance(context).getMessageType(intent);
		// 詰め合わせからExtraデータも取る
		Bundle extras = intent.getExtras();

		// GCMの仕組みによりエラーが発生した場合
		if ("send_error".equals(messageType)) {
			// 送信に失敗

			// GCMサーバーの容量オーバーやServer障害時によるメッセージ消去
		} else if ("deleted_messages".equals(messageType)) {

			// GCMサーバーからメッセージ受信
		} else if ("gcm".equals(messageType)) {
			// Stays null only when parsing throws, and that path returns before any use.
			PushMessage pushMsg = null;
			try {
				// データを解析(JSONデータを解析する)
				pushMsg = new PushMessage(extras);
			} catch (JSONException e1) {
				// A null bundle, a missing or empty aps string, or malformed aps JSON all end
				// here, so no notification is posted.
				return;
			}
			// 通知処理
			// 通知をタップした際に起動されるIntentを作成
			Intent intentUserPolicy = new Intent(context, UserPolicyActivity.class);
			// The value is always true. It marks this launch as coming from a notification.
			intentUserPolicy.putExtra("extra_flag_launch_from_notification",true);
			// Request code 0 and flags 0 are fixed, so every message gets a PendingIntent for the
			// same Intent. Its extras never change, so reusing it does not alter what is
			// delivered.
			PendingIntent pendingIntentUserPolicy = PendingIntent.getActivity(context, 0, intentUserPolicy, 0);
			//摘要用ビルダークラスNotificationBuilderを作成
			Notification.Builder notificationBuilder = new Notification.Builder(context);
			//通知のアイコンを設定
			notificationBuilder.setSmallIcon(R.drawable.crm_notification_full);
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
			//通知が発行されたときにステータスバーに表示されるテキスト
			notificationBuilder.setTicker(pushMsg.buildMessage(context));
			//通知の詳細テキスト
			notificationBuilder.setContentText(pushMsg.buildMessage(context));
			//拡張用テキストを設定
			notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(pushMsg.buildMessage(context)));
			//サウンド、バイブ、LEDをデフォルト値で補う
			notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
			//通知をタップした際に起動するIntentの設定
			notificationBuilder.setContentIntent(pendingIntentUserPolicy);
			//通知をタップした場合に自動でキャンセルされるようにする
			notificationBuilder.setAutoCancel(true);
			//一応高優先度を指定する
			notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
			// Notificationインスタンスを生成
			Notification notification = notificationBuilder.build();
			//NotificationManagerへ通知を登録
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The counter starts at 1 and is used before it is incremented, so the first
			// notification gets id 1, the next gets 2, and so on. Distinct ids stop earlier
			// notifications from being replaced, but the count lives in this object and restarts
			// at 1 in a new instance.
			notificationManager.notify(notificationId, notification);
			notificationId++;
		}
	}
}
