package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

import android.content.SharedPreferences;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.RepeatMode;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.ScaleMode;

/**
 * Persists or restores playback states of the app from/to storage.
 *
 */
public final class PlaybackStateStore {
    // Set once the playback states have been restored from storage
    private static boolean restored = false;

    // Attribute declaration
    private SharedPreferences prefs;
    /**
     * Only non-null while save() runs: it is taken from prefs at the start of a save and set back
     * to null after commit.
     */
    private SharedPreferences.Editor editor;

    /**
     * Consructor for <code>PlaybackStateStore</code>.
     * @param prefs The <code>SharedPreferences</code> object to use for data persistence.
     */
    public PlaybackStateStore(final SharedPreferences prefs) {
        // prefs may be null, and save() then writes nothing. restore() reads prefs directly, so it
        // needs a non-null prefs.
        this.prefs = prefs;
    }

    /**
     * Queries whether the playback states have been restored at least once from storage.
     * @return true if restored, false otherwise.
     */
    public static boolean isRestored() {
        // Static, so every instance shares it. It turns true after the first full restore() and
        // nothing here sets it back to false.
        return restored;
    }


    /**
     * Persists playback states data to storage
     */
    public final void save() {
        // With null prefs the editor stays null, so the whole save is skipped.
        if (prefs != null)
            editor = prefs.edit();
        if (editor != null) {
            // Persist last screen data
            editor.putInt("KEY_LAST_SCREEN", PlaybackState.getLastScreen());

            // Persist playback repeat mode
            switch (PlaybackState.getRepeatMode()) {
            // Modes are stored as string tokens, not enum names, and restore() maps the same
            // tokens back, so both must change together. REPEAT_ALL is stored as
            // "REPEAT_MODE_LIST".
            case REPEAT_ONE:
                editor.putString("KEY_PLAY_REPEAT_MODE", "REPEAT_MODE_ONE");
                break;

            case REPEAT_ALL:
                editor.putString("KEY_PLAY_REPEAT_MODE", "REPEAT_MODE_LIST");
                break;

            // Any other mode, including NO_REPEAT, is stored as off.
            default:
                editor.putString("KEY_PLAY_REPEAT_MODE", "REPEAT_MODE_OFF");
                break;
            }

            // Persist playback stretch mode
            switch (PlaybackState.getStretchMode()) {
            case KEEP_RATIO:
                editor.putString("KEY_PLAY_STRETCH_MODE",
                        "STRETCH_MODE_RATIO");
                break;

            case FULL_SCREEN:
                editor.putString("KEY_PLAY_STRETCH_MODE",
                        "STRETCH_MODE_FULL");
                break;

            // Falls back to ratio, the same default restore() uses for an unknown token.
            default:
                editor.putString("KEY_PLAY_STRETCH_MODE",
                        "STRETCH_MODE_RATIO");
                break;
            }

            // Persist video id, video title and folder id
            editor.putInt("KEY_PLAY_VIDEO_ID", PlaybackState.getVideoId());
            // A null title or folder ID removes the key in SharedPreferences, so after restore()
            // it comes back as "" rather than null.
            editor.putString("KEY_PLAY_VIDEO_TITLE", PlaybackState.getVideoTitle());
            editor.putString("KEY_PLAY_FOLDER_ID", PlaybackState.getFolderId());

            // Persist video playback position
            editor.putInt("KEY_PLAY_POSITION", PlaybackState.getPosition());

            // Persist playback state
            editor.putBoolean("KEY_PLAY_STATE", PlaybackState.isPlayState());

            // Persist previous screen
            editor.putInt("KEY_PLAY_PREV_SCREEN", PlaybackState.getPrevScreen());

            // Persist controller view state
            editor.putBoolean("KEY_PLAY_IS_SHOWING_CONTROLVIEW",
                    PlaybackState.isShowControls());

            // Persist scroll and y variation of screen 110
            editor.putInt("KEY_VDP110_SCROLL_POS", PlaybackState.getVdp110ScrollPos());
            editor.putInt("KEY_VDP110_YVARIATION", PlaybackState.getVdp110YVariation());

            // Persist scroll and y variation of screen 120
            editor.putInt("KEY_VDP120_SCROLL_POS", PlaybackState.getVdp120ScrollPos());
            editor.putInt("KEY_VDP120_YVARIATION", PlaybackState.getVdp120YVariation());

            // Persist scroll and y variation of screen 130
            editor.putInt("KEY_VDP130_SCROLL_POS", PlaybackState.getVdp130ScrollPos());
            editor.putInt("KEY_VDP130_YVARIATION", PlaybackState.getVdp130YVariation());

            // Persists screen 130 last seen's folder data
            editor.putString("KEY_VDP130_FOLDER_ID", PlaybackState.getVdp130FolderId());
            editor.putString("KEY_VDP130_FOLDER_NAME", PlaybackState
                    .getVdp130FolderName());

            editor.putInt("KEY_VDP500_PREV_SCREEN", PlaybackState.getVdp500PrevScreen());

            // Apply updates separately if editor is still
            // valid, then invalidate editor object
            if (editor != null) {
                // commit() writes synchronously, so every key above is stored in one batch before
                // save() returns.
                editor.commit();
                editor = null;
            }
        }
    }


