/*
 * Declares a final class with no fields or methods.
 */
package com.zennolor.asc.cse.lch.menu;

public final class EmptyResources {
}
