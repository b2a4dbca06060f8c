/*
 * Supplies one row per album to the album list, filling album and artist names with localized
 * fallbacks and showing artwork from the shared bitmap cache, or starting a background load when
 * the cache has none. The constructor copies the given list into items, and getCount and getView
 * read only that copy. Artwork loads run as ArtworkLoadTask instances tracked in the
 * ArtworkTaskQueue held by albumsList.itemState, which is created on first need. The cache key is
 * item.extra, the same id that ArtworkLoadTask parses and stores its result under, so a row whose
 * load has finished is filled directly the next time it is shown.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.StringPair;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

final class AlbumListAdapter extends ArrayAdapter<StringPair> {
    final AlbumsList albumsList;
    int layoutId = R.layout.msp_item_album_list;
    Context context;
    /**
     * A separate copy, so clearing the caller's list, as AlbumsLoadTask does with artistAlbums,
     * does not change the row count reported by getCount.
     */
    public ArrayList<StringPair> items;

    public AlbumListAdapter(AlbumsList albumsList, Context context, ArrayList<StringPair> albums) {
        super(context, R.layout.msp_item_album_list, albums);
        this.albumsList = albumsList;
        this.context = context;
        this.items = new ArrayList<>(albums);
    }

    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (convertView == null) {
            // Only a fresh view is inflated; a recycled convertView keeps its old texts and image
            // until they are overwritten below. The cast requires the adapter's context to be an
            // Activity.
            itemView = ((Activity)this.context).getLayoutInflater().inflate(this.layoutId, parent, false);
        }

        StringPair item = null;

        // Any exception from the lookup, such as a position past the end, leaves item null, and
        // the view is then returned unfilled.
        try {
            item = this.items.get(position);
        } catch (NullPointerException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        } catch (Exception e) {
        }

        if (item != null && itemView != null) {
            String albumName = item.first;
            String artistName = item.second;
            // Null, empty and Constants.unknownArtist artist values all become the localized
            // unknown-artist text; for example, a pair whose second equals Constants.unknownArtist
            // shows that resource string.
            if (artistName != null && !artistName.isEmpty()) {
                if (artistName.equals(Constants.unknownArtist)) {
                    artistName = this.albumsList.getResources().getString(R.string.msp_unknow_artist);
                }
            } else {
                artistName = this.albumsList.getResources().getString(R.string.msp_unknow_artist);
            }

            if (albumName.isEmpty()) {
                albumName = this.albumsList.getResources().getString(R.string.msp_unknow_album);
            } else if (artistName.equals(Constants.unknownArtist)) {
                artistName = this.albumsList.getResources().getString(R.string.msp_unknow_artist);
            }

            TextView albumView = (TextView)itemView.findViewById(R.id.tv_album);
            TextView artistView = (TextView)itemView.findViewById(R.id.tv_artist);
            albumView.setText(albumName);
            if (artistName != null && !artistName.isEmpty()) {
                artistView.setText(artistName);
            }

            Bitmap artwork = AlbumsList.getCachedBitmap(item.extra);
            ImageView artworkView = (ImageView)itemView.findViewById(R.id.imv_artwork);
            if (artwork != null) {
                artworkView.setImageBitmap(artwork);
            } else if (this.items != null && this.items.size() > position) {
                // Clearing first stops a recycled view from showing the previous row's artwork
                // while the load runs.
                artworkView.setImageBitmap(null);
                if (this.albumsList.itemState == null) {
                    this.albumsList.itemState = new ArtworkTaskQueue(this.albumsList);
                }

                ArtworkTaskQueue queue = this.albumsList.itemState;
                // The task starts before it is queued; the queue only keeps it so it can be
                // cancelled later. The position lets the task check that the view still shows this
                // row when it finishes.
                ArtworkLoadTask task = new ArtworkLoadTask(queue.albumsList, itemView, item, position);
                task.execute(new Void[0]);
                if (queue.pending != null) {
                    try {
                        // Keep at most 20 pending artwork tasks; cancel the oldest when full.
                        if (queue.count == 20) {
                            ArtworkLoadTask oldest = queue.pending.poll();
                            --queue.count;
                            if (oldest != null) {
                                oldest.cancel(true);
                            }
                        }

                        queue.pending.put(task);
                        ++queue.count;
                    } catch (InterruptedException e) {
                        e.toString();
                        return itemView;
                    }
                } else {
                    queue.pending = new ArrayBlockingQueue<>(20);
                    queue.count = 0;

                    try {
                        queue.pending.put(task);
                        ++queue.count;
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        return itemView;
    }
}
