package com.bralefen.album;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.Locale;

public class AlbumUtils {

    /**
     * Asks the media scanner to add the file at path, so it shows in the device's albums.
     */
    public static void addToAlbum(Context context, String path) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * mm:ss, e.g. 75 seconds gives 01:15.
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
