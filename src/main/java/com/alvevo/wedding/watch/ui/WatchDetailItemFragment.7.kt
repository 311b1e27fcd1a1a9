package com.alvevo.wedding.watch.ui

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.RelativeLayout
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ScreenUtil
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginListener
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.PKUserBean
import com.alvevo.wedding.live.ui.LiveBottomClickListener
import com.alvevo.wedding.live.ui.LiveBottomManager
import com.alvevo.wedding.live.ui.LiveHostListener
import com.alvevo.wedding.live.ui.WatchPkListener
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.half.ConversationDialogFragment
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchBubbleListener
import com.alvevo.wedding.watch.popup.WatchPopupTips
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.youth.banner.indicator.CircleIndicator

public class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener, TCChatMsgListAdapter.OnItemClickListener, LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {

    private var liveInfo: LiveInfoBean? = null

    private var linkInviteBean: MsgLinkInviteBean? = null

    private var autoApply = false

    private var loadingAnimation: AnimationDrawable? = null

    private var liveId: String? = null

    private var liveEnterBean: LiveEnterBean? = null

    private var popupTips: WatchPopupTips? = null

    private var liveEngine: TXLiveCloudEngine? = null

    private var giftPanelManager: GiftPanelManager? = null

    private var linkWatchManager: LinkWatchManager? = null

    private var giftEffectManager: GiftEffectManager? = null

    private var watchDeductManager: WatchDeductManager? = null

    private var privilegeEnterManager: PrivilegeEnterManager? = null

    private var liveBottomManager: LiveBottomManager? = null

    private var binding: LayoutPortraitLiveBinding? = null

    private var chatAdapter: TCChatMsgListAdapter? = null

    private var inputDialog: InputDialogFragment? = null

    private var conversationDialog: ConversationDialogFragment? = null

    private var signStartDialog: DialogSignStart? = null

    private var detailViewModel: WatchDetailViewModel? = null

    private var wrapperViewModel: WatchDetailWrapperViewModel? = null

    private var singleGroupViewModel: SingleGroupWrapperWatchViewModel? = null

    private val chatEntities = ArrayList<TCChatEntity>()

    private val handler = WeakHandler(this)

    private val h5PluginManager = H5PluginManager()

    private var messageUnreadListener = object : MessageUnreadListener {
        override fun onUnreadCountChanged(count: Long) {
            updateUnreadBadge(count)
        }
    }

