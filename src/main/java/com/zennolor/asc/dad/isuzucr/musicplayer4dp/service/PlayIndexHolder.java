/*
 * Mutable holder pairing a play position, -1 by default, with an optional positions list that
 * starts as null.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import java.util.ArrayList;

final class PlayIndexHolder {
    final MusicPlayerService service;
    public int position = -1;
    public ArrayList<Integer> positions = null;

    public PlayIndexHolder(final MusicPlayerService serv, final int pos) {
        this.service = serv;
        this.position = pos;
    }

}
