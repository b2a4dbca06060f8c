/*
 * Serializable pairing of a content type with item strings. The list is kept and returned by
 * reference, so changes the caller makes to it show through, and serializing the group also needs
 * the list object itself to be serializable.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.model;

import java.io.Serializable;
import java.util.List;

public final class VideoGroup implements Serializable {
    private ContentType type;
    private List<String> items;
    public VideoGroup(ContentType t, List<String> its) {
        this.type = t;
        this.items = its;
    }
    public final ContentType getType() {
        return this.type;
    }
    public final List<String> getItems() {
        return this.items;
    }
}
