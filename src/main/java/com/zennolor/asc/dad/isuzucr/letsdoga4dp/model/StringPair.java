/*
 * Mutable holder of two strings in public fields, with no behaviour.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.model;

public final class StringPair {
    public String firstValue;
    public String secondValue;
}
