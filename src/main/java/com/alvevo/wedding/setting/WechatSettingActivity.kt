/*
 * Edits the user's WeChat ID. The save view is enabled only while the trimmed input is non-empty,
 * and clicking it passes the trimmed text to the view model. The screen closes once the update
 * result reports true. The field is prefilled from the cached user detail.
 */
package com.alvevo.wedding.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.views.widget.TopBar
import com.alvevo.wedding.databinding.ActivityWechatSettingBinding
import com.alvevo.wedding.setting.model.WechatSettingViewModel
import com.alvevo.wedding.user.UserManager

class WechatSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityWechatSettingBinding
    private lateinit var viewModel: WechatSettingViewModel

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWechatSettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(WechatSettingViewModel::class.java)
        setContentView(binding.root)

        initViews()
        initWechatData()
    }

    private fun initViews() {
        val topBar: TopBar = binding.topBar
        topBar.setTitle("微信号")

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val wechat = s.toString().trim()
                // Whitespace-only input such as "  " trims to empty and disables saving.
                viewModel.wechatUpdateState.value = wechat.isNotEmpty()
            }
        })

        // This title view acts as the save button; its enabled state is driven by the observer
        // below.
        binding.tvTitle.setOnClickListener {
            val wechat = binding.etContent.text.toString().trim()
            viewModel.updateWechat(wechat)
        }
    }

    private fun initWechatData() {
        viewModel.wechatUpdateState.observe(this, Observer {
            binding.tvTitle.setEnabled(it)
        })
        viewModel.wechatUpdateResult.observe(this, Observer {
            // A false result leaves the screen open so the user can retry.
            if (it) {
                finish()
            }
        })

        // This is set after the observers so the button starts disabled. The setText below then
        // fires onTextChanged, which re-enables saving when a stored ID is prefilled.
        viewModel.wechatUpdateState.value = false

        val userDetailBean = UserManager.getUserDetail()
        val wechat = userDetailBean?.chat_setting?.wechat
        if (wechat != null && wechat.isNotEmpty()) {
            binding.etContent.setText(wechat)
            // Places the cursor after the prefilled text.
            binding.etContent.setSelection(wechat.length)
        }
    }
}
