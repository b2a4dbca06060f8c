/*
 * Per-post message display state that outlives row recycling; lineCount -1 means not yet measured.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

final class ExpandState {
    boolean expanded = true;
    int lineCount = -1;

    ExpandState() {
    }
}
