/*
 * Runs a screen that logs the user in with a ticket and binding data handed over by start(), after
 * showing a number and an agreement link taken from the phone info. onCreate reads the three
 * intent extras and finishes at once if any is missing, so every later method can rely on them.
 * Login and logoff-cancel requests go through QuickBindPhoneViewModel. Their results come back
 * through two LiveData observers, which hide the shared loading dialog and route the user on. The
 * agreement state lives in viewModel.enabled and is kept in step with the checkbox and the
 * agreement dialog.
 */
package com.alvevo.wedding.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.SpannableStringUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutQuickBindPhoneBinding
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.login.model.QuickBindPhoneViewModel
import com.alvevo.wedding.privacy.LoginAgreePhoneDialog
import com.alvevo.wedding.user.model.UserDetailBean

class QuickBindPhoneActivity : BaseActivity() {
    /**
     * Filled only from intent extras in onCreate; phoneInfo, ticketId and bindingInfo must all be
     * non-null or the activity finishes before showing any layout.
     */
    private var phoneInfo: PhoneInfoBean? = null
    private var ticketId: String? = null
    private lateinit var binding: LayoutQuickBindPhoneBinding
    private var bindingInfo: BindingInfoBean? = null
    private lateinit var viewModel: QuickBindPhoneViewModel

    private var loadingDialog: LoadingDialog? = null
    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutQuickBindPhoneBinding.inflate(layoutInflater)
        // The ViewModel is scoped to this activity, so the observers added later receive results
        // from the same instance that easyLogin and cancelLogoff run on.
        viewModel = ViewModelProviders.of(this).get(QuickBindPhoneViewModel::class.java)

        if (intent.hasExtra(KEY_PHONE_INFO)) {
            val info = intent.getParcelableExtra<PhoneInfoBean>(KEY_PHONE_INFO)
            if (info != null) {
                phoneInfo = info
            }
        }

        if (intent.hasExtra(KEY_BINDING_INFO)) {
            val info = intent.getParcelableExtra<BindingInfoBean>(KEY_BINDING_INFO)
            if (info != null) {
                bindingInfo = info
            }
        }

        if (intent.hasExtra(KEY_TICKET_ID)) {
            val ticket = intent.getStringExtra(KEY_TICKET_ID)
            // An empty ticket string is treated like a missing one, so it also triggers the finish
            // below.
            if (!TextUtils.isEmpty(ticket)) {
                ticketId = ticket
            }
        }

        // Validation runs before setContentView, so bad input closes the screen without ever
        // drawing the layout.
        if (phoneInfo == null || ticketId == null || bindingInfo == null) {
            LogManager.getInstance().log(TAG, "params is error, $phoneInfo, $ticketId, $bindingInfo")
            finish()
            return
        }
        setContentView(binding.root)

