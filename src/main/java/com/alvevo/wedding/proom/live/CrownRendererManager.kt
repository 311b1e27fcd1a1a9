/*
 * Plays angel-crown gift animations one at a time and overlays the receiver and sender avatars on
 * them. enqueueCrown appends to crownQueue and tries the head. tryPlayCrown takes the loading flag
 * and asks GiftVideoManager to prepare the resource, and onPngReady then starts a GiftWidget
 * through showGift. When the widget finishes or fails, or the resource is missing or fails to
 * load, scheduleReset clears loading and posts a message whose handling plays the next queued
 * crown. pngListener places the avatars from the geometry and avatar position each picture
 * reports.
 */
package com.alvevo.wedding.proom.live

import android.graphics.Rect
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.base.WeakHandler
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.GiftWidget
import com.bralefen.video_render.widget.PictureGiftListener
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.GiftVideoManager
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.gift.model.getResBean
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.toMiddleImageUrl
import com.mediatools.image.MTImageSimpleInfo
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

internal class CrownRendererManager(rootView: View) :
    GiftVideoManager.OnDownloadPngListener, WeakHandler.IHandler {

    companion object {
        private const val TAG = "CrownRendererManager"
        private const val MEG_DELAY_RESET = 808
    }

    private val giftRenderView: RenderTextureView = rootView.findViewById(R.id.gift_render)
    private val crownAvatarBig: SimpleDraweeView = rootView.findViewById(R.id.crown_avatar_big)
    private val crownAvatarSmall: SimpleDraweeView = rootView.findViewById(R.id.crown_avatar_small)
    private val crownQueue: LinkedList<MsgAngelCrownBean> = LinkedList()
    /**
     * Set while one crown is preparing or showing; while set no other crown starts, and
     * scheduleReset is what clears it.
     */
    private val loading = AtomicBoolean(false)
    private val handler: WeakHandler<CrownRendererManager> = WeakHandler(this)
    private var displayRect: Rect = Rect()

    /**
     * The crown whose avatars pngListener loads; set only when a resource bean was found for its
     * gift.
     */
    private var currentCrown: MsgAngelCrownBean? = null

    //Widget
    private var giftWidget: GiftWidget? = null
    private val giftWidgetListener = object : GiftWidget.GiftListener {
        var filePath: String? = null
        override fun onGiftBestTime() {
            LivingLog.logWarn(TAG, "onGiftBestTime")
        }

        override fun onShowStart() {
            LivingLog.logWarn(TAG, "onShowStart")
        }

        // Success and error end a crown the same way: avatars hidden and the queue advanced.
        override fun onShowSuccessed() {
            crownAvatarBig.visibility = View.GONE
            crownAvatarSmall.visibility = View.GONE
            scheduleReset()
            LivingLog.logWarn(TAG, "onShowSuccessed")
        }

        override fun onShowError() {
            crownAvatarBig.visibility = View.GONE
            crownAvatarSmall.visibility = View.GONE
            scheduleReset()
            LivingLog.logWarn(TAG, "onShowError")
        }
    }
    private val pngListener = object : PictureGiftListener {
        // Multiplied by surfaceHeight in the margin math; null until a picture reports it, which
        // makes updateAvatars return early.
        private var avatarY: Double? = null
        private var surfaceWidth = 0
        private var surfaceHeight = 0
        override fun onPictureGiftShow(
            baseSurface: BaseSurface?,
            displayMode: BaseRender.DisplayMode?,
            x: Int,
            y: Int,
            width: Int,
            height: Int,
            videoFile: MTImageSimpleInfo?
        ) {
            this.surfaceWidth = y
            this.surfaceHeight = height
            avatarY = videoFile?.m_avatarY?.toDouble()
            updateAvatars()
        }

        private fun updateAvatars() {
            val avatarY = avatarY ?: return
            if (surfaceHeight > 0) {
                crownAvatarBig.visibility = View.VISIBLE
                crownAvatarSmall.visibility = View.VISIBLE

                // Example: rect height 2000, surfaceWidth 200, surfaceHeight 1000, avatarY 0.3 and
                // 25dp as 75px give 2000 - 200 - 1000 + 300 - 75 = 1025 px as the big avatar's top
                // margin.
                val marginTop: Int =
                    (displayRect.height() - surfaceWidth - surfaceHeight + surfaceHeight * avatarY - DisplayUtils.dpToPx(25f)).toInt()
                (crownAvatarBig.layoutParams as? RelativeLayout.LayoutParams)?.topMargin =
                    marginTop

                // The placeholder drawable follows the receiver's gender; an image loads only if
                // an avatar url exists.
                val receiverAvatarBg =
                    if (currentCrown?.receiver?.isMale == true) R.drawable.feed_male else R.drawable.feed_female
                currentCrown?.receiver?.avatar?.let { avatar ->
                    FrescoImageLoader.getInstance().loadImage(
                        crownAvatarBig,
                        avatar.toMiddleImageUrl(),
                        receiverAvatarBg,
                        ""
                    )
                }

                val senderAvatarBg =
                    if (currentCrown?.sender?.isMale() == true) R.drawable.feed_male else R.drawable.feed_female
                currentCrown?.sender?.avatar?.let { avatar ->
                    FrescoImageLoader.getInstance().loadImage(
                        crownAvatarSmall,
                        avatar.toMiddleImageUrl(),
                        senderAvatarBg,
                        ""
                    )
                }
            }
        }

        // Called before each gift so geometry left from the previous crown cannot position the new
        // avatars.
        fun reset() {
            avatarY = null
            surfaceWidth = 0
            surfaceHeight = 0
        }
    }

    private fun showGift(filePath: String, repeat: Int?, type: GiftWidget.GiftType) {
        val surfaces: Array<TargetScreenSurface> = arrayOf(giftRenderView.screenSurface)
        giftWidgetListener.filePath = filePath
        giftWidget =
            GiftWidget(giftWidgetListener, WidgetZorder.crown.ordinal)
        // A null or zero repeat plays the gift once.
        var giftShowTimes: Int= repeat ?: 1
        if (giftShowTimes == 0) {
            //这里是保险，兜底
            giftShowTimes = 1
        }
        pngListener.reset()
        // The surface rect is captured per gift and also feeds the margin math in pngListener.
        displayRect = giftRenderView.surfaceRect
        giftWidget?.setMuted(false)
        giftWidget?.prepare(
            type,
            surfaces,
            filePath,
            giftShowTimes,
            displayRect,
            3000,
            pngListener
        )
    }

    /**
     * Returns false only when another crown is loading, leaving this one queued; true means it was
     * consumed, either started or, with no resource bean, dropped after scheduling the next.
     */
    private fun tryPlayCrown(crown: MsgAngelCrownBean): Boolean {
        if (loading.get()) {
            return false
        }
        loading.set(true)
        val resBean = getResBean(crown.gift)
        if (resBean != null) {
            this.currentCrown = crown
            // This object is the download listener, so onPngReady or onPngFailed continues the
            // flow.
            GiftVideoManager.getInstance().prepareGiftAsync(resBean, this)
        } else {
            scheduleReset()
        }
        return true
    }

    /**
     * Runs from the reset message; the head leaves the queue only if tryPlayCrown accepted it.
     */
    private fun playNextQueued() {
        if (loading.get()) {
            return
        }
        val peek = crownQueue.peek()
        val tryPlayCrown = peek?.let { tryPlayCrown(it) }
        if (tryPlayCrown == true) {
            crownQueue.poll()
        }
    }

    private fun scheduleReset() {
        // Dropping any earlier pending reset keeps one advance per finished crown; the advance
        // runs later on the handler, not inside this call.
        handler.removeMessages(MEG_DELAY_RESET)
        loading.set(false)
        handler.sendEmptyMessage(MEG_DELAY_RESET)
    }

    override fun onPngReady(bean: GiftResBean?, filePath: String?) {
        LivingLog.logWarn(TAG, "load success, filePath: $filePath")
        filePath?.let {
            val repeat = bean?.repeat
            // With no bean the render type falls back to a png list, and showGift turns the
            // missing repeat into one play.
            val giftType = bean?.convertRenderType() ?: GiftWidget.GiftType.Gift_PngList
            showGift(filePath, repeat, giftType)
        }
    }

    override fun onPngFailed(bean: GiftResBean?) {
        loading.set(false)
        scheduleReset()
        LivingLog.logWarn(TAG, "load failed, filePath: $bean")
    }

    override fun handleMessage(message: Message?) {
        if (message == null) {
            return
        }
        when (message.what) {
            MEG_DELAY_RESET -> {
                handler.removeMessages(MEG_DELAY_RESET)
                playNextQueued()
            }
        }
    }

    fun enqueueCrown(crownBean: MsgAngelCrownBean): Boolean {
        // Always returns true; the new crown plays now only if it is the head and nothing is
        // loading, otherwise it waits behind earlier ones.
        crownQueue.addLast(crownBean)
        val peek = crownQueue.peek()
        val tryPlayCrown = peek?.let { tryPlayCrown(it) }
        if (tryPlayCrown == true) {
            crownQueue.poll()
        }
        return true
    }

    /**
     * Drops queued crowns and removes the current widget from the render engine; the loading flag
     * is not reset here.
     */
    fun release() {
        crownQueue.clear()
        currentCrown = null
        giftWidget?.let { VideoRenderEngine.instance.removeWidget(it, true) }
    }
}
