/*
 * Holds the artwork tasks that AlbumListAdapter starts for one AlbumsList, reached through that
 * screen's itemState field. The constructor always starts with a new empty queue of capacity 20
 * and a count of 0, and the adapter updates count alongside pending.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import java.util.concurrent.ArrayBlockingQueue;

final class ArtworkTaskQueue {
    final AlbumsList albumsList;
    private final int maxSize;
    int count;
    ArrayBlockingQueue<ArtworkLoadTask> pending;

    public ArtworkTaskQueue(AlbumsList albumsList) {
        this.albumsList = albumsList;
        this.maxSize = 20;
        this.count = 0;
        if (this.pending != null && this.pending.size() > 0) {
            while(this.pending.size() > 0) {
                ArtworkLoadTask task = this.pending.poll();
                if (task != null) {
                    task.cancel(true);
                }
            }
        }

        this.pending = new ArrayBlockingQueue<>(20);
        this.count = 0;
    }
}
