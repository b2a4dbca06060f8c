/*
 * Holds one settings row: its category plus the left and right texts that BothEndsTextAdapter
 * shows.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

/**
 * Bean class to hold each Setting item.
 */
public final class SettingItem {

    public SettingCategory category;
    String primary;
    String secondary;

    /**
     * Leaves secondary null, so the row's right column stays blank.
     */
    public SettingItem(final SettingCategory category, final String label) {
        this.category = category;
        this.primary = label;
    }

    public SettingItem(final SettingCategory category, final String label,
            final String content) {
        this.category = category;
        this.primary = label;
        this.secondary = content;
    }
}
