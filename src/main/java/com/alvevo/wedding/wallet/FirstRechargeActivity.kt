/*
 * Shows a first-recharge offer where the user picks one of two tiers, pays through WeChat, and has
 * the order confirmed by the server. Tapping recharge asks the view model for an order. The
 * order's payment JSON goes to startWeChatPay, which hands a PayReq to the WeChat app. The payment
 * result comes back as an EventBus WXPayResultBean and is matched to that request by prepay id. A
 * successful match triggers confirmOrder, and a successful confirmation ends in onRechargeSuccess.
 * The companion keeps promo image URLs and a shown flag in preferences so callers can use them
 * without an instance.
 */
package com.alvevo.wedding.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.dialog.TipsDialog
import com.bralefen.constants.HttpConstants
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.ActivityFirstRechargeBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.FirstChargeCheckBean
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.FirstRechargeViewModel
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class FirstRechargeActivity : BaseDialogActivity() {
    private lateinit var binding: ActivityFirstRechargeBinding
    private lateinit var viewModel: FirstRechargeViewModel

    private var loadingDialog: LoadingDialog? = null
    private var wxApi: IWXAPI? = null
    /**
     * Holds the request that was sent so its prepayId can match the result event; while it is
     * null, every payment event is ignored.
     */
    private var payReq: PayReq? = null
    private val logTag = "first-payment"
    /**
     * Source tag from the launching intent; it stays empty when the extra is missing, and then
     * none of the analytics that need it are sent.
     */
    private var from = ""

    companion object {
        fun getLocalPicSix1(): String {
            return PreferenceManager.getStringWithDefault("wd_local_pic_six_1", "")
        }

        fun getLocalPicThirty1(): String {
            return PreferenceManager.getStringWithDefault("wd_local_pic_thirty_1", "")
        }

        fun getLocalPicSix2(): String {
            return PreferenceManager.getStringWithDefault("wd_local_pic_six_2", "")
        }

        fun getLocalPicThirty2(): String {
            return PreferenceManager.getStringWithDefault("wd_local_pic_thirty_2", "")
        }

        /**
         * Each pair of keys is written only when its picture object is non-null, so a missing
         * introduce_pic or result_pic leaves the earlier saved values in place; the getters above
         * return an empty string if nothing was ever saved.
         */
        fun saveLocalPics(bean: FirstChargeCheckBean) {
            bean.introduce_pic?.let {
                PreferenceManager.putString("wd_local_pic_six_1", it.tap_pic_six)
                PreferenceManager.putString("wd_local_pic_thirty_1", it.tap_pic_thirty)
            }
            bean.result_pic?.let {
                PreferenceManager.putString("wd_local_pic_six_2", it.tap_pic_six)
                PreferenceManager.putString("wd_local_pic_thirty_2", it.tap_pic_thirty)
            }
        }

        fun setFirstRechargeShown(b: Boolean) {
            PreferenceManager.putBoolean("wd_local_first_recharge", b)
        }

        fun isFirstRechargeShown(): Boolean {
            return PreferenceManager.getBoolean("wd_local_first_recharge", false)
        }

        /**
         * The from value is put in the intent extra that onCreate reads back.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, FirstRechargeActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }


    /**
     * Hides the loading dialog first because WeChat takes over from here. optString turns missing
     * keys into empty strings, so only unparsable JSON, such as the empty string handleChargeOrder
     * passes for a null cdo, throws; that exception is caught and only logged.
     */
    private fun startWeChatPay(payInfo: String) {
        dismissLoadingDialog()
        try {
            val json = JSONObject(payInfo)
            payReq = PayReq()
            payReq?.apply {
                appId = json.optString("appid")
                partnerId = json.optString("partnerid")
                prepayId = json.optString("prepayid")
                packageValue = json.optString("package")
                nonceStr = json.optString("noncestr")
                timeStamp = json.optString("timestamp")
                sign = json.optString("sign")

            }

            // The API object is kept in a field so onDestroy can unregister and detach it.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
            // The explicit comparison with false sends a null wxApi to the else branch, where the
            // safe call does nothing.
            if (wxApi?.isWXAppInstalled == false) {
                ToastUtils.showShortToast(AppEnv.getContext(), getString(R.string.no_weixin))
                LogManager.getInstance().log(logTag, "weixin pay not installed")
            } else {
                wxApi?.sendReq(payReq)
            }
        } catch (e: java.lang.Exception) {
            LogManager.getInstance().log(logTag, "weixin pay error:${e.message}")
        }
    }

    /**
     * The result does not come back here; it arrives through the firstChargeResult observer.
     */
    private fun queryRechargeResult() {
        showLoadingDialog(StringUtils.getString(R.string.payment_get_recharge_result))
        viewModel.confirmOrder(from)
    }

    /**
     * Clears the shown flag, passes the selected tier (0 when unset) to the result screen, and
     * notifies other subscribers before closing.
     */
    private fun onRechargeSuccess() {
        setFirstRechargeShown(false)
        val index = viewModel.selectIndex.value ?: 0
        FirstRechargeResultActivity.start(this, index)
        EventBusManager.getInstance().eventBus.post(FirstRechargeSuccessEvent())
        finish()
    }

    private fun showActivityRules() {
        val dialog = TipsDialog(this)
        dialog.setTitleText("活动规则")
        dialog.setContentText("1、活动仅未充值用户可参与，限时享受，先到先得。\n" +
                "2、首充权益仅可享受一次，如首次充值6元档位，则不再享受30元得礼包；若首次充值108元等其他档位，则不再享受6元和30元礼包。\n" +
                "3、礼包奖励即时发放至账户，请在有效期内使用。\n" +
                "4、本活动最终解释权归平台所有。")
        dialog.show()
    }

    private fun getSelectedTierValue(): String {
        val index = viewModel.selectIndex.value ?: 0
        // Only index 1 maps to the second-tier label; 0, null and any other value report the first
        // tier.
        return if (index == 1) "第二档" else "第一档"
    }

    private fun showDefaultLoading() {
        showLoadingDialog(StringUtils.getString(R.string.album__loading))
    }

    /**
     * The dialog is created once and reused, changing only its message; because it is cancelable,
     * the user can close it while a request is still pending.
     */
    private fun showLoadingDialog(message: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setCancelable(true)
        }
        loadingDialog?.setMessage(message)
        loadingDialog?.show()
    }

    /**
     * Starts the payment flow: payByWechat's outcome is delivered through the chargeOrderResult
     * observer.
     */
    private fun refreshData() {
        showDefaultLoading()
        viewModel.payByWechat()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun observeData() {
        // The selected index decides which pair of recharge items is visible. For example, 1 shows
        // items three and four and hides one and two, while any value other than 0 or 1 hides all
        // four.
        viewModel.selectIndex.observe(this) {
            when (it) {
                0 -> {
                    binding.apply {
                        rechargeItemOne.visibility = View.VISIBLE
                        rechargeItemTwo.visibility = View.VISIBLE
                        rechargeItemThree.visibility = View.GONE
                        rechargeItemFour.visibility = View.GONE
                    }
                }

                1 -> {
                    binding.apply {
                        rechargeItemOne.visibility = View.GONE
                        rechargeItemTwo.visibility = View.GONE
                        rechargeItemThree.visibility = View.VISIBLE
                        rechargeItemFour.visibility = View.VISIBLE
                    }
                }

                else -> {
                    binding.apply {
                        rechargeItemOne.visibility = View.GONE
                        rechargeItemTwo.visibility = View.GONE
                        rechargeItemThree.visibility = View.GONE
                        rechargeItemFour.visibility = View.GONE
                    }
                }
            }
        }
        // Set after the observer is registered so the initial layout is applied through the same
        // code path.
        viewModel.selectIndex.value = 0

        // When order creation fails, the loading dialog is hidden and the server message is shown;
        // on success the order's payment info goes on to WeChat.
        viewModel.chargeOrderResult.observe(this@FirstRechargeActivity) {
            it.either({ failureCodeMsg ->
                dismissLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            }
            ) { chargeOrderResultBean ->
                handleChargeOrder(chargeOrderResultBean)
            }
        }

        // Receives the outcome of confirmOrder, the last step after WeChat reports success.
        viewModel.firstChargeResult.observe(this) {
            it.either(
                { failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    dismissLoadingDialog()
                }
            ) {
                dismissLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), "充值成功")
                if (!TextUtils.isEmpty(from)) {
                    val map = HashMap<String, String>()
                    map["from"] = from
                    map["value"] = getSelectedTierValue()
                    EventManager.reportEventMap("fristinvest_popup_success", map)
                }
                // The wallet refresh is requested before onRechargeSuccess finishes the activity.
                viewModel.getWallet(true)
                onRechargeSuccess()
            }
        }
    }

    private fun initViews() {
        binding.apply {
            layoutRecharge.apply {
                // Rounds the recharge panel's corners to 8dp by clipping it to its outline.
                outlineProvider = TextureVideoViewOutlineProvider(
                    DisplayUtils.dpToPx(8f)
                )
                clipToOutline = true
            }
            // This view opens the rules dialog and does not close the screen.
            ivCloseFlash.setOnClickListener {
                showActivityRules()
            }
            // Uses the "_1" introduce images saved by saveLocalPics; an empty URL is passed if
            // none were saved.
            FrescoImageLoader.getInstance().loadImage(ivTop, getLocalPicSix1(), "")
            FrescoImageLoader.getInstance().loadImage(ivBottom, getLocalPicThirty1(), "")

            layoutPrice.setOnClickListener {
                viewModel.selectIndex.value = 0
            }
            layoutWeb.setOnClickListener {
                viewModel.selectIndex.value = 1
            }
            // The tier is reported before the order request starts, so the event reflects the
            // selection at tap time.
            tvRecharge.setOnClickListener {
                EventManager.reportEventValue("fristinvest_popup_recharge", getSelectedTierValue())
                refreshData()
            }
        }
    }

    private fun handleChargeOrder(orderResult: ChargeOrderResultBean) {
        val payInfo = orderResult.charge_order.cdo
        // A null cdo becomes an empty string, which JSONObject rejects, so the attempt ends as a
        // logged error with no payment.
        startWeChatPay(payInfo ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and view model must exist before initViews and observeData, which both use
        // them.
        binding = ActivityFirstRechargeBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(FirstRechargeViewModel::class.java)
        setContentView(binding.root)

        initViews()
        observeData()
        // The check prevents a second registration, which EventBus would reject.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from") ?: ""
        }
        if (!TextUtils.isEmpty(from)) {
            EventManager.reportEventFrom("fristinvest_popup", from)
        }
    }

    /**
     * Releases the WeChat API if a payment was ever started and unregisters from EventBus so no
     * result reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        wxApi?.let {
            it.unregisterApp()
            it.detach()
        }
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventBean: WXPayResultBean?) {
        // Results arriving while the activity finishes, null events, and events that come before
        // any payment was started are dropped.
        if (isFinishing) {
            return
        }
        if (eventBean == null || payReq == null) {
            return
        }
        // Only the result for this screen's own prepay id is handled; results for other payments
        // fall through without a log entry.
        if (TextUtils.equals(eventBean.prepayId, payReq?.prepayId)) {
            // Code 0 is not treated as final; the server is asked to confirm the order first.
            if (eventBean.code == 0) {
                queryRechargeResult()
            } else if (eventBean.code == -2) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.user_pay_cancel_text))
                // In the debug environment a cancelled payment is handled as a successful one.
                if (HttpConstants.debugEnv) {
                    viewModel.getWallet(true)
                    if (!TextUtils.isEmpty(from)) {
                        val map = HashMap<String, String>()
                        map["from"] = from
                        map["value"] = getSelectedTierValue()
                        EventManager.reportEventMap("fristinvest_popup_success", map)
                    }
                    onRechargeSuccess()
                }
            } else {
                // For any other code, the result's own message is shown, with a generic failure
                // text when that message is empty.
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    if (TextUtils.isEmpty(eventBean.msg)) StringUtils.getString(R.string.pay_failed) else eventBean.msg
                )
            }
            LogManager.getInstance().log(logTag, "wx pay result: $eventBean")
        }
    }
}
