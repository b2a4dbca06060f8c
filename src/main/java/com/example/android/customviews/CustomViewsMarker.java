/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.example.android.customviews;

public final class CustomViewsMarker {}
