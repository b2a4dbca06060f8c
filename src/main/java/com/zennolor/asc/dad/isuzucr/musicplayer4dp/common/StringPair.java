/*
 * Holds two strings plus an extra field that the constructor leaves null.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

public final class StringPair {

	public String first;
	public String second;
    public String extra;


    /**
     ** Construct StringPair instance.
     **/
    public StringPair(String strFirst, String strSecond)
    {
        super();

        first = strFirst;
        second = strSecond;
    }
	
}
