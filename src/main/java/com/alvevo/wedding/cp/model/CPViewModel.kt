/*
 * Holds the state of one link session and turns user actions and incoming chat messages into
 * updates of that state. The UI observes the MutableLiveData fields. Accept, cancel, connect,
 * reject and disconnect each send a request through CPLinkService, using the ticket from callInfo
 * or the linkId set by the caller, and report success through setLinkStatus and the quit event.
 * Custom chat messages arrive through a listener that must be attached with registerListener and
 * detached with unregisterListener. That listener posts most of them to the event bus and writes
 * the mask flag directly.
 */
package com.alvevo.wedding.cp.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.cp.isClockSkewed
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.UserService

class CPViewModel : ViewModel() {

    var isFromCaller = false
    var isStarted = false
    var linkId: String? = null
    var ticketId: String? = null
    private val loggedIn = UserManager.isLoggedIn()

    val loading = MutableLiveData<Boolean>()
    val quit = MutableLiveData<CPQuit>()
    val callInfo = MutableLiveData<CPCallBean>()
    val linkStatus = MutableLiveData<CPLinkStatus>()
    val ringing = MutableLiveData<Boolean>()
    val rejecting = MutableLiveData<Boolean>()
    val volumeLevels = MutableLiveData<Map<String, Float>>()
    val screenOn = MutableLiveData<Boolean>()
    val masked = MutableLiveData<Boolean>()
    val mute = MutableLiveData<Boolean>()

    private val linkService = CPLinkService()

    /**
     * Each flag stops a second request of the same kind while one is pending, so repeated taps
     * send only one request. The flag is set only once a ticket or linkId exists, and both
     * callback branches clear it. If no ticket or linkId exists, the method returns without
     * setting the flag.
     */
    private var acceptBusy = false
    private var applyCancelBusy = false
    private var rejectBusy = false
    private var connectBusy = false
    private var disconnectBusy = false
    private var menglianBusy = false

    /**
     * The card is not returned here; the response lands in userService.userMiniCard, which
     * getUserCardResult exposes. Nothing is fetched when no one is logged in or callInfo has no
     * uid.
     */
    fun loadCallerCard() {
        if (!UserManager.isLoggedIn()) {
            return
        }
        callInfo.value?.uid?.let {
            userService.fetchUserMiniCard(it, null)
        }
    }

    fun isConnected(): Boolean {
        return linkStatus.value == CPLinkStatus.CONNECT
    }

    /**
     * callInfo may be unset or have no linkTicket; the lookup then yields null, and
     * TextUtils.equals returns false against the non-null ticketId.
     */
    fun isTicketMatch(ticketId: String): Boolean {
        return TextUtils.equals(callInfo.value?.linkTicket?.ticket_id, ticketId)
    }

    /**
     * On success the status becomes ACCEPT. On failure the outcome depends on loading and the
     * failure code. While loading is true nothing is shown. Code 104 shows the message and sets
     * rejecting without quitting. Code 8204 is dropped silently. Any other code shows the message
     * and quits with AcceptFailedQuit.
     */
    fun acceptLink() {
        if (acceptBusy) {
            return
        }
        callInfo.value?.linkTicket?.let { ticket ->
            acceptBusy = true
            LogManager.getInstance().log("cp_activity", "linkAccept, ticket_id:" + ticket.ticket_id)
            linkService.linkAccept(ticket.ticket_id) { either ->
                either.either({ failure ->
                    acceptBusy = false
                    if (loading.value != true) {
                        if (failure.code == 104) {
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                            rejecting.value = true
                        } else if (failure.code != 8204) {
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                            quit.value = CPQuit.AcceptFailedQuit
                        }
                    }
                    Unit
                }, {
                    acceptBusy = false
                    setLinkStatus(CPLinkStatus.ACCEPT)
                    Unit
                })
            }
        }
    }

