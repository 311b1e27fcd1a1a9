/*
 * A RelativeLayout banner that announces a user's entrance with scrolling text over a background
 * taken from the gift's effect folder. show makes the view visible, sets the background, then the
 * text, then plays the enter animation. playExitAnimation starts the exit animation and hides the
 * view. The text is either the given effectText or a template built from the nickname and gift
 * name, with the nickname colored. Both animations and the highlight color are loaded once, when
 * the view is created.
 */
package com.alvevo.wedding.watch

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.FileUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPrivilegeEnterBinding
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftPngBean
import com.alvevo.wedding.gift.model.GiftWebmBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.ninepatch.NinePatchChunk
import java.io.File

class PrivilegeEnterView : RelativeLayout {
    private val tag = "PrivilegeEnterView"

    /**
     * Inflating with this view as parent places the layout's views inside this banner.
     */
    private val binding: LayoutPrivilegeEnterBinding = LayoutPrivilegeEnterBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    /**
     * The same Animation object is reused on every show; playEnterAnimation clears any running
     * animation before starting it.
     */
    private val enterAnimation: Animation =
        AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_1).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }

    private val exitAnimation: Animation =
        AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_2).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }

    private val highLightColor: Int = AppEnv.getContext().resources.getColor(
        R.color.white
    )

    private fun setMarqueeText(text: CharSequence) {
        val textView = binding.enterText
        textView.text = text
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        // The marquee scrolls only while the TextView is selected, and a repeat limit of -1 keeps
        // it scrolling without end.
        textView.isSelected = true
        textView.isFocusable = true
        textView.isFocusableInTouchMode = true
        textView.marqueeRepeatLimit = -1
    }

    private fun playEnterAnimation() {
        clearAnimation()
        startAnimation(enterAnimation)
    }

    /**
     * The manager calls this on every end path, including when no banner is showing.
     */
    fun playExitAnimation() {
        startAnimation(exitAnimation)
        visibility = View.INVISIBLE
    }

    /**
     * Looks in the gift folder under effect_id/gold/, trying bg.9.png first and then bg.png. An
     * empty effect id, or neither file existing, returns null and leaves the text view with no
     * background.
     */
    fun loadBackgroundDrawable(giftBean: GiftBean): Drawable? {
        var effect_id = ""
        when (giftBean) {
            is GiftPngBean -> {
                effect_id = giftBean.png?.effect_id ?: ""
            }

            is GiftWebmBean -> {
                effect_id = giftBean.webm?.effect_id ?: ""
            }

            else -> {}
        }
        if (TextUtils.isEmpty(effect_id)) {
            return null
        }
        val folderPath =
            FileUtils.getGiftFolderPath() + effect_id + File.separator + "gold" + File.separator
        var filePath = folderPath + "bg.9.png"
        if (!FileUtils.isPathExists(filePath)) {
            filePath = folderPath + "bg.png"
        }
        if (!FileUtils.isPathExists(filePath)) {
            return null
        }
        LogManager.getInstance().log(tag, "lashou-getMountEnterDrawableById--filePath=$filePath")
        val bop = BitmapFactory.Options()
        // The file is treated as xxhdpi (480 dpi) and scaled to the device density; for example, a
        // 300 px wide image decodes to 200 px on a 320 dpi device.
        bop.inDensity = DisplayMetrics.DENSITY_XXHIGH
        bop.inTargetDensity = AppEnv.getContext().resources.displayMetrics.densityDpi

        val enterBitmap =
            BitmapFactory.decodeFile(filePath, bop)
        return if (enterBitmap != null && !enterBitmap.isRecycled) {
            val ninePatchChunk =
                NinePatchChunk.createNinePatchDrawable(AppEnv.getContext(), enterBitmap, null)
            ninePatchChunk
        } else {
            null
        }
    }

    fun show(bean: UserOperatorPrivilegeBean, giftBean: GiftBean, effectText: String?) {
        visibility = View.VISIBLE
        val textView = binding.enterText
        textView.background = loadBackgroundDrawable(giftBean)
        // A non-empty effectText replaces the template entirely, with no highlight.
        if (TextUtils.isEmpty(effectText)) {
            val nickname = bean.nickname
            if (TextUtils.isEmpty(nickname)) {
                setMarqueeText("乘坐 ${giftBean.giftname} 降临直播间")
            } else {
                val localText = "$nickname 乘坐 ${giftBean.giftname} 降临直播间"
                val style = SpannableStringBuilder(localText)
                // The nickname is the first thing in localText, so fromIndex is 0; for the
                // nickname "Ann", characters 0 to 3 are colored.
                val fromIndex = localText.indexOf(nickname!!, 0)
                style.setSpan(
                    ForegroundColorSpan(highLightColor),
                    fromIndex,
                    fromIndex + nickname.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setMarqueeText(style)
            }
        } else {
            setMarqueeText(effectText!!)
        }
        // The animation starts only after the background and text are set, so the banner enters
        // already filled.
        playEnterAnimation()
    }
}
