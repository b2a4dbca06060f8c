package com.zennolor.asc.cse.lch.driving2;

/**
 * A state exception.
 */
public final class StateException extends RuntimeException {

    /**
     * Creates the exception.
     *
     * @param message
     *            The message.
     */
    public StateException(final String message) {
        // Unchecked, so it propagates out of the listener callbacks without being declared.
        super(message);
    }
}
