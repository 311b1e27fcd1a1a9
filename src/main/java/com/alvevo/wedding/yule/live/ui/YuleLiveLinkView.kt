package com.alvevo.wedding.yule.live.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderSurfaceView
import com.bralefen.video_render.widget.LiveCameraEffectWidget
import com.bralefen.video_render.widget.LiveWidgetListener
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.databinding.LayoutYuleLiveLinkBinding
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.toSmallImageUrl

/**
 * Shows one link seat: a camera preview drawn by the render engine into frameLayout, plus up to
 * three contributor avatars whose clicks go to the listener with seat index 0.
 */
class YuleLiveLinkView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout's children are attached here; the cast
     * means this view must be created with an Activity context.
     */
    private val binding: LayoutYuleLiveLinkBinding =
        LayoutYuleLiveLinkBinding.inflate(LayoutInflater.from(context as Activity), this)
    private var renderSurface: RenderSurfaceView? = null
    /**
     * Stops a second start() from adding another surface; detachRenderSurface clears it so a later
     * start() can attach again.
     */
    private var surfaceAttached: Boolean = false
    private var started: Boolean = false
    private var linkViewListener: YuleLinkViewListener? = null
    private var linkSeat: LinkSeat? = null
    private var muted: Boolean = false
    /**
     * Stays null until the surface's first layout, and is reset to null on stop(), so effect calls
     * before then do nothing.
     */
    private var cameraEffectWidget: LiveCameraEffectWidget? = null

    /**
     * Every avatar click goes to the listener with index 0, which getSeatIndex always returns;
     * taps before a listener is set are ignored.
     */
    init {
        binding.firstDraweeView.setOnClickListener {
            linkViewListener?.onSeatSelected(getSeatIndex())
        }
        binding.secondDraweeView.setOnClickListener {
            linkViewListener?.onSeatInvite(getSeatIndex())
        }
        binding.thirdDraweeView.setOnClickListener {
            linkViewListener?.onSeatInvite(getSeatIndex())
        }
        binding.fourthDraweeView.setOnClickListener {
            linkViewListener?.onSeatInvite(getSeatIndex())
        }
    }

    fun setLinkViewListener(linkViewListener: YuleLinkViewListener) {
        this.linkViewListener = linkViewListener
    }

    /**
     * Has no effect until the widget exists, that is, until the surface has been laid out after
     * start().
     */
    fun setEffectParams(params: Map<String, Float>) {
        cameraEffectWidget?.setBeauty(params)
    }

    /**
     * Returns false while no widget exists, so a face is only reported after start() and layout.
     */
    fun isEffectActive(): Boolean {
        return cameraEffectWidget?.isFaceFound() ?: false
    }

    fun start() {
        started = true
        attachRenderSurface()
    }

    /**
     * A new RenderSurfaceView is built on the first start and after every stop(), because
     * detachRenderSurface drops the old one.
     */
    private fun attachRenderSurface() {
        if (surfaceAttached) return
        surfaceAttached = true
        if (renderSurface == null) {
            renderSurface = RenderSurfaceView(context)
        }
        // Clears frameLayout first so it holds only the current surface.
        binding.frameLayout.removeAllViews()
        val layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.frameLayout.addView(renderSurface, layoutParams)
        // The camera widget is created once the surface has been laid out and its size is known
        renderSurface?.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LivingLog.logError("YuleLiveLinkView", "publish $left-$right, $top-$bottom", null)
            // The null check means a widget is made only on the first layout pass; later layout
            // changes only log.
            if (cameraEffectWidget == null) {
                // The widget's rectangle is the surface's own size, e.g. left 0 and right 720 give
                // a width of 720.
                val width = right - left
                val height = bottom - top
                val renderItemInfo =
                    RenderItemInfo().apply {
                        this.uid = UserUtils.getUid()
                        this.renderType = RenderItemInfo.RenderType.LiveTX
                        this.frontCamera = true
                        this.isGestureFind = false
                        this.isForceFaceFind = true
                        this.beautyType = 1
                    }
                cameraEffectWidget =
                    LiveCameraEffectWidget(
                        false,
                        renderItemInfo,
                        true,
                        true,
                        WidgetZorder.normal_video.ordinal
                    )
                cameraEffectWidget?.run {
                    setActivity(this@YuleLiveLinkView.context as Activity)
                    // widgetListener is declared below, but this callback only runs after
                    // construction, when the property already holds its object.
                    listener = widgetListener
                    VideoRenderEngine.addWidget(
                        this,
                        renderSurface?.screenSurface!!,
                        Rect(0, 0, width, height),
                        DisplayMode.CLIP
                    )
                }
            }
        }
    }

    private val widgetListener = object : LiveWidgetListener {

        // Any render type change on an existing widget is reported to the listener as a mute of
        // seat 0.
        override fun onRenderTypeChanged(pkUid: String?, uid: String?, type: RenderItemInfo.RenderType) {
            if (cameraEffectWidget != null) {
                linkViewListener?.onSeatMute(getSeatIndex())
            }
        }

        override fun onPlayStart(pkUid: String?, uid: String?) {
        }

        override fun onProgress(pkUid: String?, uid: String?, progress: Int) {
        }

        override fun onError(what: Int, extra: Long) {
        }

        override fun onInfo(inforType: Int, value: Long) {
        }

        override fun onPlayStop(pkUserId: String?, uid: String?) {
        }

        override fun onSizeChanged(width: Int, height: Int) {
        }

        override fun onSeiMeta(seiUuid: String?, seiType: Int, seiIndex: Long, seiData: ByteArray?) {
        }

        override fun onTargetFrame(
            data: ByteArray?,
            width: Int,
            height: Int
        ) {
        }

        override fun onCompletion() {
        }
    }

    fun stop() {
        started = false
        detachRenderSurface()
    }

    /**
     * Stops the camera before taking the widget out of the engine, then clears both references so
     * the next start() builds a fresh surface and widget.
     */
    private fun detachRenderSurface() {
        surfaceAttached = false
        val widget = cameraEffectWidget
        if (widget != null) {
            widget.stopCamera2()
            VideoRenderEngine.removeWidget(widget, true)
        }
        binding.frameLayout.removeAllViews()
        cameraEffectWidget = null
        renderSurface = null
    }

    /**
     * Without a seated user's uid this returns early and leaves the avatars as they are.
     */
    fun updateContributions(value: ContributionsBean) {
        val uid = linkSeat?.user_info?.uid ?: return
        val list = value.getAvatars(uid)
        var needGone = true
        // A null list hides everything below; a non-null list shows one avatar per entry, up to
        // three, e.g. a size of 2 shows the first two and hides the third.
        if (list != null) {
            needGone = false
            val size = list.size
            if (size > 0) {
                binding.let {
                    it.imageView.visibility = View.VISIBLE
                    it.firstDraweeView.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(it.firstDraweeView, list[0].toSmallImageUrl(), "link_contribute")
                }
            } else {
                binding.let {
                    // The image view is shown and hidden together with the first avatar.
                    it.imageView.visibility = View.GONE
                    it.firstDraweeView.visibility = View.GONE
                }
            }

            if (size > 1) {
                binding.let {
                    it.secondDraweeView.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(it.secondDraweeView, list[1].toSmallImageUrl(), "link_contribute")
                }
            } else {
                binding.let {
                    it.secondDraweeView.visibility = View.GONE
                }
            }

            if (size > 2) {
                binding.let {
                    it.thirdDraweeView.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(it.thirdDraweeView, list[2].toSmallImageUrl(), "link_contribute")
                }
            } else {
                binding.let {
                    // The third avatar is made INVISIBLE, not GONE, so it keeps its layout space
                    // while hidden.
                    it.thirdDraweeView.visibility = View.INVISIBLE
                }
            }
        }


        if (needGone) {
            binding.let {
                it.imageView.visibility = View.GONE
                it.firstDraweeView.visibility = View.GONE
                it.secondDraweeView.visibility = View.GONE
                it.thirdDraweeView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Returns true only when both the old and new seat exist and have the same stream and user
     * uid; TextUtils.equals counts two nulls as equal.
     */
    fun setLinkSeat(value: LinkSeat?): Boolean {
        var stay = false
        val oldSeat = linkSeat
        if (oldSeat != null && value != null) {
            stay = TextUtils.equals(oldSeat.stream, value.stream) && TextUtils.equals(oldSeat.user_info?.uid, value.user_info?.uid)
        }
        linkSeat = value
        // Clearing the seat also stops the camera and removes the surface, but the avatars keep
        // their last state.
        if (value == null) {
            stop()
        } else {
            // A null muted flag counts as not muted; the flag is shown as the selected state of
            // the first avatar.
            muted = value.muted ?: false
            binding.firstDraweeView.isSelected = muted
        }
        return stay
    }

    private fun getSeatIndex(): Int = 0

    companion object
}
