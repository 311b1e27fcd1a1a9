/*
 * Runs a three-step flow for replacing the account's phone number, with the current step held as
 * an Int in the view model's getCountdown LiveData. Step 1 shows the masked current number and a
 * button that requests an unbind code. Step 2 takes that code, and step 3 takes a new number and
 * its own code. Result observers move the step forward and back navigation moves it down. Two
 * countdown timers throttle the code buttons and are cancelled in onDestroy; onCreate must set
 * binding and viewModel before initView registers the observers.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityVerifyPhoneBinding
import com.alvevo.wedding.login.CountDownTimerUtils
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.VerifyPhoneViewModel
import com.wynsbin.vciv.VerificationCodeInputView

class VerifyPhoneActivity : BaseActivity() {

    private lateinit var binding: ActivityVerifyPhoneBinding
    private lateinit var viewModel: VerifyPhoneViewModel
    /**
     * Created lazily on the first entry to step 2 and bound to submitText; reset to null in
     * onDestroy.
     */
    private var stepTwoTimer: CountDownTimerUtils? = null
    /**
     * Bound to sendCodeText and started only after a rebind code request succeeds.
     */
    private var stepThreeTimer: CountDownTimerUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyPhoneBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(VerifyPhoneViewModel::class.java)
        setContentView(binding.root)
        initView()
        // The loaded number reaches the getPhoneResult observer, which fills the titles and
        // enables submitText.
        requestSmsCode()
    }

    private fun initView() {
        binding.topBar.setTitle(R.string.verify_phone_title)
        // Stays disabled until showMaskedMobile runs, so no unbind code can be requested before
        // the current number has loaded.
        binding.submitText.isEnabled = false

        binding.topBar.setLeftClickListener { navigateBack() }

        binding.submitText.setOnClickListener {
            viewModel.requestUnBindCode()
        }

        binding.sendCodeText.setOnClickListener {
            // Disabled to block repeat taps while the request is pending; the error branch of the
            // getRebindCodeResult observer turns it back on.
            it.isEnabled = false
            viewModel.requestRebindCode(binding.phoneInput.text.toString())
        }

        binding.clearPhoneIcon.setOnClickListener {
            binding.phoneInput.setText("")
        }

        binding.clearCodeIcon.setOnClickListener { binding.codeInput.setText("") }

        binding.helpText.setOnClickListener {
            // Disabled while the update runs; updateStepThreeCommit sets it again the next time
            // either gating flag changes.
            it.isEnabled = false
            viewModel.updateMobile(binding.phoneInput.text.toString(), binding.codeInput.text.toString())
        }


        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Eleven characters counts as a full number: typing the 11th digit shows the
                    // clear icon, sets getProtocolAgreed to true and enables sending, and deleting
                    // one digit undoes all three.
                    if (it.length == 11) {
                        binding.clearPhoneIcon.setVisibility(View.VISIBLE)
                        viewModel.getProtocolAgreed().value = true
                        binding.sendCodeText.isEnabled = true
                    } else {
                        binding.clearPhoneIcon.setVisibility(View.GONE)
                        viewModel.getProtocolAgreed().value = false
                        binding.sendCodeText.isEnabled = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // A four-character code sets getMobileValid; with the flag from the phone
                    // field it gates helpText through canSubmit.
                    if (it.length == 4) {
                        binding.clearCodeIcon.setVisibility(View.VISIBLE)
                        viewModel.getMobileValid().value = true
                    } else {
                        binding.clearCodeIcon.setVisibility(View.GONE)
                        viewModel.getMobileValid().value = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Maps the step number to a layout; any value other than 1, 2 or 3 leaves the screen
        // unchanged.
        viewModel.getCountdown().observe(this) {
            when (it) {
                1 -> {
                    showStepOne()
                }
                2 -> {
                    showStepTwo()
                }
                3 -> {
                    showStepThree()
                }
                else -> {
                }
            }
        }

        // A successful unbind-code request moves to step 2; false leaves the step as it is.
        viewModel.getUnBindResult().observe(this) {
            if (it) {
                viewModel.getCountdown().value = 2
            }
        }

        viewModel.getUnBindVerifyResult().observe(this) {
            //解绑成功，进入输入新手机号
            if (it) {
                viewModel.getCountdown().value = 3
            }
        }

        viewModel.getProtocolAgreed().observe(this) {
            updateStepThreeCommit()
        }

        viewModel.getMobileValid().observe(this) {
            updateStepThreeCommit()
        }

        // If the current number cannot be loaded, the activity shows a toast and closes.
        // FailureCodeMsg supplies the server's message, and every other failure gets the generic
        // retry text.
        viewModel.getPhoneResult().observe(this) {
            it.either(
                    {
                        if (it is Failure.FailureCodeMsg) {
                            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.message_err_common_retry))
                        }
                        finish()
                    },
                    { data ->
                        showMaskedMobile(data.mobile)
                        // Both helpers slice by fixed indices, so the number must have at least 7
                        // characters or substring throws.
                        showFormattedMobile(data.mobile)
                    }
            )
        }

        viewModel.getRebindCodeResult().observe(this) {
            it.either(
                    { error ->
                        binding.sendCodeText.isEnabled = true
                        if (error is Failure.FailureCodeMsg) {
                            ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.message_err_common_retry))
                        }
                    },
                    { ResultBean ->
                        startStepThreeTimer()
                    }
            )
        }

        viewModel.getUpdateMobileResult().observe(this) {
            it.either(
                    { error ->
                        if (error is Failure.FailureCodeMsg) {
                            ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.message_err_common_retry))
                        }
                    },
                    { ResultBean ->
                        DisplayUtils.hideKeyboard(binding.phoneInput)
                        ToastUtils.showShortToast(AppEnv.getContext(), "手机更换成功")
                        finish()
                        EventManager.reportEvent("phone_attestation_pass")
                    }
            )
        }


        // Set after every observer is registered, so the step observer shows step 1 once the
        // activity starts.
        viewModel.getCountdown().value = 1
    }

    override fun onBackPressed() {
        navigateBack()
    }

    /**
     * Back walks 3 to 2 to 1, and from step 1 or an unset value it closes the activity.
     */
    private fun navigateBack() {
        when (viewModel.getCountdown().value) {
            3 -> viewModel.getCountdown().value = 2
            2 -> viewModel.getCountdown().value = 1
            else -> finish()
        }
    }

    private fun showStepOne() {
        binding.buttonLayout.visibility = View.VISIBLE
        binding.codeLayout.visibility = View.GONE
        binding.phoneLayout.visibility = View.GONE
        hideKeyboard()
    }

    private fun showStepThree() {
        binding.buttonLayout.visibility = View.GONE
        binding.codeLayout.visibility = View.GONE
        binding.phoneLayout.visibility = View.VISIBLE

        binding.phoneInput.requestFocus()
        binding.phoneInput?.let { DisplayUtils.showKeyboard(it) }
    }

    private fun showStepTwo() {
        binding.buttonLayout.visibility = View.GONE
        binding.phoneLayout.visibility = View.GONE
        binding.codeLayout.visibility = View.VISIBLE
        binding.codeInputView.c()
        binding.codeInputView.requestFocus()
        binding.codeInputView.c();
        binding.codeInputView.C(object : VerificationCodeInputView.OnInputListener {
            override fun a(code: String) {
                // A code handed to this callback goes to verifyUnBindCode, and a true result moves
                // the flow to step 3.
                viewModel.verifyUnBindCode(code)
            }

            override fun b() {

            }
        })
        binding.codeInputView?.let { DisplayUtils.showKeyboard(it) }
        // Returning to step 2 from step 3 does not restart a countdown that is still running,
        // because of the isFinished check.
        startStepTwoTimer()
    }

    private fun startStepThreeTimer() {
        if (stepThreeTimer == null) {
            // 60000 ms in total with 1000 ms ticks, shown on sendCodeText.
            stepThreeTimer = CountDownTimerUtils(binding.sendCodeText, 60000, 1000)
        }
        stepThreeTimer?.let {
            // If a countdown is still running, a second successful request returns here without
            // restarting it.
            if (!it.isFinished()) {
                return
            }
            // Called before start() each time the timer is reused.
            it.markStarted()
            it.start()
        }
    }
    private fun startStepTwoTimer() {
        if (stepTwoTimer == null) {
            stepTwoTimer = CountDownTimerUtils(binding.submitText, 60000, 1000)
        }
        stepTwoTimer?.let {
            if (!it.isFinished()) {
                return
            }
            it.markStarted()
            it.start()
        }
    }

    private fun showMaskedMobile(mobile: String) {
        if (mobile.length == 11) {

        }
        // For "13812345678" this gives "138" and "5678", which display as "138****5678".
        var start = mobile.substring(0, 3)
        var end = mobile.substring(7)
        binding.subtitleText.text = "$start****$end"
        binding.submitText.isEnabled = true
    }

    private fun showFormattedMobile(mobile: String) {
        // The same number displays as "138 1234 5678" inside the verify_new_phone_desc string.
        var phoneStart = mobile.substring(0, 3)
        var phoneStart1 = mobile.substring(3, 7)
        var phoneEnd = mobile.substring(7)
        val formatPhone = "$phoneStart $phoneStart1 $phoneEnd"
        binding.titleText.text = StringUtils.getString(R.string.verify_new_phone_desc, formatPhone)
    }

    private fun updateStepThreeCommit() {
        // Called whenever either gating flag changes, so helpText follows canSubmit.
        val enabled = viewModel.canSubmit()
        binding.helpText.isEnabled = enabled
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // If no decor view exists yet there is no window token, so it returns without hiding
        // anything.
        val decorView = window.peekDecorView() ?: return
        imm.hideSoftInputFromWindow(decorView.windowToken, 0)
    }

    private fun requestSmsCode() {
        viewModel.fetchMobile()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the timers from ticking against this activity's views after it is
        // destroyed.
        stepTwoTimer?.cancel()
        stepTwoTimer = null
        stepThreeTimer?.cancel()
        stepThreeTimer = null
    }
}
