/*
 * Runs one viewer's session in a party live room and connects the screen's chat list, gift panel,
 * mic-link flow, banners and H5 plugin to a ProomWatchViewModel. onCreate reads the arguments and
 * registers every LiveData observer. onViewCreated builds the playback engine and the view
 * managers. onResume calls startRender, which starts watching, replays preloaded or requests live
 * info, and registers for bus events; release undoes all of it, and switchLive reuses the same
 * fragment for another room by calling release and then startRender. Room messages enter through
 * onCustomMessage, are filtered by isCurrentLive, and become chat rows, gift effects, link actions
 * or the finish screen. Timed work runs through a WeakHandler keyed by message codes, and several
 * observers drop results while hasRendered is false so late replies after release are ignored.
 */
package com.alvevo.wedding.proom.watch

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.constants.H5UrlConstants
import com.bralefen.constants.HttpConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.FragmentProomWatchBinding
import com.alvevo.wedding.emotion.EmotionDialog
import com.alvevo.wedding.emotion.EmotionDialogListener
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.ui.ChooseBeauty2Listener
import com.alvevo.wedding.live.ui.DialogChooseBeauty2
import com.alvevo.wedding.live.ui.DialogLiveMore
import com.alvevo.wedding.live.ui.LiveControlPermission
import com.alvevo.wedding.live.ui.LiveControlStatus
import com.alvevo.wedding.live.ui.LiveMoreListener
import com.alvevo.wedding.message.ChatEntityUtil
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.showChatDialog
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgContributionsBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgJoinSingleHoodBean
import com.alvevo.wedding.message.msgbean.MsgKickRoomBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.MsgLinkKickBean
import com.alvevo.wedding.message.msgbean.MsgLinkRejectBean
import com.alvevo.wedding.message.msgbean.MsgLinkSuccessBean
import com.alvevo.wedding.message.msgbean.MsgLinkSyncBean
import com.alvevo.wedding.message.msgbean.MsgLinkUserRejectBean
import com.alvevo.wedding.message.msgbean.MsgLiveFinishBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.message.msgbean.MsgQuitRoomBean
import com.alvevo.wedding.message.msgbean.MsgRoomFriendBean
import com.alvevo.wedding.message.msgbean.MsgRoomShareBean
import com.alvevo.wedding.message.msgbean.MsgSayHelloBean
import com.alvevo.wedding.message.msgbean.MsgSystemBean
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionListener
import com.alvevo.wedding.mission.LiveGiftMissionViewModel
import com.alvevo.wedding.party.ui.DialogWanfa
import com.alvevo.wedding.proom.live.CrownRendererManager
import com.alvevo.wedding.proom.live.ProomJiaoyouClickListener
import com.alvevo.wedding.proom.live.ProomLiveJiaoyouManager
import com.alvevo.wedding.proom.live.ui.ProomBottomViewListener
import com.alvevo.wedding.proom.live.ui.ProomMaixuClickListener
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupListener
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.proom.watch.model.ProomWatchViewModel
import com.alvevo.wedding.share.ShareClickListener
import com.alvevo.wedding.share.ShareDialog
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.ActivityTimeTracer
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.getLiveTypeName
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.getLiveBackground
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.FirstRechargeSuccessEvent
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.SignTimeListener
import com.alvevo.wedding.watch.WatchDotService
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.popup.WatchBubbleListener
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.alvevo.wedding.watch.reportLigatureApply
import com.alvevo.wedding.watch.reportMaidanInvite
import com.alvevo.wedding.watch.trackWatchTime
import com.alvevo.wedding.watch.trackLiveEvent
import com.alvevo.wedding.watch.ui.DialogActivityAnchorInvite
import com.alvevo.wedding.watch.ui.DialogActivityExclusiveApplyInvite
import com.alvevo.wedding.watch.ui.DialogActivityProomInvite
import com.alvevo.wedding.watch.ui.DialogSignStart
import com.alvevo.wedding.watch.ui.LiveBannerAdapter
import com.alvevo.wedding.watch.ui.SingleGroupWrapperFragment
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter
import com.alvevo.wedding.watch.ui.UserEnterBean
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the link, chat-item, mini-card and input callbacks itself, so the managers and
 * dialogs it creates call straight back into the methods below with `this` as their listener.
 */
