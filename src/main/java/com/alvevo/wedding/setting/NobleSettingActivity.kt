/*
 * Shows one switch that turns the user's mystery mode on or off. The switch starts from the cached
 * user detail. A tap asks NobleViewModel to change the setting, and the updateResult LiveData then
 * sets the toast and the switch's final state, so what the switch shows follows the reply rather
 * than the tap alone. Failures that carry a code and message are logged and toasted, and other
 * failure types are ignored. The static start helper launches the screen from any context.
 */
package com.alvevo.wedding.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.ActivityNobleSettingBinding
import com.alvevo.wedding.setting.model.NobleViewModel
import com.alvevo.wedding.user.UserManager

class NobleSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityNobleSettingBinding
    private lateinit var viewModel: NobleViewModel

    private fun initData() {
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active and it is removed on destroy.
        viewModel.updateResult.observe(this, Observer {
            it.either.either({ error ->
                if (error is Failure.FailureCodeMsg) {
                    LogManager.getInstance()
                        .log("noble", "updateMystery failed, ${error.code} ${error.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), "${error.message}")
                }
            }, { success ->
                if (success.nobility_info?.mystery == true) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已开启神秘人模式")
                    binding.settingItem.setSwitchChecked(true)
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已关闭神秘人模式")
                    binding.settingItem.setSwitchChecked(false)
                }
            })
        })
    }

    private fun initView() {
        binding.topBar.setTitle("贵族特权设置")

        binding.settingItem.setSwitchClickListener(object : SwitchClickListener {
            override fun onSwitchClick(view: View, nextChecked: Boolean) {
                viewModel.setMysteryEnabled(!nextChecked)
            }
        })

        // A missing user detail or missing nobility info leaves the switch off, since only an
        // explicit true checks it.
        binding.settingItem.setSwitchChecked(UserManager.getUserDetail()?.nobility_info?.mystery == true)
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNobleSettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(NobleViewModel::class.java)
        setContentView(binding.root)

        initView()
        initData()
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NobleSettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
