/*
 * Single callback through which an authentication attempt reports its AuthResult.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

/**
 * 認証のコールバックを受け取るインタフェース
 */
public interface AuthCallback {

    void onAuthResult(AuthResult result);

}
