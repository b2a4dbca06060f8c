package com.zennolor.asc.dad.isuzucr.crm.callback;

/**
 * リクエスト送信結果を受け取ります。
 */
public interface StatusListener {
    /**
     * ユーザーIDの発行で、結果が返ってきたときに呼ばれます。
     * 
     * @param connectionStatus 処理結果のステータス
     * @param userId ステータスが成功の場合、ユーザーIDを返します。エラーの場合は null が返ります。
     */
    public void onStatus(ConnectionStatus connectionStatus, String userId);
}