    /**
     * A failed cancel only clears the busy flag, so the screen stays as it was and the user can
     * try again. A successful cancel sets CANCEL and then emits ApplyCancelQuit.
     */
    fun cancelApply(reason: Int) {
        if (applyCancelBusy) {
            return
        }
        callInfo.value?.linkTicket?.let { ticket ->
            applyCancelBusy = true
            LogManager.getInstance().log("cp_activity", "linkApplyCancel, ticket_id:" + ticket.ticket_id + ", reason:" + reason)
            linkService.linkCancel(reason, ticket.ticket_id) { ok ->
                applyCancelBusy = false
                if (ok) {
                    setLinkStatus(CPLinkStatus.CANCEL)
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.toast_cancel_apply)
                    quit.value = CPQuit.ApplyCancelQuit
                }
            }
        }
    }

    /**
     * The current screenOn value goes to the server as the mask flag, and null counts as false.
     * Toggling before connecting therefore changes what the connect request sends.
     */
    fun connectLink() {
        if (connectBusy) {
            return
        }
        callInfo.value?.linkTicket?.ticket_id?.let { ticketId ->
            connectBusy = true
            val mask = screenOn.value ?: false
            LogManager.getInstance().log("cp_activity", "linkConnect, ticket_id:" + ticketId)
            linkService.linkConnect(ticketId, mask) { either ->
                either.either({ failure ->
                    connectBusy = false
                    // A failed connect leaves linkStatus unchanged and only shows the server
                    // message, so connectLink can be called again.
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    Unit
                }, {
                    connectBusy = false
                    setLinkStatus(CPLinkStatus.CONNECT)
                    Unit
                })
            }
        }
    }

    /**
     * Unlike the ticket-based actions, this uses linkId, which stays null until the caller sets
     * it; with no linkId the call does nothing. Only a successful response sets DISCONNECT.
     */
    fun disconnectLink(reason: Int) {
        if (disconnectBusy) {
            return
        }
        linkId?.let {
            disconnectBusy = true
            LogManager.getInstance().log("cp_activity", "linkDisconnect, linkId:" + it + ", reason:" + reason)
            linkService.linkDisconnect(true, reason, it) { ok ->
                disconnectBusy = false
                if (ok) {
                    setLinkStatus(CPLinkStatus.DISCONNECT)
                }
            }
        }
    }

    /**
     * The new state is the inverse of screenOn, with null counted as false. On the first call
     * screenOn goes from null to true, the "closed" toast is shown, and true is sent to the
     * server.
     */
    fun toggleScreen() {
        if (menglianBusy) {
            return
        }
        linkId?.let {
            menglianBusy = true
            // The local mask state and toast change before the request is sent. The failure branch
            // restores the mask state and shows the server message.
            val mask = !(screenOn.value ?: false)
            screenOn.value = mask
            if (mask) {
                ToastUtils.showShortToast(AppEnv.getContext(), "画面已关闭")
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "画面已开启")
            }
            linkService.linkMenglian(it, mask) { either ->
                either.either({ failure ->
                    menglianBusy = false
                    screenOn.value = !mask
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    Unit
                }, {
                    menglianBusy = false
                    Unit
                })
            }
        }
    }

    /**
     * This rejects the ticket held in callInfo and passes true as the third argument, while
     * rejectOtherLink passes false. Only a successful reply sets REJECT, emits RejectQuit and
     * shows the toast.
     */
    fun rejectLink(reason: Int) {
        if (rejectBusy) {
            return
        }
        callInfo.value?.linkTicket?.let { ticket ->
            rejectBusy = true
            LogManager.getInstance().log("cp_activity", "linkReject, ticket_id:" + ticket.ticket_id + ", reason:" + reason)
            linkService.linkReject(reason, ticket.ticket_id, true) { ok ->
                rejectBusy = false
                if (ok) {
                    setLinkStatus(CPLinkStatus.REJECT)
                    quit.value = CPQuit.RejectQuit
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.toast_reject)
                }
            }
        }
    }

    /**
     * This rejects a ticket other than the current one. It uses no busy flag and ignores the
     * result, so calls may overlap and a failure goes unreported.
     */
    fun rejectOtherLink(reason: Int, ticketId: String) {
        linkService.linkReject(reason, ticketId, false) { }
    }

    private val userService = UserService()
    /**
     * No code shown here assigns this field; the fetched card is delivered through
     * getUserCardResult.
     */
    val userCard = MutableLiveData<UserMiniCardBean>()

    fun getUserCardResult(): MutableLiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>> {
        return userService.userMiniCard
    }

    /**
     * Messages are sorted by their numeric type, and any type not listed is dropped. Types 161,
     * 162, 164, 165, 167 and 168 are only logged, not posted, when isClockSkewed reports their
     * timestamp. Types 4 and 188 are posted without that check. A null type is ignored.
     */
    private val customMsgListener = object : WedChatListener {
        override fun onCustomMsgReceived(baseCustomMsgBean: BaseCustomMsgBean?) {
            if (baseCustomMsgBean == null) {
                return
            }
            val customBean = baseCustomMsgBean.type
            customBean?.let {
                when (it) {
                    161 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkApplyBean::class.java)
                        if (bean != null) {
                            if (isClockSkewed(baseCustomMsgBean.timestamp)) {
                                LogManager.getInstance().log("cp_activity", "161 expire, ticketId:" + bean.ticket_id + ", time:" + baseCustomMsgBean.timestamp)
                            } else {
                                EventBusManager.getInstance().eventBus.post(bean)
                            }
                        }
                    }
                    164 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkTicketBean::class.java)
                        if (bean != null) {
                            if (isClockSkewed(baseCustomMsgBean.timestamp)) {
                                LogManager.getInstance().log("cp_activity", "164 expire, ticketId:" + bean.ticket_id + ", time:" + baseCustomMsgBean.timestamp)
                            } else {
                                EventBusManager.getInstance().eventBus.post(bean)
                            }
                        }
                    }
                    // Types 162, 164 and 165 all post MsgIMLinkTicketBean, so a subscriber that
                    // keys only on the event class receives all three alike.
                    162 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkTicketBean::class.java)
                        if (bean != null) {
                            if (isClockSkewed(baseCustomMsgBean.timestamp)) {
                                LogManager.getInstance().log("cp_activity", "162 expire, ticketId:" + bean.ticket_id + ", time:" + baseCustomMsgBean.timestamp)
                            } else {
                                EventBusManager.getInstance().eventBus.post(bean)
                            }
                        }
                    }
                    165 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkTicketBean::class.java)
                        if (bean != null) {
                            if (isClockSkewed(baseCustomMsgBean.timestamp)) {
                                LogManager.getInstance().log("cp_activity", "165 expire, ticketId:" + bean.ticket_id + ", time:" + baseCustomMsgBean.timestamp)
                            } else {
                                EventBusManager.getInstance().eventBus.post(bean)
                            }
                        }
                    }
                    4 -> { // 个人信息更新
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgPrivateInfoBean::class.java)
                        if (bean != null) {
                            EventBusManager.getInstance().eventBus.post(bean)
                        }
                    }
                    188 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkIncomeBean::class.java)
                        if (bean != null) {
                            EventBusManager.getInstance().eventBus.post(bean)
                        }
                    }
                    168 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkCloseBean::class.java)
                        if (bean != null) {
                            if (isClockSkewed(baseCustomMsgBean.timestamp)) {
                                LogManager.getInstance().log("cp_activity", "168 expire, linkId:" + bean.link_id + ", time:" + baseCustomMsgBean.timestamp)
                            } else {
                                EventBusManager.getInstance().eventBus.post(bean)
                            }
                        }
                    }
                    167 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkIdBean::class.java)
                        if (bean != null) {
                            if (isClockSkewed(baseCustomMsgBean.timestamp)) {
                                LogManager.getInstance().log("cp_activity", "167 expire, linkId:" + bean.link_id + ", time:" + baseCustomMsgBean.timestamp)
                            } else {
                                EventBusManager.getInstance().eventBus.post(bean)
                            }
                        }
                    }
                    // Type 189 is not posted. It updates masked only when the message names the
                    // current user as receiver and carries a non-null is_masked value, so mask
                    // changes meant for the other party are ignored.
                    189 -> {
                        val bean = MsgUtil.convertCustomMsg(baseCustomMsgBean, MsgIMLinkMaskBean::class.java)
                        if (bean != null) {
                            if (TextUtils.equals(bean.receiver?.uid, UserUtils.getUid()) && bean.is_masked != null) {
                                masked.value = bean.is_masked
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The same listener object is passed to both registerListener and unregisterListener, so
     * unregistering removes what was registered. Without unregisterListener the manager keeps a
     * reference to this ViewModel after its screen is gone.
     */
    fun registerListener() {
        WedChatManager.registerListener(customMsgListener)
    }

    fun unregisterListener() {
        WedChatManager.unregisterListener(customMsgListener)
    }

    /**
     * This is the single place linkStatus is written in this class, and isConnected reads it. It
     * is public so that callers outside the request callbacks can also set the status.
     */
    fun setLinkStatus(status: CPLinkStatus) {
        linkStatus.value = status
    }
}
