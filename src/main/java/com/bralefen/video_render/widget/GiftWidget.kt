/*
 * Plays a single gift animation through a renderer chosen by gift type and reports its progress to
 * listeners on the main thread. The caller first calls prepare with the gift settings, which
 * stores them and adds the widget to every given target screen surface. When the engine then calls
 * isAttached, the renderer is created, wired to internal callbacks and asked to show the gift.
 * Success and failure events remove the widget from the engine; these and start events go to
 * GiftListener, while viewport events go to the optional PictureGiftListener.
 */
package com.bralefen.video_render.widget

import android.graphics.Rect
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.gift.GiftRenderBase
import com.bralefen.video_render.gift.GiftRenderFactory
import com.mediatools.image.MTImageSimpleInfo
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.SourceBaseSurface

class GiftWidget(private var giftListener: GiftListener?, private val widgetType: Int) :
    BaseWidget(true, false, true) {
    private val TAG = "GiftWidget"
    private var giftPath: String? = null
    private var giftType:GiftType = GiftType.Gift_VideoH264
    private var flags = 1
    /**
     * Milliseconds between a successful showGift call and the onGiftBestTime callback.
     */
    private var bestTimeDelay  = 3000L
    private var pictureListener: PictureGiftListener? = null
    private var muted = false

    /**
     * Created anew on each isAttached call and null until the first one.
     */
    private var renderer:GiftRenderBase? = null

    override fun getWidgetType(): Int {
        return widgetType
    }
    enum class GiftType {
        Gift_PngList,
        Gift_VideoWebm,
        Gift_VideoH264
    }


    interface GiftListener {
        fun onShowStart()
        fun onShowError()
        fun onShowSuccessed()
        fun onGiftBestTime()
    }

    fun dispatchShowSuccess() {
        VideoRenderEngine.mainHandler.post() {
            giftListener?.onShowSuccessed()
        }
    }

    override fun toString(): String {
        return "GiftWidget(giftPath=$giftPath, type=$giftType)"
    }

    fun setMuted(mute: Boolean) {
        muted = mute
        renderer?.setLooping(mute)
    }


    fun getGiftListener(): GiftListener? {
        return giftListener
    }

    fun setGiftListener(listener: GiftListener?) {
        giftListener = listener
    }

    fun prepare(
        type: GiftType,
        targetScreenSurfaces: Array<TargetScreenSurface>,
        giftPath: String?,
        showFlags:Int,
        displayRect: Rect,
        msBestTimeDelay: Long ,
        pictureGiftListener: PictureGiftListener? = null) {
        giftType = type
        this.giftPath = giftPath
        flags = showFlags
        bestTimeDelay = msBestTimeDelay
        pictureListener = pictureGiftListener
        // A rect wider than tall, or square, counts as landscape: 720x1280 gives PORTRAIT, while
        // 1280x1280 gives LANDSCAPE.
        val mode = if(displayRect.width() < displayRect.height()) DisplayMode.PORTRAIT else DisplayMode.LANDSCAPE
        // The same widget is added once per target surface, so an empty array adds it nowhere.
        targetScreenSurfaces.forEach {
            VideoRenderEngine.addWidget(this, it, displayRect, mode)
        }
    }

    override fun isAttached(): Boolean {
        // Registers the widget in the engine cache before the renderer exists.
        super.isAttached()
        renderer = GiftRenderFactory.create(giftType)
        renderer!!.setConfig(object : com.bralefen.video_render.gift.GiftListener {
            override fun onPrepared() {
            }

            override fun onShowSuccessed() {
                LivingLog.logDebug(TAG, "onShowSuccessed $giftPath")
                // The success callback runs only after the engine has removed the widget;
                // requestRefresh then removes it again without a callback.
                VideoRenderEngine.removeWidgetWithCallback(this@GiftWidget, true){
                    dispatchShowSuccess()
                }
                requestRefresh()
            }

            override fun onShowFailed() {
                LogManager.getInstance().log(TAG, "onShowError $giftPath")
                VideoRenderEngine.removeWidgetWithCallback(this@GiftWidget, true){
                    VideoRenderEngine.mainHandler.post() {
                        notifyShowError()
                    }
                }
                requestRefresh()
            }

            override fun onShowStart() {
                notifyShowStart()
            }

            override fun onSetViewPort(surface: BaseSurface?, mode: BaseRender.DisplayMode?,
                                       x: Int, y: Int, width: Int, heigth: Int, info:MTImageSimpleInfo?) {
                notifyViewport(surface, mode, x, y, width, heigth, info)
            }
        }, null)
        renderer?.setLooping(muted)
        // showGift uses the path and flags stored by the earlier prepare call; if prepare was
        // never called they are null and 1.
        val ret = renderer!!.showGift(giftPath, flags)
        // On failure the widget is removed and neither a start nor a best-time event is sent.
        if(!ret) {
            requestRefresh()
        } else {
            // The best-time notice is tied to elapsed time, not playback progress: it fires
            // bestTimeDelay ms after this point, 3000 ms with the default.
            VideoRenderEngine.mainHandler.postDelayed({
                notifyGiftBestTime()
            }, bestTimeDelay)
            notifyShowStart()
        }
        return ret
    }

    /**
     * Null until isAttached creates the renderer, in which case BaseWidget.getDisplayMode falls
     * back to CLIP.
     */
    override fun getSurface(): SourceBaseSurface? {
        return renderer?.baseSurface
    }

    /**
     * Removes the widget from the engine cache, then frees the current renderer, if any.
     */
    override fun prepare() {
        super.prepare()
        renderer?.release()
    }

    override fun layout(
        targetScreenSurface: TargetScreenSurface,
        viewLayout: Rect,
        mode: DisplayMode
    ) {
        super.layout(targetScreenSurface, viewLayout, mode)
        LivingLog.logDebug(TAG, "onSetSurfaceViewport $targetScreenSurface" +
                ",  layout=$viewLayout, mode=$mode")
    }

    override fun draw() {
        renderer?.release()
    }

    private fun requestRefresh() {
        // Shared by the success and failure callbacks and by a failed showGift call.
        VideoRenderEngine.removeWidget(this, true)
    }

    /**
     * Each notify method posts to the main handler, so listeners run on that thread and read the
     * listener field as it is when the post runs, not when notify is called.
     */
    fun notifyGiftBestTime() {
        VideoRenderEngine.mainHandler.post() {
            giftListener?.onGiftBestTime()
        }
    }

    fun notifyViewport(surface: BaseSurface?, mode: BaseRender.DisplayMode?,
                       x: Int, y: Int, width: Int, heigth: Int, info:MTImageSimpleInfo?) {
        VideoRenderEngine.mainHandler.post() {
            pictureListener?.onPictureGiftShow(surface, mode, x, y, width, heigth, info)
        }
    }

    fun notifyShowError() {
        VideoRenderEngine.mainHandler.post() {
            giftListener?.onShowError()
        }
    }

    fun notifyShowStart() {
        VideoRenderEngine.mainHandler.post() {
            giftListener?.onShowStart()
        }
    }
}
