/*
 * Shows a user's entrance effect in a live room, limited to one show per live id and user within
 * the throttle window unless forced. tryShow checks the throttle, then startPlayback stores the
 * bean and asks GiftVideoManager to prepare the resource asynchronously, with this object as the
 * listener. When onPngReady delivers a path, showGift builds a GiftWidget that draws into the
 * gift_render surface. The widget's listener shows the text banner when playback starts and hides
 * it when playback ends. Stop, load failure and playback end all reach postNextLoad, which posts
 * message 606 so the registered PrivilegeLoadNextListener is told through the handler.
 */
package com.alvevo.wedding.watch

import android.os.Message
import android.view.View
import com.bralefen.base.WeakHandler
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.GiftWidget
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.GiftVideoManager
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftPngBean
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.gift.model.GiftWebmBean
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 特权使用登场特效管理
 */
class PrivilegeEnterManager(rootView : View) :
    GiftVideoManager.OnDownloadPngListener, WeakHandler.IHandler {
    /**
     * Set by startPlayback before the async load and read by onShowStart to fill the banner; stop
     * clears it, so a widget that starts after stop shows no banner.
     */
    private var currentBean: PrivilegeEnterBean? = null
    private val isBusy = AtomicBoolean(false)
    /**
     * Messages sent through this handler come back to this object's handleMessage.
     */
    private val handler = WeakHandler(this)
    private var loadNextListener : PrivilegeLoadNextListener? = null

    private var giftWidget: GiftWidget? = null
    private val giftRender: RenderTextureView = rootView.findViewById(R.id.gift_render)

    private val privilegeEnterView: PrivilegeEnterView = rootView.findViewById(R.id.privilege_enter_view)

    private val giftWidgetListener = object : GiftWidget.GiftListener {

        private var filePath: String? = null

        fun setFilePath(filePath: String?) {
            this.filePath = filePath
        }

        override fun onGiftBestTime() {

            LivingLog.logWarn("PrivilegeEnterManager", "onGiftBestTime")
        }

        override fun onShowSuccessed() {
            privilegeEnterView.playExitAnimation()
            postNextLoad()
            LivingLog.logWarn("PrivilegeEnterManager", "onShowSuccessed")
        }

        override fun onShowError() {
            privilegeEnterView.playExitAnimation()
            postNextLoad()
            LivingLog.logWarn("PrivilegeEnterManager", "onShowError")
        }

        override fun onShowStart() {
            LivingLog.logWarn("PrivilegeEnterManager", "onShowStart")
            // The banner appears only once the widget actually starts drawing, not when loading
            // finishes.
            currentBean?.let { bean ->
                privilegeEnterView.show(bean.userBean, bean.giftBean, bean.effectText)
            }
        }
    }

    private fun showGift(filePath: String, repeat: Int?, type: GiftWidget.GiftType) {
        val holderList = arrayOf(giftRender.screenSurface)
        giftWidgetListener.setFilePath(filePath)

        //定优先级
        giftWidget = GiftWidget(giftWidgetListener, WidgetZorder.privilege.ordinal)
        // A repeat of 0 or null becomes 1, so the widget always gets a positive count: for example
        // 3 stays 3, while 0 and null both give 1.
        val r = if (repeat == 0) 1 else (repeat ?: 1)
        giftWidget?.prepare(type, holderList, filePath, r, giftRender.surfaceRect, 3000)
    }

    /**
     * Returns true once a PNG or WebM resource is queued; the outcome arrives later through
     * onPngReady or onPngFailed. Any other GiftBean subtype returns false and leaves currentBean
     * as it was.
     */
    private fun startPlayback(bean: PrivilegeEnterBean): Boolean {
        val giftBean = bean.giftBean
        when (giftBean) {
            is GiftPngBean -> {
                currentBean = bean
                // The type is written onto the resource before preparing it; onPngReady reads it
                // back through convertRenderType.
                giftBean.png?.type = GiftWidget.GiftType.Gift_PngList.ordinal
                GiftVideoManager.getInstance().prepareGiftAsync(giftBean.png, this)
                return true
            }

            is GiftWebmBean -> {
                currentBean = bean
                giftBean.webm?.type = GiftWidget.GiftType.Gift_VideoH264.ordinal
                GiftVideoManager.getInstance().prepareGiftAsync(giftBean.webm, this)
                return true
            }

            else -> return false
        }
    }

    fun release(){
        // stop posts message 606, but the listener is cleared right after, so that queued
        // notification finds no listener.
        stop()
        giftRender.releaseSurface()
        loadNextListener = null
    }

    /**
     * 尝试展示特权登场动画
     */
    fun tryShow(liveId: String, userBean: UserOperatorPrivilegeBean, giftBean: GiftBean, force: Boolean, effectText: String?): Boolean{
        // liveId and uid are joined with no separator; for example "abc" and "42" give the key
        // "abc42".
        val key = "$liveId${userBean.uid}"
        // With force set, shouldShow is never called, so a forced show neither checks nor records
        // a time and does not start a new window.
        if (!force && !shouldShow(key)){
            return false
        }
        return startPlayback(PrivilegeEnterBean(userBean, giftBean, effectText))
    }

    /**
     * Works when nothing is playing: a null widget is skipped, and the banner exit and the
     * next-load post still happen.
     */
    fun stop(){
        currentBean = null

        giftWidget?.let {
            VideoRenderEngine.removeWidget(it, true)
        }
        privilegeEnterView.playExitAnimation()
        postNextLoad()
    }

    fun setLoadNextListener(listener: PrivilegeLoadNextListener?){
        this.loadNextListener = listener
    }

    private fun notifyNextListener(){
        loadNextListener?.onLoadNext()
    }

    private fun postNextLoad(){
        // Dropping any pending 606 first means several end events in a row, such as
        // onShowSuccessed followed by stop, queue only one notification.
        handler.removeMessages(606)
        isBusy.set(false)
        handler.sendEmptyMessage(606)
    }

    /** GiftVideoManager.OnDownloadPngListener*/
    override fun onPngReady(png: GiftResBean?, filePath: String?) {
        LivingLog.logWarn("PrivilegeEnterManager", "load success, filePath: $filePath")
        // A null path only logs, so neither rendering nor a next-load post follows.
        filePath?.let {
            // Falls back to the PNG-list type when the resource is null or convertRenderType
            // returns null.
            showGift(it, png?.repeat, png?.convertRenderType() ?: GiftWidget.GiftType.Gift_PngList)
        }
    }

    override fun onPngFailed(png: GiftResBean?) {
        // A failed load skips the banner and goes straight to the next-load notification.
        postNextLoad()
        LivingLog.logWarn("PrivilegeEnterManager", "load failed, filePath: $png")
    }

    /** WeakHandler.IHandler*/
    override fun handleMessage(msg: Message?) {
        msg?.apply {
            when (this.what) {
                606 -> {
                    handler.removeMessages(606)
                    notifyNextListener()
                }
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every manager. It maps each key to its last
         * show time in milliseconds, and entries are overwritten, never removed.
         */
        private val recentKeyTimes = HashMap<String, Long>()

        /**
         * For example, a key shown at t=0 is refused at t=300000 because 300000 < 600000. At
         * t=600000 it is allowed, and its time is reset to 600000.
         */
        fun shouldShow(key: String): Boolean {
            val time = System.currentTimeMillis()
            val times = recentKeyTimes[key]
            // 同一 key 在 10 分钟内只展示一次
            if (times != null && (time - times < 600000)) {
                return false
            }
            recentKeyTimes[key] = time
            return true
        }
    }
}
