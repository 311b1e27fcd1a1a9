/*
 * A TextView that shows an age and styles itself by gender. The bold font is applied once when the
 * view is built, and showSexAndAge then sets the text. For male or female it also swaps in a
 * matching background and a left-hand icon.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView

import com.bralefen.baseui.manager.FontsManager
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import com.alvevo.wedding.user.model.Gender

/**
 * 年龄和性别显示
 */
class SexAgeTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        typeface = FontsManager.getAlternateBoldFont()
    }

    /**
     * 显示性别和年龄
     *
     * @param gender 性别
     * @param age    年龄
     */
    fun showSexAndAge(gender: Int?, age: String?) {
        setText(age)
        // A null gender falls back to the unspecified ordinal, which matches neither branch, so
        // the background and icon are left as they already were.
        val resid = gender ?: Gender.GENDER_UNSPECIFIED.ordinal
        if (resid == Gender.MALE.ordinal) { // 男
            setBackgroundResource(R.drawable.yf_bg_male)
            val context = AppEnv.getContext()
            val drawable: Drawable = context.resources.getDrawable(R.drawable.yf_icon_male)
            // setCompoundDrawables draws the drawable using its existing bounds, so the bounds are
            // set here to its own minimum size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(drawable, null, null, null)
        } else if (resid == Gender.FEMALE.ordinal) { // 女
            setBackgroundResource(R.drawable.yf_bg_female)
            val context = AppEnv.getContext()
            val drawable: Drawable = context.resources.getDrawable(R.drawable.yf_icon_female)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(drawable, null, null, null)
        }
    }
}
