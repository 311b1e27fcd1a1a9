/*
 * Dialog-styled screen that asks the user to allow push notifications, reusing the two-button
 * layout with a title and a message. Close just finishes; the action button finishes and then
 * opens the system notification settings through NotificationUtils.
 */
package com.alvevo.wedding.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bralefen.utils.NotificationUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.BaseDialogActivity

class PushSettingConfirmActivity : BaseDialogActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PushSettingConfirmActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title and message views are made visible here, since this layout is shared with
        // other dialogs.
        setContentView(R.layout.dialog_two_btn)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = "开启推送通知"

        val tvMessage = findViewById<TextView>(R.id.tv_message)
        tvMessage.visibility = View.VISIBLE
        tvMessage.setText("请前往“应用信息-通知管理”选项中，允许佳对的通知权限")

        findViewById<TextView>(R.id.btn_close).setOnClickListener { finish() }

        findViewById<TextView>(R.id.btn_one).apply {
            text = "去设置"
            setOnClickListener {
                // Finishing first means the prompt is not still showing when the user returns from
                // settings.
                finish()
                NotificationUtils.openNotificationSettings()
            }
        }
    }

}
