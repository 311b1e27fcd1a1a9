/*
 * Lets the user change their phone number. Typed digits are regrouped as "xxx xxxx xxxx", and the
 * code button is enabled once the field holds a full 13-character number. Pressing it sends the
 * space-free number to requestCode, and a successful send starts a 60-second countdown on that
 * button. The submit control, codeLabel, is enabled only while contactSaved, codeSending and
 * codeSent are all true; refreshSaveButton recomputes this whenever any of them changes. A true
 * updateResult closes the screen.
 */
package com.alvevo.wedding.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.databinding.ActivityPhoneSettingBinding
import com.alvevo.wedding.login.CountDownTimerUtils
import com.alvevo.wedding.setting.model.PhoneSettingViewModel

class PhoneSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityPhoneSettingBinding
    private lateinit var viewModel: PhoneSettingViewModel
    /**
     * Built on the first successful send, reused for later sends, and cancelled in onDestroy.
     */
    private var countDownTimerUtils: CountDownTimerUtils? = null

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, android.graphics.Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneSettingBinding.inflate(layoutInflater)
        // binding and viewModel are lateinit, so both must be assigned before setupListeners and
        // observeViewModel use them.
        viewModel = ViewModelProviders.of(this).get(PhoneSettingViewModel::class.java)
        setContentView(binding.root)
        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() {
        binding.topBar.setTitle("手机号")

        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field clears contactSaved and returns early.
                if (s == null || s.isEmpty()) {
                    viewModel.contactSaved.setValue(false)
                    return
                }
                // Rebuild the number as "xxx xxxx xxxx", keeping spaces only at positions 3 and 8
                val builder = StringBuilder()
                // Any char at index 3 or 8 is kept, but other spaces are dropped, and a space is
                // inserted before the 4th and 9th built chars. For example, "1381" becomes "138
                // 1", and 11 digits become "138 1234 5678".
                for (i in 0 until s.length) {
                    if (i == 3 || i == 8 || s[i] != ' ') {
                        builder.append(s[i])
                        if (builder.length == 4 || builder.length == 9) {
                            if (builder[builder.length - 1] != ' ') {
                                builder.insert(builder.length - 1, ' ')
                            }
                        }
                    }
                }
                // setText fires this watcher again; on that second pass the text already matches,
                // so this check is what ends the recursion.
                if (builder.toString() != s.toString()) {
                    // Move the cursor past an inserted space, or back over a removed one
                    var index = start + 1
                    // Typing "1" after "138" gives start=3 and before=0, and builder[3] is the
                    // inserted space, so index becomes 5, just after "138 1".
                    if (start < builder.length && builder[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }
                    binding.phoneInput.setText(builder.toString())
                    // minOf keeps the cursor within the new text, which can be shorter than
                    // start+1 after a deletion.
                    binding.phoneInput.setSelection(minOf(index, builder.length))
                }
                // A length of 13 means 11 digits plus the 2 group spaces; this flag both enables
                // the code button and feeds the submit check.
                viewModel.contactSaved.setValue(builder.toString().length == 13)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Exactly 4 characters shows the clear button and sets codeSending true; any other
                // length hides it and sets codeSending false.
                if (s.length == 4) {
                    binding.clearButton.visibility = View.VISIBLE
                    viewModel.codeSending.setValue(true)
                } else {
                    binding.clearButton.visibility = View.GONE
                    viewModel.codeSending.setValue(false)
                }
            }
        })

        binding.codeButton.setOnClickListener {
            // Disabled at once to block repeat taps; the codeSent observer turns it back on if the
            // send fails.
            binding.codeButton.isEnabled = false
            // Spaces added by the formatter are removed so the ViewModel receives digits only.
            val phoneInput = binding.phoneInput.text.toString().replace(" ", "")
            viewModel.requestCode(phoneInput)
        }

        binding.clearButton.setOnClickListener {
            binding.codeInput.text.clear()
        }

        // Acts as the submit action, sending the space-free number with the entered code.
        binding.codeLabel.setOnClickListener {
            val phoneInput = binding.phoneInput.text.toString().replace(" ", "")
            viewModel.updateContact(phoneInput, binding.codeInput.text.toString())
        }
    }

    private fun observeViewModel() {
        viewModel.contactSaved.observe(this, Observer { isEnable ->
            binding.codeButton.isEnabled = isEnable
            refreshSaveButton()
        })

        viewModel.codeSent.observe(this, Observer { isSent ->
            if (isSent) {
                startCountDown()
            } else {
                binding.codeButton.isEnabled = true
            }
            refreshSaveButton()
        })

        viewModel.codeSending.observe(this, Observer { _ ->
            refreshSaveButton()
        })

        viewModel.updateResult.observe(this, Observer { success ->
            if (success) {
                finish()
            }
        })

        // Set after the observers exist, so the code button starts disabled and the submit state
        // is computed once.
        viewModel.contactSaved.setValue(false)
    }

    private fun startCountDown() {
        // Sixty seconds in total with one-second ticks; it restarts only after finishing, so a
        // repeated true from codeSent during a countdown is ignored.
        if (countDownTimerUtils == null) {
            countDownTimerUtils = CountDownTimerUtils(binding.codeButton, 60000, 1000)
        }
        countDownTimerUtils?.let {
            if (it.isFinished()) {
                it.markStarted()
                it.start()
            }
        }
    }

    private fun refreshSaveButton() {
        // A LiveData with no value yet counts as false.
        binding.codeLabel.isEnabled = (viewModel.contactSaved.value ?: false) && (viewModel.codeSending.value ?: false) && (viewModel.codeSent.value ?: false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it does not keep ticking after the screen is gone.
        countDownTimerUtils?.cancel()
    }

}
