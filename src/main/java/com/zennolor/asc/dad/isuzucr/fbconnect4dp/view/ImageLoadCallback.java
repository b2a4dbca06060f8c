/*
 * Receives image and address results for one bound row and applies them only while the row's
 * holder still points to this callback, so results for a reused row are dropped. Images go to a
 * new thread, where BitmapDecodeTask decodes them; addresses are set straight onto the location
 * view.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.AddressCallback;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageCallback;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageRequest;

public final class ImageLoadCallback implements AddressCallback, ImageCallback {
    final FeedListAdapter owner;

    int maxHeight;
    FeedViewHolder holder;
    /**
     * Always this instance; BitmapDecodeTask sends it to FeedImageHandler as the row reference.
     */
    public ImageLoadCallback self;

    public ImageLoadCallback(FeedListAdapter owner, FeedViewHolder holder, int maxHeight) {
        this.owner = owner;
        this.holder = holder;
        this.maxHeight = maxHeight;
        this.self = this;
    }

    @Override
    public final void onImageLoaded(ImageRequest response) {
        // Ignore results for a holder that has since been rebound
        if (response.state == 2 && this == this.holder.imageCallback) {
            new Thread(new BitmapDecodeTask(this, response)).start();
        }
    }

    @Override
    public final void onAddressResolved(String address) {
        if (this == this.holder.imageCallback) {
            this.holder.locationView.setText(address);
            this.holder.locationView.setVisibility(View.VISIBLE);
        }
    }
}
