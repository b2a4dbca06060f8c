/*
 * Declares no fields, methods or constructors; only the implicit default constructor exists.
 */
package com.zennolor.asc.cse.lch.driving2;

public final class EmptyHolder {
}
