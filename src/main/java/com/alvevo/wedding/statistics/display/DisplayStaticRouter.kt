/*
 * Routes exposure statistics by tag string to one DisplayStatisticManager per tag, kept in a map
 * and created on first use by any call. On first access the object starts a main-looper Handler
 * that flushes every manager and then reposts itself, so reports go out every 60 seconds for the
 * life of the process. Managers start disabled, so a tag reports nothing until setTagEnabled(tag,
 * true).
 */
package com.alvevo.wedding.statistics.display

import android.os.Handler
import android.os.Looper

/**
 * 曝光埋点
 */
object DisplayStaticRouter {

    private var handler: Handler? = null

    private val managers = hashMapOf<String, DisplayStatisticManager>()

    // 默认 60s 上报一次
    private val flushTask: Runnable = object : Runnable {
        override fun run() {
            flushAll()
            // Reposting after the flush keeps the cycle going; the first run is scheduled by
            // initHandler.
            handler?.postDelayed(this, 60000)
        }
    }

    init {
        
        initHandler()
        
        }

    private fun flushAll() {

        managers.forEach {
            it.value.flushReports()
        }
        
    }

    private fun removeManager(tag: String) {
        managers.remove(tag)
    }

    /**
     * Even removeTag and flushAndClear create a manager for an unknown tag; removeTag then drops
     * it again.
     */
    private fun getManager(tag: String): DisplayStatisticManager {
        var manager = managers[tag]
        if (manager == null) {
            manager = DisplayStatisticManagerImpl(tag)
            managers[tag] = manager
        }
        return manager
    }

    private fun initHandler() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
            handler?.postDelayed(flushTask, 60000)
        }
    }


    // 新增上报Item
    fun recordAppear(tag: String, live: ReportItemBean) {
        getManager(tag).addReportItem(tag, live)
    }

    // 记录点击
    fun recordClick(tag: String, position: Int) {
        getManager(tag).recordCount(tag, position)
    }

    // 更新上报Item
    fun recordDisappear(tag: String, live: ReportItemBean) {
        getManager(tag).updateReportItem(tag, live)
    }

    // 上报并清空上报数据
    fun flushAndClear(tag: String) {
        getManager(tag).run {
            flushReports()
            clear()
        }
        
    }

    // 删除标签
    fun removeTag(tag: String, flush: Boolean) {
        if (flush) {
            getManager(tag).flushReports()
        }
        removeManager(tag)
    }

    // 标记是否开启上报
    fun setTagEnabled(tag: String, enabled: Boolean) {
        getManager(tag).run {
            if (enabled) {
                setStatisticEnabled(enabled)
            } else {
                // Flushing comes before disabling because flushReports returns early once a
                // manager is disabled.
                flushReports()
                clear()
                setStatisticEnabled(enabled)
            }
        }
    }
}
