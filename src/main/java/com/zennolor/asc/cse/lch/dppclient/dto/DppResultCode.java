/*
 * Enum of processing result codes that travels through a parcel as one byte. NG_ERROR_UNKNOWN uses
 * -1, which is the same byte as 0xFF.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

public enum DppResultCode
        implements Parcelable {
    /**
     * 処理成功
     */
    OK((byte) 0x00),
    /**
     * フォーマットエラー
     */
    NG_ERROR_FORMAT((byte) 0x01),
    /**
     * その他未定義エラー
     */
    NG_ERROR_UNDEFINDED((byte) 0x02),
    /**
     * 不明
     */
    NG_ERROR_UNKNOWN((byte) -1);


    public static final Creator<DppResultCode> CREATOR = new DppResultCodeCreator();


    private byte code;

    DppResultCode(byte code) {
        this.code = code;
    }


    /**
     * Linear search over all constants. An unmatched byte such as 0x05 maps to NG_ERROR_UNKNOWN.
     */
    public static DppResultCode fromCode(byte code) {
        for (DppResultCode it : DppResultCode.values()) {
            if (it.code == code)
                return it;
        }
        return NG_ERROR_UNKNOWN;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        dest.writeByte(this.code);
    }
}
