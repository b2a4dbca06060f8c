/*
 * Binder that holds a MusicPlayerService reference and returns it from getService, so code in the
 * same process that holds this binder can call the service directly.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.os.Binder;

public final class MusicPlayerBinder extends Binder {

    final MusicPlayerService service;

    public MusicPlayerBinder(final MusicPlayerService serv) {
        this.service = serv;
    }

    /**
     * @return MusicPlayerService
     */
    public MusicPlayerService getService()
    {
        return this.service;
    }

}
