/*
 * Runs a two-step phone sign-in screen: the user types a phone number, shown grouped as 3-4-4
 * digits, asks for a code, then enters the code to log in. The _authCodeStage flag decides which
 * of the two layouts is visible and whether back returns to the number step or closes the screen.
 * Requests go through LoginViewModel, and results come back through three LiveData observers
 * registered in onCreate. These observers switch the layout, count rejected codes in sourceType,
 * offer to undo a pending account deletion, or open the next screen. One countdown timer and one
 * loading dialog are created on first use, reused, and released in onDestroy.
 */
package com.alvevo.wedding.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ActivityRegLoginBinding
import com.alvevo.wedding.home.model.ActiveDotService
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.login.model.LoginViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.wynsbin.vciv.VerificationCodeInputView

class RegLoginActivity : BaseActivity() {
    private lateinit var binding: ActivityRegLoginBinding

    val TAG = RegLoginActivity::class.java.simpleName

    private lateinit var viewModel: LoginViewModel

    private var authCodeTimer: CountDownTimerUtils? = null

    private var loadingDialog: LoadingDialog? = null

    /**
     * True while the code-entry layout is shown. showAuthCodeInput sets it and showPhoneInput
     * clears it, and both back paths read it.
     */
    private var _authCodeStage = false
    val authCodeStage get() = _authCodeStage

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        // Listeners are attached before viewModel is assigned, which works because they only reach
        // viewModel on later user events. Both intent extras may be absent, in which case null is
        // stored.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        viewModel.openId = intent.getStringExtra("openId")
        viewModel.accessToken = intent.getStringExtra("accessToken")

