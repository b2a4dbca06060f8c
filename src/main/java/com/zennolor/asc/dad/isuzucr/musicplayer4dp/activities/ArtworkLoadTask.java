/*
 * Loads one album's artwork off the UI thread, stores it in the shared bitmap cache and puts it
 * into the row view's ImageView if that view still shows the same list position. The album id is
 * item.extra parsed as a long. When no artwork is found, the default artwork is cached instead, so
 * AlbumListAdapter finds a bitmap next time and does not start another load. Any error leaves
 * artwork null and nothing cached.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.StringPair;

import java.lang.ref.WeakReference;

final class ArtworkLoadTask extends AsyncTask {
    final AlbumsList albumsList;
    /**
     * Held weakly so a pending task does not keep a discarded row view alive; onPostExecute stops
     * if the view is gone.
     */
    private final WeakReference<View> viewRef;
    private int position;
    StringPair item;
    String albumId;
    Bitmap artwork;

    public ArtworkLoadTask(AlbumsList albumsList, View view, StringPair item, int position) {
        this.albumsList = albumsList;
        this.viewRef = new WeakReference<>(view);
        this.item = item;
        this.position = position;
    }

    private Void loadArtwork() {
        if (this.item != null) {
            this.albumId = this.item.extra;

            try {
                // A non-numeric id makes parseLong throw, and the catch below turns that into a
                // null artwork.
                this.artwork = this.albumsList.loadArtwork(this.albumsList.getApplicationContext(), Long.parseLong(this.albumId));
                if (this.artwork == null) {
                    this.artwork = this.albumsList.getDefaultArtwork();
                }

                AlbumsList.putCachedBitmap(this.albumId, this.artwork);
            } catch (OutOfMemoryError e) {
                this.artwork = null;
            } catch (Exception e) {
                this.artwork = null;
            }
        }

        return null;
    }

    protected final Object doInBackground(Object... params) {
        return this.loadArtwork();
    }

    protected final void onPostExecute(Object resultObject) {
        Void result = (Void)resultObject;
        if (this.isCancelled()) {
            this.artwork = null;
        }

        if (this.viewRef != null) {
            View view = this.viewRef.get();
            if (view == null) {
                return;
            }

            // Skip views that were recycled for another row in the meantime.
            if (this.albumsList.albumList != null) {
                try {
                    String message = "position: " + this.albumsList.albumList.getPositionForView(view) + ",this.pos: " + this.position;
                    // A view that has left the list also gets a position other than this.position,
                    // and an exception from the lookup likewise leaves the view alone.
                    if (this.albumsList.albumList.getPositionForView(view) != this.position) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }

            try {
                ImageView artworkView;
                try {
                    // Each background change sits in its own OutOfMemoryError handler, which
                    // requests a garbage collection and lets the rest of the method go on.
                    if (this.albumsList.forAlbumArtist) {
                        view.setBackgroundResource(R.drawable.msp_dp_02_line_albumlist2_bottom);
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                }

                try {
                    if (!this.albumsList.forAlbumArtist) {
                        view.setBackgroundResource(R.drawable.msp_dp_02_line_albumlist2_top);
                    }
                    artworkView = (ImageView)view.findViewById(R.id.imv_artwork);
                    // A null artwork leaves the image that getView cleared, so the row stays
                    // without artwork.
                    if (this.artwork != null) {
                        artworkView.setImageBitmap(this.artwork);
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }
}
