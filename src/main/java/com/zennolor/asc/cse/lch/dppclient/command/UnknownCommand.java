package com.zennolor.asc.cse.lch.dppclient.command;

/**
 * Stands in for any command code missing from CommandType: it accepts every payload, discards it,
 * and encodes as an empty one.
 */
public class UnknownCommand implements DppCommand {

    @Override
    public final CommandType getType() {
        return CommandType.UNKNOWN;
    }

    /***
     * パケットを復元する。
     *
     * @param data コマンドパラメータ
     * @return 常にtrue
     */
    @Override
    public final boolean decode(byte[] data) {
        // Discards the payload, so a received unknown command never fails to decode.
        return true;
    }

    /***
     * パケットを構築する。
     *
     * @return 常にempty
     */
    @Override
    public final byte[] encode() {
        // The shared empty array; its contents are not those that were received.
        return EMPTY;
    }

    /***
     * convert for debug
     */
    @Override
    public String toString() {
        // Prints UNKNOWN().
        return CommandType.UNKNOWN + "()";
    }

    private static final byte[] EMPTY = new byte[0];
}
