package com.alvevo.wedding.watch.ui

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.constants.H5UrlConstants
import com.bralefen.manager.LogManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.baseui.snackbar.TSnackbar
import com.alvevo.wedding.baseui.snackbar.TSnackbarView
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.utils.setExclusiveTypeIcon
import com.alvevo.wedding.watch.LinkSnackCallback
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.reportCloseMaidanInvite
import com.alvevo.wedding.watch.reportMaidanInvite
import com.alvevo.wedding.watch.reportMaidanLigature
import com.alvevo.wedding.watch.reportZhudongCloseMaidanInvite

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
        TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {

    private var liveId = ""

    private var liveId2: String? = null

    private var enterBean: LiveEnterBean? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null

    private var linkWatchManager: LinkWatchManager? = null

    private var wrapperViewModel: WatchDetailWrapperViewModel? = null

    private var detailViewModel: WatchDetailViewModel? = null

    private var countDownTimer: CountDownTimer? = null

    private var deductManager: WatchDeductManager? = null

    private var giftEffectManager: GiftEffectManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private var liveBottomManager: LiveBottomManager? = null

    private var active = false

    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null

    private var giftMissionViewModel: LiveGiftMissionViewModel? = null

    private var signStartDialog: DialogSignStart? = null

    private val chatEntities = ArrayList<TCChatEntity>()

    private var chatAdapter: TCChatMsgListAdapter? = null

    private var inputDialog: InputDialogFragment? = null

    private var conversationDialog: ConversationDialogFragment? = null

    private var holdOnManager: HoldOnManager? = null

    private var autoApply = false

    private val handler = WeakHandler(this)

    private fun showMiniCardDialog(userId: String?, addted: String?, liveId: String?, isJoint: Boolean?) {
        // Nothing is shown unless both userId and addted are present.
        if (userId == null || addted == null) return

        val dialog = DialogMiniCardFragment.create(userId, addted, liveId, this, detailViewModel?.liveType, isJoint)
        val ft = childFragmentManager.beginTransaction()
        // Any dialog with the same tag is removed in the same transaction, so at most one mini
        // card is open.
        val prev: Fragment? = childFragmentManager.findFragmentByTag("dialog_mini_card")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.show(ft, "dialog_mini_card")
    }

    private fun showLinkInviteDialog(inviteBean: MsgLinkInviteBean) {

        // The cast to WatchDetailActivity2 further down depends on this check; any other host gets
        // no invite UI at all.
        if (activity !is WatchDetailActivity2) {
            return
        }
        val isNewDialog = GlobalConfigService.isNewInviteDialog()
        if (isNewDialog) {
            // In the new-dialog path, applied invites are shown only for exclusive live types;
            // applied invites of other types are silently dropped.
            if (inviteBean.applied == true) {
                if (isExclusiveType(inviteBean.live_type)) {
                    DialogActivityExclusiveApplyInvite.start(activity!!, inviteBean)
                }
            } else if (!inviteBean.isFromSystem) {
                // While busy, the invite is dropped with no reply sent.
                if (ActivityConstants.isBusy()) {
                    return
                }
                reportMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
                // The invite leaves the filtered record list only when the dialog actually
                // launched.
                if (DialogActivityAnchorInvite.launchIfAllowed(activity!!, inviteBean)
                ) {
                    InviteRecordManager.removeFilteredInvite(inviteBean)
                }
            }
            return
        }
        // Only the older snackbar path reaches here; the new-dialog branch above always returns
        // before any snackbar or countdown is set up.
        val watchActivity = activity as WatchDetailActivity2
        // The 15000 ms snackbar duration, the initial "15" in the OK title and the 15000 ms
        // countdown below must stay equal, or the label and the auto-decline drift apart from the
        // snackbar's own timeout.
        watchActivity.snackbar = TSnackbar.make(watchActivity.getApplicationContext(), watchActivity.snackbarParent, 15000, 0)
        val view = watchActivity.snackbar.view as TSnackbarView

        if (inviteBean.operate_by != null) {
            view.setAvatar(inviteBean.operate_by!!.avatar, UserManager.getDefaultAvatar(inviteBean.operate_by!!.isMale))
            view.setTitle(inviteBean.operate_by!!.nickname)
        }
        view.setOkTitle("\u53bb\u4e0a\u9ea6 " + 15 + "s")
        view.setCancelVisible(false)
        view.setContent("\u9080\u8bf7\u60a8\u76f8\u4eb2")
        view.setActionContainerVisible(true)
        view.setActionVisible(true)

        // 监听
        watchActivity.snackbar.setCallback(
                object : LinkSnackCallback(inviteBean) {
                    override fun onDismissed(snackbar: TSnackbar, event: Int) {
                        super.onDismissed(snackbar, event)
                        watchActivity.onSnackbarDismissed()
                        watchActivity.changedSnackBar(false)
                        val bean = display()
                        if (!isPaused() && bean != null) {
                            reportCloseMaidanInvite(
                                    bean.live_type, bean.source, bean.operate_by?.uid
                            )
                        }
                        setTip(null)
                        showSnackbarCloseTip(false)
                    }

                    override fun onShown(snackbar: TSnackbar) {
                        super.onShown(snackbar)
                        watchActivity.onSnackbarShown()
                        watchActivity.changedSnackBar(true)
                    }
                })

        // 去上麦
        watchActivity.snackbar.setOkClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        showSnackbarCloseTip(true)
                        reportMaidanLigature(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
                        WatchDetailActivity2.acceptLinkInvite(watchActivity, inviteBean)
                        watchActivity.snackbar.dismiss()
                        // Cancelling stops onFinish from later declining an invite the user
                        // already accepted.
                        countDownTimer?.cancel()
                    }
                })

        // 忽略
        watchActivity.snackbar.setCancelClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        showSnackbarCloseTip(true)
                        reportZhudongCloseMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
                        detailViewModel?.replyLinkInvite(inviteBean.live_id, inviteBean.ticket_id, false)
                        watchActivity.snackbar.dismiss()
                        // Without this cancel, onFinish would send a second refusal and close
                        // report for the same ticket.
                        countDownTimer?.cancel()
                    }
                })

        watchActivity.snackbar.show()

        reportMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)

        if (view.iconView != null) {
            setExclusiveTypeIcon(view.iconView!!, inviteBean.live_type)
        }

        var isClient = UserManager.isClient()
        if (isExclusiveType(inviteBean.live_type)) {
            // Voice-exclusive invites use the voice price; every other exclusive type uses the
            // general exclusive price.
            val cost = if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == inviteBean.live_type) GlobalConfigService.exclusiveVoiceLinkPrice else GlobalConfigService.exclusiveLinkPrice
            if (isClient) {
                view.setOkContentVisible(true)
                view.setOkContent(cost.toString() + "\u9897\u559c\u7cd6/分钟")
            } else {
                view.setOkContentVisible(false)
            }
        } else {
            // An unknown free-card count counts as 0, so the paid price is shown instead.
            val count = detailViewModel?.freecardNumber?.value ?: 0
            if (isClient) {
                view.setOkContentVisible(true)
                if (count > 0) {
                    view.setOkContent("\u514d\u8d39\u4e0a\u9ea6" + count + "\u6b21")
                } else {
                    view.setOkContent(GlobalConfigService.normalLinkPrice.toString() + "\u9897\u559c\u7cd6/次")
                }
            } else {
                view.setOkContentVisible(false)
            }
        }

        // Cancel any earlier countdown first, so a previous invite's onFinish cannot dismiss this
        // snackbar or send a second refusal.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(15000, 1000) {
            // On timeout the invite is declined and reported as closed, the same as an explicit
            // ignore.
            override fun onFinish() {
                watchActivity.snackbar.dismiss()
                detailViewModel?.replyLinkInvite(inviteBean.live_id, inviteBean.ticket_id, false)
                reportCloseMaidanInvite(inviteBean.live_type, inviteBean.source, inviteBean.operate_by?.uid)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, e.g. 14999 ms shows "14s"; ticks at or below 1000 ms
                // are skipped, so the label stays at "1s" until onFinish.
                if (millisUntilFinished > 1000) {
                    view.setOkTitle("\u53bb\u4e0a\u9ea6 " + millisUntilFinished / 1000 + "s")
                }
            }
        }
        countDownTimer?.start()
    }

    private fun handleLinkInvite(bean: MsgLinkInviteBean) {
        // While already linking, a new invite is declined at once and no UI is shown.
        if (isLinking()) {
            detailViewModel?.replyLinkInvite(bean.live_id, bean.ticket_id, false)
        } else {
            showLinkInviteDialog(bean)
        }
    }

    private fun openMatchmakerH5() {
        val watcherUid = UserUtils.getUid()
        // Missing live id or anchor uid are passed on as empty strings.
        val liveId = detailViewModel?.liveInfo?.value?.live_id ?: ""
        val anchorUid = detailViewModel?.liveInfo?.value?.matchmaker_info?.uid ?: ""

        JumpUtils.createH5Inner(H5UrlConstants.MATCHMAKER_H5)
            .setUid(watcherUid)
            .setAnchorUid(anchorUid)
            .setLiveId(liveId)
            .setTitleVisible(false)
            .setDialogStyle(true)
            .jump()
    }

    private fun showShareDialog() {
        if (activity == null) {
            return
        }
        val listener = object : ShareClickListener() {
            override fun onShareClick(type: WDShareType) {
                // The ordinal depends on WDShareType declaration order; reordering that enum
                // changes the value sent.
                detailViewModel?.share(activity!!, type.ordinal)

            }
        }
        val dialog = ShareDialog(activity!!, listener)
        dialog.show()
    }

    private fun showSignDialog() {
        if (activity == null) {
            return
        }
        val schema = enterBean?.schema
        // Null or empty schema returns here, which is what the schema!! calls below depend on.
        if (TextUtils.isEmpty(schema)) {
            return
        }
        // delay is in seconds, e.g. 3 becomes 3000 ms below; null or non-positive opens the page
        // at once.
        val delay = enterBean?.delay ?: 0

        if (delay > 0) {
            // Uid and live info are read when the runnable fires, not when it is posted.
            ThreadUtils.postMainDelayedSafe(Runnable {
                val watcherUid = UserUtils.getUid()
                val anchorUid = detailViewModel?.liveInfo?.value?.matchmaker_info?.uid
                val liveId = detailViewModel?.liveInfo?.value?.live_id ?: ""

                JumpUtils.createH5Inner(schema!!)
                    .setUid(watcherUid)
                    .setAnchorUid(anchorUid)
                    .setLiveId(liveId)
                    .setTitleVisible(false)
                    .setDialogStyle(true)
                    .jump(context)
            }, delay * 1000L)
        } else {
            val watcherUid = UserUtils.getUid()
            val anchorUid = detailViewModel?.liveInfo?.value?.matchmaker_info?.uid
            val liveId = detailViewModel?.liveInfo?.value?.live_id ?: ""

            JumpUtils.createH5Inner(schema!!)
                .setUid(watcherUid)
                .setAnchorUid(anchorUid)
                .setLiveId(liveId)
                .setTitleVisible(false)
                .setDialogStyle(true)
                .jump(context)
        }
    }

    private fun showSingleGroupDialog() {
        val anchorUid = detailViewModel?.liveInfo?.value?.matchmaker_info?.uid

        val liveId = detailViewModel?.liveInfo?.value?.live_id
        val isJoint = detailViewModel?.liveInfo?.value?.joined
        // Without an anchor uid no dialog is shown; liveId, liveType and isJoint may still be
        // null.
        if (TextUtils.isEmpty(anchorUid)) {
            return
        }

        val liveType = detailViewModel?.liveInfo?.value?.live_type

        val dialog = SingleGroupWrapperFragment(anchorUid!!, liveId, liveType, isJoint, false)

        val ft = childFragmentManager.beginTransaction()
        // Same single-instance rule as the mini card: an existing wrapper dialog is replaced.
        val prev: Fragment? =
            childFragmentManager.findFragmentByTag("dialog_single_group_wrapper")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.show(ft, "dialog_single_group_wrapper")
    }

    // A room in the middle of the list is dropped and the next one is watched; otherwise the limit view is shown
    private fun showSpecialOrRoomLimit(s: String?, bean: LiveInfoBean? = null) {
        // currentIndex must be neither the first nor the last entry, e.g. with 5 ids only indices
        // 1 to 3 qualify.
        if (this.wrapperViewModel?.liveIds != null
            && this.wrapperViewModel!!.liveIds.size - 2 >= this.wrapperViewModel!!.currentIndex && 1 <= this.wrapperViewModel!!.currentIndex) {
            LogManager.getInstance().log("WatchDetailItem2", "showSpecial:${this.wrapperViewModel!!.currentIndex}")
            // After removal the following id shifts into currentIndex, e.g. [a,b,c,d] at index 1
            // becomes [a,c,d] and c is watched next.
            this.wrapperViewModel!!.liveIds.removeAt(this.wrapperViewModel!!.currentIndex)
            // The current room is released before liveId is replaced and watching restarts.
            this.release(false)
            this.wrapperViewModel!!.hasNewLiveIds.value = true
            liveId = this.wrapperViewModel!!.liveIds[this.wrapperViewModel!!.currentIndex]
            startWatching()
        } else {
            binding?.watchRoomLimitView?.show(s, bean)
        }
    }
}
