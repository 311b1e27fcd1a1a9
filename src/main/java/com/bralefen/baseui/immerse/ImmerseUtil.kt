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
        // Keeps the existing system UI flags. It lets content lay out under the status bar and,
        // from API 23, switches the icons to a light style.
        if (needLightStatusBar) {
            var flags = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.decorView.systemUiVisibility = flags
        }

        // statusBarColor exists from API 21, and the colour is only painted while the window draws
        // the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
        }
    }


    @JvmStatic
    fun applyStatusBarColor(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
}
