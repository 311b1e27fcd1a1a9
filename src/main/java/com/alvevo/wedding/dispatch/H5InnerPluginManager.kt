/*
 * Connects a web page shown in a FragmentActivity to native features. Each named JS method is
 * registered on a JSBridge, and messages from the page go through handleJsMessage to the bridge,
 * which runs the matching IJSBridgeMethod object. Many methods store the page's callback name in a
 * field and reply later, when a dialog, payment, account binding or screen result comes back, then
 * clear that field, so only the latest pending request of each kind gets an answer. init must run
 * first: it keeps a weak reference to the activity, gets the ViewModel, starts observing order and
 * payment results, and registers the methods only when a web view is given. Recharge goes from
 * prepareOrder to WeChat or Alipay, chosen by the stored progress type, then to confirmOrder, and
 * ends in a JSON reply built from the ViewModel's rechargeOrder.
 */
package com.alvevo.wedding.dispatch

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alipay.sdk.app.PayTask
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.getInsetTop
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.lib.user.UserSDK
import com.bralefen.lib.user.base.IOAuthAPI
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.HttpUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MediaStoreCompat
import com.bralefen.utils.NotificationUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.dispatch.model.BindWeChatPayResult
import com.alvevo.wedding.dispatch.model.BindWeChatPayService
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import com.alvevo.wedding.dispatch.model.H5InnerPluginViewModel
import com.alvevo.wedding.dispatch.model.LinkApplyEvent
import com.alvevo.wedding.dispatch.model.RefreshWebDataEvent
import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.h5.IJSBridgeMethod
import com.alvevo.wedding.h5.JSBridge
import com.alvevo.wedding.h5.JSBridgeUtil
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.setting.PushSettingConfirmActivity
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareContentBean
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.VerifyRealNameActivity
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.RechargeResultBean
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargeType
import com.alvevo.wedding.wallet.model.PayResult
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Implements WeakHandler.IHandler so the Alipay worker thread can pass its result back through
 * handler to handleMessage. The class is open so a subclass can override shouldFinishOnClose or
 * register more methods.
 */
open class H5InnerPluginManager : WeakHandler.IHandler {
    /**
     * Holds the IM group the page joined through joinRoom with type 0, and is cleared by type 1.
     * refreshOnRoomMessage forwards only messages for this id, and quitCurrentRoom leaves this
     * group.
     */
    private var currentLiveId: String? = null

