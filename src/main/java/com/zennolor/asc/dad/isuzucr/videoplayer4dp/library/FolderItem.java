package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

/**
 * A container class which holds and encapsulates information representing all
 * the supported videos in a file system folder.
 *
 */
public final class FolderItem {


    /**
     * Slash-separated container folder ID.
     */
    public String path;
    /**
     * The container folder name.
     */
    public String name;
    /**
     * The total number file count with supported media in the container folder.
     */
    public int fileCount;


    /**
     * Constructor for <code>FolderItem</code>
     * @param path Slash-separated container folder path
     * @param name The container folder name
     */
    public FolderItem(final String path, final String name) {
        this.path = path;
        this.name = name;
        // Starts at 1, so a new folder shows the singular label until the count is raised.
        this.fileCount = 1;
    }
}
