/*
 * A FrameLayout that shows a level plate: an image with the level number laid over it in white.
 * Sizes come from styleable attributes, with dp defaults. The two child views are created on the
 * first valid plate and then reused. setLevelPlate returns false and hides the whole view for a
 * null or invalid plate. Otherwise it shows the view, loads the image and writes the level.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.Utils
import com.alvevo.wedding.R
import com.alvevo.wedding.user.model.LevelPlateBean

class UserLevelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var imageWidth: Int = DisplayUtils.dpToPx(28f)
    private var imageHeight: Int = DisplayUtils.dpToPx(14f)
    private var textWidth: Int = DisplayUtils.dpToPx(16f)
    /**
     * Applied with COMPLEX_UNIT_DIP, so this number is a dp text size, not pixels.
     */
    private var textSize: Float = 10f
    private var avatarView: SimpleDraweeView? = null
    private var levelText: TextView? = null

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.UserLevelView)
        // Attributes are read by index into R.styleable.UserLevelView, so these indexes must match
        // the declared attribute order.
        imageWidth =
            typedArray.getDimensionPixelSize(3,
                imageWidth)
        imageHeight =
            typedArray.getDimensionPixelSize(0,
                imageHeight)
        textWidth =
            typedArray.getDimensionPixelSize(2,
                textWidth)
        // Read as a plain float rather than a dimension, so the value is not scaled and is later
        // treated as dp.
        textSize = typedArray.getFloat(1,
            textSize)
        // The TypedArray must be recycled after the last read and must not be used afterwards.
        typedArray.recycle()
    }

    fun setLevelPlate(plate: LevelPlateBean?): Boolean {
        if (plate != null && plate.isValid()) {
            visibility = VISIBLE
        } else {
            visibility = GONE
            return false
        }
        // Children are added only once, so repeated calls do not stack views. Their sizes are
        // fixed from the attribute values at that moment.
        if (avatarView == null) {
            avatarView = SimpleDraweeView(context)
            // No gravity is set, so the image sits at the frame's default top-left position, under
            // the text added later.
            val params = LayoutParams(imageWidth, imageHeight)
            avatarView?.layoutParams = params
            addView(avatarView)
        }
        if (levelText == null) {
            levelText = TextView(context)
            val params = LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Utils.getLollipopApiLevel()
            levelText?.layoutParams = params
            levelText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            levelText?.setTextColor(Color.WHITE)
            levelText?.typeface = FontsManager.getCondensedBoldFont()
            levelText?.gravity = Gravity.CENTER
            addView(levelText)
        }
        // plate is non-null here because of the early return above.
        FrescoImageLoader.getInstance().loadImage(avatarView, plate?.uri, "")
        levelText?.text = plate?.lv.toString()
        return true
    }
}
