/*
 * Plays a privilege entrance effect for a gift over a container. show() lazily adds a full-size
 * RenderTextureView, pairs the current user with the gift, and hands it to showPrivilege.
 * showPrivilege records the request and asks GiftVideoManager to prepare the PNG-list or WebM
 * resource asynchronously. GiftVideoManager answers through onPngReady or onPngFailed; a ready
 * result for the current giftRes becomes a GiftWidget in showGift. The shared giftWidgetListener
 * then shows or exits enterView and resets the state. loading and enterBean track the effect in
 * flight, setViews must come before show, and release clears pending messages, the widget and the
 * surface.
 */
package com.alvevo.wedding.dispatch

import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import com.bralefen.base.WeakHandler
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.views.ScreenSurfaceCreateListener
import com.bralefen.video_render.widget.GiftWidget
import com.alvevo.wedding.gift.GiftVideoManager
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftPngBean
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.gift.model.GiftWebmBean
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.watch.PrivilegeEnterBean
import com.alvevo.wedding.watch.PrivilegeEnterView

import java.util.concurrent.atomic.AtomicBoolean

class H5PrivilegeManager : GiftVideoManager.OnDownloadPngListener, WeakHandler.IHandler {
    companion object {
        private const val TAG = "H5PrivilegeManager"
        private const val WHAT_WAIT_DELAY = 606
        /**
         * Passed as the last argument of GiftWidget.prepare, which is 3000 ms.
         */
        private const val WAIT_TIME = 3 * 1000L
        /**
         * The delay before drawing when a resource arrives before the texture view reports its
         * surface.
         */
        private const val SURFACE_DELAY_TIME = 500L
    }

    private var containerLayout: FrameLayout? = null
    private var textureView: RenderTextureView? = null
    private var enterView: PrivilegeEnterView? = null
    private var enterBean: PrivilegeEnterBean? = null
    private var giftWidget: GiftWidget? = null
    private var giftRes: GiftResBean? = null

    /**
     * Set by the surface listener installed in show(); onPngReady reads it to choose between
     * drawing at once and drawing after SURFACE_DELAY_TIME.
     */
    private var surfaceCreated = false
    /**
     * True from the moment showPrivilege accepts a gift until a widget success or error, a load
     * failure, a replacement or release.
     */
    private var loading = AtomicBoolean(false)

    private val handler = WeakHandler(this)

    /**
     * Only WHAT_WAIT_DELAY is handled; any further queued copies are removed before the timeout
     * handling runs.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            WHAT_WAIT_DELAY -> {
                handler.removeMessages(WHAT_WAIT_DELAY)
                handleWaitTimeout()
            }
        }
    }

    private fun handleWaitTimeout() {
        if (!loading.get()) {
            return
        }
    }

    /**
     * Clearing both lets the next showPrivilege start without cancelling anything.
     */
    private fun resetEnterState() {
        enterBean = null
        loading.set(false)
    }

    /**
     * One listener instance is shared by every GiftWidget this manager creates; tag holds the path
     * given to the latest showGift.
     */
    private val giftWidgetListener = object : GiftWidget.GiftListener {
        private var tag: String? = null
        fun setTag(tag: String?) {
            this.tag = tag
        }

        // If enterBean was already reset, the entrance view is not shown.
        override fun onShowStart() {
            LivingLog.logWarn(TAG, "onShowStart")
            enterBean?.also {
                enterView?.show(it.userBean, it.giftBean, it.effectText)
            }
        }

        // Success and error end the same way, with the exit animation followed by a state reset so
        // a new privilege can play.
        override fun onShowSuccessed() {
            enterView?.playExitAnimation()
            resetEnterState()
            LivingLog.logWarn(TAG, "onShowSuccessed")
        }

        override fun onShowError() {
            enterView?.playExitAnimation()
            resetEnterState()
            LivingLog.logWarn(TAG, "onShowError")
        }

        override fun onGiftBestTime() {
            LivingLog.logWarn(TAG, "onGiftBestTime")
        }
    }


    fun setViews(containerLayout: FrameLayout?, enterView: PrivilegeEnterView?) {
        this.containerLayout = containerLayout
        this.enterView = enterView
    }

