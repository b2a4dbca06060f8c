/*
 * Carries a single opaque byte as the title-finder-finished notification: decode accepts exactly
 * one byte, and encode writes that same byte back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppNotifyTitleFinderFinished implements DppCommand {
    /**
     * Zero until a decode succeeds, so encoding a fresh instance sends 0x00.
     */
    private byte value;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.NOTIFY_TITLE_FINDER_FINISHED;
    }

    @Override
    public final boolean decode(byte[] target) {
        // Any other length, including empty, is rejected and leaves the previous value untouched.
        if (target.length == 1) {
            value = target[0];
            return true;
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        return new byte[]{value};
    }

    @Override
    public String toString() {
        return CommandType.NOTIFY_TITLE_FINDER_FINISHED.name() + "(" + value + ")";
    }
}
