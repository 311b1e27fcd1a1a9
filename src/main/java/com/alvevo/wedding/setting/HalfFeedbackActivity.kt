/*
 * Shows the same feedback screen in a dimmed, full-screen-flagged window 420dp tall, anchored to
 * the bottom. The window is configured before super.onCreate because requestWindowFeature must
 * precede the setContentView call in FeedbackActivity.onCreate.
 */
package com.alvevo.wedding.setting

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

class HalfFeedbackActivity: FeedbackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)//无标题

        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)//全屏
        this.window.setDimAmount(0.3f)//半透明窗口
        // Pan mode moves the window up so the keyboard does not cover the focused field.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val params = window.attributes//设置窗口方式
        // The height is converted from dp, so the pixel value scales with screen density.
        params.height = DisplayUtils.dpToPx(420f)//设置窗口高
        params.gravity = Gravity.BOTTOM
        this.overridePendingTransition(R.anim.anim_in,R.anim.anim_out)//窗口动画

        super.onCreate(savedInstanceState)
    }

}
