package com.zenredex.lib.net.file;

/**
 * One file to fetch: its address and where it is written.
 */
public class DownloadFile {

    public String url;
    public String savePath;

    public DownloadFile(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }
}
