/*
 * Declares an empty final class with no fields or methods.
 */
package com.zennolor.asc.dad.isuzucr.launcher.support;

public final class LauncherLoader {}
