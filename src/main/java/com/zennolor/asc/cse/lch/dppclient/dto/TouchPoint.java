package com.zennolor.asc.cse.lch.dppclient.dto;

/**
 * One point of a DppTouchEvent: its phase and head-unit screen coordinates.
 */
public class TouchPoint {
    public final DppTouchPhase phase;
    public final int x;
    public final int y;

    public TouchPoint(DppTouchPhase phase, int x, int y) {
        this.phase = phase;
        this.x = x;
        this.y = y;
    }
}
