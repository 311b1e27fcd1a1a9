/*
 * Shows two privacy switches: itemOne for notifications and itemTwo for suggestions. A switch tap
 * only sends the negated switchOn value to the ViewModel. Each switch and its description are
 * redrawn solely from the matching LiveData, so what the screen shows follows the ViewModel rather
 * than the tap. initData runs after both observers are registered, so the first values reach the
 * views.
 */
package com.alvevo.wedding.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.databinding.ActivityPrivacySettingBinding
import com.alvevo.wedding.setting.model.PrivacyViewModel

class PrivacySettingActivity : BaseActivity() {

    private lateinit var binding: ActivityPrivacySettingBinding
    private lateinit var viewModel: PrivacyViewModel

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(PrivacyViewModel::class.java)
        setContentView(binding.root)
        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() {
        binding.topBar.setTitle("隐私设置")

        binding.itemTwo.setSwitchClickListener(object : SwitchClickListener {
            override fun onSwitchClick(view: View, switchOn: Boolean) {
                // The switch is not changed here; it changes only when suggestLiveData emits.
                viewModel.updateSuggest(switchOn.not())
            }
        })
        binding.itemOne.setSwitchClickListener(object : SwitchClickListener {
            override fun onSwitchClick(view: View, switchOn: Boolean) {
                viewModel.updateNotification(switchOn.not())
            }
        })
    }
    private fun observeViewModel() {
        viewModel.suggestLiveData.observe(this, Observer { suggest ->
            binding.itemTwo.setSwitchOn(suggest)
            // The description explains the effect of flipping the current state, so it swaps
            // whenever the value changes.
            if (suggest) {
                binding.itemTwo.setDescription("关闭后，将不会为你推荐可能感兴趣的内容")
            } else {
                binding.itemTwo.setDescription("开启后，将为您推荐个性化内容")
            }
        })
        viewModel.notificationLiveData.observe(this, Observer { notification ->
            binding.itemOne.setSwitchOn(notification)
            if (notification) {
                binding.itemOne.setDescription("关闭后，不再接受重要推送通知")
            } else {
                binding.itemOne.setDescription("开启后，接受重要推送通知")
            }
        })
        // Called last so the loaded values arrive after the observers are attached.
        viewModel.initData()
    }
}
