/*
 * Edits the user's QQ setting on a single screen whose label acts as the submit button. The view
 * model's pendingStatus LiveData carries whether the trimmed input is non-empty and enables or
 * disables the label, while updateResult closes the screen once it reports true. The binding and
 * view model must both exist before initViews and initData run, because the text watcher and the
 * observers write to and read from the view model.
 */
package com.alvevo.wedding.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.databinding.ActivityQqSettingBinding
import com.alvevo.wedding.setting.model.QQSettingViewModel
import com.alvevo.wedding.user.UserManager

class QQSettingActivity : BaseActivity() {
    private lateinit var binding: ActivityQqSettingBinding
    private lateinit var viewModel: QQSettingViewModel

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQqSettingBinding.inflate(layoutInflater)
        // The view model is created before initViews because the text watcher registered there
        // writes into viewModel.pendingStatus.
        viewModel = ViewModelProviders.of(this).get(QQSettingViewModel::class.java)
        setContentView(binding.root)
        initViews()
        initData()
    }

    private fun initViews() {
        binding.topBar.setTitle("QQ号")

        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as empty, so typing "  " keeps the label disabled.
                viewModel.pendingStatus.value = s.toString().trim().isNotEmpty()
            }
        })

        binding.label.setOnClickListener {
            val value = binding.edit.text.toString().trim()
            // Sends the trimmed text, matching the check that enabled the label.
            viewModel.updateQq(value)
        }
    }

    private fun initData() {
        viewModel.pendingStatus.observe(this, Observer {
            binding.label.isEnabled = it
        })

        viewModel.updateResult.observe(this, Observer {
            // Only a true result closes the screen, so after a false result the user stays on it
            // to retry.
            if (it) finish()
        })

        // Starts with the label disabled, since the observer above is already registered and
        // applies this at once.
        viewModel.pendingStatus.value = false

        val inputValue = UserManager.getUserDetail()?.chat_setting?.qq
        if (inputValue != null && inputValue.isNotEmpty()) {
            // Filling in the stored value fires onTextChanged, which sets pendingStatus to true,
            // so a prefilled non-empty value starts with the label enabled.
            binding.edit.setText(inputValue)
            // Puts the cursor after the last character of the prefilled text.
            binding.edit.setSelection(inputValue.length)
        }
    }
}
