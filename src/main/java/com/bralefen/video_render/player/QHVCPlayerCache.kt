/*
 * Wraps the QHVCNet local caching server so video URLs are served through a disk cache, and keeps
 * gift-level entries under a size cap. First access to the object starts the server in `init` and
 * schedules a cleanup. Each gift-level `getPlayUrl` call bumps a counter, and every twentieth call
 * reschedules the cleanup. The cleanup runs on the engine worker thread, then moves to
 * `JobWorker`, which trims gift files until their total fits the limit.
 */
package com.bralefen.video_render.player

import android.os.Handler
import android.util.Log
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JobWorker
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5Util
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.Utils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.qihoo.videocloud.api.QHVCNet
import java.io.File
import net.qihoo.videocloud.LocalServer

object QHVCPlayerCache {
    /**
     * Cache entries are tagged with these ordinals: Normal is 0 and Gift is 1, matched against
     * `FileCacheInfo.level`.
     */
    enum class CACHE_LEVEL {
        Normal,
        Gift
    }

    // 缓存大小
    private var cacheSize = 500
    // 礼物缓存URL获取次数计数
    private var giftCount = 0
    // 礼物缓存最大内存 MB
    val giftCacheLimit = 100
    // 每获取多少次礼物缓存URL就进行一次清理
    private var clearEveryCount = 20
    // 清理操作延迟多少秒
    private var clearDelaySeconds = 5L
    /**
     * This must be declared above `init`, because property initializers run in order and `init`
     * calls `scheduleClearCache`, which needs the handler.
     */
    private val handler = Handler(VideoRenderEngine.instance.workerThread.looper)

    init {
        QHVCNet.setLogLevel(2)
        val cacheDir = File(FileUtils.getRootPath(), "videocache")
        cacheDir.mkdirs()
        val cachePath = cacheDir.absolutePath
        val params: HashMap<String, Any> = HashMap()
        params["qhvc_net_param_cache_size"] = cacheSize
        // If the server fails to start, the failure is only logged and toasted; the cache size is
        // still set and a cleanup is still scheduled.
        if (!QHVCNet.startLocalServer(AppEnv.getContext(), cachePath, Utils.getStatisticsId(), "YOUR_QHVC_APP_ID", params)) {
            Log.e("QHVCNet", "QHVCNet初始化失败！")
            ToastUtils.showShortToast(AppEnv.getContext(), "QHVCNet初始化失败！")
        }
        QHVCNet.setCacheSize(cacheSize)
        scheduleClearCache()
    }

    /**
     * This only acts when gift files total more than `giftCacheLimit` MB. For example, 120 MB of
     * gift files gives 20971520 bytes to remove.
     */
    private fun doClearCache() {
        JobWorker.execute {
            val fileCache = QHVCNet.getALLCacheFileInfo()
            fileCache ?: return@execute
            val giftFiles = fileCache.filter { it.level == CACHE_LEVEL.Gift.ordinal }
            var giftSize = 0L
            for (file in giftFiles) {
                giftSize += file.fileSize
                LivingLog.logDebug("QHVCPlayerCache", "cache level=${file.level} id=${file.rid} size=${file.fileSize}")
            }
            val needRemoveGiftSize = giftSize - giftCacheLimit * 1024 * 1024
            LivingLog.logDebug("QHVCPlayerCache", "giftSize =${giftSize}  needRemoveGiftSize=${needRemoveGiftSize}")
            if (needRemoveGiftSize > 0) {
                val removePlan = selectGiftFilesToRemove(fileCache, needRemoveGiftSize)
                QHVCNet.removeCacheFile(removePlan.toTypedArray())
            }
        }
    }

    /**
     * Takes gift files in the order the server listed them until the removed sizes cover the
     * excess. The last file can overshoot, so a 30 MB file covering a 20 MB excess is removed
     * whole.
     */
    private fun selectGiftFilesToRemove(
            fileCache: Array<LocalServer.FileCacheInfo>,
            needRemoveGiftSize: Long
    ): ArrayList<LocalServer.FileCacheInfo> {
        val removePlan = ArrayList<LocalServer.FileCacheInfo>()
        val giftFiles = ArrayList<LocalServer.FileCacheInfo>()
        for (file in fileCache) {
            if (file.level != CACHE_LEVEL.Gift.ordinal) {
                continue
            }
            giftFiles.add(file)
        }
        var remainToRemove = needRemoveGiftSize
        for (file in giftFiles) {
            removePlan.add(file)
            remainToRemove -= file.fileSize
            LivingLog.logDebug("QHVCPlayerCache", "remove cache needRemoveGiftSize=${remainToRemove} level=${file.level} id=${file.rid} size=${file.fileSize}")
            if (remainToRemove <= 0) {
                break
            }
        }
        return removePlan
    }

    fun getPlayUrl(rid: String, originUrl: String, level: Int): String {
        // The MD5 of `rid` is the cache key, so the same rid maps to the same cached file.
        val id = MD5Util.md5(rid)
        val newUrl = QHVCNet.getPlayUrl(id, originUrl, null, 0, null, level)
        LivingLog.logDebug("QHVCPlayerCache", "getPlayUrl level=${level} rid=${rid} id=${id} url=$originUrl new=${newUrl}")

        // Any level above Normal counts, not just Gift.
        if (level > CACHE_LEVEL.Normal.ordinal) {
            if (++giftCount >= clearEveryCount) {
                giftCount = 0
                scheduleClearCache()
            }
        }
        return newUrl
    }

    fun scheduleClearCache() {
        // Clearing all pending callbacks debounces the cleanup: repeated calls within 5 seconds
        // lead to one cleanup, 5 seconds after the last call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ doClearCache() }, clearDelaySeconds * 1000)
    }
}
