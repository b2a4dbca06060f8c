/*
 * Empty final class with no members beyond the default constructor.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

public final class Placeholder {
}
