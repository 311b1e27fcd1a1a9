/*
 * Takes a recharge from choosing a packet to the server's confirmation. onCreate wires the packet
 * grid and the two pay-type rows, attaches the view model observers, and then requests the wallet
 * and the packets. Submitting asks the view model for an order, and the order result reaches pay,
 * which hands the order's cdo string to WeChat or Alipay. WeChat answers through an event-bus
 * event matched by prepay id. Alipay answers from a worker thread that posts back to the main
 * thread. A success from either calls confirmOrder, whose result refreshes the wallet and can
 * close the screen with RESULT_OK.
 */
package com.alvevo.wedding.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityRechargeBinding
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargeType
import com.alvevo.wedding.wallet.model.PayResult
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.wallet.ui.RechargeBannerAdapter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Recharge: shows the balance and the packets, creates an order for the chosen packet, pays it
 * through WeChat or Alipay and has the server confirm it. HalfRechargeActivity shows the same
 * screen as a bottom sheet.
 */
open class RechargeActivity : SnackBarActivity() {
    /**
     * Protected so subclasses can reach the same views; it is set in onCreate before any listener
     * or observer uses it.
     */
    protected lateinit var binding: ActivityRechargeBinding
    private lateinit var viewModel: RechargeViewModel
    private lateinit var adapter: RechargeAdapter
    private var wxApi: IWXAPI? = null
    /**
     * The last WeChat request sent; onEventMainThread matches incoming results against its
     * prepayId, so results for other requests are ignored.
     */
    private var payReq: PayReq? = null
    /**
     * Starts as WeChat, which agrees with the selectPayType call in onCreate, and is sent with
     * chargeOrder as the order's type.
     */
    private var payType = ChargeType.TYPE_WX.value
    /**
     * The caller's source tag from the launch intent, or empty when it is absent; it is passed on
     * to confirmOrder after a successful payment.
     */
    private var from = ""
    private val logTag = "recharge"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(RechargeViewModel::class.java)
        from = intent.getStringExtra("from").orEmpty()

        if (isFullScreen()) {
            binding.rechargeTopBar.setTitle(getString(R.string.recharge_title))
            binding.rechargeTopBar.setLeftClickListener(View.OnClickListener { finish() })
        }
        adapter = RechargeAdapter(object : RechargeSelectListener {
            override fun onSelected(index: Int) {
                // A tap only writes the view model's index, and the selectedIndex observer pushes
                // it back into the adapter, so the highlight always follows the view model.
                viewModel.selectedIndex.value = index
            }
        })
        binding.rechargeList.layoutManager = GridLayoutManager(this, 3)
        binding.rechargeList.adapter = adapter

        binding.rl1.setOnClickListener { selectPayType(ChargeType.TYPE_WX.value) }
        binding.rl2.setOnClickListener { selectPayType(ChargeType.TYPE_ALI.value) }
        // Marks WeChat as chosen at start so the rows and payType agree before any tap.
        selectPayType(ChargeType.TYPE_WX.value)
        binding.submitText.setOnClickListener { submit() }

