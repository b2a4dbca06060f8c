package com.zennolor.asc.dad.isuzucr.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for the system media provider (authority "media", android.provider.MediaStore), which
 * Robolectric does not have. It keeps the audio and video tables in SQLite with the columns the
 * players query, runs the SQL they give (selection, projection expressions, sort order) and
 * honours the "limit" query parameter ("offset, count"). Album art is served through openFile
 * from images the run gives, else FileNotFoundException. A run fills it with the files it makes
 * (addSong, addVideo: a real file at the _data path), and ShadowMediaPlayer is told each data
 * source's duration: by content uri for the music player, by the file behind the descriptor for
 * the video player.
 */
public class MediaProvider extends ContentProvider {
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUM_ART = 3, AUDIO_ART = 4, VIDEO = 5, VIDEO_ID = 6;

    static {
        MATCHER.addURI("media", "external/audio/media", AUDIO);
        MATCHER.addURI("media", "external/audio/media/#", AUDIO_ID);
        MATCHER.addURI("media", "external/audio/albumart/#", ALBUM_ART);
        MATCHER.addURI("media", "external/audio/media/#/albumart", AUDIO_ART);
        MATCHER.addURI("media", "external/video/media", VIDEO);
        MATCHER.addURI("media", "external/video/media/#", VIDEO_ID);
    }

    private SQLiteDatabase db;
    private final Map<Long, File> albumArt = new HashMap<>();

    /** Registers a new provider for authority "media" and hooks ShadowMediaPlayer to it. */
    public static MediaProvider install() {
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        DataSource.setFileDescriptorTransform((fd, offset) -> provider.pathOf(fd) + ":" + offset);
        return provider;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, album_id INTEGER,"
                + " album TEXT, artist_id INTEGER, artist TEXT, album_artist TEXT, duration INTEGER,"
                + " _data TEXT, track INTEGER, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, duration INTEGER,"
                + " _data TEXT)");
        return true;
    }

    /** The folder files are made in (the external storage root). */
    public File root() {
        return android.os.Environment.getExternalStorageDirectory();
    }

    /**
     * Makes a short silent WAV file at Music/ALBUM/TITLE.wav, adds its row (album and artist ids
     * by name, as the media scanner gives them; albumArtist may be null) and tells the player its
     * duration. Returns the song's _id.
     */
    public long addSong(String title, String album, String artist, String albumArtist, int track, int durationMs) {
        File file = new File(root(), "Music/" + album + "/" + title + ".wav");
        writeWav(file);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("album", album);
        values.put("album_id", idOf("album", album));
        values.put("artist", artist);
        values.put("artist_id", idOf("artist", artist));
        values.put("album_artist", albumArtist);
        values.put("duration", durationMs);
        values.put("_data", file.getPath());
        values.put("track", track);
        long id = db.insert("audio", null, values);
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getContext(), uri),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return id;
    }

    /** The album_id of a song. */
    public long albumId(long songId) {
        try (Cursor c = db.rawQuery("SELECT album_id FROM audio WHERE _id = ?", new String[] {"" + songId})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Gives an album a cover: a solid PNG of the given colour, served at albumart/ALBUM_ID. */
    public void setAlbumArt(long albumId, int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(root(), "albumthumbs/" + albumId + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        albumArt.put(albumId, file);
    }

    /** Makes a video file at the given path under the storage root and adds its row. Returns its _id. */
    public long addVideo(String path, String title, int durationMs) {
        File file = new File(root(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("video " + title).getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("duration", durationMs);
        values.put("_data", file.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(canonical(file) + ":0"),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return db.insert("video", null, values);
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getPath();
        }
    }

    /** Deletes a row and its file, as the media scanner does when a file goes. */
    public void remove(String table, long id) {
        try (Cursor c = db.rawQuery("SELECT _data FROM " + table + " WHERE _id = ?", new String[] {"" + id})) {
            if (c.moveToFirst()) {
                new File(c.getString(0)).delete();
            }
        }
        db.delete(table, "_id = ?", new String[] {"" + id});
    }

    private long idOf(String column, String name) {
        try (Cursor c = db.rawQuery("SELECT " + column + "_id FROM audio WHERE " + column + " = ?",
                new String[] {name})) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        try (Cursor c = db.rawQuery("SELECT count(DISTINCT " + column + ") FROM audio", null)) {
            c.moveToFirst();
            return c.getLong(0) + 1;
        }
    }

    private static void writeWav(File file) {
        file.getParentFile().mkdirs();
        int samples = 800; // 0.1 s of 8 kHz mono 8-bit silence
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples));
            byte[] silence = new byte[samples];
            java.util.Arrays.fill(silence, (byte) 128);
            out.write(silence);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file a descriptor the player was given is open on (Linux: /proc/self/fd). */
    private String pathOf(FileDescriptor fd) {
        try {
            Field field = FileDescriptor.class.getDeclaredField("fd");
            Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            int number = unsafe.getInt(fd, unsafe.objectFieldOffset(field));
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)).toString();
        } catch (ReflectiveOperationException | IOException e) {
            return fd.toString();
        }
    }

    private static String table(int match) {
        return match == VIDEO || match == VIDEO_ID ? "video" : "audio";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == AUDIO_ID || match == VIDEO_ID) {
            selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            String[] args = {"" + ContentUris.parseId(uri)};
            selectionArgs = selectionArgs == null ? args
                    : Stream.concat(Arrays.stream(args), Arrays.stream(selectionArgs)).toArray(String[]::new);
        } else if (match != AUDIO && match != VIDEO) {
            return null;
        }
        return db.query(table(match), projection, selection, selectionArgs, null, null, sortOrder,
                uri.getQueryParameter("limit"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        File file = null;
        if (match == ALBUM_ART) {
            file = albumArt.get(ContentUris.parseId(uri));
        } else if (match == AUDIO_ART) {
            file = albumArt.get(albumId(Long.parseLong(uri.getPathSegments().get(3))));
        }
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the players only read");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the players only read");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the players only read");
    }
}
