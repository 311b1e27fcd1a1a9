/*
 * Runs a login screen that offers one-tap phone-number login, Weixin authorization and a fallback
 * to RegLoginActivity, with every entry gated by an agreement checkbox. onCreate registers on the
 * EventBus, builds the views, attaches observers to OneKeyLoginViewModel's LiveData, sets the
 * agreement default from store and global config, and then starts the phone-info fetch. That fetch
 * fills the view model's phoneInfoResult and extraToken, which the phone observer turns into
 * labels and doOneKeyLogin turns into an easyLogin call. Weixin results go through loginByOpenId
 * instead. Both login results end in observers that show an error, offer to cancel a pending
 * logoff, or route onward, and viewModel.enabled is the consent flag that checkAgreement reads
 * first.
 */
package com.alvevo.wedding.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.lib.user.UserSDK
import com.bralefen.lib.user.base.IOAuthAPI
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.SpannableStringUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.ConfigGetEvent
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.ActivityOneKeyLoginBinding
import com.alvevo.wedding.home.model.ActiveDotService
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.location.LocationInfo
import com.alvevo.wedding.location.LocationRequestListener
import com.alvevo.wedding.location.requestLocation
import com.alvevo.wedding.login.model.OneKeyLoginViewModel
import com.alvevo.wedding.privacy.LoginAgreeDialog
import com.alvevo.wedding.setting.LogModeActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements WeakHandler.IHandler so the delayed message posted by the log-mode tap trigger comes
 * back to handleMessage on this activity.
 */
class OneKeyLoginActivity : BaseActivity(), WeakHandler.IHandler {
    private val weakHandler = WeakHandler(this)

    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set once a fast tap run has opened LogModeActivity, so later runs on the same activity
     * instance do not open it again.
     */
    private var logModeEnabled = false
    private lateinit var binding: ActivityOneKeyLoginBinding
    private lateinit var viewModel: OneKeyLoginViewModel
    /**
     * Time of the previous spacerView tap, starting at 0, so the first tap always starts a new run
     * because its gap is far above the tap interval.
     */
    private var lastClickTime: Long = 0L
    /**
     * Length of the current run of quick taps: a slow tap sets it to 1 and the delayed handler
     * message sets it to 0.
     */
    private var clickCount = 0
    /**
     * 0 means no earlier back press is on record; otherwise it holds the time of the press that
     * last showed the exit toast.
     */
    private var lastBackPressTime = 0L
    val tag = "onekey-login"
    /**
     * Taps at most 500 ms apart extend a run, five of them enable log mode, and 2000 ms after the
     * last tap the run is cleared; resetDelayMs is an Int and is converted to Long when sent.
     */
    private val tapIntervalMs = 500L
    private val logTapCount = 5
    private val resetDelayMs = 2000

    private val permissionManager = PermissionManager()
    /**
     * Stays null until startWeixinAuth first runs, so onNewIntent and onActivityResult forward
     * nothing before a Weixin attempt.
     */
    private var oauthApi: IOAuthAPI<ShareResult>? = null

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    /**
     * Ignores the message contents; the only message ever sent is what 0 from setupLogModeTrigger,
     * which ends the current tap run.
     */
    override fun handleMessage(msg: Message?) {
        clickCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids a second register call, which EventBus rejects for a
        // subscriber that is already registered; onDestroy does the matching unregister.
        val manager: EventBusManager = EventBusManager.getInstance()
        val eventBus: EventBus = manager.eventBus
        if (!eventBus.isRegistered(this)) {
            val manager: EventBusManager = EventBusManager.getInstance()
            val eventBus: EventBus = manager.eventBus
            eventBus.register(this)
        }

        binding = ActivityOneKeyLoginBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // If the login media cannot play, secondImage is made visible in its place.
            it.loginMedia.setLoginMediaFailedListener(object : LoginMediaFailedListener {
                override fun onLoginMediaFailed() {
                    binding.secondImage.setVisibility(View.VISIBLE)
                }
            })
        }

        // setupViews runs before viewModel is assigned, which works because its listeners only
        // touch viewModel on later clicks or checkbox changes.
        setupViews()