        observeData()
        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        viewModel.getMyWallet(false)
        viewModel.getPackets()
    }

    /**
     * The full screen keeps its top bar; the half sheet sets its own.
     */
    protected open fun isFullScreen(): Boolean {
        return true
    }

    private fun selectPayType(type: Int) {
        payType = type
        // Both rows are recomputed from the type, so only the chosen one shows as selected.
        binding.rl1.isSelected = type == ChargeType.TYPE_WX.value
        binding.rl2.isSelected = type == ChargeType.TYPE_ALI.value
    }

    private fun observeData() {
        viewModel.balance.observe(this, Observer { balance ->
            binding.rechargeText.text = (balance ?: 0L).toString()
        })
        viewModel.selectedIndex.observe(this, Observer { index ->
            adapter.setSelectedIndex(index ?: 0)
        })
        // On failure the server's message is toasted and the packet list stays as it was.
        viewModel.getPacketsResult().observe(this, Observer { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }) { packets ->
                val items = packets.packets.mapIndexed { index, packet -> RechargeItemBean(packet, index) }
                // Each packet is wrapped with its list position, and the current selection is
                // applied with the new items, or 0 when none is set yet.
                adapter.setItems(items, viewModel.selectedIndex.value ?: 0)
                val banners = packets.banner
                // A null or empty banner list hides the banner rather than giving it an empty
                // adapter.
                if (banners.isNullOrEmpty()) {
                    binding.rechargeBanner.visibility = View.GONE
                } else {
                    binding.rechargeBanner.visibility = View.VISIBLE
                    binding.rechargeBanner.setAdapter(RechargeBannerAdapter(banners.toMutableList(), "invest_banner"))
                }
            }
        })
        viewModel.getOrderResult().observe(this, Observer { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }) { order ->
                pay(order)
            }
        })
        // On a confirmed payment the wallet is read again. Only callers that set req_for_result
        // get RESULT_OK and a closed screen; all other callers stay on the page.
        viewModel.getVerifyResult().observe(this, Observer { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }) {
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.recharge_success)
                viewModel.getMyWallet(true)
                if (intent.getBooleanExtra("req_for_result", false)) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
    }

    private fun submit() {
        if (!binding.agreeCheckBox.isChecked) {
            ToastUtils.showShortResToast(AppEnv.getContext(), R.string.recharge_agree_first)
            return
        }
        // With no packet selected the tap does nothing; otherwise the order reply comes back
        // through getOrderResult.
        val item = adapter.getSelectedItem() ?: return
        viewModel.chargeOrder(item.chargePacketBean.pack_id, item.chargePacketBean.rmb, payType)
    }

    private fun pay(order: ChargeOrderResultBean) {
        // The cdo string carries the payment parameters: it is parsed as JSON for WeChat and
        // passed unchanged to Alipay.
        val cdo = order.charge_order.cdo
        if (TextUtils.isEmpty(cdo)) {
            ToastUtils.showShortResToast(AppEnv.getContext(), R.string.wallet_recharge_failed)
            return
        }
        // The channel comes from the pending order held by the view model, not from payType. Any
        // type other than Alipay, including a missing order, goes to WeChat.
        if (viewModel.getPendingOrder()?.type == ChargeType.TYPE_ALI.value) {
            payWithAlipay(cdo!!)
        } else {
            payWithWeChat(cdo!!)
        }
    }

    private fun payWithWeChat(cdo: String) {
        try {
            // A cdo that is not valid JSON throws here and is only logged below, so the user sees
            // no message.
            val json = JSONObject(cdo)
            payReq = PayReq().apply {
                appId = json.optString("appid")
                partnerId = json.optString("partnerid")
                prepayId = json.optString("prepayid")
                packageValue = json.optString("package")
                nonceStr = json.optString("noncestr")
                timeStamp = json.optString("timestamp")
                sign = json.optString("sign")
            }
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
            // When WeChat is not installed, only a toast is shown and no request goes out.
            if (wxApi?.isWXAppInstalled == false) {
                ToastUtils.showShortToast(AppEnv.getContext(), getString(R.string.no_weixin))
            } else {
                // The outcome arrives later as a WXPayResultBean on the event bus.
                wxApi?.sendReq(payReq)
            }
        } catch (e: Exception) {
            LogManager.getInstance().log(logTag, "weixin pay error:${e.message}")
        }
    }

    private fun payWithAlipay(cdo: String) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            // payV2 blocks until the Alipay flow ends, so it runs off the main thread and its
            // result is posted back through the main-looper handler.
            val result = PayTask(this).payV2(cdo, true)
            mainHandler.post { onAlipayResult(PayResult(result)) }
        }.start()
    }

    private fun onAlipayResult(payResult: PayResult) {
        // The result can arrive after the screen has started finishing; in that case it is
        // dropped.
        if (isFinishing) {
            return
        }
        LogManager.getInstance().log(logTag, "ali pay result: $payResult")
        // Status 9000 confirms the order with the server, and 8000 and 6001 get their own
        // messages. Any other status, including a null one, counts as failed.
        when (payResult.resultStatus) {
            "9000" -> viewModel.confirmOrder(from)
            "8000" -> ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_ali_processing))
            "6001" -> ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_canceled))
            else -> ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_failed))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventBean: WXPayResultBean?) {
        // Results are ignored while finishing, when the event is null, or when this screen never
        // built a WeChat request.
        if (isFinishing || eventBean == null || payReq == null) {
            return
        }
        if (!TextUtils.equals(eventBean.prepayId, payReq?.prepayId)) {
            return
        }
        when (eventBean.code) {
            // Code 0 confirms the order and -2 shows the cancel message. Any other code shows the
            // event's message, or the generic failure text when that message is empty.
            0 -> viewModel.confirmOrder(from)
            -2 -> ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_canceled))
            else -> ToastUtils.showShortToast(
                AppEnv.getContext(),
                if (TextUtils.isEmpty(eventBean.msg)) StringUtils.getString(R.string.wallet_recharge_failed) else eventBean.msg
            )
        }
    }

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

    /**
     * This launches the full-screen form with only a source tag; req_for_result is not set, so a
     * successful payment never closes this screen with a result.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, from: String?) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }
}