class ProomWatchFragment : BaseFragment(), WeakHandler.IHandler, ProomLinkWatchListener,
    TCChatMsgListAdapter.OnItemClickListener, MiniCardCallback, InputDialogListener {

    /**
     * Every access goes through safe calls, so code that runs before onCreateView simply does
     * nothing instead of failing.
     */
    private var binding: FragmentProomWatchBinding? = null
    var viewModel: ProomWatchViewModel? = null
    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null
    private var giftMissionViewModel: LiveGiftMissionViewModel? = null //送礼任务
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Started with the current live id in startRender and stopped in release; the signTimeListener
     * it is given is what drives showSignDialog and the sign countdown callbacks.
     */
    private val watchTimeTask = WatchTimeTask()
    private val h5PluginManager: H5PluginManager = H5PluginManager()
    /**
     * Read once when the fragment is constructed; the room-enter branch compares against this
     * value, while most other checks call UserUtils.getUid() again.
     */
    private val selfUid = UserUtils.getUid()
    private var signDialog: DialogSignStart? = null
    /**
     * Created in onViewCreated and handed to VideoRenderEngine while rendering; release sets the
     * engine's global reference back to null but keeps this instance for the next startRender.
     */
    private var liveEngine: TXLiveCloudEngine? = null //播放器
    private var giftPanelManager: GiftPanelManager? = null
    /**
     * Only created by initGiftPanel when rootView1 and the activity exist; while it is null, every
     * link action, seat lookup and isLinking check falls through to a no-op or false.
     */
    private var linkWatchManager: ProomLinkWatchManger? = null
    private var giftEffectManager: GiftEffectManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null
    private var crownRendererManager: CrownRendererManager? = null
    private var angelManager: ProomWatchAngelManager? = null
    private var jiaoyouManager: ProomLiveJiaoyouManager? = null

    private var popupTips: WatchPopupTips? = null
    /**
     * Backing list for chatAdapter; addChatEntity and release change it only inside handler.post
     * blocks, so additions, trims, clears and adapter notifications happen in posting order on the
     * handler's thread.
     */
    private val chatEntities = ArrayList<TCChatEntity>()
    private var chatAdapter: TCChatMsgListAdapter? = null

    private var inputDialog: InputDialogFragment? = null

    /**消息**/
    private var conversationDialog: ConversationDialogFragment? = null
    /**
     * Registered in onViewCreated and removed in onDestroyView, so the unread badge only updates
     * while a view exists.
     */
    private var messageUnreadWatcher: MessageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(unread: Long) {
            binding?.friendInfoText?.setBadgeCount(unread)
        }
    }

    private var position: Int? = -1
    /**
     * Id of the room being watched; set from the arguments, overwritten by a successful enter
     * result and by switchLive, and compared against incoming messages in isCurrentLive.
     */
    private var liveId: String? = ""
    private val handler: WeakHandler<ProomWatchFragment> = WeakHandler(this)

    /**
     * Copied into viewModel.recFrom in onCreate and again in switchLive, so the view model's
     * events carry the source of the current entry.
     */
    private var recFrom: String? = null

    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null

    /**
     * Preloaded room data from the arguments; startRender replays it once as an enter result and
     * then clears it, so a later render requests fresh info by id instead.
     */
    private var enterLiveInfo: LiveInfoBean? = null
    /**
     * Pending invite from the arguments or switchLive; checkAutoLink accepts it the first time
     * live info for the same live id arrives and then clears it.
     */
    private var inviteBean: MsgLinkInviteBean? = null
    /**
     * "1" opens the gift panel once live info arrives, "2" also restores its pending state; any
     * other value does nothing, and the field is cleared after the first live info.
     */
    private var enterGiftPanel: String? = null
    private var enterGiftId: String? = null
    /**
     * True from startRender until release; release and startRender both use it to run only once
     * per session, and several observers return early while it is false.
     */
    private var hasRendered = false

    /**
     * Set by the "2" entry option and passed to setPendingRestore when no popup-tip gift data is
     * waiting; reset each time the panel actually opens.
     */
    private var giftPanelPending = false
    /**
     * Keeps the welcome line to one per render session; release resets it so the next room gets
     * its own.
     */
    private var welcomeSent = false

    /**
     * Stops a second exit confirmation dialog from opening while one is already on screen.
     */
    private var exitDialogShowing = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LivingLog.logError(TAG, "onAttach, $this", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the view model is created so recFrom is already known when it
        // is copied across.
        readArguments()
        // Observers are registered with the fragment itself as owner, not the view lifecycle, so
        // they stay attached from onCreate until onDestroy and survive view recreation.
        viewModel = ViewModelProviders.of(this).get(ProomWatchViewModel::class.java)
        viewModel?.recFrom = recFrom
        singleGroupViewModel = ViewModelProviders.of(this).get(SingleGroupWrapperWatchViewModel::class.java)
        giftMissionViewModel = ViewModelProviders.of(this).get(LiveGiftMissionViewModel::class.java)
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProomWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.logError(TAG, "onDestroy, $this", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LivingLog.logError(TAG, "onDestroyView, $this", null)
        inputDialog?.detachListener()
        inputDialog = null
        ConversationManager.removeMessageUnreadListener(messageUnreadWatcher)
    }

    override fun onDetach() {
        super.onDetach()
        LivingLog.logError(TAG, "onDetach, $this", null)
        // Ends the render session if it is still running; release returns at once when hasRendered
        // is already false, so an earlier finish or switch makes this a no-op.
        release(false)
        popupTips?.release()
    }

    override fun onPause() {
        super.onPause()
        LivingLog.logError(TAG, "onPause, $this", null)
    }

    override fun onResume() {
        super.onResume()
        LivingLog.logError(TAG, "onResume, hasRender:$hasRendered, $this", null)
        // On later resumes hasRendered is still true, so startRender only refreshes the balance
        // instead of re-entering the room.
        startRender()
    }

    override fun onStart() {
        super.onStart()
        LivingLog.logError(TAG, "onStart, $this", null)
        // Link publishing is stopped in onStop and restored here, but only during an active render
        // session.
        if (hasRendered) linkWatchManager?.restorePublish()
    }

    override fun onStop() {
        super.onStop()
        LivingLog.logError(TAG, "onStop, $this", null)
        if (hasRendered) linkWatchManager?.stopLinkStream()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, because initGiftPanel passes liveEngine!! to the link manager
        // and would throw if the engine were still null.
        liveEngine = TXLiveCloudEngine()
        initView()
        // Seeds the badge with the current unread count, since the listener registered next only
        // fires on later changes.
        binding?.friendInfoText?.setBadgeCount(ConversationManager.getUnreadMessageCount())
        ConversationManager.addMessageUnreadListener(messageUnreadWatcher)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code is routed to the matching h5PluginManager callback; the upload
        // callback gets true only for RESULT_OK, and the auth callback only when resultCode equals
        // 1.
        if (requestCode == 20) {
            h5PluginManager.invokeUploadAvatarCallback(resultCode == Activity.RESULT_OK)
        } else if (requestCode == 2001) {
            h5PluginManager.onRechargeActivityResult(resultCode, data)
        } else if (requestCode == 3001) {
            h5PluginManager.invokeAuthCallback(resultCode == 1)
        }
    }

    /**
     * Any fragment already under the same tag is removed in the same transaction that shows the
     * dialog, so only one copy stays attached; the dialog object itself is reused across calls.
     */
    private fun showConversationDialog() {
        if (activity == null) return
        val mFragmentManager = childFragmentManager
        val fragmentTransaction = mFragmentManager.beginTransaction()
        val fragment = mFragmentManager.findFragmentByTag(DIALOG_TAG_CONVERSATION)
        if (fragment != null) fragmentTransaction.remove(fragment)
        if (conversationDialog == null) conversationDialog = ConversationDialogFragment()
        conversationDialog?.show(fragmentTransaction, DIALOG_TAG_CONVERSATION)
    }

    override fun onChatClick(content: String) {
        showInputDialog(content)
    }

    /**
     * Same remove-then-show pattern as the conversation dialog; the pending text fills the box
     * with tapped chat content, or is null when opened from the message button.
     */
    private fun showInputDialog(content: String?) {
        if (activity == null) return
        val mFragmentManager = childFragmentManager
        val fragmentTransaction = mFragmentManager.beginTransaction()
        val fragment = mFragmentManager.findFragmentByTag(DIALOG_TAG_INPUT)
        if (fragment != null) fragmentTransaction.remove(fragment)
        if (inputDialog == null) inputDialog = InputDialogFragment(this)
        inputDialog?.setPendingText(content)
        inputDialog?.show(fragmentTransaction, DIALOG_TAG_INPUT)
    }

    private fun showShareDialog() {
        val activity = activity ?: return
        val shareClickListener = object : ShareClickListener {
            override fun onShareClick(type: WDShareType) {
                // The share type's enum ordinal is what reaches the view model, so reordering
                // WDShareType changes the value sent.
                viewModel?.share(this@ProomWatchFragment.activity!!, type.ordinal)
            }
        }
        ShareDialog(activity, shareClickListener).show()
    }

    private fun showLiveMoreDialog() {
        if (activity == null) return
        // Permission flags: the first is true while video is not muted, the second and third are
        // false in angel rooms, the fourth is true only while link state is true; the listener
        // routes its four callbacks to toggleMute, the beauty dialog, the emotion dialog and
        // toggleCamera.
        val dialog = DialogLiveMore(
            activity!!,
            viewModel?.liveType,
            LiveControlPermission(
                !(viewModel?.observableMuteVideoState?.value ?: false),
                viewModel?.liveType != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                viewModel?.liveType != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                viewModel?.observableLinkState?.value == true
            ),
            LiveControlStatus(
                viewModel?.observableMuteState?.value ?: false,
                viewModel?.observableMuteVideoState?.value ?: false
            ),
            object : LiveMoreListener {
                override fun onShareClicked() {
                    linkWatchManager?.toggleMute()
                }

                override fun onReportClicked() {
                    showBeautyDialog()
                }

                override fun onSettingClicked() {
                    showEmotionDialog()
                }

                override fun onCloseClicked() {
                    linkWatchManager?.toggleCamera()
                }
            }
        )
        dialog.show()
    }

    private fun setLoadingVisible(visible: Boolean) {
        // Showing restarts the frame animation and hiding stops it first, so the animation only
        // runs while the loading view is visible.
        if (visible) {
            binding?.playItemBinding?.root?.visibility = View.VISIBLE
            loadingAnimation?.start()
        } else {
            loadingAnimation?.stop()
            binding?.playItemBinding?.root?.visibility = View.GONE
        }
    }

    private fun showBeautyDialog() {
        if (activity == null) return
        val chooseListener = object : ChooseBeauty2Listener {
            override fun onBeautyParamsChanged(params: Map<String, Float>?) {
                // Chosen beauty parameters are published through the view model's LiveData rather
                // than applied here.
                viewModel?.beautyParams?.value = params
            }
        }
        val dialog = DialogChooseBeauty2(activity!!, chooseListener)
        dialog.show()

        // The reported source differs only by whether the room is an angel room.
        if (viewModel?.liveInfo?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            EventManager.reportEventFrom("beauty_button_click", "social_liveroom_beauty_user")
        } else {
            EventManager.reportEventFrom("beauty_button_click", "angel_liveroom_beauty_user")
        }
    }

    /**
     * 显示用户资料卡
     */
    private fun showMiniCard(
        userId: String?,
        anchorId: String?,
        linkId: String?,
        isNobilityAnonymity: Boolean?
    ) {
        // Nothing is shown when either the user or the anchor id is null, for example a chat row
        // without a uid or a room whose live info has not arrived.
        if (userId != null && anchorId != null) {
            val dialog = DialogMiniCardFragment.create(
                userId,
                anchorId,
                linkId,
                this,
                viewModel?.liveType,
                isNobilityAnonymity
            )
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = fragmentManager.findFragmentByTag(
                DIALOG_TAG_MINI_CARD
            )
            fragment?.run {
                fragmentTransaction.remove(fragment)
            }
            dialog.show(fragmentTransaction, DIALOG_TAG_MINI_CARD)
        }
    }

    private fun handleProomInvite(bean: MsgLinkInviteBean) {
        // Only acts when hosted by ProomWatchActivity and no room invite dialog is already open;
        // the filtered invite record is removed only when the dialog really starts.
        if (activity !is ProomWatchActivity) return
        if (ActivityConstants.isProomInviteShowing()) return
        if (DialogActivityProomInvite.startIfAllowed(activity!!, bean)) {
            InviteRecordManager.removeFilteredInvite(bean)
        }
    }

    private fun showSignDialog() {
        if (activity == null) return
        // Does nothing unless the enter bean carries a schema; delay is in seconds, so a delay of
        // 3 posts the launch 3000 ms later.
        val schema = enterBean?.schema
        if (!schema.isNullOrEmpty()) {
            val delay = enterBean?.delay ?: 0
            if (delay > 0) {
                ThreadUtils.postMainDelayed({
                    // The delayed path reads anchor and live id when the post runs, so it uses
                    // whatever live info is current at that moment.
                    JumpUtils.HalfH5Inner.create(schema)
                        .setUserId(UserUtils.getUid())
                        .setAuthorId(viewModel?.liveInfo?.value?.matchmaker_info?.uid)
                        .setLiveId(viewModel?.liveInfo?.value?.live_id ?: "")
                        .launchWithContext(context)
                }, delay * 1000L)
            } else {
                val userId = UserUtils.getUid()
                val anchorId = viewModel?.liveInfo?.value?.matchmaker_info?.uid
                val currentLiveId = viewModel?.liveInfo?.value?.live_id ?: ""
                JumpUtils.HalfH5Inner.create(schema)
                    .setUserId(userId)
                    .setAuthorId(anchorId)
                    .setLiveId(currentLiveId)
                    .launchWithContext(context)
            }
        }
    }

    private fun showUsersDialog() {
        val liveId = viewModel?.liveInfo?.value?.live_id
        // Without a live id the user list cannot be loaded, so no dialog is shown.
        if (liveId != null) {
            val dialog = ProomUsersWrapperDialog(
                liveId,
                false,
                viewModel?.liveType ?: LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                clickUserListener
            )
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = fragmentManager.findFragmentByTag(
                DIALOG_TAG_CONTRIBUTION
            )
            fragment?.run {
                fragmentTransaction.remove(fragment)
            }
            dialog.show(fragmentTransaction, DIALOG_TAG_CONTRIBUTION)
        }
    }

    private fun showWanfaDialog() {
        // Each early return stops the dialog unless game data with a non-empty list, a live id and
        // an anchor uid are all present.
        val game = viewModel?.gameData?.value ?: return
        if (game.list.isNullOrEmpty()) return
        val liveId = viewModel?.liveInfo?.value?.live_id ?: return
        val matchId = viewModel?.liveInfo?.value?.matchmaker_info?.uid ?: return
        val dialog =
            DialogWanfa(activity!!, liveId, matchId)
        dialog.setItems(game.list!!)
        dialog.show()
    }

    private fun initLottieListener() {
        binding?.lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The lottie view is hidden when the animation ends or is cancelled, so it never
                // stays on screen after playing.
                ThreadUtils.runOnMainThread {
                    binding?.lottieView?.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                ThreadUtils.runOnMainThread {
                    binding?.lottieView?.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    private fun showLoadingVisible() {
        val lottie = binding?.lottieView ?: return
        // A play already in progress is left alone, so repeated onLinkStop callbacks do not
        // restart the animation.
        if (lottie.isAnimating) return
        lottie.visibility = View.VISIBLE
        lottie.playAnimation()
    }

    /**
     * Keys are applied in order, so later ones override liveId: with a plain id "A", preloaded
     * info for "B" and an invite for "C", liveId ends as "C" and enterLiveInfo is dropped so
     * startRender requests C's info instead of replaying B's.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey(ARG_POSITION)) {
                this.position = it.getInt(ARG_POSITION)
            }
            if (it.containsKey(ARG_LIVE_BEAN)) {
                liveId = it.getString(ARG_LIVE_BEAN)
            }
            if (it.containsKey(ENTER_LIVE_INFO)) {
                enterLiveInfo = it.getParcelable(ENTER_LIVE_INFO)
                liveId = enterLiveInfo?.live_id
            }
            if (it.containsKey(ENTER_INVITE_INFO)) {
                inviteBean = it.getParcelable(ENTER_INVITE_INFO)
                liveId = inviteBean?.live_id
                enterLiveInfo = null
            }
            if (it.containsKey(ENTER_GIFT_PANEL)) {
                enterGiftPanel = it.getString(ENTER_GIFT_PANEL)
            }
            if (it.containsKey(ENTER_GIFT_ID)) {
                enterGiftId = it.getString(ENTER_GIFT_ID)
            }
            if (it.containsKey(KEY_REC_FROM)) {
                recFrom = it.getString(KEY_REC_FROM)
            }
            if (it.containsKey(KEY_DOT_FROM)) {
                dotFrom = it.getString(KEY_DOT_FROM)
            }
            if (it.containsKey(KEY_ENTER_BEAN)) {
                enterBean = it.getParcelable(KEY_ENTER_BEAN)
            }
        }
    }

    private fun initGiftPanel() {
        // If this returns early both giftPanelManager and linkWatchManager stay null for the
        // fragment's lifetime.
        if (binding?.rootView1 == null || activity == null) return
        giftPanelManager = GiftPanelManager(binding?.rootView1!!, activity!!, true)
        giftPanelManager?.setPanelListener(object : GiftPanelListener {
            override fun onRefresh() {
                viewModel?.loadGiftCategory()
            }

            override fun onPanelClosed() {
                viewModel?.refreshBalance()
            }

            // Always answers false, whatever uid the panel asks about.
            override fun canSendGift(uid: String): Boolean {
                return false
            }

            override fun onPanelVisibilityChanged(visible: Boolean) {}

            override fun onBalanceChanged(value: Long) {}

        })
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onAction() {
                viewModel?.loadBackpack()
            }
        })
        // 创建直播间连麦场景的连麦管理器
        linkWatchManager = ProomLinkWatchManger(binding?.rootView1!!, liveEngine!!, this)
    }

    private fun initView() {
        // 直播间送礼面板
        initGiftPanel()
        // The loading frames come from the image view's background drawable and start playing
        // immediately, before any room data arrives.
        loadingAnimation = binding?.playItemBinding?.imageView1?.background as AnimationDrawable?
        loadingAnimation?.start()
        binding?.frameContainer?.let { h5PluginManager.init(it, ProomWatchH5PluginListener()) }
        // The overlay and finish view are pushed down by the status bar height so they start below
        // it.
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        (binding?.overlayView?.layoutParams as? RelativeLayout.LayoutParams)?.topMargin = statusBarHeight
        binding?.watchFinishView?.setStatusBarHeight(statusBarHeight)
        binding?.closeImage?.setOnClickListener {
            showLiveMoreDialogExit()
        }
        binding?.rootView1?.let {
            giftEffectManager = GiftEffectManager(it)
            privilegeEnterManager = PrivilegeEnterManager(it)
            crownRendererManager = CrownRendererManager(it)
            binding?.userEnterView?.setEnterManager(privilegeEnterManager)
        }
        val chatListParams = binding?.gradualLayout?.layoutParams
        if (chatListParams != null) {
            // Chat list takes 65% of the screen width, for example 702 px on a 1080 px wide
            // screen.
            chatListParams.width = (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        }
        binding?.gradualLayout?.layoutParams = chatListParams

        chatAdapter = TCChatMsgListAdapter(activity, chatEntities).apply {
            setOnItemClickListener(this@ProomWatchFragment)
        }
        binding?.gradualLayout?.bindAdapter(chatAdapter)

        binding?.friendInfoText?.setListener(bottomViewListener)
        binding?.bannerView?.let {
            it.addBannerLifecycleObserver(this)//添加生命周期观察者
            it.setIndicator(CircleIndicator(activity)) //设置指示器
        }
        initLottieListener()
        initCloseButton()
        val view = binding?.friendInfoText?.getGiftView()
        // The popup tips are only created when the gift view, avatar and extra layout all exist;
        // otherwise popupTips stays null and every tip call below is skipped.
        if (view != null && binding?.avatarImage != null && binding?.extraLayout != null) {
            popupTips = WatchPopupTips(
                activity, binding?.friendInfoText?.getGiftView()!!, binding?.friendInfoText?.getEmotionView()!!,
                binding?.extraLayout!!, false,
                object : WatchBubbleListener {
                    override fun isBubbleClickable(): Boolean {
                        // 是否处于连麦中
                        return viewModel?.isLinking() != true
                    }

                    override fun isBubbleVisible(): Boolean {
                        val panel = giftPanelManager
                        // Bubbles are only visible when a gift panel exists and is not currently
                        // open.
                        return panel != null && !panel.isShowing()
                    }

                    override fun getBubbleView(): View? {
                        return binding?.avatarImage
                    }
                }
            )
        }

        //点击麦序
        binding?.maixuView?.setListener(object : ProomMaixuClickListener {
            override fun onMaixuClick() {
                showUsersDialog()
                // Both maixu callbacks report the same event name with a source that depends only
                // on whether the room is an angel room.
                if (viewModel?.liveInfo?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    EventManager.reportEventValue("seven_livingroom_online_more", "social_livingroom_onlinemore_consumer")
                } else {
                    EventManager.reportEventValue("seven_livingroom_online_more", "angel_livingroom_onlinemore_consumer")
                }
            }

            override fun onMaixuUserClick(item: UserItemBean) {
                showMiniCard(
                    item.uid,
                    viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                    viewModel?.liveInfo?.value?.live_id,
                    item.nobility_info?.mystery
                )
                if (viewModel?.liveInfo?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    EventManager.reportEventValue("seven_livingroom_online_userse", "social_livingroom_onlineuserse_consumer")
                } else {
                    EventManager.reportEventValue("seven_livingroom_online_userse", "angel_livingroom_onlineuserse_consumer")
                }

            }
        })
    }

    private fun initCloseButton() {
        // The close button inside the finish view ends the whole activity rather than just this
        // fragment.
        binding?.watchFinishView?.findViewById<View>(R.id.tv_live_v2_edge_close_button)?.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Registered once in onCreate; liveInfoResult, enterLiveResult and checkLiveResult carry
     * server replies, while the rest mirror state into views and managers.
     */
    private fun observeViewModel() {
        observeLiveInfo(viewModel?.liveInfoResult)
        subscribeEnterLiveInfo()
        observeCurrentLiveInfo()
        subscribeCheckLiveFinish()
        observeVipList()
        observeGiftData()
        observeBalance()
        observeBanner()
        observeGame()
        observeLinkStatus()
        observeVideoState()
        observeBottomButtons()
        observeJoinedState()
        observeBottomViewVisible()
        giftMissionViewModel?.observeData(this)
    }

    private fun observeGiftData() {
        // The backpack is bound only when both categories and backpack data are present; whichever
        // of the two arrives second triggers the bind, so the load order does not matter.
        viewModel?.giftCategory?.observe(this, Observer { giftCategory ->
            if (giftCategory.categories != null) {
                viewModel?.backpackData?.value?.let { bean ->
                    giftPanelManager?.bindBackpack(
                        bean,
                        giftCategory.categories!!
                    )
                }
            }
        })
        viewModel?.backpackData?.let {
            it.observe(this, Observer { backpackBean ->
                if (backpackBean != null) {
                    viewModel?.giftCategory?.value?.categories?.let { bean ->
                        giftPanelManager?.bindBackpack(
                            backpackBean,
                            viewModel?.giftCategory?.value?.categories!!
                        )
                    }
                }
            })
        }

        // Each gift activity value is passed straight to the panel, including nulls.
        viewModel?.giftActivity?.let {
            it.observe(this, Observer { giftActivityBean ->
                giftPanelManager?.setActiveBean(giftActivityBean)
            })
        }
    }

    private fun observeBalance() {
        // Wallet and free gift balances feed two separate panel setters and null values are
        // skipped.
        viewModel?.balance?.observe(this, Observer { balance ->
            if (balance != null) {
                giftPanelManager?.setWalletBalance(balance)
            }
        })
        viewModel?.freeBalance?.observe(this, Observer { freeBalance ->
            if (freeBalance != null) {
                giftPanelManager?.setGiftBalance(freeBalance)
            }
        })
    }

    private fun observeVipList() {
        val data = viewModel?.vipList ?: return
        data.observe(this, Observer { liveVipListBean ->
            if (liveVipListBean != null) {
                // Null lists are ignored, so the maixu view keeps showing its previous list until
                // a new one arrives.
                binding?.maixuView?.bindMaixu(liveVipListBean)
            }
        })
    }

    private fun observeJoinedState() {
        val data = singleGroupViewModel?.service?.joinLiveData ?: return
        // Group visibility is updated even when no live info exists yet; the joined flag is then
        // written into the current LiveInfoBean object in place, which does not re-emit liveInfo
        // to its observers.
        data.observe(this, Observer {
            jiaoyouManager?.setSingleGroupVisible(it)
            val liveInfoBean = viewModel?.liveInfo?.value ?: return@Observer
            liveInfoBean.joined = it
            if (liveInfoBean.matchmaker_info?.uid != null) {
                singleGroupViewModel?.getTop3SingleUserData(
                    liveInfoBean.matchmaker_info?.uid,
                    liveInfoBean.live_id, viewModel?.liveInfo?.value?.live_type
                )
            }
            // Chat rows are marked only on joining; a false value leaves earlier marks in place.
            if (it) {
                chatAdapter?.markJoined()
            }
        })
    }

    private fun observeVideoState() {
        viewModel?.observableMuteVideoState?.observe(this, Observer {
            // Any change to the video mute state makes the view model recompute the control state.
            viewModel?.updateControlState()
        })
    }

    private fun observeBottomButtons() {
        // Apply state enables the share button and link state shows the more button.
        viewModel?.observableApplyState?.observe(
            this,
            Observer { binding?.friendInfoText?.setShareEnabled(it) })
        viewModel?.observableLinkState?.observe(
            this,
            Observer { binding?.friendInfoText?.setMoreVisible(it) })
    }

    private fun observeBottomViewVisible() {
        viewModel?.showFirstRecharge?.observe(this, Observer { binding?.friendInfoText?.setFirstChargeVisible(it) })
    }

    private fun observeGame() {
        viewModel?.gameData?.observe(this, Observer {
            run {
                // The emotion entry is shown only when the game has both a non-empty list and an
                // icon, and the tip is scheduled only in that case.
                if (it?.list.isNullOrEmpty() || it?.icon == null) {
                    binding?.friendInfoText?.setEmotion(false, null)
                } else {
                    binding?.friendInfoText?.setEmotion(true, it.icon)
                    popupTips?.scheduleWanTip()
                }
            }
        })
    }

    private fun observeLiveInfo(data: LiveData<Either<Failure, LiveInfoBean>>?) {
        data?.observe(this, Observer {
            // Failures are ignored; successes are dropped after release so a late reply cannot
            // revive a finished session.
            it?.either({ Unit }, fun(liveInfo: LiveInfoBean) {
                if (!hasRendered) return
                // Runs before liveInfo is published, so a pending invite for this room is accepted
                // as soon as its info arrives.
                checkAutoLink(liveInfo)
                // Publishing here triggers observeCurrentLiveInfo, which sends the welcome line
                // and loads banner and game data.
                viewModel?.liveInfo?.value = liveInfo
                if (liveInfo.joined == false) {
                    scheduleJoinGroupTip()
                }
                // "1" just opens the panel; "2" also marks a pending restore before opening it.
                if ("1" == enterGiftPanel) waitGiftPanel()
                else if ("2" == enterGiftPanel) {
                    giftPanelPending = true
                    waitGiftPanel()
                }
                if (!TextUtils.isEmpty(enterGiftId)) {
                    // Only big gifts are replayed, as animation-only messages; an unknown or small
                    // gift id shows nothing.
                    GiftDataSource.findGift(enterGiftId!!)?.takeIf { gift ->
                        gift.isBigGift()
                    }?.let { gift ->
                        MsgGiftBean(null, null, null, gift, null).apply { onlyAnim = true }
                            .apply { giftEffectManager?.addGiftMessage(this) }
                    }
                }

                // Loads the VIP list right away through the handler's 2001 path.
                handler.sendEmptyMessage(2001)
                // Cleared so a later live info delivery in the same session does not reopen the
                // panel or replay the gift.
                enterGiftPanel = null
                enterGiftId = null
                Unit
            })
        })
    }

    private fun subscribeEnterLiveInfo() {
        viewModel?.enterLiveResult?.observe(this, Observer {
            // Any failure hides the loading view; only failure code 102 also shows the finish
            // screen.
            it.either(fun(failure: Failure.FailureCodeMsg) {
                if (!hasRendered) return
                setLoadingVisible(visible = false)
                if (failure.code == CODE_LIVE_FINISHED) {
                    binding?.watchFinishView?.show()
                }
                Unit
            }, fun(liveInfo: LiveInfoBean) {
                if (!hasRendered) return
                setLoadingVisible(visible = false)
                // The server's live id replaces the requested one, so later isCurrentLive checks
                // use it.
                liveId = liveInfo.live_id
                viewModel?.onEnterLive(liveInfo)
                h5PluginManager.loadPage(liveInfo.matchmaker_info?.uid, liveInfo.live_id)
                if (binding?.rootView1 == null) return
                // Non-angel rooms use the jiaoyou manager and angel rooms the angel manager; each
                // is created lazily and reused across switchLive, and the one not in use is
                // hidden.
                if (liveInfo.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                    if (jiaoyouManager == null) jiaoyouManager =
                        ProomLiveJiaoyouManager(binding?.rootView1!!)
                    jiaoyouManager?.let { manager ->
                        manager.setGroupExpanded(false)
                        manager.updateBangConstraints(liveInfo.matchmaker_info?.isMatchMaker() == true)
                        liveInfo.matchmaker_info?.uid?.let {
                            manager.bindLiveUser(liveInfo.live_id, it)
                        }
                        manager.setSingleGroupVisible(liveInfo.joined ?: false)
                        manager.setSingleGroupModel(singleGroupViewModel)
                        manager.setSingleGroupListener(object : ProomSingleGroupListener {
                            override fun onGroupClick() {
                                EventManager.reportEventFrom("livingroom_single_group_click", getLiveTypeName(viewModel?.liveType))
                                showSingleGroupDialog()
                            }
                        })
                        manager.setClickListener(object : ProomJiaoyouClickListener {
                            override fun onClick() {
                                openContributionPage()
                            }
                        })
                    }
                    angelManager?.hideViews()
                    jiaoyouManager?.setVisible(true)
                    if (liveInfo.matchmaker_info?.uid != null)
                        singleGroupViewModel?.getTop3SingleUserData(
                            liveInfo.matchmaker_info?.uid,
                            liveInfo.live_id,
                            viewModel?.liveInfo?.value?.live_type
                        )
                } else {
                    if (angelManager == null)
                        angelManager = ProomWatchAngelManager(binding?.rootView1!!)
                    // Countdown is time minus start_at when both are positive, for example time
                    // 1700 and start_at 1000 give 700 in the bean's units; otherwise it is 0.
                    val countdown =
                        if ((liveInfo.start_at ?: 0L) > 0L && (liveInfo.time
                                ?: 0L) > 0L
                        ) {
                            (liveInfo.time!! - liveInfo.start_at!!)
                        } else {
                            0L
                        }
                    angelManager?.setLiveInfo(liveInfo.live_id, liveInfo.matchmaker_info?.uid ?: "")
                    angelManager?.startCountdown(countdown)
                    jiaoyouManager?.setVisible(false)
                }
                Unit
            })
        })
    }

    private fun subscribeCheckLiveFinish() {
        viewModel?.checkLiveResult?.observe(this, Observer {
            // A failed check means the room ended: the session is released with the finish view
            // kept, then the finish screen is shown.
            it.either(fun(failureCodeMsg: Failure.FailureCodeMsg) {
                if (!hasRendered) return
                release(true)
                binding?.watchFinishView?.show()
                LogManager.getInstance().log(TAG, "live finished code:" + failureCodeMsg.code)
                Unit
            }, fun(liveInfoBean: LiveInfoBean) {
                // On success, the local link is stopped only when this viewer is linking but the
                // server no longer lists a link id for them.
                if (!isLinking() || !TextUtils.isEmpty(liveInfoBean.getMyLinkId())) return
                linkWatchManager?.stopLink()
                LogManager.getInstance().log(
                    TAG,
                    "link exit when check liveInfo, live_id: " + liveInfoBean.live_id + ", type: " + liveInfoBean.live_type
                )
                Unit
            })
        })
    }

    private fun observeCurrentLiveInfo() {
        if (activity == null) return
        // Returns without observing if no activity is attached when called from onCreate.
        viewModel?.liveInfo?.observe(this, Observer { liveInfo ->
            sendWelcome(isExclusiveType(liveInfo.live_type))
            applyLiveInfo(liveInfo)
            viewModel?.loadBanner()
            viewModel?.loadGame()
            if (liveInfo.matchmaker_info?.uid != null && binding?.root != null) {
                giftMissionViewModel?.bind(
                    liveInfo.matchmaker_info,
                    liveInfo.matchmaker_info?.uid!!,
                    liveInfo.live_id,
                    binding?.root!!,
                    this
                )
                // Message 2004 fires 3 s after each bind and calls release on the gift mission
                // view model.
                handler.sendEmptyMessageDelayed(2004, 3000)
                giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                    override fun isOnMic(): Boolean {
                        return viewModel?.isLinking() == true
                    }
                })
            }
            // Each new live info updates the app-wide current live id; release clears it back to
            // null.
            ActivityConstants.setCurrentLiveId(liveInfo.live_id)
        })
    }

    private fun observeLinkStatus() {
        viewModel?.linkStatus?.observe(this, Observer {
            when (it) {
                // CONNECT and IDLE both recompute the control state; any other status is ignored.
                LinkWatchStatus.CONNECT -> viewModel?.updateControlState()
                LinkWatchStatus.IDLE -> viewModel?.updateControlState()
                else -> {
                }
            }
        })
    }

    //观众广播轮播Banner
    private fun observeBanner() {
        val data = viewModel?.bannerData ?: return
        data.observe(this, Observer { it ->
            if (it?.list.isNullOrEmpty()) {
                binding?.bannerView?.stop()
                binding?.bannerView?.visibility = View.GONE
            } else {
                binding?.bannerView?.let { banner ->
                    if (GlobalConfigService.isBannerHidden()) {
                        return@Observer
                    }
                    banner.visibility = View.VISIBLE
                    // A new adapter is built on each emission with the current room's ids.
                    banner.setAdapter(
                        LiveBannerAdapter(
                            it.list!!,
                            viewModel?.liveInfo?.value?.live_id ?: "",
                            viewModel?.liveInfo?.value?.matchmaker_info?.uid ?: "",
                            false,
                            viewModel?.liveInfo?.value?.live_type
                        )
                    )
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: WXPayResultBean?) {
        // Pay results delivered on the bus are forwarded to the H5 plugin.
        h5PluginManager.onWeChatPayResult(bean)
    }

    private fun forceCloseLink() {
        // Only releases publishing when the manager reports isAccept, so rooms without a pending
        // link are untouched.
        linkWatchManager?.takeIf { it.isAccept() }?.apply {
            LogManager.getInstance().log(TAG, "just in link accept, prepare linking, force close")
            releaseLinkPublish()
        }
    }

    private fun checkAutoLink(bean: LiveInfoBean) {
        val invite = inviteBean
        // Only an invite for the same live id as the arriving info is accepted, and it is marked
        // autoLink first; clearing it stops a second delivery from accepting twice.
        if (invite != null && TextUtils.equals(invite.live_id, bean.live_id)) {
            inviteBean?.autoLink = true
            acceptLinkInvite(invite)
            inviteBean = null
        }
    }

    private fun acceptLinkInvite(bean: MsgLinkInviteBean) {
        // The view model is told before the link manager starts, so its link state already
        // reflects the invite.
        viewModel?.onInviteAccepted(bean)
        linkWatchManager?.acceptInvite(bean)
    }

    private fun onLinkInvite(bean: MsgLinkInviteBean, isCurrent: Boolean) {
        // Invites for the current room are accepted directly; others go through handleLinkInvite.
        if (isCurrent) {
            acceptLinkInvite(bean)
        } else {
            handleLinkInvite(bean)
        }
    }

    private fun openContributionPage() {
        val currentLiveId = viewModel?.liveInfo?.value?.live_id ?: ""
        val anchorId = viewModel?.liveInfo?.value?.matchmaker_info?.uid ?: ""
        // Missing ids are sent as empty strings rather than skipping the page.
        JumpUtils.HalfH5Inner.create(H5UrlConstants.CONTRIBUTION_RANK)
            .setUserId(UserUtils.getUid())
            .setAuthorId(anchorId)
            .setLiveId(currentLiveId)
            .open()
        EventManager.reportEvent("quanchanggongxian_button_click")
    }

    private fun loadInitialData() {
        viewModel?.refreshBalance()
        // The first-recharge button's visibility starts from whether that activity has already
        // been shown.
        viewModel?.showFirstRecharge?.value = FirstRechargeActivity.isFirstRechargeShown()
        viewModel?.loadExtraData()
    }

    fun showLiveMoreDialogExit() {
        if (getActivity() == null) return
        // While connected to the mic the exit needs confirmation; without a connection any
        // accepted-but-unconnected link is released and the activity finishes at once.
        if (linkWatchManager != null && linkWatchManager!!.isConnect()) {
            if (exitDialogShowing) {
                return
            } else {
                exitDialogShowing = true
            }
            var confirmDialog = CustomDialogNew(activity)
            confirmDialog.setTitleText("确认要结束上麦并退出房间吗？")
            confirmDialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(event: Any?) {
                    exitDialogShowing = false
                }

                // Confirming stops the link before finishing the activity.
                override fun onConfirm() {
                    linkWatchManager?.stopLink()
                    activity?.finish()
                }

                override fun onCancel() {
                    exitDialogShowing = false
                }
            })
            confirmDialog.show()
        } else {
            forceCloseLink()
            activity?.finish()
        }
    }

    private fun showEndLinkDialog() {
        if (activity == null) return
        val confirmDialog = CustomDialogNew(activity)
        confirmDialog.setTitleText("确认结束")
        confirmDialog.setMessageText("不再继续聊会了，确认结束吗？")
        confirmDialog.setDismissListener(object : CustomDialogNew.DismissListener {
            // Only confirmation stops the link; cancel and dismiss leave it running.
            override fun onConfirm() {
                linkWatchManager?.stopLink()
            }

            override fun onDismiss(event: Any?) {}

            override fun onCancel() {}
        })
        confirmDialog.show()
    }

    private fun sendWelcome(isVip: Boolean) {
        if (welcomeSent) {
            return
        }
        welcomeSent = true

        // 发送欢迎词
        val entity = TCChatEntity()
        // The welcome text comes from config, picking the exclusive or normal message by the flag.
        entity.content = MsgUtil.buildGrayTextSpannable(
            if (isVip) GlobalConfigService.safeMsgExclusive else GlobalConfigService.safeMsgNormal
        )
        addChatEntity(entity)
    }

    // The sign dialog field is never assigned in this fragment
    private fun dismissSignDialog() {
        ThreadUtils.runOnMainThread {
            if (signDialog != null) throw NullPointerException()
        }
    }

    private fun updateSignTime(time: Long) {
        ThreadUtils.runOnMainThread {
            if (signDialog != null) throw NullPointerException()
        }
    }

    private fun scheduleVipListRefresh() {
        // Debounces refreshes: each call removes the pending 2001 and reposts it 1 s later, so
        // five gifts arriving 100 ms apart lead to one refresh 1 s after the last.
        handler.removeMessages(2001)
        handler.sendEmptyMessageDelayed(2001, 1000)
    }

    private fun applyLiveInfo(bean: LiveInfoBean) {
        // The anchor uid is what the gift panel receives as its link id, or an empty string when
        // missing.
        val linkId = bean.matchmaker_info?.uid ?: ""
        giftPanelManager?.setLiveInfo(bean.live_id, linkId)
        binding?.rootView1?.setBackgroundResource(getLiveBackground(bean.live_type))
    }

    fun onCustomMessage(msgBean: BaseCustomMsgBean) {
        // Each type is handled only when the bean has the expected class; a type paired with a
        // different bean class is ignored.
        when (msgBean.type) {
            2 -> {
                if (msgBean is MsgLiveFinishBean && isCurrentLive(msgBean.live_id)) {
                    onLiveFinished(msgBean)
                }
            }
            4 -> {
                // Private info shows the footer with its text only when the bean reports itself
                // valid.
                if (msgBean is MsgPrivateInfoBean && msgBean.isValid()) {
                    binding?.footerLayout?.visibility = View.VISIBLE
                    binding?.nameText?.text = msgBean.text
                }
            }
            71 -> {
                if (msgBean is MsgRoomShareBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.createRoomShareEntity(msgBean)?.let { addChatEntity(it) }
                }
            }
            203 -> {
                if (msgBean is MsgLinkInviteBean) {
                    // Anchor invites are ignored while linking; applied invites open the apply
                    // dialog only in exclusive rooms, and non-system ones are reported and open
                    // the anchor dialog unless one is already showing.
                    if (isLinking() || activity == null) return
                    if (msgBean.applied == true) {
                        if (isExclusiveType(msgBean.live_type)) {
                            DialogActivityExclusiveApplyInvite.start(activity!!, msgBean)
                        }
                    } else if (!msgBean.isFromSystem) {
                        if (ActivityConstants.isAnchorInviteShowing()) return
                        reportMaidanInvite(msgBean.live_type, msgBean.source, msgBean.operate_by?.uid)
                        if (DialogActivityAnchorInvite.launch(activity!!, msgBean)) {
                            InviteRecordManager.removeFilteredInvite(msgBean)
                        }
                    }
                }
            }
            303 -> {
                if (msgBean is MsgLinkInviteBean) {
                    // An invite for the room the viewer is already linked in is dropped; otherwise
                    // it is accepted directly for the current room or handled as an invite
                    // elsewhere.
                    if (isLinking() && isCurrentLive(msgBean.live_id)) return
                    onLinkInvite(msgBean, isCurrentLive(msgBean.live_id))
                }
            }
            305 -> {
                if (msgBean is MsgLinkUserRejectBean && isCurrentLive(msgBean.live_id)) {
                    // The reject line is added only when this viewer is the operator.
                    if (TextUtils.equals(msgBean.operate_by?.uid, UserUtils.getUid())) {
                        ChatEntityUtil.createLinkRejectPlainEntity(msgBean)?.let { addChatEntity(it) }
                    }
                }
            }
            307 -> {
                if (msgBean is MsgLinkSyncBean && isCurrentLive(msgBean.live_id)) {
                    // Sync passes the locally linked uids so the view model can compare them with
                    // the server's list.
                    viewModel?.onLinkSync(msgBean, linkWatchManager?.linkedUids())
                }
            }
            309 -> {
                if (msgBean is MsgLinkKickBean && isCurrentLive(msgBean.live_id)) {
                    exitLink()
                }
            }
            321 -> {
                if (msgBean is MsgLinkRejectBean && isCurrentLive(msgBean.live_id)) {
                    linkWatchManager?.reset()
                }
            }
            1002 -> h5PluginManager.sendSocketMessage(msgBean)
            37 -> {
                if (msgBean is MsgSystemBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.createSystemEntity(msgBean)?.let { addChatEntity(it) }
                }
            }
            38 -> {
                if (msgBean is MsgContributionsBean && isCurrentLive(msgBean.live_id)) {
                    viewModel?.updateContributions(msgBean.contributions)
                }
            }
            41 -> {
                // The chat row is added only when both operator and receiver exist, and then the
                // receiver's top-3 single users are refreshed.
                if (msgBean is MsgJoinSingleHoodBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.createJoinSingleHoodEntity(msgBean)
                    if (msgBean.operate_by != null && msgBean.receiver != null) {
                        addChatEntity(ChatEntityUtil.createJoinSingleHoodEntity(msgBean))
                        msgBean.receiver?.uid?.let {
                            singleGroupViewModel?.getTop3SingleUserData(
                                it,
                                msgBean.live_id,
                                viewModel?.liveInfo?.value?.live_type
                            )
                        }
                    }
                }
            }
            42 -> {
                // Same refresh as the previous branch, but without a chat row.
                if (msgBean is MsgJoinSingleHoodBean && isCurrentLive(msgBean.live_id)
                    && msgBean.operate_by != null && msgBean.receiver != null
                ) {
                    msgBean.receiver?.uid?.let {
                        singleGroupViewModel?.getTop3SingleUserData(
                            it,
                            msgBean.live_id,
                            viewModel?.liveInfo?.value?.live_type
                        )
                    }
                }
            }
            21 -> {
                if (msgBean is MsgEnterRoomBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.createEnterRoomEntity(msgBean)?.let { addChatEntity(it) }
                    val operator = msgBean.operate_by
                    if (operator != null) {
                        val isSelf = TextUtils.equals(UserUtils.getUid(), operator.uid)
                        // The live id falls back from the message to the current liveId and then
                        // to an empty string.
                        binding?.userEnterView?.enqueue(
                            UserEnterBean(
                                operator,
                                msgBean.live_id ?: liveId ?: "",
                                isSelf,
                                operator.privilege?.enter_effect,
                                msgBean.enter_effect_text
                            )
                        )
                        // When the entrant is this viewer the maixu touch time is reset;
                        // handleMessage 2001 consults that time through isRecentlyTouched.
                        if (TextUtils.equals(operator.uid, selfUid)) {
                            binding?.maixuView?.resetTouchTime()
                        }
                        scheduleVipListRefresh()
                    }
                }
            }
            22 -> {
                if (msgBean is MsgQuitRoomBean && isCurrentLive(msgBean.live_id)) {
                    scheduleVipListRefresh()
                }
            }
            23 -> {
                // Being kicked shows the message text if any and closes the activity.
                if (msgBean is MsgKickRoomBean && isCurrentLive(msgBean.live_id)) {
                    msgBean.text?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
                    activity?.finish()
                }
            }
            31 -> {
                if (msgBean is MsgBarrageBean && isCurrentLive(msgBean.live_id)) {
                    ChatEntityUtil.createBarrageEntity(msgBean)?.let { addChatEntity(it) }
                }
            }
            32 -> {
                // Room-friend rows are added without a room check, but only when both operator and
                // receiver exist.
                if (msgBean is MsgRoomFriendBean && msgBean.operate_by != null && msgBean.receiver != null) {
                    addChatEntity(ChatEntityUtil.createRoomFriendEntity(msgBean))
                }
            }
            33 -> {
                if (msgBean is MsgSayHelloBean) {
                    if (!isCurrentLive(msgBean.live_id)) return
                    addChatEntity(ChatEntityUtil.createSayHelloEntity(msgBean))
                }
            }
            34 -> {
                // Link success rows are added without a room check.
                if (msgBean is MsgLinkSuccessBean) {
                    ChatEntityUtil.createLinkSuccessEntity(msgBean)?.let { addChatEntity(it) }
                }
            }
            50 -> {
                if (msgBean is MsgEmotionBean && isCurrentLive(msgBean.live_id)) {
                    linkWatchManager?.showEmotion(msgBean)
                }
            }
            51 -> {
                // A gift plays its effect, adds a chat row, tells the view model with the linked
                // uids, and schedules a debounced VIP list refresh.
                if (msgBean is MsgGiftBean && isCurrentLive(msgBean.live_id)) {
                    giftEffectManager?.addGiftMessage(msgBean)
                    addChatEntity(ChatEntityUtil.createGiftEntity(msgBean, clickUserListener))
                    viewModel?.onGiftReceived(linkWatchManager?.linkedUids())
                    scheduleVipListRefresh()
                }
            }
            52 -> {
                if (msgBean is MsgAngelCrownBean && isCurrentLive(msgBean.live_id)) {
                    crownRendererManager?.enqueueCrown(msgBean)
                    // A crown adds two chat rows, one built with the matchmaker and one without.
                    addChatEntity(
                        ChatEntityUtil.createAngelCrownEntityWithMatchmaker(
                            msgBean,
                            viewModel?.liveInfo?.value?.matchmaker_info,
                            clickUserListener
                        )
                    )
                    addChatEntity(ChatEntityUtil.createAngelCrownEntity(msgBean, clickUserListener))
                }
            }
        }

    }

    override fun onTypeChanged(height: Int) {}

    private fun waitGiftPanel() {
        // Opens the panel with no target user.
        showGiftPanel(null)
    }

    override fun onUserChanged(userInfoBean: UserInfoBean?) = showGiftPanel(userInfoBean)

    fun showGiftPanel(userInfoBean: UserInfoBean?) {
        val panel = giftPanelManager ?: return

        // Angel rooms use category "3" and other rooms "1".
        panel.setPlatform(if (viewModel?.liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) GIFT_ANGEL_CATEGORY else GIFT_CATEGORY)
        // The panel decides from the user, the current seats and the anchor whether it can open;
        // nothing else happens when it returns false.
        val canOpenBackpack =
            panel.updateProomUsers(
                userInfoBean, linkWatchManager?.getSeats()?.values?.toList(),
                viewModel?.liveInfo?.value?.matchmaker_info?.uid
            )
        if (canOpenBackpack) {
            panel.setPanelShowing(true)
            // Gift data left by a popup tip takes priority over giftPanelPending and is consumed
            // so it applies only once.
            if (popupTips?.giftShowData != null) {
                panel.setPendingRestore(popupTips?.giftShowData?.showGift ?: false)
                panel.setPendingGiftId(popupTips?.giftShowData?.message)
                popupTips?.giftShowData = null
            } else {
                panel.setPendingRestore(giftPanelPending)
            }
            viewModel?.loadBackpack()
            viewModel?.loadGiftActivity()

            giftPanelPending = false
        }
    }

    override fun onDismiss() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: RechargeSuccessEvent) {
        // The cached balance is published at once; categories are reloaded only when the panel is
        // open.
        viewModel?.balance?.value = BalanceService.getCachedBalance()
        if (giftPanelManager?.isShowing() == true) {
            viewModel?.loadGiftCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: FirstRechargeSuccessEvent) {
        // A completed first recharge hides the first-recharge button.
        viewModel?.showFirstRecharge?.value = false
    }

    private fun handleLinkInvite(bean: MsgLinkInviteBean) {
        // While already linking, the invite is refused with its ticket id instead of showing a
        // dialog.
        if (isLinking()) {
            viewModel?.replyLinkInvite(bean.live_id, bean.ticket_id, false)
            return
        }
        handleProomInvite(bean)
    }

    /**
     * @return 表示在连麦中
     */
    fun isLinking(): Boolean {
        // False whenever no link manager exists.
        return linkWatchManager?.isConnect() ?: false
    }

    private fun isCurrentLive(liveId: String?): Boolean {
        // An empty or null id counts as the current room, so messages without a live id are always
        // handled; "A" against a current "B" is rejected.
        return if (TextUtils.isEmpty(liveId)) {
            true
        } else {
            TextUtils.equals(liveId, this.liveId)
        }
    }

    private fun addChatEntity(entity: TCChatEntity) {
        // Runs on the handler so chat changes and adapter updates are serialized with release's
        // clear.
        handler.post {
            // Keep the chat list bounded
            if (chatEntities.size > CHAT_ENTITY_SIZE) {
                // Once the list passes 1000 entries it is cut to 900 from the oldest end: at 1001
                // entries 101 are removed, then the new one makes 901.
                while (chatEntities.size > CHAT_ENTITY_SIZE / 10 * 9) {
                    chatEntities.removeAt(0)
                }
            }
            chatEntities.add(entity)
            // Adapter or scroll failures are logged and swallowed so a bad row cannot crash the
            // room.
            try {
                chatAdapter?.notifyDataSetChanged()
                binding?.gradualLayout?.jumpTo(chatEntities.size - 1)
            } catch (e: Exception) {
                LogManager.getInstance().log("watch-chat", "error:" + e.message)
            }
        }
    }

    override fun onAvatarClick(userInfoBean: UserInfoBean) {
        showGiftPanel(userInfoBean)
    }

    private fun showEmotionDialog() {
        // No dialog without a live id.
        val liveId = viewModel?.liveInfo?.value?.live_id ?: return
        val dialog = EmotionDialog(
            liveId,
            object : EmotionDialogListener {
                override fun canDismiss(): Boolean {
                    // Reports true only while the viewer is on the mic.
                    return viewModel?.isLinking() == true
                }

                override fun onDismiss() {
                    // When the dialog reports dismissal, the viewer is offered a mic application;
                    // only confirming applies and reports it.
                    val listener = object : ConfirmDialogListener {
                        override fun onConfirm() {
                            linkWatchManager?.onLinkApply(null)
                            reportLigatureApply(
                                "biaoqing_tanchuang_shenqing",
                                viewModel?.recFrom
                            )
                        }

                        override fun onCancel() {

                        }
                    }
                    val confirmDialog = ConfirmDialog(activity!!, listener)
                    confirmDialog.setTitleText(StringUtils.getString(R.string.emotion_link_title))
                    confirmDialog.setCancelText("取消")
                    confirmDialog.setSureText("申请上麦(免费)")
                    confirmDialog.show()
                }
            }
        )
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Uses the same remove-then-show pattern as the other dialogs, under the "dialog_emotion"
        // tag.
        val fragment = fragmentManager.findFragmentByTag("dialog_emotion")
        fragment?.run {
            fragmentTransaction.remove(fragment)
        }
        dialog.show(fragmentTransaction, "dialog_emotion")
    }

    override fun onUserAccept(userInfoBean: UserInfoBean) {
        showMiniCard(
            userInfoBean.uid,
            viewModel?.liveInfo?.value?.matchmaker_info?.uid,
            viewModel?.liveInfo?.value?.live_id,
            userInfoBean.nobility_info?.mystery
        )
    }

    override fun onUserLeave(userInfoBean: UserInfoBean) {
        // The operate page is told whether the tapped user is the matchmaker, defaulting to false.
        openUserOperatePage(userInfoBean, viewModel?.isMatchmaker(userInfoBean.uid) ?: false)
    }

    override fun onLinkStart() {
        // These link-listener callbacks map to the more dialog, the loading animation, the
        // end-link confirmation and clearing the tip container.
        showLiveMoreDialog()
        EventManager.reportEvent("my_video_setting_up_click")
    }

    override fun onLinkStop() {
        showLoadingVisible()
    }

    override fun onRetry() {
        showEndLinkDialog()
    }

    override fun onError() {
        popupTips?.clearTipContainer()
    }

    override fun onTextSubmit(msg: String) {
        // The dialog is closed after each sent message.
        viewModel?.sendMessage(msg)
        inputDialog?.dismiss()
    }

    override fun onCardAction(bean: UserMiniCardBean) {
        // Opens a chat with the mini card's user, using an empty nickname when none is set.
        showChatDialog(bean.uid, bean.nickname ?: "", bean.toOperatorBean(), childFragmentManager)
    }

    fun reloadLiveRoom() {
        // Both calls do nothing when liveId is null.
        liveId?.let { viewModel?.requestLiveInfo(it) }
    }

    fun quitLive() {
        liveId?.let { viewModel?.quitLive(it) }
    }

    fun closeLink() {
        // closeLink only releases publishing, while exitLink stops the whole link.
        linkWatchManager?.releaseLinkPublish()
    }

    fun exitLink() {
        linkWatchManager?.stopLink()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SingleHoodJoinBean) {
        val chatEntity = TCChatEntity()
        chatEntity.content =
            "加入" + event.matchmaker + "单身团，有适合的嘉宾第一时间通知你"
        // The special type routes taps on this row to the join branch of onItemClick, and extra
        // holds the event it needs.
        chatEntity.type = CHAT_TYPE_SINGLE_HOOD_JOIN
        chatEntity.uid = event.uid
        chatEntity.isMystery = event.nobility_info?.mystery == true
        chatEntity.extra = event
        addChatEntity(chatEntity)
        chatAdapter?.setSingleHoodJoinBean(event)
    }

    private fun openUserOperatePage(userInfoBean: UserInfoBean, isMaker: Boolean) {

        val live_id = viewModel?.liveInfo?.value?.live_id
        // Needs both a user id and a live id; otherwise nothing opens.
        if (TextUtils.isEmpty(userInfoBean.uid) || live_id == null) {
            return
        }
        val p = HashMap<String, String>()
        // Null values are sent as the text "null", for example a missing live type.
        p["live_type"] = viewModel?.liveInfo?.value?.live_type.toString()
        p["uid"] = userInfoBean.uid
        p["is_maker"] = if (isMaker) "1" else "0"
        p["gender"] = userInfoBean.gender.toString()
        p["nickname"] = userInfoBean.nickname.toString()
        JumpUtils.HalfH5Inner.create(H5UrlConstants.USER_OPERATE)
            .setUserId(UserUtils.getUid()).setLiveId(live_id)
            .setAuthorId(viewModel?.liveInfo?.value?.matchmaker_info?.uid)
            .setExtraParams(p).open()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EmotionChatBean) {
        // Emotion chats for other rooms are ignored.
        if (isCurrentLive(event.liveId)) {
            addChatEntity(ChatEntityUtil.createEmotionChatEntity(event))
        }
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // The VIP list loads only when the maixu view reports a recent touch; otherwise the
            // check is retried every 10 s, and nothing happens if the view is gone.
            2001 -> {
                binding?.maixuView?.let {
                    if (it.isRecentlyTouched()) {
                        it.recordTouchTime()
                        viewModel?.loadVipList()
                    } else {
                        handler.removeMessages(2001)
                        handler.sendEmptyMessageDelayed(2001, 10000)
                    }
                }
            }
            // 1000 runs the join-group tip check; 1001 to 1003 report watch time milestones; 2004
            // releases the gift mission view model.
            1000 -> viewModel?.checkJoinGroupTip()
            1001 -> {
                val type = viewModel?.liveType.toString()
                trackLiveEvent(
                    "living_watch_time_1min_event",
                    type, viewModel?.recFrom, viewModel?.liveInfo?.value
                )
            }
            1002 -> {
                val type = viewModel?.liveType.toString()
                trackLiveEvent(
                    "living_watch_time_3min_event",
                    type, viewModel?.recFrom, viewModel?.liveInfo?.value
                )
            }
            1003 -> {
                val type = viewModel?.liveType.toString()
                trackLiveEvent(
                    "living_watch_time_5min_event",
                    type, viewModel?.recFrom, viewModel?.liveInfo?.value
                )
            }

            2004 -> {
                giftMissionViewModel?.release()
            }
            else -> {
            }
        }
    }

    fun scheduleJoinGroupTip() {
        // Reposted 180000 ms, three minutes, after live info reports the viewer has not joined; a
        // new call replaces the pending one.
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, 180000)
    }

    override fun onInfoClick(userInfoBean: UserInfoBean) {
        showGiftPanel(userInfoBean)
    }

    /**
     * 点击单身群
     */
    private fun showSingleGroupDialog() {
        val matchmakerId = viewModel?.liveInfo?.value?.matchmaker_info?.uid
        val liveId = viewModel?.liveInfo?.value?.live_id
        val joined = viewModel?.liveInfo?.value?.joined
        // The dialog needs the matchmaker id, so nothing opens when it is empty.
        if (TextUtils.isEmpty(matchmakerId)) {
            return
        }
        val dialog = SingleGroupWrapperFragment(
            matchmakerId!!,
            liveId,
            viewModel?.liveInfo?.value?.live_type,
            joined,
            true
        )
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag(
            DIALOG_TAG_SINGLE_GROUP_WRAPPER
        )
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        dialog.show(fragmentTransaction, DIALOG_TAG_SINGLE_GROUP_WRAPPER)
    }

    /**
     * 结束了
     */
    private fun onLiveFinished(bean: MsgLiveFinishBean) {
        // Live type is read before release, which calls viewModel.reset.
        val liveType = viewModel?.liveType
        release(true)
        binding?.watchFinishView?.showFinish(bean, liveType)
    }

    fun release(untilFinished: Boolean) {
        // Runs at most once per session; hasRendered is cleared first so observers and a second
        // call see the session as ended.
        if (!hasRendered) return
        hasRendered = false

        LivingLog.logError(TAG, "onRelease, $this", null)
        // A finished room hides the loading view; a plain release shows it, as when switching
        // rooms.
        setLoadingVisible(visible = !untilFinished)
        trackWatchTime(
            viewModel?.liveType ?: 0, viewModel?.liveInfo?.value
        )
        welcomeSent = false
        watchTimeTask.stop()
        // The clear is posted so it runs after any chat additions already queued on the handler.
        handler.post {
            chatEntities.clear()
            chatAdapter?.notifyDataSetChanged()
        }

        giftEffectManager?.release()

        removeWatchMessages()
        privilegeEnterManager?.release()
        crownRendererManager?.release()
        handler.removeMessages(2001)
        binding?.maixuView?.resetTouchTime()

        // Accepted-but-unconnected links are released only when the room finished, before the
        // normal stop and release of all links.
        if (untilFinished) {
            forceCloseLink()
        }
        linkWatchManager?.stopLink()
        linkWatchManager?.releaseAll()
        viewModel?.stopWatch()
        viewModel?.reset()

        // The finish view is hidden only for a plain release; a finished room keeps it for the
        // finish screen.
        if (!untilFinished) {
            binding?.watchFinishView?.hide()
        }

        ActivityConstants.setWatching(false)
        ActivityConstants.setCurrentLiveId(null)
        VideoRenderEngine.setLiveCloudEngine(null)
        // Unregistering is skipped when not registered, so repeated releases are harmless.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        h5PluginManager.clearPage()
        popupTips?.stopTracking()
        if (inputDialog?.isVisible == true) {
            inputDialog?.dismiss()
        }
        jiaoyouManager?.setVisible(false)
        angelManager?.hideViews()
    }

    private fun scheduleWatchTimeEvents() {
        // Milestones fire at 60, 180 and 300 seconds after rendering starts, unless release
        // removes them first.
        handler.sendEmptyMessageDelayed(1001, DURATION_TO_60) //延迟60
        handler.sendEmptyMessageDelayed(1002, DURATION_TO_180) //延迟180
        handler.sendEmptyMessageDelayed(1003, DURATION_TO_300)//延迟300
    }

    private fun removeWatchMessages() {
        // Clears the join tip, watch-time and mission messages; the VIP list message 2001 is
        // removed separately in release.
        handler.removeMessages(1000)
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        handler.removeMessages(1003)
        handler.removeMessages(2004)
    }

    private fun startRender() {
        // A second call in the same session only refreshes the balance.
        if (hasRendered) {
            viewModel?.refreshBalance()
            return
        }
        // Set before the enter result is published so the enter observer does not drop it.
        hasRendered = true
        VideoRenderEngine.setLiveCloudEngine(liveEngine)
        viewModel?.startWatch()
        var matchmakerId: String? = null
        if (enterLiveInfo != null) {
            // Preloaded info is published directly as a success, skipping the request, and is then
            // cleared; the matchmaker id is only known on this path.
            viewModel?.enterLiveResult?.setValue(Either.Right(enterLiveInfo!!))
            matchmakerId = enterLiveInfo?.matchmaker_info?.uid
            enterLiveInfo = null
        } else if (!TextUtils.isEmpty(liveId)) {
            viewModel?.requestLiveInfo(liveId!!)
        }

        val currentLiveId = liveId
        // Watch timing, tips and the dot report are only started when a live id exists.
        if (currentLiveId != null) {
            watchTimeTask.setListener(signTimeListener)
            watchTimeTask.start(currentLiveId, matchmakerId, dotFrom)
            popupTips?.startTracking(currentLiveId)
            WatchDotService.report(currentLiveId)
        }
        EventBusManager.getInstance().eventBus.register(this)

        ActivityTimeTracer.startTracing("living_watch_time_event")
        loadInitialData()
        scheduleWatchTimeEvents()

        ActivityConstants.setWatching(true)
        // Debug builds show the mic image for 5 s.
        if (HttpConstants.isDebugEnv()) {
            binding?.micImage?.visibility = View.VISIBLE
            binding?.root?.postDelayed({
                binding?.micImage?.visibility = View.GONE
            }, 5000)
        }
    }

    companion object {
        private const val TAG = "ProomWatchFragment"
        /**
         * Chat list limit used by addChatEntity; the list is trimmed to nine tenths of it.
         */
        private const val CHAT_ENTITY_SIZE = 1000
        private const val DURATION_TO_60 = 60 * 1000L
        private const val DURATION_TO_180 = 3 * 60 * 1000L
        private const val DURATION_TO_300 = 5 * 60 * 1000L

        /**
         * Enter failure code that shows the finish screen.
         */
        private const val CODE_LIVE_FINISHED = 102
        private const val CHAT_TYPE_SINGLE_HOOD_JOIN = -100

        private const val GIFT_CATEGORY = "1"
        private const val GIFT_ANGEL_CATEGORY = "3"

        private const val DIALOG_TAG_CONVERSATION = "dialog_im"
        private const val DIALOG_TAG_INPUT = "dialog_input"
        private const val DIALOG_TAG_MINI_CARD = "dialog_mini_card"
        private const val DIALOG_TAG_SINGLE_GROUP_WRAPPER = "dialog_single_group_wrapper"
        private const val DIALOG_TAG_CONTRIBUTION = "dialog_users"

        private const val ARG_POSITION = "arg_position"
        private const val ARG_LIVE_BEAN = "arg_live_bean"
        private const val ENTER_LIVE_INFO = "enter_live_info"
        private const val ENTER_INVITE_INFO = "enter_invite_info"
        private const val ENTER_GIFT_PANEL = "enter_gift_panel"
        private const val ENTER_GIFT_ID = "enter_gift_id"
        private const val KEY_REC_FROM = "key_rec_from"
        private const val KEY_DOT_FROM = "key_dot_from"
        private const val KEY_ENTER_BEAN = "key_enter_bean"

        @JvmStatic
        fun newInstance(
            position: Int,
            liveId: String,
            enterLiveInfo: LiveInfoBean?,
            inviteBean: MsgLinkInviteBean?,
            enterGiftPanel: String?,
            enterGiftId: String?,
            recFrom: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ): ProomWatchFragment {
            // Null optional values are left out of the bundle, so readArguments' containsKey
            // checks skip them.
            val fragment = ProomWatchFragment()
            val bundle = Bundle()
            bundle.apply {
                putInt(ARG_POSITION, position)
                putString(ARG_LIVE_BEAN, liveId)
                enterLiveInfo?.run { putParcelable(ENTER_LIVE_INFO, this) }
                inviteBean?.run { putParcelable(ENTER_INVITE_INFO, this) }
                enterGiftPanel?.run { putString(ENTER_GIFT_PANEL, this) }
                enterGiftId?.run { putString(ENTER_GIFT_ID, this) }
                recFrom?.run { putString(KEY_REC_FROM, this) }
                dotFrom?.run { putString(KEY_DOT_FROM, this) }
                enterBean?.run { putParcelable(KEY_ENTER_BEAN, this) }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    fun switchLive(
        liveId: String,
        inviteInfo: MsgLinkInviteBean?,
        giftPanel: String?,
        giftId: String?,
        recFrom: String?,
        dotFrom: String?,
        enterBean: LiveEnterBean?
    ) {
        // The previous room is torn down first; enterLiveInfo is not set here, so startRender
        // requests the new room's info by id.
        release(false)
        this.liveId = liveId
        inviteBean = inviteInfo
        enterGiftPanel = giftPanel
        enterGiftId = giftId
        this.recFrom = recFrom
        viewModel?.recFrom = this.recFrom
        this.dotFrom = dotFrom
        this.enterBean = enterBean
        startRender()
    }

    private val bottomViewListener: ProomBottomViewListener = object : ProomBottomViewListener {
        override fun onMoreClick() {
            showLiveMoreDialog()
            // Each bottom action reports an event whose source differs only by whether the room is
            // an angel room.
            if (viewModel?.liveInfo?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) EventManager.reportRoleEvent("setting_up_entrance_click", "guest", "social_livingroom_setting_up") else EventManager.reportRoleEvent("setting_up_entrance_click", "guest", "angel_livingroom_setting_up")
        }

        override fun onShareClick() {
            showShareDialog()
            if (viewModel?.liveInfo?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) EventManager.reportEventFrom("share_button_click", "social_live_play_user") else EventManager.reportEventFrom("share_button_click", "angel_live_play_user")
        }

        override fun onFirstRechargeClick() {
            // Opens first recharge with its entry source label.
            activity?.let { FirstRechargeActivity.start(it, "直播间按钮") }
        }

        override fun onGiftClick() {
            waitGiftPanel()
            EventManager.reportEventFrom("present_icon_click", "livingroom_user_statusbar_icon")

        }

        override fun onWanfaClick() {
            showWanfaDialog()
            popupTips?.dismissWanTip()

        }

        override fun onImClick() {
            if (viewModel?.liveInfo?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) EventManager.reportEventValue("livingroom_im_click", "交友房") else EventManager.reportEventValue("livingroom_im_click", "天使房")
            showConversationDialog()
        }

        override fun onMessageClick() {
            if (viewModel?.liveInfo?.value?.live_type != LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) EventManager.reportEventValue("livingroom_message_click", "交友房") else EventManager.reportEventValue("livingroom_message_click", "天使房")
            showInputDialog(null)
        }
    }

    override fun onItemClick(clickBean: TCChatEntity?) {
        // Single-hood rows join the group only when the viewer has not joined yet; all other rows
        // open the mini card for the row's uid.
        if (clickBean != null && clickBean.type == CHAT_TYPE_SINGLE_HOOD_JOIN) {
            if (viewModel?.liveInfo?.value?.joined == false) {
                val singleHoodJoinBean =
                    clickBean.extra as SingleHoodJoinBean
                singleGroupViewModel?.joinGroup(
                    singleHoodJoinBean.uid,
                    singleHoodJoinBean.live_id
                )
                EventManager.reportEventFrom("single_group_join", "交友房弹幕消息区banner")
            }
        } else {
            showMiniCard(
                clickBean?.uid,
                viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                viewModel?.liveInfo?.value?.live_id,
                clickBean?.isMystery
            )
        }
    }

    private val clickUserListener: ClickUserListener = object : ClickUserListener {
        override fun onClickUser(bean: ClickUserBean) {
            // Taps on names inside gift and crown rows open the mini card.
            showMiniCard(
                bean.uid,
                viewModel?.liveInfo?.value?.matchmaker_info?.uid,
                viewModel?.liveInfo?.value?.live_id,
                bean.myster
            )
        }
    }

    private val signTimeListener: SignTimeListener = object : SignTimeListener {
        // Forwards the watch timer's sign countdown, start and done events to the sign methods.
        override fun onSignCountdown(time: Long) {
            updateSignTime(time)
        }

        override fun onSignStart() {
            showSignDialog()
        }

        override fun onSignDone() {
            dismissSignDialog()
        }
    }

}
