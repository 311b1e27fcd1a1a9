package com.bralefen.baseui.immerse

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object ImmerseUtil {

    /**
     * android版本不低于5.0时设置状态栏背景色.
     */
    @JvmStatic
    fun applyImmerseStatusBar(window: Window, needLightStatusBar: Boolean, statusBarColor: Int) {
        // Replaces every existing system UI flag. It lets content lay out under the status bar but
        // does not switch the icons to a light style.
        if (needLightStatusBar) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // statusBarColor exists from API 21, and the colour is only painted while the window draws
        // the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
        }
    }


    @JvmStatic
    fun applyStatusBarColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
}
