/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

public class FbConnectInfo
{
}
