package com.alvevo.wedding.watch.ui

import android.animation.Animator
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.mission.LiveGiftMissionListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel

/**
 * 直播详情页中单个直播间的 Fragment。
 */
class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener,
    TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback,
    WeakHandler.IHandler {
    /**
     * 进入时传入的直播信息
     */
    private var liveInfo: LiveInfoBean? = null
    /**
     * 进入时传入的连麦邀请信息
     */
    private var linkInviteMsg: MsgLinkInviteBean? = null
    /**
     * 是否自动申请，对应 arguments 中的 enter_auto_apply
     */
    private var autoApply: Boolean = false
    /**
     * arguments 中传入的 enter_gift_panel
     */
    private var giftPanel: String? = null
    /**
     * arguments 中传入的 enter_gift_id
     */
    private var giftId: String? = null

    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null

    /**
     * 腾讯云直播引擎实例
     */
    private var liveEngine: TXLiveCloudEngine? = null

    /**
     * 礼物特效管理器
     */
    private var giftEffectManager: GiftEffectManager? = null
    private var holdOnManager: HoldOnManager? = null

    /**
     * 直播间布局的视图绑定
     */
    private var binding: LayoutPortraitLiveBinding? = null
    /**
     * 聊天消息列表的适配器
     */
    private var chatAdapter: TCChatMsgListAdapter? = null

    /**
     * 会话弹层实例
     */
    private var conversationDialog: ConversationDialogFragment? = null
    private var signStartDialog: DialogSignStart? = null

    /**
     * 直播间相关数据的 ViewModel，提供直播详情、PK 状态等业务数据
     */
    private var detailViewModel: WatchDetailViewModel? = null
    private var isLinkActive = false
    /**
     * 聊天消息列表
     */
    private val chatEntities = ArrayList<TCChatEntity>()

    /**
     * 弱引用 Handler，用于处理延迟消息
     */
    private val handler = WeakHandler(this)
    /**
     * Stays -1 unless arguments carry arg_position.
     */
    private var currentPosition: Int? = -1
    /**
     * Empty until readArguments finds a live id.
     */
    private var liveId: String? = ""
    private val watchTimeTask = WatchTimeTask()
    private val h5PluginManager = H5PluginManager()
    /**
     * 消息未读数监听
     */
    private var messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(unreadCount: Long) {
            updateUnreadCount(unreadCount)
        }
    }

    /**
     * 观察直播详情数据回调，根据直播类型等信息切换 UI 状态。
     */
    private fun observeLiveInfo() {
        // Without an activity nothing is observed, so live info updates are never handled for this
        // instance.
        if (activity == null) return
        detailViewModel?.getLiveInfoData()?.observe(this, Observer { liveInfo ->

            val isExclusive = isExclusiveType(liveInfo.live_type)
            updateExclusiveLive(isExclusive)

            showLiveInfo(liveInfo)


            liveBottomManager?.setTitleAndSubtitle(
                liveId = liveInfo.live_id,
                matchmakerId = liveInfo.matchmaker_info?.uid
            )
            detailViewModel?.requestRoomInfo()
            detailViewModel?.requestRoomExtra()
            ActivityConstants.setLastRoute(liveInfo.live_id)

            initByLiveType(liveInfo.live_type)
            // The mission is bound only when the matchmaker uid and the root view both exist,
            // which keeps the forced unwraps below from throwing.
            liveInfo.matchmaker_info?.uid?.let {
                binding?.root?.let {
                    giftMissionViewModel?.bindMission(
                        matchmakerInfo = liveInfo.matchmaker_info,
                        matchmakerId = liveInfo.matchmaker_info?.uid!!,
                        liveId = liveInfo.live_id,
                        contentView = binding?.root!!,
                        listener = this
                    )
                    // Sent 3000 ms after the mission is bound; handled in the WeakHandler
                    // callback.
                    handler.sendEmptyMessageDelayed(1004, 3000L)

                    giftMissionViewModel?.setMissionListener(object : LiveGiftMissionListener {
                        override fun canShow(): Boolean {
                            return detailViewModel?.canShowGiftMission() ?: false
                        }
                    })
                }


            }

            // Exclusive rooms hide both PK views and textView1 no matter what PK updates showed.
            if (isExclusive) {
                binding?.pkingView?.visibility = View.GONE
                binding?.relativeLayout3?.visibility = View.GONE
                binding?.textView1?.visibility = View.GONE
            } else {

                // Matchmakers keep textView1 in its current state; it is only shown for other
                // users.
                if (!UserUtils.isMatchmaker()) {
                    binding?.textView1?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 绑定 Lottie 动画回调，动画结束或取消时隐藏该视图
     */
    private fun bindLottieAnimation() {
        binding?.lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            // Hides the view from the main thread, so the listener also works if the animator
            // calls back on another thread.
            override fun onAnimationEnd(animation: Animator?) {
                ThreadUtils.runOnMainThread(object : Runnable {
                    override fun run() {
                        binding?.lottieView?.visibility = View.GONE
                    }

                })

            }

            // A cancelled animation is hidden the same way as a finished one, so the view never
            // stays on its last frame.
            override fun onAnimationCancel(animation: Animator?) {
                ThreadUtils.runOnMainThread(object : Runnable {
                    override fun run() {
                        binding?.lottieView?.visibility = View.GONE
                    }

                })

            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
    }

    /**
     * 监听 PK 状态数据，控制榜单/对战两种 UI 的显示及动画。
     */
    private fun observePkInfo() {
        detailViewModel?.getPkInfoData()?.observe(this, Observer pkInfo@{ pkInfo ->
            if (pkInfo == null) return@pkInfo

            // Hiding takes priority over every PK state, so no later branch can show either view.
            if (detailViewModel?.shouldHidePk() == true) {
                binding?.relativeLayout3?.visibility = View.GONE
                binding?.pkingView?.visibility = View.GONE
                return@pkInfo
            }
            // A missing state is treated as unspecified and falls to the rank-plate branch. States
            // are compared by enum ordinal, so the server values must follow PKStatus declaration
            // order.
            val pkStatus = pkInfo.state ?: PKStatus.PK_STATE_UNSPECIFIED.ordinal
            if (pkStatus == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
                // Binds the start animation only on the first in-progress update, while pkingView
                // is not yet in progress, so later score updates do not replay it.
                if (binding?.pkingView?.isInProgress == false) {
                    binding?.pkAnimView?.bindPkInfo(pkInfo)
                }
                binding?.relativeLayout3?.visibility = View.GONE
                binding?.pkingView?.visibility = View.VISIBLE
                binding?.pkingView?.updateStatus(pkStatus, pkInfo)
                binding?.pkingView?.bindTimeAndScores(pkInfo)
            } else {
                // The end state keeps the PK view but does not rebind time and scores, so the last
                // in-progress values stay shown.
                if (pkStatus == PKStatus.PK_STATE_IN_END.ordinal) {
                    binding?.relativeLayout3?.visibility = View.GONE
                    binding?.pkingView?.visibility = View.VISIBLE
                    binding?.pkingView?.updateStatus(pkStatus, pkInfo)
                } else {
                    binding?.pkingView?.visibility = View.GONE
                    // With an empty rank_plate the plate's visibility is left as it was before
                    // this update.
                    if (!TextUtils.isEmpty(pkInfo.rank_plate)) {
                        binding?.relativeLayout3?.visibility = View.VISIBLE
                        FrescoImageLoader.getInstance().loadImage(binding?.draweeView3, pkInfo.rank_plate, "")
                        binding?.relativeLayout3?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                EventManager.reportEventFromValue(
                                    "livingroom_pk_list",
                                    "段位牌",
                                    "用户"
                                )
                                this@WatchDetailItemFragment.callOpenMatchmakerH5()
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * 读取外部 Arguments（liveId、自动申请、礼物定位等）。
     */
    private fun readArguments() {
        arguments?.run {
            if (containsKey("arg_position")) {
                currentPosition = getInt("arg_position")
            }
        }
        arguments?.run {
            if (containsKey("arg_live_bean")) {
                liveId = getString("arg_live_bean")
            }
        }
        arguments?.run {
            // A non-null enter_live_info overrides any liveId taken from arg_live_bean, and a null
            // parcel leaves liveId null.
            if (containsKey("enter_live_info")) {
                liveInfo = getParcelable("enter_live_info")
                liveId = liveInfo?.live_id
            }
        }
        arguments?.run {
            // Read after enter_live_info, so an invite wins: its live_id replaces liveId and
            // liveInfo is cleared, leaving the invite as the only entry data.
            if (containsKey("enter_invite_info")) {
                linkInviteMsg = getParcelable("enter_invite_info")
                liveId = linkInviteMsg?.live_id
                liveInfo = null
            }
        }
        // False when arguments are absent or the key is missing.
        autoApply = arguments?.getBoolean("enter_auto_apply", false) ?: false
        arguments?.run {
            if (containsKey("enter_gift_panel")) {
                giftPanel = getString("enter_gift_panel")
            }
        }
        arguments?.run {
            if (containsKey("enter_gift_id")) {
                giftId = getString("enter_gift_id")
            }
        }
        arguments?.run {
            if (containsKey("key_rec_from")) {
                recFrom = getString("key_rec_from")
            }
        }
        arguments?.run {
            if (containsKey("key_dot_from")) {
                dotFrom = getString("key_dot_from")
            }
        }
        arguments?.run {
            if (containsKey("key_enter_bean")) {
                enterBean = getParcelable("key_enter_bean")
            }
        }
    }

    /**
     * 监听私聊消息通知，展示短暂的私聊提示 UI。
     */
    private fun observePrivateInfo() {
        detailViewModel?.getPrivateInfoData()?.observe(this, Observer {

            if (it != null && it.isValid()) {
                binding?.relativeLayout1?.visibility = View.VISIBLE
                binding?.textView2?.text = it.text
                // Each valid message posts its own 5000 ms timer. The first timer to fire hides
                // the tip, even if newer text arrived since.
                ThreadUtils.postMainDelayedSafe(object : Runnable {
                    override fun run() {
                        // Skips the change when the tip was already hidden.
                        if (binding?.relativeLayout1?.visibility == View.VISIBLE) {
                            binding?.relativeLayout1?.visibility = View.GONE
                        }
                    }

                }, 5000)
            }
        })
    }

}
