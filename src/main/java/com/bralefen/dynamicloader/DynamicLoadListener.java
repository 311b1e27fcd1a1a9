/*
 * Callback contract for a dynamic download. It reports fractional progress while downloading, then
 * one completion with a success flag and a CompleteType naming the outcome.
 */
package com.bralefen.dynamicloader;

public interface DynamicLoadListener {

    // 动态下载进度回调
    void onProgress(float progress);

    // 动态下载完成回调
    void onComplete(boolean isSuccess,CompleteType completeType);

    /**
     * Besides network and disk-space errors, the failure codes separate the post-download checks
     * on file size, existence, unzip and hash.
     */
    enum CompleteType {
        SUCCESS,
        // 网络请求失败
        NETWORK_ERROR,
        // 没有网络
        NO_NETWORK_ERROR,
        // 磁盘空间不足
        NO_DISK_FREE_SPACE,
        // 下载完成后校验下载文件大小失败
        CHECK_DOWNLOAD_FILE_SIZE_ERROR,
        // 下载完成后校验下载文件不存在失败
        CHECK_DOWNLOAD_FILE_NOEXIST_ERROR,
        // 下载完成后校验下载文件Unzip失败
        CHECK_DOWNLOAD_FILE_UNZIP_ERROR,
        // 下载完成后校验下载文件Hash失败
        CHECK_DOWNLOAD_FILE_HASH_ERROR,
        // 未知动态下载抽风
        UNKNOWN_ERROR
    }
}
