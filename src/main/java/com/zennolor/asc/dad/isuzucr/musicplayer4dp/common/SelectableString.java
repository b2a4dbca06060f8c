/*
 * Holds a text entry with selected and enabled flags; the constructor sets the text and the
 * selection and leaves enabled false.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

public final class SelectableString {

    public boolean selected = false;
    public boolean enabled = false;
    public String text;

    /**
     ** Construct SelectableString instance.
     **/
    public SelectableString(boolean initSel, String initStr)
    {
        super();

        selected = initSel;
        text = initStr;
    }

}
