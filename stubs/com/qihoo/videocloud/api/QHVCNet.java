package com.qihoo.videocloud.api;

import android.content.Context;

import net.qihoo.videocloud.LocalServer;

import java.util.Map;

/**
 * Stand-in for the video cloud SDK's caching proxy (native). It caches nothing: play URLs are
 * handed back unchanged and the cache is always empty.
 */
public class QHVCNet {
    public static void setLogLevel(int level) {}

    public static boolean startLocalServer(Context context, String cachePath, String deviceId, String appId, Map<String, Object> params) {
        return cachePath != null;
    }

    public static void setCacheSize(int sizeMb) {}

    public static LocalServer.FileCacheInfo[] getALLCacheFileInfo() {
        return new LocalServer.FileCacheInfo[0];
    }

    public static void removeCacheFile(LocalServer.FileCacheInfo[] files) {}

    public static String getPlayUrl(String rid, String url, String sn, int flags, Map<String, Object> options, int level) {
        return url;
    }
}
