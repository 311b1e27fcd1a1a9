package com.bralefen.log;

import java.io.File;

public interface PreUploadLogCallback {
    /** path is the packed file's path, url where it goes ("" when none is set), file the pack. */
    void onPrepared(String path, String url, File file);
}
