/*
 * Base activity for dialog-styled screens that removes the title bar and makes the window
 * fullscreen before the base activity's own setup.
 */
package com.alvevo.wedding.baseui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.bralefen.baseui.base.BaseActivity

open class BaseDialogActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去掉标题栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Window features must be requested before any content is set, which is why super.onCreate
        // runs last.
        super.onCreate(savedInstanceState)
    }
}
