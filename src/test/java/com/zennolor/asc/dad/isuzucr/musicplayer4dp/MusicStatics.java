package com.zennolor.asc.dad.isuzucr.musicplayer4dp;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.AlbumsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.AllSongsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.ArtistsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.Playback;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities.SongsList;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The player keeps its state in static fields, which outlive a Robolectric test: each test puts
 * them back to the values they had when first seen, as a fresh process would have them.
 */
final class MusicStatics {
    private static final Class<?>[] CLASSES = {PlayerState.class, PlayerUtils.class, AlbumsList.class,
        AllSongsList.class, ArtistsList.class, SongsList.class, Playback.class, MusicPlayerService.class};
    private static Map<Field, Object> initial;

    static void restore() {
        try {
            if (initial == null) {
                initial = new LinkedHashMap<>();
                for (Class<?> cls : CLASSES) {
                    for (Field field : cls.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                            field.setAccessible(true);
                            initial.put(field, field.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> e : initial.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
