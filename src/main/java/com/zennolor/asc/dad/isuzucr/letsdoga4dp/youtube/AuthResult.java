/*
 * Three outcomes an authentication attempt reports to an AuthCallback.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

/**
 * 認証結果を表すenum型
 */
public enum AuthResult {
    SUCCESS,
    FAILURE,
    REQUEST_AUTHORIZATION
}
