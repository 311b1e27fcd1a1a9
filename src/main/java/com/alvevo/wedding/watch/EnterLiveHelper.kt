/*
 * Routes the user into a live room after checking that it can be entered. Each entry method
 * fetches room info through LiveInfoService, or through a party request for group rooms. It then
 * refuses rooms the user cannot enter now, and starts the watch activity that matches live_type
 * after posting a ClosePlayEvent for that type. Encrypted rooms first ask for a password through
 * DialogLivePassword. Exclusive rooms open a confirm dialog that applies for a seat instead of
 * entering. The shared state is the weak activity reference, which async callbacks re-read, and
 * the last source, which the exclusive dialog uses for its popup report.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.live.LiveActivity
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.DialogLivePassword
import com.alvevo.wedding.live.ui.DialogLivePasswordListener
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.party.PartyActivity
import com.alvevo.wedding.party.model.ChatGroupGetInfoBean
import com.alvevo.wedding.party.request.PartyInfoRequest
import com.alvevo.wedding.proom.watch.ProomWatchActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.utils.checkLiveTypeEnterable
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.model.WatchLinkApplyService
import com.alvevo.wedding.yule.watch.YuleWatchActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.lang.ref.WeakReference

/**
 * 进入直播间的帮助类：校验直播间信息后跳转到对应类型的观看页面
 */
