package com.galvono.core;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public final class FilePaths {
    /**
     * The downloaded songs, one file a song named by its id.
     */
    public static final String DOWNLOAD_DIR = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "SuperMusic").getPath();
}