        // Observers are registered with this activity as lifecycle owner, so results are delivered
        // only while it is active and stop after destroy.
        observeGetAuthCode(viewModel.authCodeResult)
        observeLoginByAuthCode(viewModel.loginByAuthCodeResult)
        observeCancelLogoff()
        ActiveDotService().reportActive("reglogin")
    }

    private fun setupListeners() {
        binding.textView4.setOnClickListener(object : NoDoubleClickListener(2000) {
            override fun onNoDoubleClick(v: View?) {
                EventManager.reportEvent("logon_phone_testing")
                sendPhoneForAuthCode()
            }
        })

        binding.imageView2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventManager.reportEvent("logon_phone_return")
                // Same rule as onBackPressed: during the code step, going back only returns to
                // number entry and keeps the activity open.
                if (_authCodeStage) {
                    showPhoneInput()
                } else {
                    hideKeyboard()
                    finish()
                }
            }
        })

        binding.textView1.setOnClickListener(object : NoDoubleClickListener(2000) {
            override fun onNoDoubleClick(v: View?) {
                EventManager.reportEvent("logon_phone_return")
                sendPhoneForAuthCode()
                // startCountDown ignores this call while a countdown is still running. The success
                // observer also reaches startCountDown through showAuthCodeInput, so the timer
                // starts only once per cycle.
                startCountDown()
            }
        })
        binding.codeInputView.c()
        // Showing the keyboard is deferred by 600 ms, so requestFocus below has already run when
        // the request is made.
        binding.editText.postDelayed(Runnable {
            showSoftInput(binding.editText)
        }, 600)
        binding.editText.requestFocus()
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Formats the phone number as "xxx xxxx xxxx" while typing
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Rebuilds the text from scratch, dropping every space except one at index 3 or 8.
                // A space goes before the 4th and 9th kept characters. Example: typing 13812345678
                // gives "138 1" at length 5, then "138 12345" becomes "138 1234 5", and the end
                // result is "138 1234 5678".
                val str = StringBuilder()
                for (i in s.indices) {
                    if (i != 3 && i != 8 && s[i] == ' ') {
                        continue
                    } else {
                        str.append(s[i])
                        if (str.length == 4 || str.length == 9) {
                            if (str[str.length - 1] != ' ') {
                                str.insert(str.length - 1, ' ')
                            }
                        }
                    }
                }

                // setText below fires onTextChanged again. On that pass the rebuilt text equals s,
                // so this branch is skipped and the recursion stops.
                if (str.toString() != s.toString()) {
                    // Places the cursor after the edited character, moving it past an inserted
                    // space. Example: "138" plus a typed 8 gives start 3, before 0 and str "138
                    // 8". str[3] is a space, so index becomes 5, after the 8. Deleting the space
                    // in "138 1234" gives start 3, before 1 and str "138 1234" again, so index
                    // becomes 3, just before the restored space.
                    var index = start + 1
                    if (str[start] == ' ') {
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

                    binding.editText.setText(str.toString())
                    binding.editText.setSelection(index)
                }
                // 13 characters means 11 digits plus the two spaces. The send button stays
                // disabled until then, which guarantees that showAuthCodeInput can split the
                // number as 3, 4 and the rest.
                binding.textView4.setEnabled(str.toString().length == 13)
                binding.imageView1.setVisibility(if (str.toString().length > 0) View.VISIBLE else View.GONE)

            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        binding.imageView1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.editText.getText().clear()
            }
        })
    }

    override fun onBackPressed() {
        EventManager.reportEvent("logon_phone_return")
        if (_authCodeStage) {
            showPhoneInput()
        } else {
            hideKeyboard()
            super.onBackPressed()
        }
    }

    private fun showPhoneInput() {
        _authCodeStage = false
        binding.linearLayout1.setVisibility(View.VISIBLE)
        binding.linearLayout2.setVisibility(View.GONE)
        binding.textView2.setText(StringUtils.getString(R.string.type_your_phone_num))
        binding.textView3.setText(StringUtils.getString(R.string.never_blab_your_phone_num))
        binding.editText.requestFocus()
        // Passing null drops the listener set in showAuthCodeInput, so a finished code is no
        // longer sent while the number layout is shown.
        binding.codeInputView.C(null)
    }

    private fun showAuthCodeInput() {
        _authCodeStage = true
        // Spaces are stripped again, the same way as in sendPhoneForAuthCode, so the login uses
        // the same digits the code was sent to.
        val phone = binding.editText.getText().toString().replace(" ", "")
        binding.linearLayout1.setVisibility(View.GONE)
        binding.linearLayout2.setVisibility(View.VISIBLE)
        binding.textView2.setText(StringUtils.getString(R.string.type_your_verification_code))
        val phoneShow = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7)
        binding.textView3.setText(StringUtils.getString(R.string.sent_your_phone, phoneShow))
        binding.codeInputView.requestFocus()
        binding.codeInputView.c()
        binding.codeInputView.C(object : VerificationCodeInputView.OnInputListener {
            override fun a(code: String) {
                LivingLog.logDebug(TAG, "------onComplete-------code:$code")
                // Stop verifying after too many wrong codes
                if (viewModel.sourceType < 10) {
                    viewModel.loginWithCode(phone, code)
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "验证码错误次数超限")

                }
            }

            override fun b() {
            }

        })
        showSoftInput(binding.codeInputView)
        startCountDown()
    }


    /**
     * Timer for 60000 ms in 1000 ms steps, bound to the resend view. It is built once, and start
     * is called only when isFinished reports true, so repeated calls do not restart a running
     * countdown.
     */
    private fun startCountDown() {
        if (authCodeTimer == null) {
            authCodeTimer = CountDownTimerUtils(binding.textView1, 60000, 1000)
        }
        authCodeTimer?.let {
            if (it.isFinished()) {
                it.markStarted()
                it.start()
            }
        }

    }


    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown and closes the dialog so neither outlives the activity.
        authCodeTimer?.cancel()
        loadingDialog?.dismiss()
    }

    private fun observeGetAuthCode(liveData: LiveData<Either<Failure, Any>?>?) {
        // Null values are skipped. Failures from the server show its own message, and any other
        // failure shows the generic retry text. Success resets the wrong-code counter and switches
        // to code entry.
        liveData?.observe(this, Observer { f ->
            f?.let {
                it.either({ failure ->
                    when (failure) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(TAG, "---subscribeGetAuthCode--- errcode:${failure.code},errmsg:${failure.message}")
                            ToastUtils.showShortToast(this@RegLoginActivity, failure.message)

                        }
                        else -> {
                            LivingLog.logInfo(TAG, "---subscribeGetAuthCode--- errmsg:$failure")
                            ToastUtils.showShortToast(this@RegLoginActivity, StringUtils.getString(R.string.network_request_failure_later_retry))
                        }
                    }
                }, {
                    LivingLog.logInfo(TAG, "---subscribeGetAuthCode--- either:$f")
                    viewModel.sourceType = 0
                    showAuthCodeInput()
                })
            }
        })
    }

    private fun observeLoginByAuthCode(liveData: LiveData<Either<Failure, UserDetailBean>?>?) {
        liveData?.observe(this, Observer { f ->
            f?.let {
                it.either({ failure ->
                    when (failure) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(TAG, "---checkLoginByAuthCode--- errcode:${failure.code},errmsg:${failure.message}")
                            ToastUtils.showShortToast(this@RegLoginActivity, failure.message)
                            // Only error code 1001 counts toward the limit checked in
                            // showAuthCodeInput; other errors leave sourceType unchanged.
                            if (failure.code == 1001) {
                                viewModel.sourceType = viewModel.sourceType + 1
                            }
                        }
                        else -> {
                            LivingLog.logInfo(TAG, "---checkLoginByAuthCode--- errmsg:$failure")
                            ToastUtils.showShortToast(this@RegLoginActivity, StringUtils.getString(R.string.network_request_failure_later_retry))

                        }
                    }
                }, { user ->
                    LivingLog.logDebug(TAG, "---checkLoginByAuthCode--- either:$f")
                    // A user with a pending account deletion must first confirm undoing it.
                    // Navigation then happens in observeCancelLogoff after cancelLogoff succeeds.
                    if (user.isLogOffing()) {
                        showCancelLogoffDialog(user.uid)
                    } else {
                        navigateAfterLogin(user)
                    }
                })
            }
        })
    }

    private fun navigateAfterLogin(userDetailBean: UserDetailBean) {
        hideKeyboard()
        // Users without a gender go on to finish registration; all others open the main screen as
        // a new task.
        if (userDetailBean.unSpecifiedGender()) {
            CompleteRegInfoActivity.start(this)
        } else {
            MainActivity.startNewTask(this)
        }
    }

    private fun showCancelLogoffDialog(uid: String) {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onConfirm() {
                // The loading dialog stays up until observeCancelLogoff receives a result, whether
                // success or failure. Choosing cancel leaves the user on the code step.
                showLoadingDialog()
                viewModel.cancelLogoff()
            }

            override fun onCancel() {
            }
        })
        dialog.setContentText("（$uid）账号已申请注销，您已被登出\n仅有15个工作日可撤销申请，之后将自动注销")
        dialog.setSureText("撤销注销申请")
        dialog.show()
    }

    private fun observeCancelLogoff() {
        viewModel.logoffCancelResult.observe(this, Observer {
            // A failure only hides the loading dialog and shows no message; a success continues
            // exactly as a normal login.
            it.either({
                hideLoadingDialog()
            }, { user ->
                hideLoadingDialog()
                navigateAfterLogin(user)
            })
        })
    }


    private fun sendPhoneForAuthCode() {
        viewModel.getAuthCode(binding.editText.getText().toString().replace(" ", ""))
    }

    private fun showSoftInput(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        // Besides showSoftInput, the keyboard is also toggled with forced-show flags.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    protected fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null if the window has no decor view yet; in that case nothing is
        // hidden.
        val v = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    private fun showLoadingDialog() {
        // The dialog is created and given its message once, then reused on each call.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setMessage(StringUtils.getString(R.string.album__loading))
        }
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.let {
            // hide keeps the instance for reuse by showLoadingDialog; onDestroy dismisses it.
            it.hide()
        }
    }
}
