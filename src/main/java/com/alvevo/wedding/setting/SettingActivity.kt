/*
 * Acts as the settings hub: each row opens another settings screen or runs an action such as the
 * update check, the log upload or logout. One onClick dispatches on view id. The version row
 * counts rapid taps to turn on a persisted log mode, and a WeakHandler message clears that count
 * after a pause. The version label on the update row is refreshed on each resume, and a pending
 * APK install is retried on resume, after the permission result and after the activity result for
 * request code 10086.
 */
package com.alvevo.wedding.setting

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.log.LogUploadMode
import com.bralefen.utils.NumberUtils
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivitySettingBinding
import com.alvevo.wedding.login.OneKeyLoginActivity
import com.alvevo.wedding.login.model.LoginService
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.upgrade.Upgrade
import com.alvevo.wedding.upload.LogUpload
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.NobilityLevel

class SettingActivity : BaseActivity(), View.OnClickListener, WeakHandler.IHandler {
    private lateinit var binding: ActivitySettingBinding

    /**
     * Its delayed message 0 runs handleMessage, which clears clickCount and so ends a tap streak.
     */
    private val handler = WeakHandler(this)
    private var clickCount = 0
    /**
     * Starts at 0, so the first tap is always far more than clickIntervalMillis after it and takes
     * the branch that starts a new streak.
     */
    private var lastClickTime: Long = 0L

    private val clickIntervalMillis = 500L
    private val clickThreshold = 5
    private val clickResetMillis = 2000L

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.topBar.setTitle("设置")

        binding.settingItemView7.setOnClickListener(this)
        binding.settingItemView4.setOnClickListener(this)
        binding.settingItemView6.setOnClickListener(this)
        binding.settingItemView1.setOnClickListener(this)
        binding.settingItemView5.setOnClickListener(this)
        binding.settingItemView8.setOnClickListener(this)
        binding.settingItemView3.setOnClickListener(this)
        binding.settingItemView2.setOnClickListener(this)
        binding.textView.setOnClickListener(this)

