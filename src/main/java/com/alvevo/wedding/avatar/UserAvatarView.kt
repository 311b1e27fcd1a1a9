/*
 * Builds a circular user avatar from stacked child views: an optional live ring, the picture, an
 * optional live-type icon, a decoration frame and an optional status bubble. XML attributes are
 * read once in the constructor, and they decide which of these children exist and how big the
 * picture starts. Callers then push state through setAvatar, setPlaceholder or setAvatarUrl. Each
 * of these resizes the picture through applyAvatarLayout and shows or hides the other children.
 * The last bean given to setAvatar is kept, so the attach listener can restart or stop the live
 * ring when the view enters or leaves a window.
 */
package com.alvevo.wedding.avatar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.R
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils

class UserAvatarView : ConstraintLayout {

    /**
     * Read once in the constructor. When true, the ring and the live-type icon exist and the
     * picture starts at about 82% of this view; otherwise those two children stay null.
     */
    private var liveMode: Boolean = false
    /**
     * When false, no bubble child is created and updateBubble only acts on a null view.
     */
    private var bubbleEnabled: Boolean = false
    /**
     * Lets the picture fill the whole view in non-live mode when the bean has no frame; see
     * setAvatar.
     */
    private var fillWhenNoFrame: Boolean = false

    private var liveEffectView: View? = null
    private var avatarView: SimpleDraweeView? = null
    private var liveTypeIcon: SimpleDraweeView? = null
    private var avatarFrameView: SimpleDraweeView? = null
    private var bubbleView: ConstraintLayout? = null
    /**
     * Loaded only in live mode; showLiveEffect starts it on the ring and hideLiveEffect clears it.
     */
    private var liveAnimation: Animation? = null

    /**
     * Last bean given to setAvatar. setPlaceholder and setAvatarUrl reset it to null, after which
     * refreshLiveState hides the ring.
     */
    private var avatarBean: UserAvatarBean? = null

    /**
     * Reads all attributes, then adds the children in drawing order, since later children draw
     * above earlier ones: ring, picture, icon, frame, bubble. The !! throws if a null context is
     * passed.
     */
    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        val ta: TypedArray = context!!.obtainStyledAttributes(attr, R.styleable.UserAvatar)
        liveMode = ta.getBoolean(R.styleable.UserAvatar_userAvatarViewLiveMode, false)
        bubbleEnabled = ta.getBoolean(R.styleable.UserAvatar_userAvatarViewBubble, false)
        val bubblePadFrame = ta.getDimensionPixelOffset(
            R.styleable.UserAvatar_userAvatarViewBubblePaddingFrame,
            DisplayUtils.dpToPx(8f)
        )
        val bubblePadBottom = ta.getDimensionPixelOffset(
            R.styleable.UserAvatar_userAvatarViewBubblePaddingBottom,
            DisplayUtils.dpToPx(4f)
        )
        fillWhenNoFrame = ta.getBoolean(R.styleable.UserAvatar_userAvatarViewFillWhenNoFrame, false)
        // A width of 0 or 1 pixel gives no ring, because addAvatarView only adds a border above 1.
        val ringWidth = ta.getDimensionPixelOffset(R.styleable.UserAvatar_userAvatarViewRingWidth, 0)
        val ringColor = ta.getColor(R.styleable.UserAvatar_userAvatarViewRingColor, Color.WHITE)