        // Observers are bound with this activity as lifecycle owner, so results are delivered only
        // while it is active.
        viewModel = ViewModelProviders.of(this).get(OneKeyLoginViewModel::class.java).also {
            observeAuthLogin(it.loginByAuthResult)
            observePhoneTokenLogin(it.easyLoginResult)

            // Receives the outcome of cancelLogoff, started from the logoff dialog; on success the
            // user proceeds exactly as after a normal login, and on failure only the loading
            // dialog is hidden.
            it.logoffCancelResult.observe(this,
                Observer { result: Either<Failure.FailureCodeMsg, UserDetailBean> ->
                    result.either(
                        { _ ->
                            hideLoadingDialog()
                        },
                        { userDetail ->
                            hideLoadingDialog()
                            routeAfterLogin(userDetail)
                        })
                })

            // Fires only after fetchPhoneInfo has obtained both the phone info and the token, and
            // a null value leaves the default labels from setupViews untouched.
            it.phoneInfoResult.observe(this, Observer { phoneInfo: PhoneInfoBean? ->
                phoneInfo?.run {
                    binding.run {
                        firstLabel.visibility = View.VISIBLE
                        thirdLabel.visibility = View.VISIBLE
                        firstLabel.text = number
                        secondLabel.text = StringUtils.getString(R.string.ub_login_take_fast)
                        // Replaces the agreement text from setupViews with three links: the
                        // protocol name opening protocolUrl, then the user agreement, then the
                        // privacy policy. The movement method set in setupViews stays in place, so
                        // the links remain clickable.
                        val stringBuilder: SpannableStringBuilder = SpannableStringUtils
                            .of(getString(R.string.ub_login_agree))
                            .append(" $protocolName ")
                            .setClickSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    JumpUtils.H5Inner
                                        .forUrl(protocolUrl)
                                        .setShare(false)
                                        .setImmerse(true)
                                        .setWhite(true)
                                        .open()
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color =
                                        ContextCompat.getColor(this@OneKeyLoginActivity, R.color.u3)
                                }
                            })
                            .append("和示例\n")
                            .append(getString(R.string.ub_agree_rule))
                            .setClickSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    JumpUtils.H5Inner
                                        .forUrl(H5UrlConstants.USER_AGREEMENT)
                                        .setShare(false)
                                        .setImmerse(true)
                                        .open()
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color =
                                        ContextCompat.getColor(this@OneKeyLoginActivity, R.color.u3)
                                }
                            })
                            .append(" ")
                            .append(getString(R.string.ub_agree_privacy))
                            .setClickSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    JumpUtils.H5Inner
                                        .forUrl(H5UrlConstants.PRIVACY_POLICY)
                                        .setShare(false)
                                        .setImmerse(true)
                                        .open()
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color =
                                        ContextCompat.getColor(this@OneKeyLoginActivity, R.color.u3)
                                }
                            })
                            .append(" ")
                            .append(getString(R.string.login_privacy_new))
                            .build()
                        fourthLabel.text = stringBuilder
                    }
                }
            })
        }

        // The agreement starts pre-checked only when all four hold; for example, a domestic-store
        // build gets false whatever the config says, and the user must then agree before logging
        // in.
        val flag = !AppEnv.isDomesticStore()
                && GlobalConfigService.isOpenEnabled
                && !GlobalConfigService.isCpEnabled
                && GlobalConfigService.isLiveEnabled
        viewModel.enabled = flag
        // This runs after setupViews installed the checkbox listener, so a change here also
        // updates viewModel.enabled and persists the state.
        binding.checkBox.isChecked = flag

        // Runs last, so the phone-info callback and the location request find the view model and
        // observers already in place.
        initLoginFlow()

        // The active report is posted 1500 ms after creation, not during onCreate.
        ThreadUtils.postMainDelayedSafe({
            ActiveDotService().reportActive("onekeylogin")
        }, 1500)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The OAuth SDK may return its result through a new intent, so it gets each one once
        // authorization has started.
        oauthApi?.onNewIntent(intent)
    }

    /**
     * Two presses within 2000 ms exit. For example, a press at 0 ms shows the toast, a press at
     * 1500 ms calls super, and a press at 2500 ms instead restarts the window and shows the toast
     * again.
     */
    override fun onBackPressed() {
        if (lastBackPressTime == 0L) {
            lastBackPressTime = System.currentTimeMillis()
            ToastUtils.showToastIfNotEmpty(applicationContext, StringUtils.getString(R.string.toast_exit_app), true)
        } else if (System.currentTimeMillis() - lastBackPressTime >= 2000) {
            lastBackPressTime = System.currentTimeMillis()
            ToastUtils.showToastIfNotEmpty(applicationContext, StringUtils.getString(R.string.toast_exit_app), true)
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Uses one-tap login only when fetchPhoneInfo stored both phone info and extraToken; if either
     * is missing it falls back to RegLoginActivity without OAuth extras.
     */
    private fun doOneKeyLogin() {
        viewModel.phoneInfoResult.value?.run {
            viewModel.extraToken?.run {
                viewModel.easyLogin(this)
                EventManager.reportEvent("phone_yijian_logon")
            } ?: run {
                openRegLogin()
                EventManager.reportEvent("phone_logon")
            }
        } ?: run {
            openRegLogin(null, null)
            EventManager.reportEvent("phone_logon")
        }
    }

    private fun startWeixinAuth() {
        // The API object is created again on every tap and replaces any earlier one that
        // onNewIntent and onActivityResult forward to.
        oauthApi = UserSDK.createUserAPI(this, UserSDK.UserType.WXSESSION) as IOAuthAPI<ShareResult>?
        if (oauthApi == null) {
            Toast.makeText(this, "暂时不支持此种登录方式", Toast.LENGTH_SHORT).show()
            return
        }
        oauthApi?.run {
            // The listener is set before login(), so the SDK result always finds it.
            if (isAvailable) {
                setOauthListener(object : IOAuthAPI.OauthListener<ShareResult> {
                    override fun onResult(result: ShareResult) {
                        LivingLog.logDebug(tag, "---oAuthWeiXin---result:$result")
                        // Code 0 is the only success path; it passes the SDK's openID and
                        // accessToken to loginByOpenId, whose result reaches the observer set up
                        // in observeAuthLogin.
                        if (result.code == 0) {
                            // 显示加载对话框
                            showLoadingDialog()
                            viewModel.loginByOpenId(result.oauthInfo.openID, result.oauthInfo.accessToken)
                        } else {
                            Toast.makeText(this@OneKeyLoginActivity, result.msg, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                })
                login()
            } else {
                Toast.makeText(this@OneKeyLoginActivity, "暂时不支持此种登录方式", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Both calls are asynchronous and independent of each other, so neither waits for the other.
     */
    private fun initLoginFlow() {
        fetchPhoneInfo()
        checkLocationPermission()
    }

    private fun setupViews() {
        binding.run {
            // When consent is missing, checkAgreement shows the dialog and returns false, and the
            // same action then runs from onAgreed; otherwise it runs right away. The two buttons
            // below follow the same pattern.
            secondLabel.setOnClickListener {
                if (!checkAgreement(object : LoginAgreeListener {
                        override fun onAgreed() = doOneKeyLogin()
                    })) return@setOnClickListener
                doOneKeyLogin()
            }
            firstLabel.typeface = FontsManager.getAlternateBoldFont()
            thirdLabel.setOnClickListener {
                if (!checkAgreement(object : LoginAgreeListener {
                        override fun onAgreed() {
                            openRegLogin()
                            EventManager.reportEvent("phone_logon")
                        }
                    })) return@setOnClickListener
                openRegLogin()
                EventManager.reportEvent("phone_logon")
            }
            // The Weixin button is shown only when the Weixin app is reported installed; otherwise
            // it is removed from the layout.
            if (isWeixinInstalled(AppEnv.getContext())) {
                firstImage.visibility = View.VISIBLE
                firstImage.setOnClickListener {
                    if (!checkAgreement(object : LoginAgreeListener {
                            override fun onAgreed() {
                                startWeixinAuth()
                                EventManager.reportEvent("wechat_logon")
                            }
                        })) return@setOnClickListener
                    startWeixinAuth()
                    EventManager.reportEvent("wechat_logon")
                }
            } else {
                firstImage.visibility = View.GONE
            }

            // Default agreement text with links to the user agreement and the privacy policy,
            // shown until phone info arrives.
            val content: SpannableStringBuilder =
                SpannableStringUtils.of(getString(R.string.ub_login_agree))
                    .append(" ")
                    .append(getString(R.string.ub_agree_rule))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            JumpUtils.H5Inner
                                .forUrl(H5UrlConstants.USER_AGREEMENT)
                                .setShare(false).setImmerse(true).open()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(this@OneKeyLoginActivity, R.color.u3)
                        }
                    })
                    .append(" ").append(getString(R.string.ub_agree_and))
                    .append(" ").append(getString(R.string.ub_agree_privacy))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            JumpUtils.H5Inner
                                .forUrl(H5UrlConstants.PRIVACY_POLICY)
                                .setShare(false).setImmerse(true).open()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(this@OneKeyLoginActivity, R.color.u3)
                        }
                    })
                    .build()
            // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the
            // transparent highlight hides the pressed background.
            fourthLabel.movementMethod = LinkMovementMethod.getInstance()
            fourthLabel.highlightColor = Color.TRANSPARENT
            fourthLabel.text = content
            // Every checkbox change, including the programmatic ones in onCreate and
            // onEventMainThread, updates the consent flag and persists it.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.enabled = isChecked
                saveAgreeState(isChecked)
            }

            setupLogModeTrigger()
            FrescoImageLoader.getInstance().loadResource(secondAvatar, R.drawable.img_phone_default_header)
        }
    }

    /**
     * Only the Tg20 channel asks for location, and only while permission is not yet granted; the
     * result is reported as the string "true" or "false".
     */
    private fun checkLocationPermission() {
        if (!AppEnv.isTg20Channel()) return
        if (!permissionManager.checkPermissionGranted(AppEnv.getContext())) {
            EventManager.reportEvent("ditui_location")
            requestLocation(this, object : LocationRequestListener {
                override fun onLocationResult(locationInfo: LocationInfo?, ok: Boolean) {
                    EventManager.reportEventValue("ditui_location_result", if (ok) "true" else "false")
                }
            })
        }
    }

    /**
     * Decides whether the Weixin login button is shown; a null API object counts as not installed.
     */
    private fun isWeixinInstalled(context: Context): Boolean {
        val wxApi: IWXAPI? = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        return wxApi != null && wxApi.isWXAppInstalled
    }

    /**
     * Chains two asynchronous steps: parse the phone info, then run loginAuth on the main thread.
     * Only when both succeed are phoneInfoResult and extraToken set together, so a failure at
     * either step leaves both untouched and the screen in its default state.
     */
    private fun fetchPhoneInfo() {
        TXOneKeyLoginManager.getPhoneInfo(object : GetPhoneInfoListener {
            override fun onPhoneInfoResult(success: Boolean, json: String?) {
                if (success) {
                    val phoneInfo = JSONUtils.fromJson(PhoneInfoBean::class.java, json)
                    ThreadUtils.runOnMainThread({
                        TXOneKeyLoginManager.loginAuth(object : PhoneLoginListener {
                            override fun onPhoneLoginResult(
                                success: Boolean,
                                token: String
                            ) {
                                if (success) {
                                    viewModel.phoneInfoResult.value = phoneInfo
                                    viewModel.extraToken = token
                                }
                            }
                        })
                    })
                }
            }
        })
    }

    /**
     * Handles Weixin login results, hiding the loading dialog first on both branches.
     */
    private fun observeAuthLogin(liveData: LiveData<Either<Failure, UserDetailBean>>?) {
        liveData?.observe(this, Observer { result: Either<Failure, UserDetailBean>? ->
            result?.either(
                { failure ->
                    hideLoadingDialog()
                    when (failure) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(
                                tag,
                                "---loginByAuth--- errcode:" + failure.code + ",errmsg:" + failure.message
                            )
                            // Code 2201 leads to phone binding: with a phone token, phone info and
                            // openId all present, QuickBindPhoneActivity is opened with them;
                            // otherwise RegLoginActivity is opened with openId and accessToken as
                            // extras.
                            if (failure.code == 2201) {
                                if (viewModel.extraToken != null
                                    && viewModel.phoneInfoResult.value != null
                                    && viewModel.openId != null
                                ) {
                                    QuickBindPhoneActivity.start(
                                        this@OneKeyLoginActivity,
                                        viewModel.phoneInfoResult.value!!,
                                        viewModel.extraToken!!,
                                        BindingInfoBean(
                                            3,
                                            viewModel.openId!!,
                                            viewModel.accessToken
                                        )
                                    )
                                } else {
                                    openRegLogin(viewModel.openId, viewModel.accessToken)
                                }
                            } else {
                                // Any other coded failure shows its server message, while failures
                                // without a code show a generic failure toast.
                                ToastUtils.showShortToast(this@OneKeyLoginActivity, failure.message)
                            }
                        }

                        else -> {
                            LivingLog.logInfo(tag, "---loginByAuth--- errmsg:$failure")
                            ToastUtils.showShortToast(
                                this@OneKeyLoginActivity,
                                StringUtils.getString(R.string.toast_login_failed_new)
                            )
                        }
                    }

                },
                { userDetail ->
                    LivingLog.logDebug(tag, "---loginByAuth--- either:$result")
                    // 隐藏加载对话框
                    hideLoadingDialog()
                    // An account with a pending logoff is stopped here with the cancel dialog and
                    // is routed only after the cancellation succeeds.
                    if(userDetail.isLogOffing()) {
                        showLogOffDialog(userDetail.uid)
                    } else {
                        routeAfterLogin(userDetail)
                    }
                })
        })
    }

    /**
     * Same flow as observeAuthLogin for phone-token login, except that every coded failure just
     * shows its message and no code gets special handling.
     */
    private fun observePhoneTokenLogin(liveData: LiveData<Either<Failure, UserDetailBean>>?) {
        liveData?.observe(this, Observer { result: Either<Failure, UserDetailBean>? ->
            result?.either(
                { failure ->
                    hideLoadingDialog()
                    when (failure) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(
                                tag,
                                "---loginByPhoneToken--- errcode:" + failure.code + ",errmsg:" + failure.message
                            )
                            ToastUtils.showShortToast(this@OneKeyLoginActivity, failure.message)
                        }

                        else -> {
                            LivingLog.logInfo(tag, "---loginByPhoneToken--- errmsg:$failure")
                            ToastUtils.showShortToast(
                                this@OneKeyLoginActivity,
                                StringUtils.getString(R.string.toast_login_failed_new)
                            )
                        }
                    }
                },
                { userDetail ->
                    LivingLog.logDebug(tag, "---loginByPhoneToken--- either:$result")
                    // 隐藏加载对话框
                    hideLoadingDialog()
                    if(userDetail.isLogOffing()) {
                        showLogOffDialog(userDetail.uid)
                    } else {
                        routeAfterLogin(userDetail)
                    }
                })
        })
    }

    /**
     * A user whose gender is unspecified goes to profile completion first; everyone else starts
     * MainActivity as a new task.
     */
    private fun routeAfterLogin(userDetail: UserDetailBean) {
        if (userDetail.unSpecifiedGender()) {
            CompleteRegInfoActivity.start(this)
        } else {
            MainActivity.startNewTask(this)
        }
    }

    /**
     * Returns true when consent is already given. Otherwise it shows LoginAgreeDialog and returns
     * false, and the listener runs later only if the user agrees; dismissing or rejecting the
     * dialog does nothing.
     */
    private fun checkAgreement(listener: LoginAgreeListener?): Boolean {
        if (!viewModel.enabled) {
            val dialog = LoginAgreeDialog(this, false, true)
            dialog.setDismissListener(object : LoginAgreeDialog.DismissListener {
                override fun onDismissed(obj: Any?) {

                }

                // Records consent in the view model, the checkbox and preferences before running
                // the action, so the next tap skips the dialog.
                override fun onAgreed() {
                    viewModel.enabled = true
                    binding.checkBox.isChecked = true
                    saveAgreeState(true)
                    listener?.onAgreed()
                }

                override fun onRejected() {
                }
            })
            dialog.show()
            return false
        }
        return true
    }

    /**
     * Extras are added only for non-null values, so RegLoginActivity receives neither key for a
     * plain phone login.
     */
    private fun openRegLogin(openId: String? = null, accessToken: String? = null) {
        val intent = Intent(this, RegLoginActivity::class.java)
        openId?.run {
            intent.putExtra("openId", openId)
        }
        accessToken?.run {
            intent.putExtra("accessToken", accessToken)
        }
        startActivity(intent)
    }

    private fun showLoadingDialog() {
        // The dialog is created lazily on first use and reused afterwards; hideLoadingDialog and
        // onDestroy check isInitialized because it may never exist.
        if (!this::loadingDialog.isInitialized) {
            loadingDialog = LoadingDialog(this)
            loadingDialog.setMessage(StringUtils.getString(R.string.common_loading))
        }
        loadingDialog.show()
    }

    private fun hideLoadingDialog() {
        if (this::loadingDialog.isInitialized) {
            loadingDialog.hide()
        }
    }

    /**
     * Hidden trigger on spacerView. Taps at 0, 300, 600, 900 and 1200 ms give counts 1 to 5 and
     * enable log mode on the fifth, while a gap of more than 500 ms restarts the count at 1.
     */
    private fun setupLogModeTrigger() {
        binding.spacerView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime <= tapIntervalMs) {
                clickCount++
                if (clickCount >= logTapCount && !logModeEnabled) {
                    logModeEnabled = true
                    ToastUtils.showToastIfNotEmpty(AppEnv.getContext(), "已开启日志模式", false)
                    PreferenceManager.putBoolean("key_zip_log_mode", true)
                    startActivity(Intent(this, LogModeActivity::class.java))
                }
            } else {
                clickCount = 1
            }
            // Replaces the pending reset so that it always falls 2000 ms after the latest tap.
            weakHandler.removeMessages(0)
            weakHandler.sendEmptyMessageDelayed(0, resetDelayMs.toLong())
            lastClickTime = now
        }
    }

    /**
     * Re-evaluates consent when global config arrives after onCreate. Unlike the start-up check,
     * isOpenEnabled is not consulted here, and the box is only ever turned on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(privateBean: ConfigGetEvent) {
        if (AppEnv.isDomesticStore()) return
        if (GlobalConfigService.isCpEnabled
            || !GlobalConfigService.isLiveEnabled) {
            return
        }
        // Checking the box also fires its listener, which sets viewModel.enabled and persists the
        // state.
        binding.checkBox.isChecked = true
        viewModel.enabled = true
    }

    /**
     * Confirming starts cancelLogoff behind the loading dialog; its result arrives in the
     * logoffCancelResult observer registered in onCreate, and cancelling only closes the dialog.
     */
    private fun showLogOffDialog(uid: String?) {
        val dialog = ConfirmDialog(this, object : ConfirmDialogListener {
            override fun onConfirm() {
                showLoadingDialog()
                viewModel.cancelLogoff()
            }

            override fun onCancel() {

            }
        })
        dialog.setContentText("（${uid}）账号已申请注销，您已被登出\n仅有15个工作日可撤销申请，之后将自动注销")
        dialog.setSureText("撤销注销申请")
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.logWarn(tag, "one key onlogin, ondestroy")
        // Releases the login media player and dismisses the loading dialog before the window goes
        // away.
        binding.loginMedia.releasePlayer(true);
        if (this::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this);
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results so the OAuth SDK can complete an authorization that returns
        // this way.
        oauthApi?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Callback that checkAgreement runs after the user accepts the agreement dialog.
     */
    interface LoginAgreeListener {
        fun onAgreed()
    }

    companion object {

        /**
         * Stores the agreement choice; it is called from the checkbox listener and from the
         * agreement dialog's onAgreed.
         */
        fun saveAgreeState(isEnabled: Boolean) {
            PreferenceManager.putBoolean("key_is_yinsi_agree", isEnabled)
        }

        /**
         * NEW_TASK together with CLEAR_TASK clears the existing task, so this screen becomes the
         * only activity and can be started from a non-activity context.
         */
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
