package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.view.View
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.live.model.carryOverCombo
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgKickRoomBean
import com.alvevo.wedding.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkKickBean
import com.alvevo.wedding.message.msgbean.MsgLinkRejectBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgLiveFinishBean
import com.alvevo.wedding.message.msgbean.MsgPKBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSwitchLiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener,
        InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener,
        MiniCardCallback, WeakHandler.IHandler {

    private var liveEnterBean: LiveEnterBean? = null

    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null

    private var linkWatchManager: LinkWatchManager? = null

    private var giftEffectManager: GiftEffectManager? = null

    private var deductManager: WatchDeductManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private var holdOnManager: HoldOnManager? = null

    private var liveBottomManager: LiveBottomManager? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private val chatEntities = ArrayList<TCChatEntity>()

    private var chatMsgListAdapter: TCChatMsgListAdapter? = null

    private var conversationDialogFragment: ConversationDialogFragment? = null

    private var dialogSignStart: DialogSignStart? = null

    private var detailViewModel: WatchDetailViewModel? = null

    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null

    private var currentPosition: Int? = -1

    private val h5PluginManager = H5PluginManager()

    /**
     * False while linkWatchManager has not been created.
     */
    fun isLinking(): Boolean {
        return linkWatchManager?.isConnected() == true
    }

    override fun onRefreshRequested() {
        refreshData()
    }

    /**
     * 处理 IM 自定义消息
     */
    fun handleCustomMsg(msgBean: BaseCustomMsgBean) {
        // Each branch checks both the type number and the bean class, and a mismatch is silently
        // ignored. Most branches drop messages for another room through isSameOrEmptyLiveId. Types
        // 4, 25, 32, 34, 35 and 1002 act whatever the live_id.
        when (msgBean.type) {
            21 -> {
                if (msgBean is MsgEnterRoomBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        // This return leaves the whole handler. That works only while nothing
                        // follows the when.
                        val user = msgBean.operate_by ?: return
                        val chatEntity = ChatEntityUtil.createEnterRoomEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                        val isSelf = TextUtils.equals(UserUtils.getUid(), user.uid)
                        binding?.userEnterView?.enqueue(
                            UserEnterBean(
                                user,
                                msgBean.live_id!!,
                                isSelf,
                                user.privilege?.enter_effect,
                                msgBean.enter_effect_text
                            )
                        )
                    }
                }
            }

            23 -> {
                if (msgBean is MsgKickRoomBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        msgBean.text?.let {
                            ToastUtils.showShortToast(AppEnv.getAppContext(), it)
                        }
                        // Exclusive live goes through finishWatching so the link is disconnected
                        // before the activity closes. Otherwise the activity is simply finished.
                        if (detailViewModel?.isExclusiveLive() == true) {
                            finishWatching(true)
                        } else {
                            activity?.finish()
                        }
                    }
                }
            }

            31 -> {
                if (msgBean is MsgBarrageBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        val entity = ChatEntityUtil.createBarrageEntity(msgBean)
                        entity?.let { appendChatEntity(it) }
                    }
                }
            }

            51 -> {
                if (msgBean is MsgGiftBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        giftEffectManager?.showGiftEffect(msgBean)
                        val chatEntity = ChatEntityUtil.createGiftEntity(msgBean, clickUserListener)
                        appendChatEntity(chatEntity)
                        detailViewModel?.onGiftReceived(linkWatchManager?.getSeatUids())
                    }
                }
            }

            4 -> {
                if (msgBean is MsgPrivateInfoBean) {
                    if (msgBean.isValid()) {
                        // The private info bar is only shown here, never hidden. It stays visible
                        // until something else hides it.
                        binding?.relativeLayout1?.visibility = View.VISIBLE
                        binding?.textView2?.text = msgBean.text
                    }
                }
            }

            41 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    val operatedBy = msgBean.operate_by
                    val receiver = msgBean.receiver
                    if (!isSameOrEmptyLiveId(msgBean.live_id) || operatedBy == null || receiver == null) {
                        return
                    }
                    // Type 41 adds a chat line and refreshes the group, while 42 only refreshes.
                    // Both require operate_by and receiver, even though only receiver is used.
                    val receiverEntity = ChatEntityUtil.createJoinSingleHoodEntity(msgBean)
                    appendChatEntity(receiverEntity)
                    singleGroupViewModel?.refreshSingleGroup(
                        receiver.uid,
                        msgBean.live_id,
                        null
                    )
                }
            }

            42 -> {
                if (msgBean is MsgJoinSingleHoodBean) {
                    val operatedBy = msgBean.operate_by
                    val receiver = msgBean.receiver
                    if (!isSameOrEmptyLiveId(msgBean.live_id) || operatedBy == null || receiver == null) {
                        return
                    }
                    singleGroupViewModel?.refreshSingleGroup(
                        receiver.uid,
                        msgBean.live_id,
                        null
                    )
                }
            }
            37 -> {
                if (msgBean is MsgSystemBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        val chatEntity = ChatEntityUtil.createSystemEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                    }
                }
            }

            38 -> {
                if (msgBean is MsgContributionsBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        detailViewModel?.updateContributions(msgBean.contributions)
                    }
                }
            }

            2 -> {
                if (msgBean is MsgLiveFinishBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        showLiveFinish(msgBean)
                    }
                }
            }

            430 -> {
                if (msgBean is MsgPKBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val currentPk = detailViewModel?.pkInfoLiveData()?.value
                    msgBean.pk_info?.let { newPk ->
                        if (currentPk != null) {
                            // A PK update may leave out combo and rank_plate. The previous values
                            // are kept so the display does not go blank. With no earlier PK info,
                            // the fields stay as received.
                            if (newPk.combo == null) {
                                newPk.combo = currentPk.combo
                            }
                            if (newPk.rank_plate == null) {
                                newPk.rank_plate = currentPk.rank_plate
                            }
                        }
                        detailViewModel?.pkInfoLiveData()?.value = newPk
                        // In exclusive live the PK info is still stored, but the animation view is
                        // not bound.
                        if (detailViewModel?.isExclusiveLive() == true) return
                        binding?.pkAnimView?.bindPkInfo(newPk)
                    }
                }
            }

            431 -> {
                if (msgBean is MsgPKBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val currentPk = detailViewModel?.pkInfoLiveData()?.value
                    msgBean.pk_info?.let { newPk ->
                        if (currentPk != null) {
                            // Combo goes through carryOverCombo instead of the null check used for
                            // 430, while rank_plate is still filled only when missing. This type
                            // never binds the animation view.
                            carryOverCombo(currentPk, newPk)
                            if (newPk.rank_plate == null) {
                                newPk.rank_plate = currentPk.rank_plate
                            }
                        }
                        detailViewModel?.pkInfoLiveData()?.value = newPk
                    }
                }
            }

            432 -> {
                if (msgBean is MsgPKBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val currentPk = detailViewModel?.pkInfoLiveData()?.value
                    msgBean.pk_info?.let { newPk ->
                        if (currentPk != null) {
                            // Unlike type 430, a missing combo is taken from the current user's
                            // entry in the new PK data, not from the previous PK info. It stays
                            // null if that entry is not found. This fill-in only happens when
                            // earlier PK info exists.
                            if (newPk.combo == null) {
                                newPk.combo = newPk.getAuthorPKUser(UserUtils.getUid())?.combo
                            }
                            if (newPk.rank_plate == null) {
                                newPk.rank_plate = currentPk.rank_plate
                            }
                        }
                        // The end state is forced here whatever the server sent, so the delayed
                        // check below can tell whether anything newer has arrived.
                        newPk.state = PKStatus.PK_STATE_IN_END.ordinal
                        detailViewModel?.pkInfoLiveData()?.value = newPk
                        // 5 秒后若 PK 仍处于结束状态则重置
                        ThreadUtils.postMainDelayedSafe(Runnable {
                            val latestPk = detailViewModel?.pkInfoLiveData()?.value
                            if (latestPk != null && latestPk.state == PKStatus.PK_STATE_IN_END.ordinal) {
                                latestPk.state = PKStatus.PK_STATE_UNSPECIFIED.ordinal
                                detailViewModel?.pkInfoLiveData()?.value = latestPk
                                detailViewModel?.resetPkInfo()
                            }
                        }, 5000L)
                    }
                }
            }

            50 -> {
                if (msgBean is MsgEmotionBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        linkWatchManager?.showEmotion(msgBean)
                    }
                }
            }

            71 -> {
                if (msgBean is MsgRoomShareBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        val chatEntity = ChatEntityUtil.createRoomShareEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                    }
                }
            }

            25 -> {
                if (msgBean is MsgSwitchLiveTypeBean) {
                    detailViewModel?.onSwitchLiveType(msgBean)
                }
            }

            35 -> {
                if (msgBean is MsgLinkBalanceNoEnoughBean) {
                    deductManager?.showBalanceNotEnough(msgBean)
                }
            }

            32 -> {
                if (msgBean is MsgRoomFriendBean) {
                    val operatedBy = msgBean.operate_by
                    val receiver = msgBean.receiver
                    if (operatedBy == null || receiver == null) {
                        return
                    }
                    val receiverEntity = ChatEntityUtil.createRoomFriendEntity(msgBean)
                    appendChatEntity(receiverEntity)
                    // Friend state changes only when the current user sent the request and the
                    // receiver has a non-empty uid. Everyone else only gets the chat line.
                    if (TextUtils.equals(
                            operatedBy.uid,
                            UserUtils.getUid()
                        ) && !TextUtils.isEmpty(receiver.uid)
                    ) {
                        detailViewModel?.updateFriendState(receiver.uid, true)
                    }
                }
            }

            33 -> {
                if (msgBean is MsgSayHelloBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val chatEntity = ChatEntityUtil.createSayHelloEntity(msgBean)
                    appendChatEntity(chatEntity)
                }
            }


            207 -> {
                if (msgBean is MsgLinkSyncBean) {
                    if (isSameOrEmptyLiveId(msgBean.live_id)) {
                        detailViewModel?.onLinkSync(msgBean, linkWatchManager?.getSeatUids())
                    }
                }
            }

            303 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinking()) return // 已经在连线中
                    if (activity == null) return // Activity 为空
                    if (ActivityConstants.isFlagH()) return // Flag H 模式下不弹窗
                    // The filtered invite record is cleared only when the dialog actually starts.
                    // An invite that is not shown stays recorded.
                    if (DialogActivityProomInvite.startIfAllowed(activity!!, msgBean)) {
                        InviteRecordManager.removeFilteredInvite(msgBean)
                    }
                    return
                }
            }

            203 -> {
                if (msgBean is MsgLinkInviteBean) {
                    if (isLinking()) return // 已经在连线中
                    // Invites from another room are not dropped here. The same-room flag is passed
                    // on for handleLinkInvite to act on.
                    handleLinkInvite(msgBean, isSameOrEmptyLiveId(msgBean.live_id))
                    return
                }
            }

            205 -> {
                if (msgBean is MsgLinkUserRejectBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    val linkUser = msgBean.operate_by
                    // The reject chat line appears only when the current user is the one in
                    // operate_by.
                    if (TextUtils.equals(linkUser?.uid, UserUtils.getUid())) {
                        val chatEntity = ChatEntityUtil.createLinkRejectPlainEntity(msgBean)
                        chatEntity?.let { appendChatEntity(it) }
                    }
                }
            }

            34 -> {
                if (msgBean is MsgLinkSuccessBean) {
                    val chatEntity = ChatEntityUtil.createLinkSuccessEntity(msgBean)
                    chatEntity?.let { appendChatEntity(it) }
                }
            }

            221 -> {
                if (msgBean is MsgLinkRejectBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    linkWatchManager?.resetLinkState()
                }
            }

            209 -> {
                if (msgBean is MsgLinkKickBean) {
                    if (!isSameOrEmptyLiveId(msgBean.live_id)) return
                    // A link kick closes the activity only for exclusive live types. Other types
                    // just drop the link.
                    finishWatching(isExclusiveType(msgBean.live_type))
                }
            }

            1002 -> {
                // Type 1002 is passed to the H5 plugin for any room, with no bean class check.
                h5PluginManager.sendSocketMessage(msgBean)
            }
        }
    }

    override fun onInfoClick(userInfoBean: UserInfoBean) {
        showUserInfo(userInfoBean)
    }

    /**
     * With finishActivity false, only the link is dropped and the user keeps watching. With true,
     * the watch is marked inactive before disconnecting, and the activity is finished last.
     */
    fun finishWatching(finishActivity: Boolean) {
        if (finishActivity) {
            setWatchActive(false)
        }
        linkWatchManager?.disconnectLink()
        if (finishActivity) {
            activity?.finish()
        }
    }

}
