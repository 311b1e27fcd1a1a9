/*
 * Builds a guard name plate from a NamePlateBean. It lays out an icon, a styled multi-segment
 * name, and a gradient pill background behind the name. Each text segment gets its own size, color
 * and optional bold span. A Paint configured the same way measures every segment, so the
 * background width follows the rendered text. All bean offsets and sizes are in dp and are
 * converted to pixels before use.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.LayoutGuardPlateBinding
import com.alvevo.wedding.user.model.NamePlateBean

class GuardPlateView(context: Context) : FrameLayout(context) {

    private val binding = LayoutGuardPlateBinding.inflate(LayoutInflater.from(context), this)
    private val mPlateHeight = DisplayUtils.dpToPx(14F)
    /**
     * Half the 14dp plate height as corner radius gives the badge fully rounded ends.
     */
    private val mRadius = mPlateHeight / 2
    private val mDefTextSize = DisplayUtils.dpToPx(9F)

    fun bindNamePlate(namePlateBean: NamePlateBean) {
        val mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.color = Color.WHITE
        mPaint.isDither = true

        val dpTextLeft = DisplayUtils.dpToPx(namePlateBean.textLeft.toFloat())
        val dpTextRight = DisplayUtils.dpToPx(namePlateBean.textRight.toFloat())
        // The width starts from the left and right text padding and grows by each measured
        // segment. For example, paddings of 8 and 12 px plus segments of 30 and 20 px give 70 px.
        var textWidth = dpTextLeft + dpTextRight
        val dpIconLeft = DisplayUtils.dpToPx(namePlateBean.iconLeft.toFloat())
        val dpBgLeft = DisplayUtils.dpToPx(namePlateBean.bgLeft.toFloat())
        val ssb = SpannableStringBuilder()
        namePlateBean.text_element?.apply {
            // index is the start offset of the next segment inside ssb, so each span covers
            // exactly the characters just appended.
            var index = 0
            for (text in this) {
                // Null or empty segments are skipped entirely, adding neither text nor width.
                if (!TextUtils.isEmpty(text.text)) {
                    ssb.append(text.text)
                    val nextIndex = index + text.text?.length!!
                    var textSize: Int = mDefTextSize
                    // A segment with no size keeps the 9dp default.
                    text.size?.apply {
                        textSize = DisplayUtils.dpToPx(text.size.toFloat())
                    }
                    ssb.setSpan(
                        AbsoluteSizeSpan(textSize),
                        index,
                        nextIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The paint mirrors this segment's size and weight so that measureText matches
                    // what the TextView will draw.
                    mPaint.setTextSize(textSize.toFloat())
                    ssb.setSpan(
                        ForegroundColorSpan(BitmapUtils.rgbaToArgb(text.color, Color.WHITE)),
                        index, nextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (text.bold == true) {
                        ssb.setSpan(
                            StyleSpan(Typeface.BOLD),
                            index, nextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    } else {
                        mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    }
                    textWidth += mPaint.measureText(text.text).toInt()
                    index = nextIndex
                }
            }
        }

        namePlateBean.bg_colors?.apply {
            // A null or empty color list leaves the badge's background and size untouched.
            if (this.size > 0) {
                val colorArray = IntArray(size)
                for (i in indices) {
                    colorArray[i] = BitmapUtils.rgbaToArgb(get(i), 0x00)
                }
                // The badge starts at bgLeft, so its width is reduced by that margin. Continuing
                // the example with a 10 px bgLeft, the badge is 60 px wide and still ends at 70
                // px.
                val bgWidth = textWidth - dpBgLeft
                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray)
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = mRadius.toFloat()
                drawable.setSize(bgWidth, mPlateHeight)
                var layoutParams = binding.badge.layoutParams
                layoutParams.width = bgWidth
                layoutParams.height = mPlateHeight
                // Margins are set only when the parent's layout params support them; otherwise
                // width and height still apply.
                if (layoutParams is MarginLayoutParams) {
                    layoutParams.leftMargin = dpBgLeft
                }
                binding.badge.layoutParams = layoutParams
                binding.badge.background = drawable
            }
        }
        val layoutParams = binding.avatar.layoutParams
        // Icon size and left offset come straight from the bean, converted from dp.
        layoutParams.width = DisplayUtils.dpToPx(namePlateBean.iconWidth.toFloat())
        layoutParams.height = DisplayUtils.dpToPx(namePlateBean.iconHeight.toFloat())
        if (layoutParams is MarginLayoutParams) {
            layoutParams.leftMargin = dpIconLeft
        }
        binding.avatar.layoutParams = layoutParams
        FrescoImageLoader.getInstance().loadImage(
            binding.avatar,
            namePlateBean.icon,
            "guard_icon"
        )
        var nameLayoutParams = binding.name.layoutParams
        if (nameLayoutParams is MarginLayoutParams) {
            nameLayoutParams.leftMargin = dpTextLeft
        }
        binding.name.layoutParams = nameLayoutParams
        // The name's left margin matches the textLeft already counted in the badge width, keeping
        // the text inside the pill.
        binding.name.text = ssb
    }
}
