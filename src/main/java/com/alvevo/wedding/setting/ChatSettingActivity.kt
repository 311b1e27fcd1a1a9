/*
 * Shows and changes the user's call type (voice and video, voice only, or video only), and opens
 * the beauty and notification settings pages. onCreate sets up the views, registers an observer on
 * the view model's user-detail data, and only then seeds that data from UserManager. Each value
 * the data receives rewrites the call-type row's label. Picking an option in the bottom dialog
 * hands the chosen code to the view model. The shared label list ties the dialog positions to the
 * labels shown in the row.
 */
package com.alvevo.wedding.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.NotificationUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.cp.model.CPChatType
import com.alvevo.wedding.databinding.ActivityChatSettingBinding
import com.alvevo.wedding.setting.model.CallSettingViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean

/**
 * 通话设置
 */
class ChatSettingActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityChatSettingBinding
    private lateinit var viewModel: CallSettingViewModel

    companion object {
        /**
         * The index order is relied on in two places: 0 is voice and video, 1 is voice only and 2
         * is video only. The observer uses it to choose a label, and the dialog uses it for item
         * positions and their codes, so reordering this list changes both.
         */
        private val chatTypeLabels = listOf("语音、视频", "仅语音", "仅视频")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is scoped to this activity, so the observer registered below and the
        // dialog's updates work on the same instance.
        viewModel = ViewModelProviders.of(this).get(CallSettingViewModel::class.java)
        initViews()
        observeChatSetting()
        // This comes after observeChatSetting, so the observer exists before any value is set. It
        // replaces the "去设置" placeholder text that initViews put on the call-type row.
        viewModel.getUserDetail().value = UserManager.getUserDetail()
    }

    private fun observeChatSetting() {
        viewModel.getUserDetail().observe(this, object : Observer<UserDetailBean> {
            override fun onChanged(bean: UserDetailBean?) {
                if (null != bean) {
                    // A missing chat setting or chat type falls back to 0. Any code that is
                    // neither Voice nor Video goes to the else branch, so the row shows
                    // chatTypeLabels[0]. For example, a null chat_setting displays "语音、视频".
                    val chatType = bean.chat_setting?.chat_type ?: 0
                    if (chatType == CPChatType.Voice.code) {
                        binding.clearItem.setRightText(chatTypeLabels[1])
                    } else if (chatType == CPChatType.Video.code) {
                        binding.clearItem.setRightText(chatTypeLabels[2])
                    } else {
                        binding.clearItem.setRightText(chatTypeLabels[0])
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initViews() {
        binding.topBar.setTitle("通话设置")
        binding.topBar.setRightText("聊天规范")
        // Opens the chat-rules web page inside the app, passing the current uid. Sharing is turned
        // off, and stampRandom(true) is set on the request.
        binding.topBar.setRightClickListener {
            JumpUtils.H5Inner.forUrl(H5UrlConstants.CHAT_RULES_URL)
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .stampRandom(true)
                .open()
        }

        binding.reportItem.setOnClickListener(this)
        binding.muteItem.setOnClickListener(this)
        binding.muteItem.setRightText("去设置")
        binding.clearItem.setOnClickListener(this)
        binding.clearItem.setRightText("去设置")
    }

    @Suppress("DEPRECATION")
    private fun showCallTypeDialog() {
        // A new dialog is built on every click of the call-type row. The selected item's pos goes
        // through the same 0/1/2 mapping as chatTypeLabels, becoming Both, Voice or Video. A pos
        // outside 0 to 2 does nothing.
        val callTypeDialog = CustomBottomDialog(this, object : CustomBottomDialogListener {
            override fun onItemSelected(item: CustomBottomDialogItem) {
                if (item.pos == 0) {
                    setChatType(CPChatType.Both.code)
                } else if (item.pos == 1) {
                    setChatType(CPChatType.Voice.code)
                } else if (item.pos == 2) {
                    setChatType(CPChatType.Video.code)
                }
            }
        })
        val items = ArrayList<CustomBottomDialogItem>()
        items.add(CustomBottomDialogItem(0, chatTypeLabels[0], true, true, false))
        items.add(CustomBottomDialogItem(1, chatTypeLabels[1], true, true, false))
        // Only the last item passes false in the third argument, while the first two pass true.
        items.add(CustomBottomDialogItem(2, chatTypeLabels[2], false, true, false))
        callTypeDialog.populateItems(items)
        callTypeDialog.show()
    }

    private fun setChatType(type: Int) {
        // The change goes only through the view model. The row's label is refreshed only when the
        // user-detail data observed in observeChatSetting receives a new value.
        viewModel.updateChatType(type)
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Despite its id, mute_item opens the beauty settings page. Each branch reports its
            // statistics event before it opens the next screen.
            R.id.mute_item -> {
                EventManager.reportEvent("my_beauty_setting_click")
                startActivity(Intent(this, BeautySettingActivity::class.java))
            }
            R.id.report_item -> {
                EventManager.reportEvent("my_notification_setting_click")
                NotificationUtils.openNotificationSettings()
            }
            R.id.clear_item -> { //通话类型
                EventManager.reportEvent("my_calltype_setting_click")
                showCallTypeDialog()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

}
