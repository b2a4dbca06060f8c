/*
 * Mutable pairing of a text label with a bitmap image, both public.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.model;

import android.graphics.Bitmap;

public final class ThumbnailItem {
    public String label;
    public Bitmap thumbnail;
}
