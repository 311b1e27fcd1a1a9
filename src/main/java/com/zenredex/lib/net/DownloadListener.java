package com.zenredex.lib.net;

import com.zenredex.lib.net.file.DownloadFile;

/**
 * Receives the steps of one file download on the main thread.
 */
public interface DownloadListener {
    void onDownloadStart(DownloadFile file);
    void onDownloadProgress(DownloadFile file, int progress, long total);
    void onDownloadSuccess(DownloadFile file);
    void onDownloadFailed(DownloadFile file);
}