    /**
     * Restores the playback state data from storage and sets them in PlaybackState.
     */
    public final void restore() {
        // Restore last screen entered
        PlaybackState.setLastScreen(
                prefs.getInt("KEY_LAST_SCREEN", 2));

        // Restore the saved playback repeat mode
        String repeatMode = prefs.getString("KEY_PLAY_REPEAT_MODE",
                "REPEAT_MODE_OFF");

        // equalsText treats null as "", so a missing or unknown token always ends as NO_REPEAT.
        if (equalsText("REPEAT_MODE_LIST", repeatMode))
            PlaybackState.setRepeatMode(RepeatMode.REPEAT_ALL);
        else if (equalsText("REPEAT_MODE_ONE", repeatMode))
            PlaybackState.setRepeatMode(RepeatMode.REPEAT_ONE);
        else
            PlaybackState.setRepeatMode(RepeatMode.NO_REPEAT);

        // Restore the saved playback stretch mode
        String stretchMode = prefs.getString("KEY_PLAY_STRETCH_MODE",
                "STRETCH_MODE_RATIO");
        // Only the exact full-screen token selects FULL_SCREEN; anything else keeps the ratio.
        if (equalsText("STRETCH_MODE_FULL", stretchMode))
            PlaybackState.setStretchMode(ScaleMode.FULL_SCREEN);
        else
            PlaybackState.setStretchMode(ScaleMode.KEEP_RATIO);

        // Restore video id, title and folder id
        PlaybackState.setVideoId(prefs.getInt("KEY_PLAY_VIDEO_ID", -1));
        // Missing keys give -1 for the ID and "" for the strings, not the null and 0 a fresh
        // process starts with.
        PlaybackState.setVideoTitle(prefs.getString("KEY_PLAY_VIDEO_TITLE", ""));
        PlaybackState.setFolderId(prefs.getString("KEY_PLAY_FOLDER_ID", ""));

        // Restore video playback position
        PlaybackState.setPosition(prefs.getInt("KEY_PLAY_POSITION", 0));

        // Restore playback state
        PlaybackState.setPlayState(prefs.getBoolean("KEY_PLAY_STATE", false));

        // Restore previous screen
        PlaybackState.setPrevScreen(
                prefs.getInt("KEY_PLAY_PREV_SCREEN", 2));

        // Restore controller view state
        PlaybackState.setShowControls(prefs.getBoolean(
                "KEY_PLAY_IS_SHOWING_CONTROLVIEW", true));

        // Restore scroll and y variation of screen 110
        PlaybackState.setVdp110ScrollPos(prefs.getInt("KEY_VDP110_SCROLL_POS", 0));
        PlaybackState.setVdp110YVariation(prefs.getInt("KEY_VDP110_YVARIATION", 0));

        // Restore scroll and y variation of screen 120
        PlaybackState.setVdp120ScrollPos(prefs.getInt("KEY_VDP120_SCROLL_POS", 0));
        PlaybackState.setVdp120YVariation(prefs.getInt("KEY_VDP120_YVARIATION", 0));

        // Restore scroll and y variation of screen 130
        PlaybackState.setVdp130ScrollPos(prefs.getInt("KEY_VDP130_SCROLL_POS", 0));
        PlaybackState.setVdp130YVariation(prefs.getInt("KEY_VDP130_YVARIATION", 0));

        // Restore screen 130 last folder entered data
        PlaybackState.setVdp130FolderId(prefs.getString("KEY_VDP130_FOLDER_ID", ""));
        PlaybackState.setVdp130FolderName(prefs.getString("KEY_VDP130_FOLDER_NAME", ""));

        // The default 2 matches the field's initial value in PlaybackState.
        PlaybackState.setVdp500PrevScreen(prefs.getInt(
                "KEY_VDP500_PREV_SCREEN", 2));

        // Set only after every field has been assigned, so isRestored() never reports a half-done
        // restore.
        restored = true;
    }


    /**
     * Null-safe text compare in which null counts as "". For example, equalsText(null, "") is
     * true. Non-String sequences are compared by their string form.
     */
    private static boolean equalsText(CharSequence a, CharSequence b) {
        if (a == null)
            a = "";
        if (b == null)
            b = "";
        if (a instanceof String && b instanceof String) {
            return ((String) a).equals((String) b);
        } else {
            return String.valueOf(a).equals(String.valueOf(b));
        }
    }

}
