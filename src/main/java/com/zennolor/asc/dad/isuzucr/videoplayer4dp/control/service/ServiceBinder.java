/*
 * Binder that gives bound clients the VideoPlayerService instance it was created with, through
 * getService.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    final VideoPlayerService service;

    public ServiceBinder(VideoPlayerService service) {
        super();
        this.service = service;
    }

    public final VideoPlayerService getService() {

        return service;
    }

}
