package net.qihoo.videocloud;

/** Stand-in for the video cloud SDK's local caching server: what it knows of one cached file. */
public class LocalServer {
    public static class FileCacheInfo {
        public String rid;
        public int level;
        public long fileSize;
    }
}
