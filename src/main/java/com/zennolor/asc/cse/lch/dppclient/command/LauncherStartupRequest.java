/*
 * Launcher startup request with no parameters: decode accepts any payload and encode sends an
 * empty one.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x00</h5>
 * <h5>command code response = 0x01</h5>
 */
public class LauncherStartupRequest implements DppCommand {

    @Override
    public final CommandType getType() {
        return CommandType.LAUNCHER_STARTUP_REQ;
    }

    /***
     * パケットを復元する。
     *
     * @param data コマンドパラメータ
     * @return 常にtrue
     */
    @Override
    public final boolean decode(byte[] data) {
        // Ignores the payload entirely, even non-empty data, so decoding cannot fail.
        return true;
    }

    /***
     * パケットを構築する。
     *
     * @return 常にempty
     */
    @Override
    public final byte[] encode() {
        // Returns the same shared zero-length array on every call; a zero-length array has no
        // elements to change.
        return EMPTY;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getType().name()).append("(");
        // Prints LAUNCHER_STARTUP_REQ().
        sb.append(")");

        return sb.toString();
    }

    /**
     * Shared by every instance.
     */
    private static final byte[] EMPTY = new byte[0];
}
