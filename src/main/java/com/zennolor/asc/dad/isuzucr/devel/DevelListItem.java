/*
 * Row of the developer list: a label shown through toString and an action run on tap.
 */
package com.zennolor.asc.dad.isuzucr.devel;

abstract class DevelListItem {

    public DevelListItem(String label) {
        this.label = label;
    }

    public abstract void execute();

    private String label;

    /**
     * String.valueOf shows a null label as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return String.valueOf(label);
    }
}
