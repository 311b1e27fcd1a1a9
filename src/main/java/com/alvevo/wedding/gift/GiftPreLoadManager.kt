/*
 * Collects gift resource beans from each gift panel response and hands them one at a time to the
 * video manager for download, only while on Wi-Fi. A CHECK_GIFT message on the weak handler takes
 * one bean per run. The video manager's load-next callback schedules the next run a second later,
 * forming a chain. The loading flag marks a running chain so that new panel data does not start a
 * second one. The lock guards the queue together with that flag, and losing Wi-Fi clears the queue
 * and ends the chain.
 */
package com.alvevo.wedding.gift

import android.content.Context
import android.os.Message
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.utils.HttpUtils
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.gift.model.IResGift
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

object GiftPreLoadManager : LoadNextListener, GetGiftPanelListener, WeakHandler.IHandler {
    private const val CHECK_GIFT = 1001
    private val lock = Any()
    private val handler = WeakHandler(this)
    private val pendingQueue = LinkedBlockingQueue<GiftResBean>()
    override fun onLoadNext() {
        handler.removeMessages(CHECK_GIFT)
        // Removing any pending message first keeps at most one check queued, always 1000 ms after
        // the latest load-next callback.
        handler.sendEmptyMessageDelayed(CHECK_GIFT, 1000L)
    }

    private val loading = AtomicBoolean()
    private var lastLoadTime:Long = 0
    private var videoManager: GiftVideoManager = GiftVideoManager.getInstance()

    init {
        videoManager.setLoadNextListener(this)
        GiftDataSource.addListener(this)
    }

    override fun onGiftRequested(platform: String, giftPanelData: GiftCategory) {
        val data = giftPanelData.gift.values
        val temp = LinkedList<GiftResBean>()
        if (data != null){
            for (item in data){
                if (item is IResGift){
                    val bean = item.res
                    if (bean != null){
                        temp.add(bean)
                    }
                }
            }
        }
        if (temp.size > 0){
            synchronized(lock) {
                // An empty queue means no download chain is pending, so the flag is reset to let
                // the check below start a fresh one.
                if (pendingQueue.size <= 0){
                    loading.set(false)
                }
                pendingQueue.addAll(temp)
            }
        }
        // The chain starts at once only when none is running; otherwise the new beans wait for the
        // next scheduled check.
        if (!loading.get()) {
            lastLoadTime = System.currentTimeMillis()
            loading.set(true)
            handler.removeMessages(CHECK_GIFT)
            handler.sendEmptyMessage(CHECK_GIFT)
        }
    }

    fun resetPanel(galleryIndex: Int) {
        GiftDataSource.requestGiftVersions()
    }

    override fun handleMessage(msg: Message?) {
        msg ?: return
        when (msg.what) {
            CHECK_GIFT -> {
                val context: Context? = AppEnv.getContext()
                val isWifi: Boolean = HttpUtils.isWifiConnected(context)
                // Off Wi-Fi nothing is downloaded, so queued beans are dropped and the chain stops
                // until new panel data arrives.
                if (!isWifi) {
                    synchronized(lock){
                        pendingQueue.clear()
                        loading.set(false)
                    }
                    return
                }

                var hasTaken = false
                val resBean = synchronized(lock) {
                    var bean = pendingQueue.poll()
                    // poll returns null only on an empty queue, so this loop normally ends after
                    // the first call.
                    while (bean == null && pendingQueue.size != 0) {
                        bean = pendingQueue.poll()
                    }
                    bean
                }
                // the download is started outside the lock
                if (resBean != null) {
                    hasTaken = true
                    videoManager.downloadGiftInternal(resBean, null, true)
                }

                // An empty queue ends the chain, so the next panel response can restart it.
                if (!hasTaken) {
                    loading.set(false)
                }
            }
        }
    }
}