class EnterLiveHelper(
    activity: Activity
) {
    /**
     * Shared by every exclusive confirm dialog this helper shows, and used only to send the seat
     * application.
     */
    private val linkApplyService = WatchLinkApplyService()

    /**
     * Held weakly, so pending network callbacks do not keep the activity alive. Entry paths that
     * need it return early, without calling any result callback, once it has been collected.
     */
    private var activityRef: WeakReference<Activity>? = WeakReference(activity)

    /**
     * Only checkAndEnterLive writes this field. showExlusiveConfirmDialog reads it for its popup
     * report, so a dialog reached through another entry method reports the source of the last
     * checkAndEnterLive call, or nothing.
     */
    private var source: String? = null
    /**
     * Plain entry with no rec_from, no profile fallback and no failure callback.
     */
    public fun checkAndEnterLive(liveId: String,
                                 liveType: Int?,
                                 source: String?) {
        checkAndEnterLive(liveId, liveType, source, null, null, null)
    }

    /**
     * recFrom is passed as rootId. When source is non-empty, it is reported as rec_from and handed
     * to the watch page.
     */
    public fun checkAndEnterLiveWithRecFrom(liveId: String,
                                            liveType: Int?,
                                            source: String?,
                                            recFrom: String?
    ) {
        checkAndEnterLive(liveId, liveType, source, null, recFrom, null)
    }

    /**
     * @param liveId 直播间 ID
     * @param liveType 直播间类型
     * @param source 进入来源
     * @param rootId 上报用的 rec_from
     * @param recommendUid 返回 code 102 时打开该用户主页
     * @param onEnterFailed code 102 且没有 recommendUid，或取消输入密码时回调
     */
    public fun checkAndEnterLive(
        liveId: String,
        liveType: Int?,
        source: String?,
        rootId: String?,
        recommendUid: String?,
        onEnterFailed: (() -> Unit)?
    ) {
        // Stored before branching so that a later exclusive confirm dialog can report it.
        this.source = source
        val type = liveType
        when (type) {
            // Group rooms go through the party request, and its Boolean result is discarded here.
            // rootId, recommendUid and onEnterFailed are not used for them.
            LiveTypeBean.LIVE_TYPE_GROUP.value -> {
                checkPartyAndEnter(liveId, source) {
                }
            }
            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                // When ActivityConstants reports a password for this liveId, getPendingValue() is
                // sent as the password instead of asking again.
                val isEqual : Boolean = ActivityConstants.hasEnterPassword(liveId)
                if (isEqual) {
                    checkAndEnter(liveId, liveType, ActivityConstants.getPendingValue(), source, rootId, recommendUid, onEnterFailed)
                } else {
                    // No dialog can be shown without a live activity, so the call ends here
                    // without invoking onEnterFailed.
                    val activity = activityRef?.get() ?: return
                    val passwordDialog = DialogLivePassword(activity)
                    passwordDialog.listener = (object : DialogLivePasswordListener {
                        // Cancelling the password counts as a failed entry.
                        override fun onPasswordCancelled() {
                            onEnterFailed?.invoke()
                        }

                        override fun onPasswordConfirmed(password: String) {
                            // The dialog is dismissed before the lookup starts, so any failure is
                            // shown only through checkAndEnter's toast.
                            passwordDialog.dismiss()
                            checkAndEnter(
                                liveId,
                                liveType,
                                password,
                                source,
                                rootId,
                                recommendUid,
                                onEnterFailed
                            )
                        }
                    })
                    passwordDialog.show()
                }
            }
            else -> {
                // All other types, including null, go straight to the lookup without a password.
                checkAndEnter(liveId, liveType, null, source, rootId, recommendUid, onEnterFailed)
            }
        }
    }

    /**
     * 邀请进入直播间：加密房先输入密码
     */
    fun checkAndEnterInviteLiveWithCallback(liveId: String, liveType: Int, callback: EnterLiveCallback) {
        // Only the encrypted multi-room type prompts for a password; every other type is looked up
        // without one.
        if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            // Returns without calling callback when the activity is gone.
            val activity = activityRef?.get() ?: return
            val passwordDialog = DialogLivePassword(activity)
            passwordDialog.listener = (object : DialogLivePasswordListener {
                override fun onPasswordConfirmed(password: String) {
                    passwordDialog.dismiss()
                    getLiveInfo(liveId, liveType, password, callback)
                }

                override fun onPasswordCancelled() {
                    // Cancelling reports false to the caller.
                    callback.onResult(false)
                }
            })
            passwordDialog.show()
        } else {
            getLiveInfo(liveId, liveType, null, callback)
        }
    }

    /**
     * 获取直播间信息并校验能否进入，结果通过 callback 返回
     */
    private fun getLiveInfo(liveId: String, liveType: Int, password: String?, callback: EnterLiveCallback) {
        // This path only validates the room and records it as pending. It never starts a watch
        // activity itself, so navigation is left to whoever receives true.
        LiveInfoService().getLiveInfo(liveId, password) {
            it.either({ fail ->
                if (fail is Failure.FailureCodeMsg) {
                    // Only coded failures show their message, but every failure reports false.
                    ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                }
                callback.onResult(false)
                return@either
            }, { liveInfoBean ->
                val activity = activityRef?.get() ?: return@either
                
                // A missing live_type is checked as 0.
                if (!checkLiveTypeEnterable(liveInfoBean.live_type ?: 0)) {
                    callback.onResult(false)
                    return@either
                }

                if (isExclusiveType(liveInfoBean.live_type)) {
                    // An exclusive room whose fetched type equals the requested one is recorded as
                    // pending and reported enterable. On a mismatch the apply dialog opens
                    // instead, and that dialog reports false when it is dismissed.
                    if (liveType == liveInfoBean.live_type) {
                        ActivityConstants.setPending(liveInfoBean.live_id, password)
                        callback.onResult(true)
                        return@either
                    } else {
                        // 类型不一致的专属直播间需要先弹窗申请
                        showExlusiveConfirmDialog(liveInfoBean, activity, callback)
                        return@either
                    }
                }
                
                // setPending stores the room id with the password, which is null for non-encrypted
                // rooms, before true is reported.
                ActivityConstants.setPending(liveInfoBean.live_id, password)
                callback.onResult(true)
            })
        }
    }

    /**
     * 校验直播间信息后进入，结果通过 callback 返回；专属直播间弹出申请确认框
     */
    public fun checkAndEnterLiveWithCallback(
        liveId: String,
        source: String?,
        rootId: String?,
        liveTypeArg: Int?,
        isConnect: Boolean,
        inviteUid: String?,
        pageTag: String?,
        pageName: String?,
        enterType: Int,
        enterInfo: String?,
        callback: EnterLiveCallback
    ) {
        // enterBean is built only when the caller gave a type; otherwise null is passed to the
        // watch pages.
        val enterBean = liveTypeArg?.let {
            LiveEnterBean(it, enterType, enterInfo)
        }
        // The lookup has no password, so encrypted rooms are refused below rather than prompted
        // for.
        LiveInfoService().getLiveInfo(liveId, null) {
            it.either({ fail ->
                if (fail is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                }
                callback.onResult(false)
                return@either
            }, { liveInfoBean ->
                val activity = activityRef?.get() ?: return@either

                // Checked before the enterable and exclusive checks, so an encrypted room reports
                // false with a toast.
                if (liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "加密房")
                    callback.onResult(false)
                    return@either
                }

                if (!checkLiveTypeEnterable(liveInfoBean.live_type ?: 0)) {
                    callback.onResult(false)
                    return@either
                }

                // Exclusive rooms never enter from here. The apply dialog is shown, and the
                // callback gets false when it closes.
                if (isExclusiveType(liveInfoBean.live_type)) {
                    showExlusiveConfirmDialog(liveInfoBean, activity, callback)
                    return@either
                }

                // While linking, entry is refused. The toast differs only in whether the room is
                // the one last routed to.
                if (ActivityConstants.isLinking()) {
                    // 连麦中不跳转直播间
                    if (TextUtils.equals(ActivityConstants.getLastRoute(), liveInfoBean.live_id)) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已在直播间")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "连麦中，不支持跳转直播间")
                    }
                    callback.onResult(false)
                    return@either
                }

                // Each branch posts a ClosePlayEvent with its PlayEventType ordinal before
                // starting its page. A live_type that matches no branch starts nothing, but still
                // reaches the true result below.
                when (liveInfoBean.live_type) {
                    LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                        EventBusManager.getInstance().eventBus.post(
                            ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal),
                        )
                        // The normal-room enter report is sent only when source is non-empty, and
                        // rec_from is not added on this path.
                        if (!TextUtils.isEmpty(source)) {
                            val newmap = HashMap<String, String>()
                            newmap["value"] = source!!
                            EventManager.reportEventMap("enter_common_livingroom",newmap)
                        }
                        // With a non-empty inviteUid, a MsgLinkInviteBean is built from liveId,
                        // inviteUid and the fetched seats. It is passed as the invite, so the page
                        // takes the invite flow instead of opening from the plain live info.
                        if (!TextUtils.isEmpty(inviteUid)) {
                            // 构造邀请消息，按邀请流程进入
                            val fakeInvite = MsgLinkInviteBean(
                                liveId,
                                0,
                                inviteUid!!,
                                liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_NORMAL.value,
                                null,
                                liveInfoBean.seats,
                                "",
                                0,
                                false,
                                0,
                                0,
                                false,
                                false,
                                true
                            )
                            // rootId is passed as recFrom directly, with no check against source,
                            // unlike in checkAndEnter.
                            WatchDetailActivity2.start(activity, fakeInvite.live_id, fakeInvite.live_type, inviteMsg = fakeInvite, recFrom = rootId, dotFrom = pageTag, enterBean = enterBean)
                        } else {
                            // Without an inviter, isConnect is passed as autoApply.
                            WatchDetailActivity2.start(activity, liveInfoBean.live_id, liveInfoBean.live_type, liveInfoBean, autoApply = isConnect, recFrom = rootId, dotFrom = pageTag, enterBean = enterBean)
                        }
                    }
                    LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                    LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                        EventBusManager.getInstance().eventBus.post(
                            ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal),
                        )
                        if (!TextUtils.isEmpty(inviteUid)) {
                            // 构造邀请消息，按邀请流程进入
                            val fakeInvite =
                                MsgLinkInviteBean(
                                    liveId,
                                    0,
                                    inviteUid!!,
                                    liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                                    null,
                                    liveInfoBean.seats,
                                    "",
                                    0,
                                    false,
                                    0,
                                    0,
                                    false,
                                    false,
                                    true
                                )
                            ProomWatchActivity.startWithInvite(activity, fakeInvite, dotFrom = pageTag, enterBean = enterBean)
                        } else {
                            ProomWatchActivity.startWithLiveInfo(activity, liveInfoBean, dotFrom = pageTag, enterBean = enterBean)
                        }
                    }
                    LiveTypeBean.LIVE_TYPE_MEET.value -> {
                        EventBusManager.getInstance().eventBus.post(
                            ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal),
                        )
                        if (!TextUtils.isEmpty(inviteUid)) {
                            // 构造邀请消息，按邀请流程进入
                            val fakeInvite =
                                MsgLinkInviteBean(
                                    liveId,
                                    0,
                                    inviteUid!!,
                                    liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_MEET.value,
                                    null,
                                    liveInfoBean.seats,
                                    "",
                                    0,
                                    false,
                                    0,
                                    0,
                                    false,
                                    false,
                                    true
                                )
                            MeetRoomWatchActivity.startWithInvite(activity, fakeInvite, dotFrom = pageTag, enterBean = enterBean)
                        } else {
                            MeetRoomWatchActivity.startWithLiveInfo(activity, liveInfoBean, dotFrom = pageTag, enterBean = enterBean)
                        }
                    }
                    LiveTypeBean.LIVE_TYPE_YULE.value -> {
                        EventBusManager.getInstance().eventBus.post(
                            ClosePlayEvent(PlayEventType.TYPE_YULE.ordinal),
                        )
                        if (!TextUtils.isEmpty(inviteUid)) {
                            // 构造邀请消息，按邀请流程进入
                            val fakeInvite =
                                MsgLinkInviteBean(
                                    liveId,
                                    0,
                                    inviteUid!!,
                                    liveInfoBean.live_type ?: LiveTypeBean.LIVE_TYPE_YULE.value,
                                    null,
                                    liveInfoBean.seats,
                                    "",
                                    0,
                                    false,
                                    0,
                                    0,
                                    false,
                                    false,
                                    true
                                )
                            YuleWatchActivity.startWithInvite(activity, fakeInvite, dotFrom = pageTag, enterBean = enterBean)
                        } else {
                            YuleWatchActivity.start(activity, liveInfoBean, dotFrom = pageTag, enterBean = enterBean)
                        }
                    }
                }

                // Reached for every room that passed the checks, including types that no branch
                // handles.
                callback.onResult(true)
            })
        }
    }

    /**
     * Called when an exclusive room cannot be entered directly, and from applyEnterExclusive.
     * callback is null when it comes from applyEnterExclusive.
     */
    private fun showExlusiveConfirmDialog(
        liveInfoBean: LiveInfoBean,
        activity: Activity,
        callback: EnterLiveCallback?
    ) {
        // 针对不同类型的专属房（普通视频专属 vs 语音专属）
        val isVoiceExclusive = liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        // Per-minute price: the voice exclusive type uses the voice price, and every other type
        // uses the video one.
        val exclusiveLinkPrice = if (isVoiceExclusive) {
            GlobalConfigService.exclusiveVoiceLinkPrice
        } else {
            GlobalConfigService.exclusiveLinkPrice
        }
        val matchMaker = liveInfoBean.matchmaker_info
        // Used only to pick the role label in the success toast.
        val isMaleHost = matchMaker?.isMale() == true
        val confirmFromMaleHost = isMaleHost

        val listener = object : ConfirmDialogListener {
            override fun onConfirm() {
                // Paying users whose cached balance is below the price go to HalfRechargeActivity
                // instead of applying. For example, a price of 20 with a cached balance of 15
                // opens recharge. Users who are not paying users skip this check and always apply.
                if (UserManager.isPayingUser() && BalanceService.getCachedBalance() < exclusiveLinkPrice) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
                    val fromS = StringUtils.getString(R.string.recharge_title_exclusive)
                    HalfRechargeActivity.startFromContext(activity, "invest_3ren_zhuanshu", fromS)
                    return
                }
                // 立即申请上麦
                linkApplyService.linkApplyWithCallback(liveInfoBean.live_id, null) {
                    // A failure shows the server message; success shows a waiting toast that names
                    // the host role.
                    it.either({ fail ->
                        ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                    }, {
                        val inviter = UserManager.getRoleLabel(confirmFromMaleHost)
                        ToastUtils.showShortToast(AppEnv.getContext(), "已申请，请耐心等待" + inviter + "邀请上台")
                    })
                }
            }

            override fun onCancel() {
            }
        }

        val dialog = ConfirmDialog(activity, listener)
        // Any dismissal reports false to callback, so the caller sees false even after the user
        // applied.
        dialog.setOnDismissListener {
            callback?.onResult(false)
        }


        // The title prefix is voice or video, from the same isVoiceExclusive flag that chose the
        // price.
        dialog.setTitleText((if (isVoiceExclusive) "语音" else "视频") + "专属相亲只允许申请后进入")
        // 需要付费时展示每分钟的费用，否则展示“本次相亲免费”
        if (UserManager.isPayingUser()) {
            // Paying users see the per-minute price; everyone else sees a free notice.
            dialog.setContentText("上麦后将消耗" + exclusiveLinkPrice + "颗喜糖/分钟")
        } else {
            dialog.setContentText("本次相亲免费")
        }
        dialog.setSureText("立即申请")

        dialog.show()
        // The field is copied into a local, so the null check and the !! below apply to one stable
        // value.
        val source : String? = source
        if (!TextUtils.isEmpty(source)) {
            // A popup report fires only for the two exclusive types and only when source is
            // non-empty.
            if (liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
                EventManager.reportEventValue("exclusive_ligature_popup",source!!)
            } else if (liveInfoBean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                EventManager.reportEventValue("voice_ligature_popup",source!!)
            }
        }
    }

    /**
     * Users in mystery mode are first asked to turn it off, and the apply dialog follows only if
     * closeMystery reports success. No result is reported to any caller from here.
     */
    public fun applyEnterExclusive(liveInfoBean : LiveInfoBean){
        val activity = activityRef?.get() ?: return
        val userManager = UserManager
        if(userManager.isMystery()){
            val dialog = CustomDialogNew(activity)
            val title = StringUtils.getString(R.string.mystery_tip_title)
            val message = StringUtils.getString(R.string.mystery_tip_link)
            dialog.setTitleText(title)
            dialog.setMessageText(message)
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(obj: Any?) {
                }

                override fun onCancel() {
                }

                override fun onConfirm() {
                    val service = UserService()
                    // A false result leaves the user where they were, with nothing shown.
                    service.closeMystery {
                        if (it) {
                            showExlusiveConfirmDialog(liveInfoBean,activity,null)
                        }
                    }
                }
            })
            dialog.show()
        } else {
            showExlusiveConfirmDialog(liveInfoBean,activity,null)
        }
    }

    /**
     * Enters from room info that was already fetched, without another lookup. Encrypted rooms,
     * rooms that are not enterable, exclusive rooms and any room while linking all report false
     * without a toast. A missing activity returns with no result.
     */
    public fun enterLiveByType(
        liveInfoBean: LiveInfoBean,
        callback: EnterLiveCallback
    ) {
        if (liveInfoBean.live_type != LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            val activity = activityRef?.get() ?: return
            if (!checkLiveTypeEnterable(liveInfoBean.live_type ?: 0)) {
                callback.onResult(false)
                return
            }

            if (isExclusiveType(liveInfoBean.live_type)) {
                callback.onResult(false)
                return
            }

            if (ActivityConstants.isLinking()) {
                //已经在直播间，无需重复进入
                if (TextUtils.equals(ActivityConstants.getLastRoute(), liveInfoBean.live_id)) {
                    callback.onResult(false)
                    return
                } else {
                    callback.onResult(false)
                    return
                }
            }

            // These starts pass no source, rec_from or enterBean, unlike the other entry paths.
            when (liveInfoBean.live_type) {
                LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                    EventBusManager.getInstance().eventBus.post(
                        ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal),
                    )
                    WatchDetailActivity2.start(activity, liveInfoBean.live_id, liveInfoBean.live_type, liveInfoBean)

                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    EventBusManager.getInstance().eventBus.post(
                        ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal),
                    )
                    ProomWatchActivity.startWithLiveInfo(activity, liveInfoBean)
                }
                LiveTypeBean.LIVE_TYPE_MEET.value -> {
                    EventBusManager.getInstance().eventBus.post(
                        ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal),
                    )
                    MeetRoomWatchActivity.startWithLiveInfo(activity, liveInfoBean)
                }
                LiveTypeBean.LIVE_TYPE_YULE.value -> {
                    EventBusManager.getInstance().eventBus.post(
                        ClosePlayEvent(PlayEventType.TYPE_YULE.ordinal),
                    )
                    YuleWatchActivity.start(activity, liveInfoBean)
                }
            }
            // Reported even when live_type matched no branch and nothing was started.
            callback.onResult(true)
        } else {
            callback.onResult(false)
        }
    }

    /**
     * Main path behind checkAndEnterLive. It looks up the room with the given password, then does
     * one of three things: blocks entry with a toast, sends a user who is living back to
     * LiveActivity, or starts the watch page for the type. It has no result callback, and
     * onEnterFailed fires only for code 102 without a recommendUid.
     */
    private fun checkAndEnter(liveId : String,
                              liveType: Int?,
                              password: String?,
                              source: String?,
                              rootId: String?,
                              recommendUid: String?,
                              onEnterFailed: (() -> Unit)?
    ) {
        LiveInfoService().getLiveInfo(liveId, password) {
            it.either({ fail ->
                if (fail is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                    // Code 102 opens the recommended user's profile when one was given, and
                    // otherwise calls onEnterFailed. Other coded failures only toast, and failures
                    // without a code do nothing.
                    if (fail.code == 102) {
                        if (recommendUid!=null) {
                            activityRef?.get()?.let { activity ->
                                UserProfileActivity.start(activity, recommendUid)
                                EventManager.reportEventValue("enter_personal",source)
                            }
                        } else {
                            onEnterFailed?.invoke()
                        }
                    }
                }
                return@either
            }, { liveInfoBean ->
                val activity = activityRef?.get() ?: return@either
                // Set only when both source and rootId are non-empty, then handed to the watch
                // page.
                var recFrom: String? = null
                // Checked in order: living, same room as the last route, linking, then the normal
                // entry checks.
                val flag = ActivityConstants.isLiving()
                if (flag) {
                    // While living, the toast is skipped only when the room's matchmaker is the
                    // current user.
                    if (!TextUtils.equals(liveInfoBean.matchmaker_info?.uid, UserUtils.getUid())) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "请专心直播哦～")
                    }
                    // Uses the requested liveType, not the fetched one. Only the two exclusive
                    // types send a user who is living back to LiveActivity; other types just stop.
                    if (liveType != LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value
                        && liveType != LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                        return@either
                    }
                    // 专属类型回到直播页
                    val intent = Intent(activity, LiveActivity::class.java)
                    activity.startActivity(intent)
                } else if (TextUtils.equals(ActivityConstants.getLastRoute(), liveInfoBean.live_id)) {
                    // Re-entering the last routed room shows a toast and starts nothing.
                    ToastUtils.showShortToast(AppEnv.getContext(), "已在直播间")
                } else if (ActivityConstants.isLinking()) {
                    //已经在直播间，无需重复进入
                    if (TextUtils.equals(ActivityConstants.getLastRoute(), liveInfoBean.live_id)) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已在直播间")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "连麦中，不支持跳转直播间")
                    }
                    return@either
                } else {
                    // A missing live_type is checked as 0, as in the other paths.
                    if (!checkLiveTypeEnterable(liveInfoBean.live_type ?: 0)) {
                        return@either
                    }

                    if (isExclusiveType(liveInfoBean.live_type)) {
                        if(TextUtils.equals(ActivityConstants.getLastRoute(), liveInfoBean.live_id)) {
                            WatchDetailActivity2.start(activity, liveInfoBean.live_id, liveInfoBean.live_type, liveInfoBean)
                        } else {
                            // Goes through the mystery-mode check before the apply dialog. There
                            // is no callback on this path, so the dialog's dismissal reports
                            // nothing.
                            applyEnterExclusive(liveInfoBean)
                        }

                    } else {
                        when (liveInfoBean.live_type) {
                            LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                                EventBusManager.getInstance().eventBus.post(
                                    ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal),
                                )
                                if (!TextUtils.isEmpty(source)) {
                                    val newmap = HashMap<String, String>()
                                    newmap["value"] = source!!
                                    // Example: source "home" with rootId "r1" reports value=home
                                    // and rec_from=r1, and passes r1 as recFrom. An empty rootId
                                    // reports only value and passes null.
                                    if(!TextUtils.isEmpty(rootId)) {
                                        newmap["rec_from"] = rootId!!
                                        recFrom = rootId
                                    }
                                    EventManager.reportEventMap("enter_common_livingroom",newmap)
                                }
                                WatchDetailActivity2.start(activity, liveInfoBean.live_id, liveInfoBean.live_type, liveInfoBean, recFrom = recFrom)

                            }

                            LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                                // Only this branch calls setPending, recording liveId together
                                // with the password used for the lookup.
                                ActivityConstants.setPending(liveInfoBean.live_id, password)
                                EventBusManager.getInstance().eventBus.post(
                                    ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal),
                                )
                                if (!TextUtils.isEmpty(source)) {
                                    val newmap = HashMap<String, String>()
                                    newmap["value"] = source!!
                                    if(!TextUtils.isEmpty(rootId)) {
                                        newmap["rec_from"] = rootId!!
                                        recFrom = rootId
                                    }
                                    EventManager.reportEventMap("enter_common_multiroom",newmap)
                                }
                                ProomWatchActivity.startWithRecFrom(activity, liveInfoBean, recFrom)

                            }

                            LiveTypeBean.LIVE_TYPE_MEET.value -> {
                                EventBusManager.getInstance().eventBus.post(
                                    ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal),
                                )
                                if (!TextUtils.isEmpty(source)) {
                                    val newmap = HashMap<String, String>()
                                    newmap["value"] = source!!
                                    if(!TextUtils.isEmpty(rootId)) {
                                        newmap["rec_from"] = rootId!!
                                        recFrom = rootId
                                    }
                                    // The meet room reports under the same event name as the multi
                                    // rooms; the yule room has its own.
                                    EventManager.reportEventMap("enter_common_multiroom",newmap)
                                }
                                MeetRoomWatchActivity.startWithRecFrom(activity, liveInfoBean, recFrom)
                            }

                            LiveTypeBean.LIVE_TYPE_YULE.value -> {
                                EventBusManager.getInstance().eventBus.post(
                                    ClosePlayEvent(PlayEventType.TYPE_YULE.ordinal),
                                )
                                if (!TextUtils.isEmpty(source)) {
                                    val newmap = HashMap<String, String>()
                                    newmap["value"] = source!!
                                    if(!TextUtils.isEmpty(rootId)) {
                                        newmap["rec_from"] = rootId!!
                                        recFrom = rootId
                                    }
                                    EventManager.reportEventMap("enter_common_yuleroom",newmap)
                                }
                                YuleWatchActivity.startFromRecommend(activity, liveInfoBean, recFrom)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Fetches party info for identity with a GET and launches PartyActivity when the response is
     * code 200 with a ChatGroupGetInfoBean. onResult gets true just before the launch and false on
     * any refusal or failure. It is not called when the activity is gone.
     */
    private fun checkPartyAndEnter(identity: String,
                                   source: String?,
                                   onResult: (Boolean) -> Unit) {
        val params = HashMap<String, String>()
        params["identity"] = identity
        val request = PartyInfoRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                // Both conditions must hold; a 200 carrying any other data type is handled as a
                // failure.
                if (httpResponse.code == 200 && httpResponse.data is ChatGroupGetInfoBean) {
                    val chatGroupG = httpResponse.data as ChatGroupGetInfoBean
                    val activity = activityRef?.get()
                    if (activity == null) return
                    val flag = ActivityConstants.isLiving()
                    // Party entry is blocked while living or linking, checked in that order, and
                    // each case has its own toast.
                    if (flag) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "请专心直播哦～"
                        )
                        onResult(false)
                        return
                    }

                    if (ActivityConstants.isLinking()) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            "连麦中，不支持跳转嗨聊房"
                        )
                        onResult(false)
                        return
                    }
                    onResult(true)
                    PartyActivity.launch(activity, chatGroupG, source)
                    return
                } else {
                    // The failure message is built by getFailureCodeMsg from the raw response.
                    val fail = getFailureCodeMsg(httpResponse)
                    ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                    onResult(false)
                    return
                }
            }
        })
        // The request is sent only here, after the request and listener have been attached.
        httpEngine.get()
    }
}

/**
 * Opens schema in an in-app H5 page with the current uid, authorId and liveId, immerse off and the
 * title shown. A positive countdown delays the launch by countdown * 1000 through
 * ThreadUtils.postMainDelayedSafe, so 3 gives 3000. Zero or a negative value launches at once.
 */
fun enterLiveRoom(context: Context, countdown: Int, schema: String, authorId: String, liveId: String) {
    if (countdown > 0) { // 入场倒计时
        // The delayed launch uses the context passed in now, not one looked up later.
        ThreadUtils.postMainDelayedSafe({
            JumpUtils.createH5Inner(schema).setUserId(UserUtils.getUid()).setAuthorId(authorId).setLiveId(liveId).setImmerse(false)
                .setShowTitle(true)
                .launchWithContext(context)
        }, countdown * 1000L)
    } else { // 直接进入直播间
        JumpUtils.createH5Inner(schema).setUserId(UserUtils.getUid()).setAuthorId(authorId).setLiveId(liveId).setImmerse(false).setShowTitle(true)
            .launchWithContext(context)
    }
}