        // Children are constrained to the parent, whether or not this view has an id.
        val rootId = LayoutParams.PARENT_ID
        // The ring view and its animation exist only in live mode, so showing or hiding the ring
        // does nothing otherwise.
        if (liveMode) {
            addLiveEffectView(rootId)
            liveAnimation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_avatar_live_effect)
        }

        // The avatar, the icon and the bubble each get their own params of the same size. A later
        // change to avatarView.layoutParams in applyAvatarLayout resizes only the avatar.
        val baseParams = createLayoutParams(rootId, liveMode)
        addAvatarView(baseParams, ringWidth, ringColor)
        if (liveMode) {
            addLiveTypeView(createLayoutParams(rootId, liveMode))
        }
        // The frame always gets full-size params, so in live mode it is larger than the reduced
        // picture.
        val frameParams = createLayoutParams(rootId, false)
        addAvatarFrameView(frameParams)
        if (bubbleEnabled) {
            addBubbleView(createLayoutParams(rootId, liveMode))
        }
        // Recycled only after the last attribute read; the TypedArray must not be used after this.
        ta.recycle()
    }

    /**
     * Shows the ring for the stored bean's liveType when isLiving is true; a null bean or isLiving
     * false hides it.
     */
    private fun refreshLiveState() {
        if (avatarBean?.isLiving == true) {
            showLiveEffect(avatarBean?.liveType ?: 0)
        } else {
            hideLiveEffect()
        }
    }

    /**
     * Constrains a child to all four sides of the parent, so it stays centred. For live children
     * the size is 0, meaning match constraints, and the percent makes the child about 82% of the
     * parent: a 110 px parent gives a 90 px child. Otherwise the child fills the parent.
     */
    private fun createLayoutParams(id: Int, isLive: Boolean): LayoutParams {
        val wh = if (isLive) 0 else LayoutParams.MATCH_PARENT
        return LayoutParams(wh, wh).apply {
            leftToLeft = id
            rightToRight = id
            topToTop = id
            bottomToBottom = id
            if (isLive) {
                matchConstraintPercentWidth = 0.8181818f
                matchConstraintPercentHeight = 0.8181818f
            }
        }
    }

    /**
     * Makes the picture a circle with centre-cropped images. The bordered version replaces the
     * plain circle only when ringWidth exceeds 1 px. Returns the generated id.
     */
    private fun addAvatarView(
        params: LayoutParams,
        ringWidth: Int,
        ringColor: Int
    ): Int {
        avatarView = SimpleDraweeView(context)
        val avatarId = ViewCompat.generateViewId()
        avatarView?.id = avatarId
        addView(avatarView, params)
        avatarView?.hierarchy?.roundingParams = RoundingParams.asCircle()
        if (ringWidth > 1) {
            avatarView?.hierarchy?.roundingParams = RoundingParams.asCircle().setBorder(ringColor, ringWidth.toFloat())
        }
        avatarView?.hierarchy?.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
        return avatarId
    }

    /**
     * Adds a hidden full-size view, drawn below every later child, whose background is the ring.
     * The attach listener rebuilds the ring from avatarBean when the view enters a window, and
     * stops the animation when it leaves.
     */
    private fun addLiveEffectView(parentId: Int) {
        liveEffectView = View(context)
        liveEffectView?.id = ViewCompat.generateViewId()
        val effectParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            leftToLeft = parentId
            rightToRight = parentId
            topToTop = parentId
            bottomToBottom = parentId
        }
        addView(liveEffectView, effectParams)
        liveEffectView?.visibility = View.GONE
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                refreshLiveState()
            }

            override fun onViewDetachedFromWindow(v: View?) {
                hideLiveEffect()
            }
        })
    }

    /**
     * Starts hidden; updateLiveTypeIcon shows it only while the user is living.
     */
    private fun addLiveTypeView(params: LayoutParams) {
        liveTypeIcon = SimpleDraweeView(context)
        liveTypeIcon?.id = ViewCompat.generateViewId()
        addView(liveTypeIcon, params)
        liveTypeIcon?.visibility = View.GONE
    }

    /**
     * Starts hidden; it is shown by updateAvatarFrame for a non-empty URL or by the mystery branch
     * of setAvatar.
     */
    private fun addAvatarFrameView(params: LayoutParams) {
        avatarFrameView = SimpleDraweeView(context)
        avatarFrameView?.id = ViewCompat.generateViewId()
        addView(avatarFrameView, params)
        avatarFrameView?.visibility = View.GONE
    }

    /**
     * Left visible with no background after creation; updateBubble hides it or picks its
     * background on each setAvatar call.
     */
    private fun addBubbleView(baseParams: LayoutParams) {
        bubbleView = ConstraintLayout(context)
        val bubbleId = ViewCompat.generateViewId()
        bubbleView?.id = bubbleId
        addView(bubbleView, baseParams)
    }

    /**
     * Null and empty strings both hide the frame; any other value is loaded as an image into it.
     */
    private fun updateAvatarFrame(avatar_frame: String?) {
        if (TextUtils.isEmpty(avatar_frame)) {
            avatarFrameView?.visibility = View.GONE
        } else {
            avatarFrameView?.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadImage(avatarFrameView, avatar_frame, "")
        }
    }

    /**
     * Types 11 and 25 share one icon, and any unlisted type, such as 5, gets the default icon.
     * When not living, the icon is hidden.
     */
    private fun updateLiveTypeIcon(isLiving: Boolean, liveType: Int) {
        if (isLiving) {
            liveTypeIcon?.visibility = View.VISIBLE
            when (liveType) {
                2 -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_type2)
                }
                3 -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_type3)
                }
                11, 25 -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_type11)
                }
                16 -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_type16)
                }
                21 -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_type21)
                }
                23 -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_type23)
                }
                66 -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_type66)
                }
                else -> {
                    liveTypeIcon?.setImageResource(R.drawable.user_avatar_live_icon_default)
                }
            }
        } else {
            liveTypeIcon?.visibility = View.GONE
        }
    }

    /**
     * Checks in priority order: not_disturb, then isLinking, then online and not living. A bean
     * with both not_disturb and isLinking true shows the not-disturb bubble, and null flags count
     * as false. An online user who is living gets no bubble.
     */
    private fun updateBubble(bubbleEnable: Boolean, avatarBean: UserAvatarBean) {
        if (bubbleEnable) {
            if (avatarBean.not_disturb == true) {
                bubbleView?.visibility = View.VISIBLE
                bubbleView?.setBackgroundResource(R.drawable.user_avatar_bubble_not_disturb)

            } else if (avatarBean.isLinking == true) {
                bubbleView?.visibility = View.VISIBLE
                bubbleView?.setBackgroundResource(R.drawable.user_avatar_bubble_linking)

            } else if (avatarBean.isOnline && !avatarBean.isLiving) {
                bubbleView?.visibility = View.VISIBLE
                bubbleView?.setBackgroundResource(R.drawable.user_avatar_bubble_online)
            } else {
                bubbleView?.visibility = View.GONE
            }
        } else {
            bubbleView?.visibility = View.GONE
        }
    }

    /**
     * Picks the ring background by type and falls back to the default one. Type 21 has its own
     * icon in updateLiveTypeIcon but gets the default ring here. The animation, when loaded,
     * restarts on each call.
     */
    private fun showLiveEffect(liveType: Int) {
        liveEffectView?.visibility = View.VISIBLE
        when (liveType) {
            2 -> {
                liveEffectView?.setBackgroundResource(R.drawable.user_avatar_live_ring_type2)
            }
            3 -> {
                liveEffectView?.setBackgroundResource(R.drawable.user_avatar_live_ring_type3)
            }
            11, 25 -> {
                liveEffectView?.setBackgroundResource(R.drawable.user_avatar_live_ring_type11)
            }
            16 -> {
                liveEffectView?.setBackgroundResource(R.drawable.user_avatar_live_ring_type16)
            }
            23 -> {
                liveEffectView?.setBackgroundResource(R.drawable.user_avatar_live_ring_type23)
            }
            66 -> {
                liveEffectView?.setBackgroundResource(R.drawable.user_avatar_live_ring_type66)
            }
            else -> {
                liveEffectView?.setBackgroundResource(R.drawable.user_avatar_live_ring_default)
            }
        }
        liveAnimation?.let {
            liveEffectView?.startAnimation(it)
        }
    }

    /**
     * Stops the animation, then hides the ring. Does nothing when the ring view was never created.
     */
    private fun hideLiveEffect() {
        liveEffectView?.let {
            it.clearAnimation()
            it.visibility = View.GONE
        }
    }

    /**
     * Edits the picture's params in place and assigns them back, so the new size takes effect.
     * Ratio mode uses match-constraint size at about 82% of the parent. Otherwise the picture
     * fills the parent, and any leftover percentages are ignored because they apply only to a 0
     * size.
     */
    private fun applyAvatarLayout(params: LayoutParams, useRatioLayout: Boolean) {
        if (useRatioLayout) {
            params.width = 0
            params.height = 0
            params.matchConstraintPercentWidth = 0.8181818f
            params.matchConstraintPercentHeight = 0.8181818f
        } else {
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.MATCH_PARENT
        }
        avatarView?.layoutParams = params
    }

    /**
     * Stores the bean first, since refreshLiveState and the attach listener read it. Mystery beans
     * get a fixed picture and frame at the reduced size. Other beans get their own picture and
     * frame, plus the ring and icon in live mode. The bubble is updated in every case.
     */
    fun setAvatar(avatarBean: UserAvatarBean) {
        this.avatarBean = avatarBean
        if (avatarBean.mystery == true) {
            // The type check skips resizing when the params are not ConstraintLayout params.
            avatarView?.layoutParams?.let {
                if (it is LayoutParams) {
                    applyAvatarLayout(it, true)
                }
            }
            avatarView?.setActualImageResource(R.drawable.user_avatar_mystery)
            avatarFrameView?.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadResource(avatarFrameView, R.drawable.user_avatar_mystery_frame)
        } else {
            val hasAvatarFrame = avatarBean.hasAvatarFrame()
            // In live mode the avatar is restored to its reduced size from the constructor.
            if (!liveMode)
                avatarView?.layoutParams?.let {
                    // The picture fills the view only when there is no frame and fillWhenNoFrame
                    // is set. For example, avatar_frame "" with fillWhenNoFrame true gives false,
                    // so the picture takes the whole view; any frame keeps the reduced size.
                    val useRatioLayout = hasAvatarFrame || !fillWhenNoFrame
                    if (it is LayoutParams) {
                        applyAvatarLayout(it, useRatioLayout)
                    }
                }
            else
                avatarView?.layoutParams?.let {
                    if (it is LayoutParams) {
                        applyAvatarLayout(it, true)
                    }
                }
            // An empty or null avatar URL shows the gender default directly, without the loader.
            // Otherwise the URL is loaded with the placeholder and gender default resources.
            val defaultImageResId = if (avatarBean.isMale) R.drawable.user_avatar_default_male else R.drawable.user_avatar_default_female
            if (TextUtils.isEmpty(avatarBean.avatar)) {
                avatarView?.setActualImageResource(defaultImageResId)
            } else {
                FrescoImageLoader.getInstance().loadAvatar(
                    avatarView,
                    R.drawable.user_avatar_placeholder,
                    defaultImageResId,
                    R.drawable.user_avatar_placeholder,
                    avatarBean.avatar,
                    "",
                )
            }
            if (liveMode) {
                refreshLiveState()
                updateLiveTypeIcon(avatarBean.isLiving, avatarBean.liveType)
                // While the user is living, the frame is hidden by passing an empty string, so
                // only the ring surrounds the reduced picture.
                if (!avatarBean.isLiving) {
                    updateAvatarFrame(avatarBean.avatar_frame)
                } else {
                    updateAvatarFrame("")
                }
            } else {
                updateAvatarFrame(avatarBean.avatar_frame)
            }
        }
        updateBubble(bubbleEnabled, avatarBean)
    }

    /**
     * Resets the view to a local resource with no bean: the picture is resized as asked, and the
     * ring, icon, frame and bubble are all hidden. Clearing avatarBean stops a later attach from
     * bringing the ring back.
     */
    fun setPlaceholder(resId: Int, useRatioLayout: Boolean) {
        avatarBean = null
        avatarView?.layoutParams?.let {
            if (it is LayoutParams) {
                applyAvatarLayout(it, useRatioLayout)
            }
        }
        FrescoImageLoader.getInstance().loadAvatar(
            avatarView,
            R.drawable.user_avatar_placeholder,
            resId,
            R.drawable.user_avatar_placeholder,
            null,
            "",
        )
        hideLiveEffect()
        updateLiveTypeIcon(false, 0)
        avatarFrameView?.visibility = View.GONE
        bubbleView?.visibility = View.GONE
    }

    /**
     * Does the same reset as setPlaceholder, but loads the URL directly with no gender default or
     * placeholder resource passed.
     */
    fun setAvatarUrl(url: String?, useRatioLayout: Boolean) {
        avatarBean = null
        avatarView?.layoutParams?.let {
            if (it is LayoutParams) {
                applyAvatarLayout(it, useRatioLayout)
            }
        }
        FrescoImageLoader.getInstance().loadImage(
            avatarView,
            url,
            "",
        )
        hideLiveEffect()
        updateLiveTypeIcon(false, 0)
        avatarFrameView?.visibility = View.GONE
        bubbleView?.visibility = View.GONE
    }

    companion object
}