    /**
     * Removing all handler tasks also drops a pending delayed draw from onPngReady, so it cannot
     * run after release.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        resetEnterState()
        giftWidget?.also {
            VideoRenderEngine.removeWidget(it, true)
        }
        textureView?.releaseSurface()
    }

    /**
     * Returns silently if setViews gave no container or the gift is null. The texture view is
     * created and added only on the first call, and later calls reuse it.
     */
    fun show(user: GiftBean?) {
        val container = containerLayout ?: return
        user ?: return
        if (textureView == null) {
            container.visibility = View.VISIBLE
            val context = container.context
            textureView = RenderTextureView(context)
            textureView?.apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                surfaceListener = object : ScreenSurfaceCreateListener {
                    override fun onScreenSurfaceCreated() {
                        surfaceCreated = true
                    }
                }
            }
            container.addView(textureView)
        }
        // The entry is attributed to the logged-in user, and its effect text is null.
        val userBean = UserOperatorPrivilegeBean(UserUtils.getUid(), UserUtils.getNickname())
        showPrivilege(PrivilegeEnterBean(userBean, user, null))
    }


    /**
     * A new request replaces one already loading with enterBean set, whose exit animation plays
     * and whose widget is removed. Returns true when preparation started; an unsupported gift type
     * clears loading and returns false.
     */
    private fun showPrivilege(bean: PrivilegeEnterBean): Boolean {
        if (enterBean != null && loading.get()) {
            // isShowing, stop it
            enterView?.playExitAnimation()
            giftWidget?.also {
                VideoRenderEngine.removeWidget(it, true)
            }
            loading.set(false)
        }
        if (loading.get()) {
            return false
        }
        loading.set(true)
        val gift = bean.giftBean
        if (gift is GiftPngBean) {
            enterBean = bean
            giftRes = gift.png
            // The resource is tagged with the render type's ordinal: PNG list here and H264 video
            // for WebM.
            gift.png?.type = GiftWidget.GiftType.Gift_PngList.ordinal
            // This manager is the callback, so the result arrives in onPngReady or onPngFailed.
            GiftVideoManager.getInstance().prepareGiftAsync(giftRes, this)
            return true
        }
        if (gift is GiftWebmBean) {
            enterBean = bean
            giftRes = gift.webm
            gift.webm?.type = GiftWidget.GiftType.Gift_VideoH264.ordinal
            GiftVideoManager.getInstance().prepareGiftAsync(giftRes, this)
            return true
        }
        loading.set(false)
        return false
    }

    /**
     * Returns if no texture view exists yet. Each call builds a new GiftWidget on the single
     * screen surface and replaces the giftWidget reference.
     */
    private fun showGift(path: String, loop: Int?, type: GiftWidget.GiftType) {
        val textureView = this.textureView ?: return
        val surface = textureView.screenSurface
        val giftSurface = arrayOf(surface)
        giftWidgetListener.setTag(path)
        giftWidget = GiftWidget(giftWidgetListener, WidgetZorder.privilege.ordinal)
        // A null or zero loop count plays once; for example, a repeat of 3 stays 3.
        var loopInt = loop ?: 1
        if (loopInt == 0) {
            loopInt = 1
        }
        giftWidget?.also {
            it.prepare(
                type,
                giftSurface,
                path,
                loopInt,
                textureView.surfaceRect,
                WAIT_TIME
            )
        }
    }

    override fun onPngReady(bean: GiftResBean?, path: String?) {
        LivingLog.logWarn(
            TAG,
            "load success, mSurfaceCreated:${surfaceCreated}, filePath: $path"
        )
        // Results for a resource other than the current giftRes are dropped. The delayed branch
        // repeats that check when it runs, because another show may have replaced giftRes during
        // the wait.
        if (surfaceCreated) {
            path?.also {
                if (!isSameGift(bean)) {
                    return
                }
                val repeat = bean?.repeat
                // With a null bean there is no render type, so it falls back to the PNG list.
                val type = bean?.convertRenderType()
                    ?: GiftWidget.GiftType.Gift_PngList
                showGift(it, repeat, type)
            }
        } else {
            // surface此时还没有创建，延迟加载
            handler.postDelayed({
                path?.also {
                    if (!isSameGift(bean)) {
                        return@also
                    }
                    val repeat = bean?.repeat
                    val type = bean?.convertRenderType()
                        ?: GiftWidget.GiftType.Gift_PngList
                    showGift(it, repeat, type)
                }
            }, SURFACE_DELAY_TIME)
        }
    }

    /**
     * A failure for a resource that is no longer current is ignored and does not clear the newer
     * request's state.
     */
    override fun onPngFailed(bean: GiftResBean?) {
        if (!isSameGift(bean)) {
            return
        }
        loading.set(false)
        resetEnterState()
        LivingLog.logWarn(TAG, "load failed, filePath: $bean")
    }

    /**
     * Both effect_id and effect_url must match. TextUtils.equals treats two nulls as equal, so a
     * null bean matches when giftRes is null too.
     */
    private fun isSameGift(bean: GiftResBean?): Boolean {
        return TextUtils.equals(bean?.effect_id, giftRes?.effect_id) &&
                TextUtils.equals(bean?.effect_url, giftRes?.effect_url)
    }
}
