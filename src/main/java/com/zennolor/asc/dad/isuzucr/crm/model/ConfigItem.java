/*
 * Plain holder of a count, a label and a values array that starts with five null slots.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

public final class ConfigItem
{
    public int      count;
    public String   label;
    public String[] values;

    public ConfigItem()
    {
        this.values = new String[5];
    }
}