        phoneInfo?.let {
            this.setupPhoneInfo(it)
        }
        subscribeBind()
        subscribeLogoff()
    }

    /**
     * Confirming shows the loading dialog and calls cancelLogoff; its result arrives later through
     * the subscribeLogoff observer. Cancelling does nothing and leaves the user on this screen.
     */
    private fun showCancelLogoffDialog(uid: String) {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                showLoadingDialog()
                viewModel.cancelLogoff()
            }
        })
        dialog.setContentText("（${uid}）账号已申请注销，您已被登出\n仅有15个工作日可撤销申请，之后将自动注销")
        dialog.setSureText("撤销注销申请")
        dialog.show()
    }

    /**
     * Creates the dialog lazily on first use and reuses that one instance for both the login and
     * the logoff-cancel requests.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setMessage(StringUtils.getString(R.string.login_logging_in))
        }
        loadingDialog?.show()
    }

    private fun subscribeBind() {
        // On failure, a coded failure toasts the server message and any other failure toasts a
        // generic string. On success, an account that is being logged off gets the cancel-logoff
        // dialog instead of navigation.
        viewModel.easyLoginResult.observe(this) { result ->
            result?.either(
                {
                    hideLoadingDialog()
                    when (it) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(TAG, "---loginByPhoneToken--- errcode:${it.code},errmsg:${it.message}")
                            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                        }
                        else -> {
                            LivingLog.logInfo(TAG, "---loginByPhoneToken--- errmsg:$it")
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.login_login_failed))
                        }
                    }
                },
                { item: UserDetailBean ->
                    LivingLog.logDebug(TAG, "---loginByPhoneToken--- either:$result")
                    hideLoadingDialog()
                    if (item.isLogOffing()) {
                        showCancelLogoffDialog(item.uid)
                    } else {
                        navigateByGender(item)
                    }
                }
            )
        }
    }

    private fun subscribeLogoff() {
        // A failed cancel only hides the loading dialog and keeps the user on this screen; a
        // successful one navigates the same way as a normal login.
        viewModel.logoffCancelResult.observe(this, Observer<Either<Failure.FailureCodeMsg, UserDetailBean>> { item ->
            item.either({ info: Failure.FailureCodeMsg ->
                hideLoadingDialog()
            }, { detail: UserDetailBean ->
                hideLoadingDialog()
                navigateByGender(detail)
            })
        })
    }

    private fun setupPhoneInfo(info: PhoneInfoBean) {
        // Without LinkMovementMethod the ClickableSpan below would not receive taps. The
        // transparent highlight hides the selection background a tap would otherwise paint.
        binding.secondText.movementMethod = LinkMovementMethod.getInstance()
        binding.secondText.highlightColor = Color.TRANSPARENT
        binding.thirdText.typeface = FontsManager.getAlternateBoldFont()
        binding.thirdText.text = info.number

        // Off the domestic store, the agreement starts accepted only when isOpenEnabled and
        // isLiveEnabled are true and isCpEnabled is false; on the domestic store it always starts
        // unaccepted.
        var enable = false
        if (!AppEnv.isDomesticStore()) {
            enable = GlobalConfigService.isOpenEnabled && !GlobalConfigService.isCpEnabled && GlobalConfigService.isLiveEnabled
        }
        viewModel.enabled = enable
        binding.checkBox.isChecked = enable
        val span = SpannableStringUtils.of(getString(R.string.login_login)).append("《" + info.protocolName + "》").setClickSpan(object :
        ClickableSpan() {
            override fun onClick(v: View) {
                JumpUtils.H5Inner.forUrl(info.protocolUrl).setShare(false).setImmerse(true).setWhite(true).open()
            }

            // Overriding without calling super sets only the gold colour, so the default link
            // underline is never applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@QuickBindPhoneActivity, R.color.wedding_gold)
            }
        }).append(getString(R.string.login_login_and_accept)).build()
        binding.secondText.text = span

        binding.imageView.setOnClickListener {
            finish()
        }

        binding.firstText.setOnClickListener {
            // When the agreement is not yet accepted, showAgreementDialogIfNeeded returns false
            // and this returns early. The login then starts from onAgreed once the user accepts,
            // so it runs once in either path.
            if (!showAgreementDialogIfNeeded(object : OneKeyLoginActivity.LoginAgreeListener {
                    override fun onAgreed() {
                        loginByPhoneToken()
                    }
                })) {
                return@setOnClickListener
            }
            loginByPhoneToken()
        }
        binding.fourthText.setOnClickListener {
            startRegLogin(null, null)
        }

        // Keeps viewModel.enabled matching the checkbox, which showAgreementDialogIfNeeded reads.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.enabled = isChecked
        }
    }

    private fun navigateByGender(userDetailBean: UserDetailBean) {
        // Users whose gender is unspecified go on to complete their registration info; everyone
        // else goes to MainActivity.
        if (userDetailBean.unSpecifiedGender()) {
            CompleteRegInfoActivity.start(this)
        } else {
            MainActivity.startNewTask(this)
        }
    }

    /**
     * Returns the accepted state as it stands at call time. When the dialog is shown this is
     * false, and acceptance is reported later through listener. Rejecting or dismissing the dialog
     * leaves enabled false, so nothing happens.
     */
    private fun showAgreementDialogIfNeeded(listener: OneKeyLoginActivity.LoginAgreeListener?): Boolean {
        if (!viewModel.enabled && phoneInfo != null) {
            val dialog = LoginAgreePhoneDialog(phoneInfo!!, this, false, true)
            dialog.setDismissListener(object : LoginAgreePhoneDialog.DismissListener {
                override fun onRejected() {
                }

                override fun onAgreed() {
                    // Set before the listener is invoked, so a login that runs again after this
                    // sees the agreement as accepted.
                    viewModel.enabled = true
                    binding.checkBox.isChecked = true
                    listener?.onAgreed()
                }

                override fun onDismissed(other: Any?) {

                }
            })
            dialog.show()
        }
        return viewModel.enabled
    }

    /**
     * Each extra is added only when non-null; the call from fourthText passes nulls, so
     * RegLoginActivity starts with no extras. This screen finishes afterwards.
     */
    private fun startRegLogin(openid: String?, access_token: String?) {
        val intent = Intent(this, RegLoginActivity::class.java)
        openid?.let {
            intent.putExtra("openId", openid)
        }
        access_token?.let {
            intent.putExtra("accessToken", access_token)
        }
        startActivity(intent)
        finish()
    }

    private fun hideLoadingDialog() {
        if (loadingDialog?.isShowing == true) {
        }
        // dismiss() keeps the dialog instance so showLoadingDialog can show it again.
        loadingDialog?.dismiss()
    }

    private fun loginByPhoneToken() {
        // Re-checks the fields that onCreate already validated, which makes the casts below safe
        // to perform.
        if (ticketId != null && bindingInfo != null) {
            showLoadingDialog()
            viewModel.easyLogin(ticketId as String, bindingInfo as BindingInfoBean)
        }
    }


    companion object {
        private const val TAG = "QuickBindPhone"
        private const val KEY_PHONE_INFO = "key_phone_info"
        private const val KEY_TICKET_ID = "key_ticket_id"
        private const val KEY_BINDING_INFO = "key_binding_info"
        /**
         * Packs the three values under the keys onCreate reads back; the bean values are stored as
         * Parcelable extras, matching getParcelableExtra on the receiving side.
         */
        fun start(context: Context, phoneInfo: PhoneInfoBean, ticketId: String, bindingInfo: BindingInfoBean) {
            Intent().apply {
                putExtra(KEY_PHONE_INFO, phoneInfo)
                putExtra(KEY_TICKET_ID, ticketId)
                putExtra(KEY_BINDING_INFO, bindingInfo)
                setClass(context, QuickBindPhoneActivity::class.java)
                context.startActivity(this)
            }
        }
    }
}
