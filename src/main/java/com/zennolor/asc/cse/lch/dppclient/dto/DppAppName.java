/*
 * Enum of app kinds, each tied to a one-byte wire code. A constant travels through a parcel as
 * that single byte, and DppAppNameCreator reads the byte back and maps it through fromCode.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

public enum DppAppName
        implements Parcelable {
    COCOICO((byte) 0x00),
    /**
     * ドライブパス
     */
    DRIVE_PASS((byte) 0x01),
    /**
     * ヤフーニュース
     */
    YAHOO_NEWS((byte) 0x02),
    TITLE_FINGER((byte) 0x03),
    /**
     * ミュージックプレイヤー
     */
    MUSIC_PLAYER((byte) 0x04),
    /**
     * 動画プレイヤー
     */
    VIDEO_PLAYER((byte) 0x05),
    /**
     * LETS/DOGA
     */
    LETS_DOGA((byte) 0x06),
    /**
     * FBコネクト
     */
    FB_CONNECT((byte) 0x07),
    VOICE_INTERACTION((byte) 0x08),
    /**
     * リモートコントローラー
     */
    REMOTE_CONTROLLER((byte) 0x09),
    /**
     * 未定義
     */
    UNKNOWN((byte) 0xFF);

    public static final Creator<DppAppName> CREATOR = new DppAppNameCreator();

    private byte code;

    DppAppName(byte code) {
        this.code = code;
    }

    /**
     * Linear search over all constants. A byte that matches none of them, such as 0x0A, yields
     * UNKNOWN, and 0xFF yields UNKNOWN by matching its own code.
     */
    public static DppAppName fromCode(byte code) {
        for (DppAppName it : values()) {
            if (it.code == code)
                return it;
        }
        return UNKNOWN;
    }

    public final byte getCode() {
        return this.code;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the code byte rather than the ordinal, so reordering the constants does not change
     * the wire form.
     */
    @Override
    public final void writeToParcel(Parcel dest, int i) {
        dest.writeByte(this.code);
    }
}
