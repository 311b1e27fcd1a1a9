/*
 * Lists the user's phone, QQ and WeChat contact values, opens a separate editing page for each
 * one, and can clear all of them. The rows are filled from UserManager's cached user detail in
 * onResume, so values saved on an editing page appear when the user comes back. The top-bar icon
 * opens a bottom menu, which leads to a confirmation dialog. Confirming calls DelContactService.
 * When it reports success, the rows are re-read and a toast is shown.
 */
package com.alvevo.wedding.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityContactSettingBinding
import com.alvevo.wedding.setting.model.DelContactService
import com.alvevo.wedding.user.UserManager

/**
 * 联系方式设置
 */
class ContactSettingActivity : SnackBarActivity(), View.OnClickListener {
    private lateinit var binding: ActivityContactSettingBinding
    /**
     * Created lazily on the first tap of the top-bar icon and reused on later taps. It stays null
     * until then.
     */
    private var bottomDialog : CustomBottomDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than in onCreate means the rows also update after returning from
        // the phone, QQ or WeChat editing pages.
        updateContactValues()
    }

    private fun updateContactValues() {
        val userDetailBean = UserManager.getUserDetail()
        val chatSetting = userDetailBean?.chat_setting
        // A null user detail, a null chat setting, or a null or empty value all show "未设置". The
        // row mapping is: item one is phone, item two is QQ, item three is WeChat, matching
        // onClick.
        if (TextUtils.isEmpty(chatSetting?.phone)) {
            binding.settingItemOne.setRightText("未设置")
        } else {
            binding.settingItemOne.setRightText(chatSetting?.phone)
        }

        if (TextUtils.isEmpty(chatSetting?.wechat)) {
            binding.settingItemThree.setRightText("未设置")
        } else {
            binding.settingItemThree.setRightText(chatSetting?.wechat)
        }

        if (TextUtils.isEmpty(chatSetting?.qq)) {
            binding.settingItemTwo.setRightText("未设置")
        } else {
            binding.settingItemTwo.setRightText(chatSetting?.qq)
        }
    }

    private fun initViews() {
        binding.topbar.setTitle("联系方式设置")
        binding.topbar.setRightButtonIcon(R.drawable.contact_setting_right_icon)
        binding.settingItemOne.setOnClickListener(this)
        binding.settingItemThree.setOnClickListener(this)
        binding.settingItemTwo.setOnClickListener(this)
        binding.topbar.setRightClickListener {
            showContactOptions()
        }
    }

    @Suppress("DEPRECATION")
    private fun showContactOptions() {
        // The items are populated only once, when the dialog is first created. Later taps just
        // show the same dialog again.
        if (null == bottomDialog) {
            bottomDialog = CustomBottomDialog(this, object : CustomBottomDialogListener {
                override fun onItemSelected(item: CustomBottomDialogItem) {
                    // Only pos 0 ("清空联系方式") acts. "取消" at pos 1 falls through and does nothing in
                    // this listener.
                    if (item.pos == 0) {
                        showClearConfirmDialog()
                    }
                }
            })
            val items = listOf(
                CustomBottomDialogItem(0, "清空联系方式", true, true, false),
                CustomBottomDialogItem(1, "取消", false, true, false)
            )
            bottomDialog?.populateItems(items)
        }
        bottomDialog?.show()
    }

    private fun showClearConfirmDialog() {
        val cdn = CustomDialogNew(this)
        // Only confirming starts the deletion. Dismissing or cancelling leaves the contacts as
        // they are.
        cdn.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                deleteContacts()
            }

            override fun onDismiss(o: Any?) {
            }

            override fun onCancel() {
            }
        })
        cdn.setMessageText("是否清空所有已设置的联系方式")
        cdn.show()
    }

    private fun deleteContacts() {
        DelContactService().del {
            // On failure, the failure's message is shown as a toast. On success, the rows are
            // re-read from UserManager and a toast asks the user to set the contacts again. A
            // false result gives no feedback. AppEnv's context is used for the toasts rather than
            // this activity.
            it.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { result ->
                if (result) {
                    updateContactValues()
                    ToastUtils.showShortToast(AppEnv.getContext(), "已清空，请重新设置")
                }
            })
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        // The status-bar colour comes from a colour resource here, not a fixed colour.
        return ImmerseConfig(false, true, getResources().getColor(R.color.contact_setting_status_bar))
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.setting_item_one -> {
                startActivity(Intent(this, PhoneSettingActivity::class.java))
            }
            R.id.setting_item_two -> {
                startActivity(Intent(this, QQSettingActivity::class.java))
            }
            R.id.setting_item_three -> {
                startActivity(Intent(this, WechatSettingActivity::class.java))
            }
        }
    }

}