    /**
     * Finishes the host activity only when shouldFinishOnClose returns true, which is the default
     * unless a subclass overrides it. Nothing happens once the activity is gone.
     */
    private val closePageMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            if (shouldFinishOnClose()) {
                activityRef?.get()?.finish()
            }
        }
    }

    private val getImmerseMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            val jsonObject = JSONObject()
            try {
                // Reports the top inset from getInsetTop under insetsTop, so the page can lay
                // itself out below the system bar.
                jsonObject.put("insetsTop", getInsetTop())
                invokeJsCallback(callback!!, jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    private val getHttpHeaderMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            val headerMap = HttpUtils.buildGrpcMetadata()
            val jsonObject = JSONObject()
            try {
                // Copies every entry of the metadata map into one flat JSON object, so the page
                // can send the same headers as the native requests.
                for ((key, value) in headerMap) {
                    jsonObject.put(key, value)
                }
                invokeJsCallback(callback!!, jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Callback name for the pending bindWeChatPay request. sendBindWeChatPayResult answers it once
     * and then sets it back to null.
     */
    private var bindCallback: String? = null
    private val bindWeChatPayMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            // With no callback there is nowhere to report the outcome, so binding is not started
            // at all.
            if (TextUtils.isEmpty(callback)) return
            bindCallback = callback
            startWeChatBinding()
        }
    }
    private val callChatMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            val userBean = data ?: return
            // Parses the page's data into a UserOperatorBean through its JSON text. If parsing
            // gives null, no chat screen opens.
            val operatorBean = JSONUtils.fromJson(UserOperatorBean::class.java, userBean.toString())
            operatorBean?.let {
                openChatActivity(it.uid, it.nickname!!, it)
            }
        }
    }

    /**
     * Last callback passed to callShare. It is never cleared, so each later share result is
     * reported to the most recent callback.
     */
    private var shareCallback: String? = null
    private val callShareMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            // The callback is stored before the activity check, so it is kept even when no share
            // starts.
            shareCallback = callback
            activityRef?.get()?.let { activity ->
                val shareTo = data!!.optString("shareTo", "all")
                val imageStr = data.optString("imageStr")
                val title = data.optString("title")
                val content = data.optString("content")
                val schema = data.optString("schema")
                val photo = data.optString("photo")
                // type picks the content kind in the share helpers: 1 is text, 2 is a web link and
                // 3 is an image. optInt gives 0 when the key is missing, and 0 matches no case.
                val type = data.optInt("type")
                if (shareTo == "all") {
                    ShareDialog(activity, object : ShareClickListener {
                        override fun onShareClick(shareType: WDShareType) {
                            if (shareType == WDShareType.WX) {
                                shareToPlatform(type, title, content, photo, schema, imageStr)
                            } else if (shareType == WDShareType.WX_GROUP) {
                                shareToWeChatGroupPlatform(type, title, content, photo, schema, imageStr)
                            }
                        }
                    }).show()
                } else if (shareTo == "wx") {
                    shareToPlatform(type, title, content, photo, schema, imageStr)
                } else if (shareTo == "wxGroup") {
                    shareToWeChatGroupPlatform(type, title, content, photo, schema, imageStr)
                }
            }
        }
    }
    /**
     * Runs for every share outcome. The page always gets an empty object, whatever the result,
     * which is only logged.
     */
    private val shareResultListener = object : ShareCallBackListener {
        override fun onShareResult(result: ShareResult?) {
            LivingLog.logWarn("h5_inner_plugin", "shareresult: $result, shareResultCallback:$shareCallback")
            shareCallback?.let {
                invokeJsCallback(it, JSONObject())
            }
        }
    }
    /**
     * Answered by invokeUploadAvatarCallback, which the host calls when the avatar dialog
     * finishes. The reply is sent once, then the field is cleared.
     */
    private var uploadAvatarCallback: String? = null
    private val callUploadAvatarMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            uploadAvatarCallback = callback
            showAvatarUploadDialog()
        }
    }
    /**
     * Shared by callRecharge and recharge. sendRechargeResult replies to it once and clears it, so
     * a second request made before the first ends takes over the reply.
     */
    private var rechargeCallback: String? = null

    private val callRechargeMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            rechargeCallback = callback
            // A missing data object or an empty "from" both become "h5". For example,
            // {"reason":"x"} opens the recharge screen with from "h5" and reason "x".
            var from = data?.optString("from", "") ?: ""
            if (TextUtils.isEmpty(from)) {
                from = "h5"
            }
            val reason = data?.optString("reason", "") ?: ""
            // Starts the half-screen recharge for a result. Its answer arrives through
            // onRechargeActivityResult, which the host must forward.
            openHalfRecharge(from, reason)
        }

    }
    private val rechargeMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            if (data != null) {
                val packId = data.optString("pack_id")
                val rmb = data.optLong("rmb")
                val type = data.optInt("type")
                val from = data.optString("from")
                // An order is prepared only when type is positive and there is either a positive
                // rmb or a non-empty pack_id. For example, {type:1, rmb:0, pack_id:""} starts
                // nothing and leads to no reply.
                if (type > 0 && (rmb > 0L || !TextUtils.isEmpty(packId))) {
                    val fromValue = if (TextUtils.isEmpty(from)) "h5" else from
                    // progress keeps the payment type because handleChargeOrderResult reads it
                    // later to choose WeChat or Alipay. It must therefore be set before
                    // prepareOrder.
                    viewModel?.progress?.value = type
                    showAlbumLoading()
                    viewModel?.prepareOrder(packId, rmb, type, fromValue)
                }
            }
            // Stored even when no order was started. The observers reply to it later once the
            // ViewModel delivers a result.
            rechargeCallback = callback
        }
    }
    private val authenticationMethod = object : IJSBridgeMethod {
        // With no uid it replies false at once. An already verified user gets a toast and true.
        // Otherwise VerifyRealNameActivity opens, and the reply waits for the host to call
        // invokeAuthCallback.
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            authCallback = callback
            if (!UserUtils.getUid().isNullOrEmpty()) {
                if (UserUtils.isNameVerified()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已经实名认证")
                    invokeAuthCallback(true);
                } else {
                    activityRef?.get()?.let {
                        VerifyRealNameActivity.start(it)
                    }
                }
            } else {
                invokeAuthCallback(false);
            }
        }
    };
    private val notificationMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            if (data != null) {
                val name = data.optString("name")
                // Each known name maps to a DispatchNotificationEvent code from 1 to 4 on the
                // event bus. refreshAllWebView instead posts its "data" string, and skips the post
                // when that string is empty. Unknown names are ignored.
                if (TextUtils.equals(name, "refreshFreeLinkmicCard")) {
                    EventBusManager.getInstance().eventBus.post(
                            DispatchNotificationEvent(1)
                    )
                } else if (TextUtils.equals(name, "refreshWallet")) {
                    EventBusManager.getInstance().eventBus.post(
                            DispatchNotificationEvent(2)
                    )
                } else if (TextUtils.equals(name, "refreshMine")) {
                    EventBusManager.getInstance().eventBus.post(
                            DispatchNotificationEvent(3)
                    )
                } else if (TextUtils.equals(name, "refreshProfile")) {
                    EventBusManager.getInstance().eventBus.post(
                            DispatchNotificationEvent(4)
                    )
                } else if (TextUtils.equals(name, "refreshAllWebView")) {
                    val msg = data.optString("data")
                    if (!TextUtils.isEmpty(msg)) {
                        EventBusManager.getInstance().eventBus.post(RefreshWebDataEvent(msg))
                    }
                }
            }
        }
    }
    /**
     * Set by the page's refreshAllWebView registration. It is never cleared, so sendRefreshData
     * can push to it any number of times.
     */
    private var dataCallback: String? = null
    private val refreshWebViewMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            // An empty callback does not overwrite one that was registered earlier.
            if(!TextUtils.isEmpty(callback)) {
                dataCallback = callback
            }
        }
    }
    private val nativeLogMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            data?.let {
                // optString gives an empty string when "log" is absent, so an empty line is still
                // written under h5_log.
                var logStr = data.optString("log")
                LogManager.getInstance().log("h5_log", logStr)
            }
        }
    }
    private val qdasMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            data?.let {
                val key = it.optString("key")
                if (!TextUtils.isEmpty(key)) {
                    // Flattens the "value" object into a string map, with nested values turned
                    // into their text through optString. Empty keys are skipped, and a missing
                    // value reports the event with an empty map.
                    val value = it.optJSONObject("value")
                    val params = HashMap<String, String>()
                    value?.let { v ->
                        val keys = v.keys()
                        while (keys.hasNext()) {
                            val nextKey = keys.next()
                            if (!TextUtils.isEmpty(nextKey)) {
                                params[nextKey] = v.optString(nextKey)
                            }
                        }
                    }
                    EventManager.reportEventMap(key, params)
                }
            }
        }
    }
    private val checkPushMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            // Without a callback the check is skipped. Otherwise the reply carries is_open with
            // the notification state at this moment.
            if (TextUtils.isEmpty(callback)) return
            val openResult = NotificationUtils.areNotificationsEnabled()
            val jsonObject = JSONObject()
            try {
                jsonObject.put("is_open", openResult)
                invokeJsCallback(callback!!, jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Opens the push setting screen. No reply is sent to the page.
     */
    private val pushSettingMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            activityRef?.get()?.let {
                PushSettingConfirmActivity.start(it)
            }
        }
    }
    /**
     * Ignores both the data and the callback and only posts LinkApplyEvent.
     */
    private val linkApplyMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            EventBusManager.getInstance().eventBus.post(LinkApplyEvent())
        }
    }

    /**
     * Asks for storage permission first. When it is granted, each string entry of "images" is
     * saved with its array index and other entries are skipped. Denial does nothing, and the page
     * never gets a reply.
     */
    private val saveImageMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            data?.let { params ->
                activityRef?.get()?.let { activity ->
                    PermissionManager().requestStoragePermissionWithDialog(activity, object : PermissionManager.PermissionRequstCallBack() {
                        override fun onGranted() {
                            params.optJSONArray("images")?.run {
                                val size = length()
                                for (i in 0 until size) {
                                    get(i)?.let {
                                        if (it is String) {
                                            saveBase64Image(it, i)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onDenied() {

                        }
                    })
                }
            }
        }
    }

    private val joinRoomMethod = object : IJSBridgeMethod {
        override fun invoke(fun0: String?, callback: String?, data: JSONObject?) {
            data?.let {
                // type 0 joins and type 1 quits; other types and an empty live_id are ignored.
                // currentLiveId is set before the join result arrives, so it stays set even if the
                // join fails.
                val type = it.optInt("type")
                val liveId = it.optString("live_id")
                if (!TextUtils.isEmpty(liveId)) {
                    if (type == 0) {
                        currentLiveId = liveId
                        joinImRoom(liveId, callback)
                    } else if (type == 1) {
                        quitImRoom(liveId, callback)
                        // Cleared right after the quit call, without waiting for its result.
                        currentLiveId = null
                    }
                }
            }
        }
    }
    /**
     * Held weakly so the manager does not keep a finished activity alive. Every UI path checks
     * get() and skips its work when the activity is gone.
     */
    var activityRef: WeakReference<FragmentActivity>? = null
        private set
    private var loadingDialog: LoadingDialog? = null
    var webView: CommonWebView? = null
    private var authCallback: String? = null
    /**
     * Registry from method name to handler. It is public so hosts and subclasses can reach the
     * bridge.
     */
    val jsBridge: JSBridge = JSBridge()
    /**
     * Bound to this manager. It receives the Alipay message posted from the worker thread and
     * hands it to handleMessage.
     */
    private val handler = WeakHandler(this)
    private var wxApi: IWXAPI? = null
    /**
     * Kept after sending so onWeChatPayResult can match the returned prepayId against this
     * request.
     */
    private var payReq: PayReq? = null
    private var viewModel: H5InnerPluginViewModel? = null

    /**
     * Must be called before the page calls into the bridge. With a null web view, no JS methods
     * are registered, but the recharge observers are still attached.
     */
    fun init(activity: FragmentActivity, webView: CommonWebView?) {
        this.activityRef = WeakReference(activity)
        this.webView = webView
        viewModel = ViewModelProviders.of(activity).get(H5InnerPluginViewModel::class.java)
        observeRechargeResults()
        this.webView?.let {
            jsBridge.setCallback(it)
            registerJsMethods()
        }
    }

    /**
     * Leaves the joined group without a callback, so the page gets no reply. currentLiveId is not
     * cleared here.
     */
    fun quitCurrentRoom() {
        currentLiveId?.let {
            quitImRoom(it, null);
        }
    }

    /**
     * These names are the strings the page uses when it calls a native method.
     */
    private fun registerJsMethods() {
        registerJsMethod("closePage", closePageMethod)
        registerJsMethod("getImmerse", getImmerseMethod)
        registerJsMethod("getHttpHeader", getHttpHeaderMethod)
        registerJsMethod("bindWeChatPay", bindWeChatPayMethod)
        registerJsMethod("callChat", callChatMethod)
        registerJsMethod("callShare", callShareMethod)
        registerJsMethod("callUploadAvatar", callUploadAvatarMethod)
        registerJsMethod("callRecharge", callRechargeMethod)
        registerJsMethod("recharge", rechargeMethod)
        registerJsMethod("authentication", authenticationMethod)
        registerJsMethod("notification", notificationMethod)
        registerJsMethod("nativeLog", nativeLogMethod)
        registerJsMethod("qdas", qdasMethod)
        registerJsMethod("checkPush", checkPushMethod)
        registerJsMethod("pushSetting", pushSettingMethod)
        registerJsMethod("linkApply", linkApplyMethod)
        registerJsMethod("saveImage", saveImageMethod)
        registerJsMethod("joinRoom", joinRoomMethod)
        registerJsMethod("refreshAllWebView",refreshWebViewMethod)
    }

    /**
     * Public so a subclass or host can add page methods beyond the built-in set.
     */
    fun registerJsMethod(name: String, method: IJSBridgeMethod) {
        jsBridge.registerMethod(name, method)
    }

    /**
     * The observers are tied to the activity's lifecycle. A failed order ends the flow with a
     * failure reply, and a created order goes to handleChargeOrderResult. payStatus reports the
     * outcome of confirmOrder.
     */
    private fun observeRechargeResults() {
        activityRef?.get()?.let {
            viewModel?.chargeOrderResult?.observe(it, Observer { either ->
                either.either({ failure ->
                    dismissLoading()
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    sendRechargeFailure()
                }, { result ->
                    handleChargeOrderResult(result)
                })
            })
            viewModel?.payStatus?.observe(it, Observer { payStatus ->
                payStatus.either({ failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    dismissLoading()
                    sendRechargeFailure()
                }, { result ->
                    dismissLoading()
                    ToastUtils.showShortToast(AppEnv.getContext(), "充值成功")
                    sendRechargeSuccess()
                })
            })
        }
    }

    private fun handleChargeOrderResult(result: ChargeOrderResultBean) {
        val progressValue = viewModel?.progress?.value
        // Matches the type stored by the recharge method against the ChargeType values. Any other
        // stored value starts no payment.
        if (progressValue == ChargeType.TYPE_WX.getValue()) {
            payWithWeChat(result.charge_order.cdo)
        } else if (progressValue == ChargeType.TYPE_ALI.getValue()) {
            payWithAlipay(result.charge_order.cdo)
        }
    }

    /**
     * Builds a PayReq from the fields of the order's cdo JSON. Any parse error or other exception
     * replies failure to the page. The app's answer comes later through onWeChatPayResult.
     */
    private fun payWithWeChat(cdo: String?) {
        val activity = activityRef?.get() ?: return
        dismissLoading()
        try {
            val jsonObject = JSONObject(cdo)
            payReq = PayReq()
            payReq?.appId = jsonObject.optString("appid")
            payReq?.partnerId = jsonObject.optString("partnerid")
            payReq?.prepayId = jsonObject.optString("prepayid")
            payReq?.packageValue = jsonObject.optString("package")
            payReq?.nonceStr = jsonObject.optString("noncestr")
            payReq?.timeStamp = jsonObject.optString("timestamp")
            payReq?.sign = jsonObject.optString("sign")
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
            // The check is written as == false, so a null API goes to the else branch, where the
            // safe call sends nothing.
            if (wxApi?.isWXAppInstalled == false) {
                ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().getString(R.string.wxapi_not_install))
                LogManager.getInstance().log("h5_inner_plugin", "h5 weixin pay not installed")
                sendRechargeFailure()
            } else {
                wxApi?.sendReq(payReq)
            }
        } catch (e: Exception) {
            LogManager.getInstance().log("h5_inner_plugin", "h5 weixin pay error: ${e.message}")
            sendRechargeFailure()
        }
    }

    /**
     * An empty cdo only shows a toast. Otherwise payV2 blocks, so it runs on a new thread, and the
     * raw result map goes to handler with PAY_ALI_SUCCESS whatever the outcome.
     */
    private fun payWithAlipay(cdo: String?) {
        val activity = activityRef?.get() ?: return
        dismissLoading()
        if (TextUtils.isEmpty(cdo)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "支付宝充值失败");
        } else {
            val payRunnable = Runnable {
                val payTask = PayTask(activity)
                val result = payTask.payV2(cdo, true)
                LivingLog.logWarn("msp", result.toString())
                val msg = Message()
                msg.what = PAY_ALI_SUCCESS
                msg.obj = result
                handler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            PAY_ALI_SUCCESS -> {
                // The message object is the map returned by payV2. PayResult pulls the status and
                // result text out of it.
                val result = msg!!.obj as Map<String?, String?>
                val payResult = PayResult(result)
                val resultInfo: String = payResult.result
                val resultStatus: String = payResult.resultStatus
                LogManager.getInstance().log("h5_inner_plugin", "ali pay result: $payResult")
                // Alipay result status codes
                if (TextUtils.equals(resultStatus, "9000")) {
                    onPaymentConfirmed()
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_ali_processing))
                    sendRechargeFailure()
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_canceled))
                    sendRechargeFailure()
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_failed))
                    sendRechargeFailure()
                }
                LogManager.getInstance().log("h5_inner_plugin", "h5 ali pay result: $resultStatus")
            }
            else -> {
            }
        }
    }

    /**
     * Subclasses return false to keep the activity open when the page asks to close.
     */
    open fun shouldFinishOnClose() = true

    fun handleJsMessage(message: String?) {
        // Only strings that start with "{" and end with "}" reach the bridge. For example, null or
        // "[1]" is dropped without any reply.
        if (message != null && message.startsWith("{") && message.endsWith("}")) {
            jsBridge.handleMessage(message)
        }
    }

    /**
     * A missing or unavailable login API replies false at once. On code 0, the open id and access
     * token from the authorization go to the bind service, and its result is forwarded to the
     * page.
     */
    private fun startWeChatBinding() {
        activityRef?.get()?.let { activity ->
            var userAPI = UserSDK.createUserAPI(activity, UserSDK.UserType.WXSESSION)
            if (userAPI == null) {
                ToastUtils.showShortToast(AppEnv.getContext(), "暂时不支持此种认证方式")
                sendBindWeChatPayResult(false)
                return
            }
            if (!userAPI.isAvailable) {
                ToastUtils.showShortToast(AppEnv.getContext(), "暂时不支持此种认证方式")
                sendBindWeChatPayResult(false)
                return
            }
            userAPI.setOauthListener(object : IOAuthAPI.OauthListener<ShareResult> {
                override fun onResult(result: ShareResult) {
                    if (result.code == 0) {
                        val service = BindWeChatPayService()
                        service.bindWeChatPay(11, result.oauthInfo.openID, result.oauthInfo.accessToken, object : BindWeChatPayResult {
                            override fun onBindResult(success: Boolean) {
                                sendBindWeChatPayResult(success)
                            }
                        })
                    } else {
                        sendBindWeChatPayResult(false)
                        ToastUtils.showShortToast(AppEnv.getContext(), result.msg)
                        LogManager.getInstance().log("h5_inner_plugin", "bindWeChatPay failed, code:${result.code}, msg:${result.msg}")
                    }
                }
            })
            userAPI.login()
        }
    }

    private fun sendBindWeChatPayResult(success: Boolean) {
        // Does nothing without a pending callback. After one reply the callback is cleared, so
        // repeated results are dropped.
        val callback = bindCallback ?: return
        val jsonObject = JSONObject()
        try {
            jsonObject.put("success", success)
            invokeJsCallback(callback, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        bindCallback = null
    }

    private fun openHalfRecharge(from: String, reason: String) {
        activityRef?.get()?.let {
            HalfRechargeActivity.startForResult(it, from, reason)
        }
    }

    /**
     * Wraps the data in a response with code 0 and an empty message. Nothing is sent when the web
     * view is null.
     */
    private fun invokeJsCallback(callback: String, data: JSONObject) {
        val result = JSBridgeUtil.buildResponse(0, "", data)
        webView?.callJsFunction(callback, result);
    }

    private fun showLoading(content: String) {
        // The dialog is created once and reused. If the activity is gone on the first call, no
        // dialog is shown.
        if (loadingDialog == null) {
            activityRef?.get()?.let {
                loadingDialog = LoadingDialog(it)
                loadingDialog?.setCancelable(true)
            }
        }
        loadingDialog?.setMessage(content)
        loadingDialog?.show()
    }

    /**
     * Shows the waiting message while the ViewModel confirms the order. The outcome arrives
     * through the payStatus observer, which dismisses the dialog.
     */
    private fun onPaymentConfirmed() {
        showLoading(StringUtils.getString(R.string.payment_get_recharge_result))
        viewModel?.confirmOrder()
    }

    private fun dismissLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun showAlbumLoading() {
        showLoading(StringUtils.getString(R.string.album__loading))
    }

    private fun sendRechargeFailure() {
        // Uses the pending order's pack, amount and type when present, and otherwise a default
        // with a null pack and zeros. The order is cleared either way.
        val order = viewModel?.rechargeOrder
        val payResult = order?.let {
            RechargeResultBean(
                false,
                order.pack_id,
                order.rmb,
                order.type
            )
        }
        sendRechargeResult(payResult ?: RechargeResultBean(false, null, 0, 0))
        viewModel?.rechargeOrder = null
    }

    private fun sendRechargeSuccess() {
        val order = viewModel?.rechargeOrder
        // A success reply is sent only while an order is held. The order is cleared in every case.
        order?.let {
            val payResult = RechargeResultBean(
                    true,
                    order.pack_id,
                    order.rmb,
                    order.type
            )
            sendRechargeResult(payResult)
        }
        viewModel?.rechargeOrder = null
    }

    private fun sendRechargeResult(result: RechargeResultBean) {
        // Serializes the bean through JSONUtils and parses it back into a JSONObject. The callback
        // is cleared even when that parsing throws, so each request gets at most one reply.
        val callback = rechargeCallback ?: return
        try {
            val resultJson = JSONUtils.toJson(result)
            invokeJsCallback(callback, JSONObject(resultJson))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        rechargeCallback = null
    }

    fun sendRefreshData(data: String) {
        // dataCallback is not cleared here, so each refresh reaches the same page function.
        val callback = dataCallback ?: return
        val jsonObject = JSONObject()
        try {
            jsonObject.put("data", data)
            invokeJsCallback(callback, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun onWeChatPayResult(resultBean: WXPayResultBean?) {
        // Results are ignored when the activity is gone or destroyed, when no request was sent, or
        // when prepayId differs. This way only this manager's own payment is handled.
        val activity = activityRef?.get() ?: return
        if (activity.isDestroyed) return
        val payReq = this.payReq
        if (resultBean != null && payReq != null && TextUtils.equals(resultBean.prepayId, payReq.prepayId)) {
            // ERR_OK moves on to confirming the order, and a user cancel shows the canceled
            // message. Any other code shows the response message, or the generic failure text when
            // that message is empty.
            if (resultBean.code == BaseResp.ErrCode.ERR_OK) {
                onPaymentConfirmed()
            } else if (resultBean.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wallet_recharge_canceled))
                sendRechargeFailure()
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), if (TextUtils.isEmpty(resultBean.msg)) StringUtils.getString(R.string.wallet_recharge_failed) else resultBean.msg)
                sendRechargeFailure()
            }
            LogManager.getInstance().log("h5_inner_plugin", "h5 wx pay result: $resultBean")
        }
    }

    fun onRechargeActivityResult(requestCode: Int, data: Intent?) {
        // A null intent or a missing extra becomes a failure bean with a null pack and zero amount
        // and type.
        val result = data?.run {
            if (hasExtra(EXTRA_RECHARGE_RESULT)) {
                getParcelableExtra<RechargeResultBean?>(EXTRA_RECHARGE_RESULT)
            }
            else {
                null
            }
        }
        sendRechargeResult(result ?: RechargeResultBean(false, null, 0, 0))
    }

    private fun showAvatarUploadDialog() {
        activityRef?.get()?.let { activity ->
            val dialogFragment = DialogUploadAvatarFragment()
            val transaction = activity.supportFragmentManager.beginTransaction()
            // Removes any fragment with the select_avatar tag in the same transaction before
            // showing, so two avatar dialogs are never stacked.
            val old = activity.supportFragmentManager.findFragmentByTag("select_avatar")
            old?.let {
                transaction.remove(old)
            }
            dialogFragment.show(transaction, "select_avatar")
            EventManager.reportEventValue("upload_pic_click", "h5_pic_icon")
        }
    }

    fun invokeUploadAvatarCallback(success: Boolean) {
        // Replies once with the given outcome and clears the callback, so a second call has no
        // effect.
        val callback = uploadAvatarCallback ?: return
        val jsonObject = JSONObject()
        try {
            jsonObject.put("success", success)
            invokeJsCallback(callback, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        uploadAvatarCallback = null
    }

    fun invokeAuthCallback(success: Boolean) {
        // Same one-shot pattern: the reply goes to the callback saved by the authentication
        // method, and later calls do nothing.
        val callback = authCallback ?: return
        val jsonObject = JSONObject()
        try {
            jsonObject.put("success", success)
            invokeJsCallback(callback, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        authCallback = null;
    }

    private fun shareToPlatform(type: Int, title: String, content: String, photo: String, schema: String, imageStr: String) {
        activityRef?.get()?.let {
            // Type 1 needs non-empty content and type 3 needs non-empty image data; type 2 always
            // shares the link bean. Other types do nothing, and the page gets no reply then.
            when (type) {
                1 -> {
                    if (!TextUtils.isEmpty(content)) {
                        ShareUtil.shareTextToSession(it, content, shareResultListener)
                    }
                }
                2 -> {
                    val contentBean = ShareContentBean(title, content, photo, schema)
                    ShareUtil.shareWebToSession(it, contentBean, shareResultListener)
                }
                3 -> {
                    if (!TextUtils.isEmpty(imageStr)) {
                        ShareUtil.shareImageToSession(it, imageStr, shareResultListener)
                    }
                }
            }
        }
    }

    private fun shareToWeChatGroupPlatform(type: Int, title: String, content: String, photo: String, schema: String, imageStr: String) {
        activityRef?.get()?.let {
            // Same type rules as shareToPlatform, but the content goes to the timeline instead of
            // a session.
            when (type) {
                1 -> {
                    if (!TextUtils.isEmpty(content)) {
                        ShareUtil.shareTextToTimeline(it, content, shareResultListener)
                    }
                }
                2 -> {
                    val contentBean = ShareContentBean(title, content, photo, schema)
                    ShareUtil.shareWebToTimeline(it, contentBean, shareResultListener)
                }
                3 -> {
                    if (!TextUtils.isEmpty(imageStr)) {
                        ShareUtil.shareImageToTimeline(it, imageStr, shareResultListener)
                    }
                }
            }
        }
    }

    private fun joinImRoom(liveId: String, callback: String?) {
        // Joins with an empty message. The page hears back only when it passed a callback, and
        // errors are always logged.
        V2TIMManager.getInstance().joinGroup(liveId, "", object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logWarn("h5_inner_plugin", "h5 join success, liveId = $liveId")
                callback?.let {
                    sendJoinResult(callback, liveId, true, "join")
                }
            }

            override fun onError(code: Int, desc: String) {
                if (callback != null) {
                    sendJoinResult(callback, liveId, false, "join, code = $code, desc = $desc")
                }
                LogManager.getInstance().log("h5_inner_plugin", "h5 join err liveId = $liveId, code = $code, desc = $desc")
            }
        })
    }

    private fun quitImRoom(liveId: String, callback: String?) {
        // The reply uses the same shape as a join, with "quit" in the message, so the page can
        // handle both with one function.
        V2TIMManager.getInstance().quitGroup(liveId, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {
                if (callback != null) {
                    sendJoinResult(callback, liveId, false, "quit, code = $code, desc = $desc")
                }
                LogManager.getInstance().log("h5_inner_plugin", "h5 quitIMRoom error, $code, $desc, liveId:$liveId")
            }

            override fun onSuccess() {
                if (callback != null) {
                    sendJoinResult(callback, liveId, true, "quit")
                }
                LivingLog.logWarn("h5_inner_plugin", "h5 quitIMRoom success, liveId:$liveId")
            }
        })
    }

    /**
     * jsonString is plain message text, placed under "message" next to live_id and success.
     */
    private fun sendJoinResult(callback: String, liveId: String, success: Boolean, jsonString: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("live_id", liveId)
            jsonObject.put("success", success)
            jsonObject.put("message", jsonString)
            invokeJsCallback(callback, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun refreshOnRoomMessage(msg: BaseCustomMsgBean?) {
        if (TextUtils.isEmpty(currentLiveId)) return
        // Forwards a message only when its data parses as JSON with a live_id equal to
        // currentLiveId. For example, with currentLiveId "123", data {"live_id":"123"} is sent,
        // and unparseable data gives null, which never matches.
        if (msg?.data != null && TextUtils.equals(try { JSONObject(msg?.data).optString("live_id") } catch (e: JSONException) { null }, currentLiveId)) {
            sendRoomMessage(msg)
        }
    }

    /**
     * Calls the page function roomMessage directly rather than a saved callback. data is parsed
     * again into an object, and any exception drops the message.
     */
    private fun sendRoomMessage(msg: BaseCustomMsgBean?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("type", msg?.type)
            jsonObject.put("timestamp", msg?.timestamp)
            jsonObject.put("data", JSONObject(msg?.data))
            val result = JSBridgeUtil.buildResponse(0, "", jsonObject)
            webView?.callJsFunction("roomMessage", result);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveBase64Image(image: String, index: Int) {
        // Invalid Base64 returns without a message, and bytes that do not decode into a bitmap
        // save nothing.
        val imageData = try { Base64.decode(image, Base64.DEFAULT) } catch (e: IllegalArgumentException) { return }
        var bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        bitmap?.let {
            // The name joins the current time in milliseconds with the array index, so images
            // saved in the same loop get distinct names.
            val fileName = "h5image_${System.currentTimeMillis()}_$index.jpg"
            val uri = MediaStoreCompat.saveBitmap(MediaStoreCompat.DIR_TYPE.PICTURE, fileName, it, Bitmap.CompressFormat.JPEG, 100, true)
            if (uri != null) {
                // For a content URI the shown path is built from the album folder and file name;
                // otherwise it is the URI's own path.
                val path = if (uri?.scheme == ContentResolver.SCHEME_CONTENT) "/sdcard/DCIM/" + FileUtils.albumFolder + File.separator + fileName else uri?.path
                // The toast is posted to the main thread through ThreadUtils.
                ThreadUtils.runOnMainThread(Runnable {
                    ToastUtils.showShortToast(AppEnv.getContext(), "图片保存到: $path")
                })
            } else {
                ThreadUtils.runOnMainThread(Runnable {
                    ToastUtils.showShortToast(AppEnv.getContext(), "图片保存失败")
                })
            }
        }
    }

    companion object {
        /**
         * Intent extra that holds the recharge screen's RechargeResultBean.
         */
        private val EXTRA_RECHARGE_RESULT = "recharge_result"
        /**
         * Message what code for every Alipay result, including failures; handleMessage sorts them
         * by status.
         */
        private val PAY_ALI_SUCCESS = 1001
    }
}
