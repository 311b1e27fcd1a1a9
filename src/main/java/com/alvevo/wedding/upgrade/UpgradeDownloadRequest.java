/*
 * Wraps a single DownloadFile as an HTTP request so the engine's download() has exactly one
 * target.
 */
package com.alvevo.wedding.upgrade;

import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDownloadRequest extends HttpRequest{
    private DownloadFile downloadFile;

    public UpgradeDownloadRequest(DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }

    @Override
    public List<DownloadFile> getDownloadFiles() {
        List<DownloadFile> downloadFileList = new ArrayList<>();
        downloadFileList.add(downloadFile);
        return downloadFileList;
    }
}