        binding.settingItemView8.setLeftText("当前版本" + AppEnv.getAppKey())
        // The log mode row stays hidden unless the flag was saved earlier by the tap streak on the
        // version row.
        if (PreferenceManager.getBoolean("key_zip_log_mode", false)) {
            binding.settingItemView2.visibility = View.VISIBLE
        }
        binding.settingItemView4.setEllipsizedRightText("帝皇贵族开启")
    }

    private fun showLogoutDialog() {
        val dialog = CustomDialogNew(this)
        dialog.setMessageText("是否退出当前账号")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(any: Any?) {
            }

            override fun onConfirm() {
                // Clears the stored token, logs out, wipes local user data, opens the login screen
                // and closes this one, all only after the user confirms.
                STSTokenManager.clear()
                LoginService().logOut()
                UserUtils.clearUserData()
                OneKeyLoginActivity.launch(this@SettingActivity)
                finish()
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting_item_view6 -> {
                startActivity(Intent(this, SecurityCenterActivity::class.java))
            }
            R.id.setting_item_view7 -> {
                checkUpdate()
            }
            R.id.setting_item_view4 -> {
                // A missing user detail or nobility info counts as level 0, which is below the
                // required level, so the toast is shown.
                val level = UserManager.getUserDetail()?.nobility_info?.level ?: 0
                if (level >= NobilityLevel.NOBILITY_LEVEL_EMPEROR.value) {
                    startActivity(Intent(this, NobleSettingActivity::class.java))
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "仅帝皇贵族可享受该特权，请先开通")
                }
            }
            R.id.setting_item_view1 -> {
                startActivity(Intent(this, BlackListActivity::class.java))
            }
            R.id.setting_item_view5 -> {
                startActivity(Intent(this, PrivacySettingActivity::class.java))
            }
            R.id.setting_item_view8 -> {
                // Tapping the version item several times in quick succession enables log mode
                val now = System.currentTimeMillis()
                // A tap continues the streak only if it comes within 500 ms of the previous one.
                // For example, taps at 0, 300, 600, 900 and 1200 ms give counts of 1 to 5, and the
                // fifth saves the flag and shows the log mode row.
                if (now - lastClickTime <= clickIntervalMillis) {
                    clickCount += 1
                    if (clickCount < clickThreshold) {
                        // Shows how many taps are left, for example 3 after the second tap.
                        ToastUtils.showToastIfNotEmpty(
                            AppEnv.getContext(),
                            "还差${clickThreshold - clickCount}次将开启日志模式",
                            false
                        )
                    } else {
                        ToastUtils.showToastIfNotEmpty(
                            AppEnv.getContext(),
                            "已开启日志模式",
                            false
                        )
                        PreferenceManager.putBoolean("key_zip_log_mode", true)
                        binding.settingItemView2.visibility = View.VISIBLE
                    }
                } else {
                    // A slow tap starts a new streak at 1 instead of 0, because this tap itself
                    // counts.
                    clickCount = 1
                    ToastUtils.showToastIfNotEmpty(
                        AppEnv.getContext(),
                        "连击${clickThreshold}次将开启日志模式",
                        false
                    )
                }
                // Replaces any earlier pending reset, so the count is cleared 2000 ms after the
                // latest tap on this row.
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, clickResetMillis)
                lastClickTime = now
            }
            R.id.setting_item_view3 -> {
                ToastUtils.showToastIfNotEmpty(AppEnv.getContext(), "正在上传,请稍候...", true)
                // A uid that does not parse as an int is sent as 0.
                LogUpload.upload(LogUploadMode.MANUAL, NumberUtils.parseIntOr(UserUtils.getUid(), 0), true)
            }
            R.id.setting_item_view2 -> {
                startActivity(Intent(this, LogModeActivity::class.java))
            }
            R.id.text_view_73e -> { // 退出当前账号
                showLogoutDialog()
            }
        }
    }

    private fun checkUpdate() {
        Upgrade(this).startUpgrade(false)
        EventManager.reportEventValue("check_update_click", UserUtils.getUid())
    }

    /**
     * 刷新升级按钮上的字样
     */
    private fun refreshVersionItem() {
        // A stored value of 0 means no newer version code has been saved, so the row shows no
        // text.
        val newVersionCode = PreferenceManager.getLong("versioncode", 0)
        if (newVersionCode == 0L) {
            binding.settingItemView7.setRightText("")
        } else {
            // Shows the highlighted text only when the stored code is greater than the value
            // AppEnv.getAppId returns. An equal or lower value clears the text.
            if (newVersionCode > AppEnv.getAppId()) {
                binding.settingItemView7.setRightTextWithColor(
                    "有新版",
                    AppEnv.getContext().resources.getColor(R.color.setting_new_version_text)
                )
            } else {
                binding.settingItemView7.setRightText("")
            }
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10086) {
            // Checks only the first result, and an empty array counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Upgrade.installPendingApk(this, false)
            } else {
                // On a denial, the unknown-source dialog is shown only on Android O and later. On
                // older releases a denial does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Upgrade.showUnknownSourceDialog(
                    this
                )
            }
        }
    }

    override fun onResume() {
        // Runs on every resume, so a version code saved while the user was on another screen is
        // shown on return.
        refreshVersionItem()
        super.onResume()
        // Tries the pending install on each resume as well as after the permission and activity
        // results.
        Upgrade.installPendingApk(this, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Needs both RESULT_OK and request code 10086. Any other result leaves the install pending
        // until the next resume.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            Upgrade.installPendingApk(this, false)
        }
    }

    override fun handleMessage(msg: Message?) {
        // Every message resets the streak, whatever it contains, so the next version tap starts
        // again from 1.
        clickCount = 0
    }
}
