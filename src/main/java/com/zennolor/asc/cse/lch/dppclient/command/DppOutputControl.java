/*
 * Holds the states of three outputs, A, B and C, as the output-control command. The payload is
 * exactly three bytes, one per output in that order, each mapped through OutputState.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;

public class DppOutputControl implements DppCommand {
    private OutputState outputA;
    private OutputState outputB;
    private OutputState outputC;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.OUTPUT_CONTROL;
    }

    @Override
    public final boolean decode(byte[] target) {
        // Any length other than three fails without touching the fields.
        if (target.length == 3) {
            outputA = OutputState.fromCode(target[0]);
            outputB = OutputState.fromCode(target[1]);
            outputC = OutputState.fromCode(target[2]);
            return true;
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        // Writes the codes back in the same A, B, C order. The fields start out null, so a decode
        // must have succeeded first.
        return new byte[]{
                outputA.getCode(), outputB.getCode(), outputC.getCode(),
        };
    }

    @Override
    public String toString() {
        return CommandType.OUTPUT_CONTROL + "(" + outputA + "," + outputB + "," + outputC + ")";
    }
}
