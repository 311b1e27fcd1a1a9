/*
 * Shows at most one verification badge in a horizontal row. setVerifyState decides what is
 * visible. Each badge ImageView is created and appended the first time it is shown, and after that
 * it is only toggled between VISIBLE and GONE.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

/**
 * 用户认证标识：
 * - 手机认证：不展示
 * - 个人认证：展示个人认证图标
 * - 真人认证：展示真人认证图标，优先于个人认证
 */
class UserVerifyView(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Each of these stays null until its badge is first needed; the hide methods do nothing while
     * it is null.
     */
    private var phoneIcon: ImageView? = null
    private var realNameIcon: ImageView? = null
    private var realPersonIcon: ImageView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun hidePhoneIcon() {
        phoneIcon?.visibility = View.GONE
    }

    private fun showRealNameIcon() {
        // Created once and appended, so a badge's place in the row follows the order in which it
        // was first shown; its size is 18x14dp with a 4dp left margin.
        if (realNameIcon == null) {
            val img = ImageView(context)
            realNameIcon = img
            val lp = LayoutParams(
                DisplayUtils.dpToPx(18f),
                DisplayUtils.dpToPx(14f)
            )
            lp.leftMargin = DisplayUtils.dpToPx(4f)
            img.layoutParams = lp
            addView(img)
            img.setImageResource(R.drawable.user_info_real_name_auth)
        }
        realNameIcon?.visibility = View.VISIBLE
    }

    private fun hideRealNameIcon() {
        realNameIcon?.visibility = View.GONE
    }

    private fun showRealPersonIcon() {
        // Same lazy creation as the real-name badge, but 20dp wide.
        if (realPersonIcon == null) {
            val img = ImageView(context)
            realPersonIcon = img
            val lp = LayoutParams(
                DisplayUtils.dpToPx(20f),
                DisplayUtils.dpToPx(14f)
            )
            lp.leftMargin = DisplayUtils.dpToPx(4f)
            img.layoutParams = lp
            addView(img)
            img.setImageResource(R.drawable.user_info_real_person_auth)
        }
        realPersonIcon?.visibility = View.VISIBLE
    }

    private fun hideRealPersonIcon() {
        realPersonIcon?.visibility = View.GONE
    }

    /**
     * 根据认证状态控制显示。
     *
     * @param phone 手机号是否已认证（不展示手机图标）
     * @param shiming 个人认证状态
     * @param zhenren 是否真人认证状态。
     */
    fun setVerifyState(
        phone: Boolean,
        shiming: Boolean,
        zhenren: Boolean
    ) {
        // Real-person takes precedence. For example, (false, true, true) shows only the person
        // badge, (any, true, false) shows only the name badge, and (any, false, false) hides the
        // whole view. The phone flag never changes the outcome.
        if (shiming || zhenren) {
            visibility = View.VISIBLE
            hidePhoneIcon()
            if (zhenren) {
                hideRealNameIcon()
                showRealPersonIcon()
            } else {
                if (shiming) {
                    showRealNameIcon()
                } else {
                    hideRealNameIcon()
                }
                hideRealPersonIcon()
            }
        } else {
            visibility = View.GONE
            hideRealNameIcon()
            hideRealPersonIcon()
        }
    }
}