    private fun initViews() {
        initManagers()
        loadingAnimation = binding?.playItemBinding?.imageView1?.background as AnimationDrawable?
        loadingAnimation?.start()

        binding?.frameContainer2?.let {
            h5PluginManager.init(it, object : H5PluginListener {
                override fun onPluginResult(result: String?) {
                    showTip(result)
                }

            })
        }

        val ns = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        if (binding?.divider2?.layoutParams is RelativeLayout.LayoutParams) {
            (binding?.divider2?.layoutParams as RelativeLayout.LayoutParams).topMargin = ns
        }
        binding?.watchFinishView?.setStatusBarHeight(ns)

        binding?.playItemBinding?.imageView2?.setOnClickListener(this)

        binding?.liveHostView?.setViewModel(singleGroupViewModel)
        binding?.liveHostView?.setListener(object : LiveHostListener {
            override fun onHostPromoted(userItem: UserInfoBean) {
                callOpenMatchmakerH5()
            }

            override fun onHostDemoted(userItem: UserInfoBean) {
                val uid = userItem.uid
                val matchId = detailViewModel?.getLiveInfo()?.value?.matchmaker_info?.uid
                val liveId = detailViewModel?.getLiveInfo()?.value?.live_id
                val mystery = userItem.nobility_info?.mystery
                callShowMiniCardDialog(uid, matchId, liveId, mystery)
            }

        })

        binding?.relativeLayout4?.let {
            giftEffectManager = GiftEffectManager(binding?.relativeLayout4!!)
            privilegeEnterManager = PrivilegeEnterManager(binding?.relativeLayout4!!)
            binding?.userEnterView?.setEnterManager(privilegeEnterManager!!)
        }

        if (binding?.layoutBottom?.liveBottomFirstcharge != null && binding?.layoutBottom?.liveBottomEmotion != null) {
            liveBottomManager = LiveBottomManager(
                binding?.layoutBottom?.liveBottomEmotion!!,
                binding?.layoutBottom?.liveBottomFirstcharge!!,
                "直播间按钮"
            )
            liveBottomManager?.setClickListener(object : LiveBottomClickListener {
                override fun onBottomClicked() {
                    popupTips?.dismissWanTip()
                }

            })
        }

        binding?.layoutBottom?.imageView4?.setOnClickListener(this)
        binding?.layoutBottom?.imageView3?.setOnClickListener(this)
        binding?.layoutBottom?.liveBottomGift?.setOnClickListener(this)
        binding?.coverImage?.setOnClickListener(this)
        binding?.layoutBottom?.imageView1?.setOnClickListener(this)
        if (GlobalConfigService.isLiveBottomEntryHidden()) {
            binding?.layoutBottom?.imageView5?.visibility = View.INVISIBLE
        }
        binding?.layoutBottom?.imageView5?.setOnClickListener(this)

        val chatListParams = binding?.gradualLayout?.layoutParams
        chatListParams?.width =
            (ScreenUtil.getScreenWidth(activity) * 0.65).toInt()
        binding?.gradualLayout?.layoutParams = chatListParams
        chatAdapter = TCChatMsgListAdapter(activity, chatEntities)
        chatAdapter?.setOnItemClickListener(this)
        binding?.gradualLayout?.bindAdapter(chatAdapter)
        binding?.textView2?.movementMethod = ScrollingMovementMethod.getInstance()

        binding?.imageView6?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding?.relativeLayout1?.visibility = View.GONE
            }

        })

        bindLottieAnimation()
        if (binding?.banner != null) {
            binding?.banner?.addBannerLifecycleObserver(this)
            binding?.banner?.setIndicator(CircleIndicator(activity))
        }
        val bannerParams = binding?.banner?.layoutParams
        if (bannerParams is RelativeLayout.LayoutParams) {
            bannerParams.leftMargin =
                ((DisplayUtils.getMinScreenSide() / 2 - DisplayUtils.dpToPx(160f)) / 2).toInt()
            binding?.banner?.layoutParams = bannerParams
        }

        binding?.pkingView?.setListener(object : WatchPkListener {
            override fun onWatchPkStart() {
                // PK面板直播间上报
                EventManager.reportEventFromValue("livingroom_pk_list", "pk进行中面板", "用户")
                callShowPkList()
            }

            override fun onWatchPkUserClicked(pkUser: PKUserBean) {
                if (!TextUtils.isEmpty(pkUser.live_id)) {
                    JumpUtils.createH5Inner("exampleapp://app.example/goto/playing?live_id=${pkUser.live_id}&from=pk面板头像")
                        .launch(context)
                    // PK头像直播间上报
                    val map = hashMapOf<String, String>()
                    map["anchor"] = pkUser.uid ?: ""
                    EventManager.reportEventMap("livingroom_pk_jump", map)
                }
            }
        })

        binding?.textView1?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.reportEvent("livingroom_feedback")
                callOpenFeedback()
            }
        })

        inputDialog = InputDialogFragment(this)
        setupClickListeners()

        if (binding?.layoutBottom?.liveBottomGift != null && binding?.constraintContainer3 != null && binding?.linkTipsContainer != null) {
            var bubbleListener: WatchBubbleListener = object : WatchBubbleListener {
                override fun isBubbleVisible(): Boolean {
                    return giftPanelManager?.isShowing()?.not() ?: false
                }

                override fun getBubbleView(): View? {
                    return linkWatchManager?.getActiveLinkView()
                }

                override fun isBubbleClickable(): Boolean {
                    return detailViewModel?.isBubbleBlocked()?.not() ?: false
                }
            }
            popupTips = WatchPopupTips(
                activity,
                binding?.layoutBottom?.liveBottomGift!!,
                binding?.layoutBottom?.liveBottomEmotion!!,
                binding?.linkTipsContainer!!,
                true,
                bubbleListener
            )
        }

        val unreadMessageCount = ConversationManager.getUnreadMessageCount()
        updateUnreadBadge(unreadMessageCount)
    }

}
