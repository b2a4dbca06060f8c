package com.zennolor.asc.cse.lch.dppclient.command;

import java.io.Serializable;

/**
 * Each implementation pairs one fixed CommandType with its payload layout. The implementations
 * here return false from decode on a wrong length instead of throwing.
 */
public interface DppCommand extends Serializable {
    /**
     * Return command type.
     */
    CommandType getType();

    /**
     * Decode data to simple object.
     *
     * @param target Raw data.
     *
     * @return If success to decode, return true.
     */
    boolean decode(byte[] target);

    /**
     * Encode current object to raw data.
     *
     * @return Raw data of this command.
     */
    byte[] encode();
}
