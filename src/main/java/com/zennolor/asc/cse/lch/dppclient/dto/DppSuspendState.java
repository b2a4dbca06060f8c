/*
 * Enum of mirroring suspend states with one-byte codes, written to a parcel as that byte. fromCode
 * maps any unmatched byte, such as 0x03, to ERROR, which is also the constant for 0xFF.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

public enum DppSuspendState implements Parcelable {
    NOT_MIRRORING((byte) 0x00),

    MIRRORING_PUSH((byte) 0x01),

    MIRRORING_OTHER((byte) 0x02),

    ERROR((byte) 0xFF),
    ;

    public static final Parcelable.Creator<DppSuspendState> CREATOR = new DppSuspendStateCreator();

    private byte code;

    DppSuspendState(byte code) {
        this.code = code;
    }


    public static DppSuspendState fromCode(byte code) {
        for (DppSuspendState it : values()) {
            if (code == it.code)
                return it;
        }
        return ERROR;
    }

    public final byte getCode() {
        return this.code;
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
