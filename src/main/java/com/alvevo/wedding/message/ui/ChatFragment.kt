/*
 * Shows a chat screen with one peer. MessageViewModel loads the history into MessageAdapter, and
 * ChatViewModel LiveData supplies the peer's account state, relation and profile, which drive the
 * title bar, input layout, banners and notices. onViewCreated does all the wiring in a fixed
 * order: it reads chatInfo from the arguments, creates the view models, registers the observers,
 * then calls setupTitleBarAndListeners, so later helpers expect chatInfo and binding to be set.
 * Input actions (send, picture, calls, greeting, pay for contact) come back through the
 * InputLayout callbacks, which check the avatar or balance before handing off to ChatViewModel.
 * The account states reply starts the first history load. IM and custom-message listeners live
 * from onViewCreated to onDestroyView, and the EventBus registration lives from onAttach to
 * onDetach.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.baseui.base.BaseFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.lib_tencent_cos.STSType
import com.alvevo.wedding.R
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.contact.PayContactBean
import com.alvevo.wedding.contact.PayContactFragment
import com.alvevo.wedding.contact.PayContactSuccessEvent
import com.alvevo.wedding.cp.CPActivity
import com.alvevo.wedding.cp.linkApply
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.cp.model.CPLinkTicketBean
import com.alvevo.wedding.databinding.ChatFragment2Binding
import com.alvevo.wedding.home.model.ActivityBannerSource
import com.alvevo.wedding.home.model.ActivityBannerViewModel
import com.alvevo.wedding.home.ui.ActivityBannerAdapter
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.db.User
import com.alvevo.wedding.message.im.ChatMessageListener
import com.alvevo.wedding.message.im.IMManager
import com.alvevo.wedding.message.im.ui.ImGiftFragment
import com.alvevo.wedding.message.model.ChatActivityViewModel
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.ChatViewModel
import com.alvevo.wedding.message.model.ChatViewModelListener
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.FriendshipBean
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.tencentim.MessageInfoUtil
import com.alvevo.wedding.message.tencentim.chat.ITitleBarLayout
import com.alvevo.wedding.message.tencentim.chat.OnEmptySpaceClickListener
import com.alvevo.wedding.message.tencentim.chat.input.InputLayout
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit
import com.alvevo.wedding.message2.model.MessageViewModel
import com.alvevo.wedding.message2.ui.MessageAdapter
import com.alvevo.wedding.message2.ui.MessageItemDecoration
import com.alvevo.wedding.setting.DazhaohuSettingActivity
import com.alvevo.wedding.setting.model.BlockStatusBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.upload.UploadPictureActivity
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.AccountStatesBean
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.RelationStatus
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.ViolationFrom
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.user.ui.DialogViolation
import com.alvevo.wedding.utils.isGroupType
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

class ChatFragment : BaseFragment(), InputLayout.InputLayoutListener,
    InputLayout.ChatInputHandler, ChatMessageListener {
    /**
     * Read from the "chatInfo" argument in onViewCreated, then changed in place by
     * updateAccountStates (block flag, room, online state, friendship), so later handlers see
     * those newer values.
     */
    private var chatInfo: ChatInfo2? = null
    /**
     * Built from chatInfo's id and chat name only, with every other field null. It supplies the
     * uid for the title follow button and the peer for the gift fragment.
     */
    private var userInfo: UserInfoBean? = null
    /**
     * Created once, on the first showMoreDialog call that has an activity, and then reused. Its
     * items are rebuilt every time it opens.
     */
    private var bottomDialog: CustomBottomDialog? = null
    private var chatViewModel: ChatViewModel? = null
    private var chatActivityViewModel: ChatActivityViewModel? = null
    private var activityBannerViewModel:ActivityBannerViewModel?=null
    /**
     * Assigned in onViewCreated. scrollToBottom, onNewMessage and updateAccountStates all read it,
     * so they can only run after that point.
     */
    private lateinit var messageViewModel:MessageViewModel
    private var enterLiveHelper: EnterLiveHelper? = null
    private var binding: ChatFragment2Binding?= null
    /**
     * Set from the "key_is_dialog" argument. Dialog mode skips the banner, its view model, the
     * live-item click listener and setChatType, and it gives the input layout this fragment's
     * child fragment manager.
     */
    private var isDialogMode = false
    private var messageAdapter = MessageAdapter()
    private val isLoading = AtomicBoolean(false)
    private val canLoadMore = AtomicBoolean(true)

    private val avatarSize: Int = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.space_44)
    private val maxWidth: Int = DisplayUtils.dpToPx(400f)
    private val contentWidth: Int = DisplayUtils.getMaxScreenSide() - DisplayUtils.dpToPx(50f)

    /**
     * Both observers are bound to the fragment's lifecycle owner, not to the view's.
     */
    private fun observeViewModelData() {
        chatViewModel?.blockResult?.observe(this, BlockResultObserver)
        chatViewModel?.unblockResult?.observe(this, CancelBlockResultObserver)
    }

    /**
     * Chooses the action from the current relation ordinal. Follow or Friends unfollows, Fans
     * follows back, and None goes through followUser and its avatar checks. A null or other value
     * does nothing.
     */
    private fun handleFollowClick(uid: String) {
        val relationId = chatViewModel?.relationLiveData?.value
        if (relationId == RelationStatus.Follow.ordinal || relationId == RelationStatus.Friends.ordinal) {
            chatViewModel?.unfollowUser(uid)
        } else if (relationId == RelationStatus.Fans.ordinal) {
            chatViewModel?.followBack(uid)
            EventManager.reportEventValue("focuson_butoon_click", "dialog_box_more")
        } else if (relationId == RelationStatus.None.ordinal) {
            followUser(uid)
            EventManager.reportEventValue("focuson_butoon_click", "dialog_box_more")
        }
    }

    /**
     * The guard checks the adapter's count, but the target index comes from
     * messageViewModel.messages. The scroll therefore assumes both lists have the same size.
     */
    private fun scrollToBottom() {
        if (messageAdapter.itemCount > 0) {
            binding?.messageRecyclerView?.scrollToPosition(messageViewModel.messages.size - 1)
        }
    }

    /**
     * Taps on message items that link to a live room end here. A null uid is ignored, and the chat
     * peer's id is passed along with the room type.
     */
    private val chatListListener: ChatMessageListListener = object : ChatMessageListListener {
        override fun onItemAction(uid: String?, live_type: Int?) {
            uid?.let {
                enterLiveHelper?.checkAndEnterLive(uid, live_type, "message_dialogbox", null, chatInfo?.id, null)
            }
        }
    }

    /**
     * Reuses addFriendLayout as a one-button confirmation whose tap calls clearLike. It is shown
     * when unreadCountLiveData becomes 196.
     */
    private fun showAddFriendNotice() {
        binding?.addFriendLayout?.apply {
            this.visibility = View.VISIBLE
            titleView.text = StringUtils.getString(R.string.message_add_friend_done)
            contentView.text = StringUtils.getString(R.string.confirm)
            contentView.setBackgroundResource(R.drawable.shape_button_background_0097ff)
            contentView.setOnClickListener {
                chatViewModel?.clearLike()
            }
        }
    }

    /**
     * Only onConfirm acts, by calling blockUser. Cancel and dismiss do nothing. The outcome comes
     * back through blockResult, which observeViewModelData observes.
     */
    private fun showBlockDialog(){
        val warmReminder = CustomDialogNew(activity)
        warmReminder.setTitleText(StringUtils.getString(R.string.chat_dialog_title_block))
        warmReminder.setMessageText(StringUtils.getString(R.string.chat_dialog_content_block))
        warmReminder.setDismissListener(object : CustomDialogNew.DismissListener{
            override fun onConfirm() {
                chatViewModel?.blockUser()
            }

            override fun onDismiss(dismissResult: Any?) {

            }

            override fun onCancel() {
            }

        })
        warmReminder.show()
    }

    /**
     * The menu positions are the contract with the listener: 0 is the follow action, 1 is report,
     * and 2 toggles blocking. The listener is built once, but the labels are rebuilt on every open
     * from the same relation value and isInputEnabled flag the listener reads. For example,
     * relation Fans with input enabled gives item 0 "回关", item 1 "举报" and item 2 "取消拉黑".
     */
    private fun showMoreDialog() {
        EventManager.reportEvent("message_dialog_box_more")
        // When there is no activity on the first call, bottomDialog stays null and the later safe
        // calls do nothing.
        if (bottomDialog == null && activity != null) {
            val fragmentActivity = activity!!
            bottomDialog = CustomBottomDialog(
                fragmentActivity,
                object : CustomBottomDialogListener {
                    override fun onItemSelected(data: CustomBottomDialogItem) {
                        if (data.pos == 1) {
                            // Report runs only when a uid is known. A null or empty uid is
                            // skipped.
                            if (!TextUtils.isEmpty(chatViewModel?.uid)) {
                                showViolationDialog(chatViewModel?.uid!!)
                            }
                        } else if (data.pos == 2) {
                            // This uses the same isInputEnabled test that picked the item-2 label,
                            // so the action matches the text shown.
                            if(chatActivityViewModel?.isInputEnabled==true) chatViewModel?.unblockUser() else showBlockDialog()
                        } else if (data.pos == 0) {
                            chatViewModel?.uid?.let {
                                handleFollowClick(it)
                            }
                        }
                    }
                }
            )
        }
        val chatMore: MutableList<CustomBottomDialogItem> = ArrayList()
        val relationId = chatViewModel?.relationLiveData?.value
        // A null or unlisted relation adds no position-0 item, so the menu holds only report and
        // the block toggle.
        if (relationId == RelationStatus.Follow.ordinal || relationId == RelationStatus.Friends.ordinal) {
            chatMore.add(CustomBottomDialogItem(0, "取消关注", true, true, false))
        } else if (relationId == RelationStatus.Fans.ordinal) {
            chatMore.add(CustomBottomDialogItem(0, "回关", true, true, false))
        } else if (relationId == RelationStatus.None.ordinal) {
            chatMore.add(CustomBottomDialogItem(0, "关注", true, true, false))
        }
        chatMore.add(CustomBottomDialogItem(1, "举报", true, true, false))
        if(chatActivityViewModel?.isInputEnabled ==true) chatMore.add(CustomBottomDialogItem(2, "取消拉黑", false,  true, false))
        else chatMore.add(CustomBottomDialogItem(2, "拉黑", false,  true, false))
        bottomDialog?.populateItems(chatMore)
        bottomDialog?.show()
    }

    /**
     * Any dialog already under "chat_select_avatar" is removed in the same transaction, so
     * repeated taps leave a single avatar dialog in the child fragment manager.
     */
    private fun showUploadAvatarDialog() {
        val fragment = DialogUploadAvatarFragment()
        val fragmentActivity = this
        val fm = fragmentActivity.childFragmentManager
        val tag = "chat_select_avatar"
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag(tag)
        if (prev != null) {
            ft?.remove(prev)
        }
        fragment.show(ft, tag)
    }

    /**
     * Passes the peer uid in both of the first two slots, along with the Related_Type_Other and
     * Report_From_Im ordinals. It shows on the activity's fragment manager and replaces any
     * earlier "dialog_violation".
     */
    private fun showViolationDialog(uid: String) {
        val dialog = DialogViolation(uid, uid, null, RelatedType.Related_Type_Other.ordinal, ViolationFrom.Report_From_Im.ordinal)
        val tag = "dialog_violation"
        val ft = activity?.supportFragmentManager?.beginTransaction()
        if (ft != null) {
            val prev = activity?.supportFragmentManager?.findFragmentByTag(tag)
            if (prev != null) {
                ft.remove(prev)
            }
            dialog.show(ft,tag)
        }
    }

    /**
     * Returns silently when detached. The result handler receives this fragment, the user and the
     * call type.
     */
    private fun startCPCall(user: User, isVoice: Boolean) {
        val act = activity ?: return
        linkApply(act, user.uid, isVoice, CPCallResultHandler(this, user, isVoice))
    }

    /**
     * Does nothing once detached. Otherwise it passes the peer's uid, nickname, avatar and gender,
     * the ticket and the call type.
     */
    private fun openCPActivity(user: User,bean: CPLinkTicketBean,isVoice: Boolean){
        val act = activity ?: return
        CPActivity.start(act, false, CPCallBean(user.uid, user.nickname, user.avatar, user.isMale(), bean, isVoice, true))
    }

    private fun hideApplyLayoutView(){
        binding?.addFriendLayout?.visibility = View.GONE
    }

    /**
     * The text comes from GlobalConfigService.imAlarm. updateAccountStates calls this only for ids
     * that MsgUtil.isKnownGroup rejects.
     */
    private fun showAvoidFraudLayout() {
        binding?.avoidFraudLayout?.visibility = View.VISIBLE
        binding?.avoidFraudLayout?.contentView?.text = GlobalConfigService.imAlarm
        binding?.avoidFraudLayout?.titleView?.setOnClickListener(AvoidFraudClickListener)
    }

    /**
     * onViewCreated calls this after chatViewModel, chatActivityViewModel and binding exist. The
     * right-button menu is attached only for C2C conversations.
     */
    private fun setupTitleBarAndListeners() {
        observeViewModelData()
        setTitleText(chatInfo?.chatName)
        // The left title button does not navigate here. It only sets scrollToBottom on the
        // activity-scoped view model.
        binding?.titleBarLayout?.setLeftClickListener(View.OnClickListener {
            chatActivityViewModel?.scrollToBottom?.value = true
        })
        if (chatInfo?.type == V2TIMConversation.V2TIM_C2C) {
            binding?.titleBarLayout?.setRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showMoreDialog()
                }

            })
        }
        // A tap on empty space in the list closes the input panel.
        binding?.messageRecyclerView?.emptySpaceClickListener = object :
            OnEmptySpaceClickListener {
            override fun onClick() {
                binding?.inputLayout?.hideInput()
            }

        }
        // Only dialog mode gives the input layout this fragment's child fragment manager.
        if (isDialogMode)
            binding?.inputLayout?.setFragmentManager(childFragmentManager)
        binding?.inputLayout?.setInputLayoutListener(this)
        binding?.inputLayout?.setChatInfo(chatInfo)
        binding?.inputLayout?.setChatInputHandler(this)
        binding?.inputLayout?.setMessageHandler(object : InputLayout.MessageHandler {
            override fun onMessage(message: MessageInfo2, tts: String?) {
                sendMessage(message, false, tts, null)
            }
        })
        // Block changes made elsewhere arrive on the "blocked" bus. Only events whose uid equals
        // this chat's id copy the blocked flag into inputEnabled.
        LiveDataBus.getInstance().getLiveData("blocked", BlockStatusBean::class.java)
            .observe(this, Observer { bean ->
                if(bean!=null && chatInfo!=null && TextUtils.equals(bean.uid,chatInfo?.id))chatActivityViewModel?.inputEnabled?.value = bean.blocked
            })
    }

    /**
     * Acts only once the peer profile has loaded. noRequest is true when the chat settings already
     * say pay_contact or the local following flag is set. onEventMainThread sets both after a
     * payment for this peer.
     */
    override fun onPayContactClick() {
        chatViewModel?.userLiveData?.value?.let {
            EventManager.reportEventValue("suoyao_lianxifangshi_click", "私信")
            val contactBean =
                PayContactBean(
                    it.uid,
                    it.nickname ?: "",
                    it.avatar,
                    it.isMale(),
                    chatViewModel?.chatSettingLiveData?.value?.phone
                )
            // If the chat settings are not loaded, this depends on the following flag alone.
            val noRequest =
                chatViewModel?.chatSettingLiveData?.value?.pay_contact == true || chatViewModel?.following == true
            val fragment = PayContactFragment.newInstance(contactBean, noRequest)
            val ft = activity?.supportFragmentManager?.beginTransaction()
            if (ft != null) {
                val prev = activity?.supportFragmentManager?.findFragmentByTag("dialog_contact")
                if (prev != null) {
                    ft.remove(prev)
                }
                fragment.show(ft,"dialog_contact")
            }
        }
    }

    /**
     * A non-CP user with no current avatar and none under review gets a toast and the avatar
     * dialog instead of a send. Otherwise the send goes through chatViewModel with tts and
     * animateUrl, and only when chatInfo is present.
     */
    fun sendMessage(message: MessageInfo2, resend: Boolean, tts: String?, animateUrl: String?) {
        if (!UserManager.isCpUser()
            && TextUtils.isEmpty(UserUtils.getAvatar())
            && TextUtils.isEmpty(UserUtils.getReviewingAvatar())
        ) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "上传正脸照设为头像后才能发消息哦"
            )
            showUploadAvatarDialog()
            return
        }
        if (chatInfo != null) chatViewModel?.sendMessage(tts, animateUrl, null)
    }

    /**
     * IMManager delivers incoming messages here between onViewCreated and onDestroyView. They are
     * forwarded only while chatInfo is set.
     */
    override fun onNewMessage(msg: V2TIMMessage) {
        if (chatInfo != null) {
            messageViewModel.onNewMessage(msg)
        }
    }

    /**
     * Reports the click with the user-type suffix. The voice call starts only if the peer profile
     * has loaded; otherwise nothing happens.
     */
    override fun onVoiceCallClick() {
        EventManager.reportEventValue(
            "1v1_voice_click",
            "1v1_voice_private_message" + UserManager.getEventSuffix()
        )
        chatViewModel?.userLiveData?.value?.let {
            startCPCall(it, true)
        }
    }

    override fun onVideoCallClick() {
        EventManager.reportEventValue(
            "1v1_video_click",
            "1v1_video_private_message" + UserManager.getEventSuffix()
        )
        chatViewModel?.userLiveData?.value?.let {
            startCPCall(it, false)
        }
    }

    /**
     * There are three cases, based on the friendshipBean filled in by updateAccountStates. Friends
     * open the album picker, a request that is already active shows a toast, and anything else
     * (including a null bean) offers to pay likeCost in a confirm dialog.
     */
    override fun onPicClick() {
        val likeCost = GlobalConfigService.getHaoyouPrice().toLong()

        if (chatInfo?.friendshipBean?.is_friend == true) {
            val act = activity
            // The picker is started only while the activity is not finishing, and its result
            // returns to onActivityResult.
            if (act != null && !act.isFinishing) {
                UploadPictureActivity.startForFragment(
                    act,
                    this,
                    UploadPictureActivity.INTENT_CHOOSE_FROM_ALBUM,
                    STSType.STS_MESSAGE.ordinal,
                    null,
                    null
                )
            }
        } else if (chatInfo?.friendshipBean?.active == true) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.have_active))
        } else {
            activity?.let {
                val dialog = ConfirmDialog(
                    it,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            // The comparison is strict. With a price of 10 and a cached balance of
                            // 10, the user is sent to recharge instead of paying.
                            if (BalanceService.getCachedBalance() > likeCost) {
                                chatViewModel?.likeWithPoints(likeCost)
                            } else {
                                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.coins_not_enough)
                                activity?.startActivity(Intent(activity, HalfRechargeActivity::class.java))
                            }
                        }

                        override fun onCancel() {
                        }
                    })
                dialog.setTitleText(StringUtils.getString(R.string.only_friend_can_send_pic))
                dialog.setSureText(StringUtils.getString(R.string.request_contact_dialog_sure, likeCost))
                dialog.show()
            }
        }
    }

    /**
     * Reports the click, then applies the same avatar check as sendMessage. In the failure branch,
     * code 129 opens DazhaohuSettingActivity, 104 shows the low-coins toast and opens recharge,
     * and any other code shows its message. Success goes to DashanResultHandler.
     */
    override fun onDashanClick() {
        if(UserManager.isCpUser()){
            EventManager.reportEventValue("dashan_click", "dashan_sixin")
        }else{
            EventManager.reportEventValue("dazhaohu_click", "dazhaohu_sixin")
        }
        if (!UserManager.isCpUser()
            && TextUtils.isEmpty(UserUtils.getAvatar())
            && TextUtils.isEmpty(UserUtils.getReviewingAvatar())
        ) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "上传正脸照设为头像后才能发消息哦"
            )
            showUploadAvatarDialog()
            return
        }
        chatViewModel?.userLiveData?.value?.let {
            chatViewModel?.setLikeState(it.uid
            ) { result ->
                result.either(
                    {
                        if (it.code == 129) {
                            context?.startActivity(
                                Intent(
                                    context,
                                    DazhaohuSettingActivity::class.java
                                )
                            )
                        } else if (it.code == 104) {
                            ToastUtils.showShortResToast(
                                AppEnv.getContext(),
                                R.string.coins_not_enough
                            )
                            context?.let {
                                HalfRechargeActivity.startFromContext(
                                    it,
                                    "invest_danshan_private_letter",
                                    StringUtils.getString(R.string.recharge_title_im)
                                )
                            }
                        } else {
                            ToastUtils.showShortToast(
                                AppEnv.getContext(),
                                it.message
                            )
                        }
                    },
                    DashanResultHandler

                )
            }
        }
    }

    /**
     * Null until onViewCreated builds userInfo.
     */
    override fun getGiftFragment(): Fragment? {
        return userInfo?.let { ImGiftFragment.newInstance(it) }
    }

    override fun onInputFocus() {
        scrollToBottom()
    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered (onAttach to
     * onDetach). Events for other uids are ignored. pay_contact is changed inside the current
     * value, so chatSettingLiveData observers are not notified, and only later reads see the
     * change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(paySuccess: PayContactSuccessEvent) {
        val uid = paySuccess.uid
        if (TextUtils.equals(uid, chatViewModel?.uid)) {
            chatViewModel?.chatSettingLiveData?.value?.pay_contact = true
            chatViewModel?.following = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only INTENT_RESULT_CODE is handled here, and only a RESULT_OK result. When chatInfo is null
        // the elvis return drops the image.
        if (requestCode == UploadPictureActivity.INTENT_RESULT_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            // Both extras are read only after the RESULT_OK check above.
            val url: String? = if (data != null) {
                data.getStringExtra("upload_bucket_result_path")
            } else {
                null
            }
            val filePath: String? = data?.getStringExtra("upload_result_file_uri")
            LivingLog.logError(logTag, "onSuccess: $data", null)
            val message = MessageInfoUtil.createImageMessage(
                chatInfo?:return,
                STSTokenManager.getCdnHost() + url
            )
            if (message != null) {
                sendMessage(message, false, null, STSTokenManager.getCdnHost() + url)
            }
        }
    }

    /**
     * The isRegistered check stops a repeat attach from registering twice. onDetach undoes this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!EventBusManager.getInstance().eventBus.isRegistered(this))
            EventBusManager.getInstance().eventBus.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChatFragment2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    companion object {
        /**
         * Used as the tag for the upload result log in onActivityResult.
         */
        private val logTag = ChatFragment::class.java.simpleName

        /**
         * Lets code outside this class reach the private openCPActivity, for example once a call
         * ticket has been granted.
         */
        fun callOpenCPActivity(fragment: ChatFragment, user: User, bean: CPLinkTicketBean, isVoice: Boolean) {
            fragment.openCPActivity(user, bean, isVoice)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Removes the two listeners added in onViewCreated, so each view creation is paired with one
     * removal.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        WedChatManager.unregisterListener(customMsgListener)
        IMManager.removeListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this))
            EventBusManager.getInstance().eventBus.unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The order matters here. chatInfo must be read before userInfo force-unwraps it, so a missing
     * "chatInfo" argument fails at that point with a NullPointerException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WedChatManager.registerListener(customMsgListener)
        IMManager.addListener(this)
        val bundle = arguments
        chatInfo = bundle?.getParcelable("chatInfo")
        isDialogMode = bundle?.getBoolean("key_is_dialog", false) ?: false
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            enterLiveHelper = EnterLiveHelper(fragmentActivity)
        }
        userInfo = UserInfoBean(
            chatInfo!!.id, chatInfo!!.chatName,
            null, null, null, null, null, null, null, null, null, null
        )
        // Both view models are scoped to the fragment, so each chat screen gets its own.
        // chatActivityViewModel below is scoped to the activity and shared with it.
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        messageAdapter.setSecondaryText(chatInfo?.id)
        messageAdapter.setPrimaryText(chatInfo?.chatName)

        if (!isDialogMode) {
            activityBannerViewModel = ViewModelProviders.of(this).get(ActivityBannerViewModel::class.java)
            activityBannerViewModel?.source = ActivityBannerSource.ACTIVITY_BANNER_SOURCE_IM_INNER.ordinal.toString()
        }
        binding?.messageRecyclerView?.addItemDecoration(MessageItemDecoration())
        binding?.messageRecyclerView?.adapter = messageAdapter
        // Pull-to-refresh asks MessageViewModel for the next page of history.
        binding?.swipeToLoadLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                messageViewModel.loadMessages()
            }
        })
        messageViewModel.loadingState.observe(this, Observer<Boolean>{binding?.swipeToLoadLayout?.setRefreshing(it)})
        // Every load pushes the whole list to the adapter. Once hasMore is false, pull-to-refresh
        // is disabled for good. When scrollToBottom is set, the peer profile is fetched again and
        // the jump to the last item runs 200 ms later.
        messageViewModel.newMessageState.observe(this, Observer<Boolean>{
            messageAdapter.setMessageList(messageViewModel.messages)
            if(!messageViewModel.hasMore)binding?.swipeToLoadLayout?.setRefreshEnabled(false)
            if(messageViewModel.scrollToBottom){
                chatViewModel?.fetchUser()
                if(messageViewModel.messages.size > 0){
                    ThreadUtils.postMainDelayedSafe(Runnable { binding?.messageRecyclerView?.scrollToPosition(messageViewModel.messages.size-1) },200)
                }
            }
        })

        // Scoped to the activity. It is null when there is no activity, which makes every later
        // use a no-op.
        chatActivityViewModel = activity?.let { ViewModelProviders.of(it).get(ChatActivityViewModel::class.java) }
        setupTitleBarAndListeners()
        // The account states reply is what starts the first history load, through either
        // updateAccountStates or the failure branch.
        subscribeUserStates(chatViewModel?.accountStatesLiveData)
        subscribeAcceptAddFriend(chatViewModel?.followResultLiveData)
        subscribeApplyAddFriend(chatViewModel?.unfollowResultLiveData)
        // 196 shows the add-friend notice, 197 hides it
        chatViewModel?.unreadCountLiveData?.observe(this, Observer {
            if (it == 196) {
                showAddFriendNotice()
            } else if (it == 197) {
                hideApplyLayoutView()
            }
        })

        // A profile update also refreshes the conversation list entry and the adapter's name and
        // bubble style. notifyDataSetChanged then redraws every row.
        chatViewModel?.userLiveData?.observe(this, Observer {
            setTitleText(it?.nickname)
            binding?.titleBarLayout?.setUserLevel(chatViewModel?.userMiniCard?.level_plate)
            it?.let {user ->
                ConversationManagerKit.getInstance().updateUser(user)
                messageAdapter.setPrimaryText(user.nickname)
                messageAdapter.setBubbleStyle(
                    user.avatar,
                    user.gender,
                    user.age,
                    chatViewModel?.userMiniCard?.im_bubble_box
                )
                messageAdapter.notifyDataSetChanged()
            }

        })

        // A chat with an empty id never sets uid or starts the spinner, so the uid-based actions
        // and reports stay inert.
        chatInfo?.let {
            if(!TextUtils.isEmpty(it.id)){
                chatViewModel?.uid = it.id
                binding?.swipeToLoadLayout?.setRefreshEnabled(true)
                binding?.swipeToLoadLayout?.setRefreshing(true)
                chatViewModel?.deleteUser(it.id)
                chatViewModel?.fetchUserMiniCard()
            }
        }

        binding?.inputLayout?.setDialogMode(isDialogMode)
        // The view model's onChatUpdated callback is used only to open recharge with the
        // "invest_send_news" source.
        chatViewModel?.setListener(object : ChatViewModelListener {
            override fun onChatUpdated() {
                activity?.let {
                    HalfRechargeActivity.startFromContext(
                        it,
                        "invest_send_news",
                        StringUtils.getString(R.string.recharge_title_im)
                    )
                }
            }
        })
        // The title's right text follows the relation: hidden for Follow or Friends, "回关" for Fans
        // and "关注" for None. Any other value leaves it unchanged.
        chatViewModel?.relationLiveData?.observe(this, Observer {
            val titleTextView = binding?.titleBarLayout?.rightText
            when (it) {
                RelationStatus.Follow.ordinal,RelationStatus.Friends.ordinal -> {
                    titleTextView?.visibility = View.GONE
                }
                RelationStatus.Fans.ordinal -> {
                    titleTextView?.visibility = View.VISIBLE
                    titleTextView?.isEnabled = true
                    titleTextView?.text = "回关"
                }
                RelationStatus.None.ordinal -> {
                    titleTextView?.visibility = View.VISIBLE
                    titleTextView?.isEnabled = true
                    titleTextView?.text = "关注"
                }
            }
        })
        // Uses userInfo's uid, and treats a null relation as None. Both actions here pass through
        // the avatar checks in followUser and followBack, and any other state does nothing.
        binding?.titleBarLayout?.rightText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val uid = userInfo?.uid ?: return
                when (chatViewModel?.relationLiveData?.value ?: RelationStatus.None.ordinal) {
                    RelationStatus.None.ordinal -> {
                        followUser(uid)
                        EventManager.reportEventValue("focuson_butoon_click", "dialog_box")
                    }
                    RelationStatus.Fans.ordinal -> {
                        followBack(uid)
                        EventManager.reportEventValue("focuson_butoon_click", "dialog_box")
                    }
                    else -> {

                    }
                }
            }
        })

        // Banners appear only outside dialog mode. A null or empty list stops and hides the
        // banner. A non-empty list leaves visibility unchanged while the global config hides
        // banners.
        if(!isDialogMode){
            binding?.banner?.addBannerLifecycleObserver(this)
            binding?.banner?.setIndicator(CircleIndicator(activity))
            activityBannerViewModel?.getBanners()?.observe(this, Observer<LiveBannerBean>{
                binding?.banner?.apply{
                    if(it == null || it.list.isNullOrEmpty()) {
                        stop()
                        visibility = View.GONE
                    }
                    else {
                        if(GlobalConfigService.isBannerHidden())return@Observer
                        visibility = View.VISIBLE
                        setAdapter(ActivityBannerAdapter(it.list,"私信对话窗"))
                    }
                }
            })
            activityBannerViewModel?.load()
            // Taps on live-room items in the message list are wired only outside dialog mode.
            messageAdapter.setListener(chatListListener)
        }
    }


    /**
     * Same checks as followUser, differing only in the view model call. An avatar under review
     * blocks with a toast, and a missing avatar also opens the upload dialog.
     */
    private fun followBack(uid: String) {
        if (UserManager.isAvatarReviewing()) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "暂时无法关注，头像正在审核中，请等待审核完成"
            )
        } else if (TextUtils.isEmpty(UserUtils.getAvatar())) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "关注用户需要上传头像，请上传头像"
            )
            showUploadAvatarDialog()
        } else {
            chatViewModel?.followBack(uid)
        }
    }

    private fun followUser(uid: String) {
        if (UserManager.isAvatarReviewing()) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "暂时无法关注，头像正在审核中，请等待审核完成"
            )
        } else if (TextUtils.isEmpty(UserUtils.getAvatar())) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "关注用户需要上传头像，请上传头像"
            )
            showUploadAvatarDialog()
        } else {
            chatViewModel?.followUser(uid)
        }
    }

    /**
     * The peer's name always goes in the middle title slot, whether it comes from chatInfo or a
     * later profile update.
     */
    private fun setTitleText(text: String?) {
        binding?.titleBarLayout?.setTitle(text, ITitleBarLayout.POSITION.MIDDLE)
    }

    /**
     * Uses only the state entry whose uid equals chatInfo's id. With no match it returns at once,
     * so no history load starts from this reply.
     */
    private fun updateAccountStates(bean: AccountStatesBean?) {
        val stateBean = bean?.states?.firstOrNull {
            TextUtils.equals(chatInfo?.id, it.uid)
        } ?: return
        chatActivityViewModel?.inputEnabled?.value = stateBean.is_blocked
        chatActivityViewModel?.refreshing?.value = stateBean.is_blocked_passive
        stateBean.is_blocked?.let { chatInfo?.isBlocked = it }
        chatInfo?.roomId = stateBean.live_id
        stateBean.live_type?.let{ chatInfo?.roomType = it}
        // Gives the adapter the peer's live room id and type for item rendering.
        messageAdapter.setUserInfo(stateBean.live_id,stateBean.live_type)
        if(!isDialogMode)binding?.inputLayout?.setChatType(stateBean.chat_type)
        chatInfo?.online = stateBean.online
        stateBean.online_status?.let { chatInfo?.onlineStatus = it }
        // Friendship, prentice, the like flags and the fraud notice are applied only when
        // MsgUtil.isKnownGroup is false for the id. The like flags are stored crosswise: the
        // peer's passive flag becomes my active flag, and the other way round.
        if(!MsgUtil.isKnownGroup(chatInfo?.id)) {
            stateBean.friendship?.let {
                chatInfo?.friendshipBean = FriendshipBean(
                    it.is_friend,
                    it.active,
                    it.passive
                )
            }
            stateBean.prentice?.let {
                chatInfo?.userTarget?.prentice = it
            }
            stateBean.is_liked_passive?.let {
                chatInfo?.mySelf?.is_liked_active = it
                chatInfo?.userTarget?.is_liked_passive = it
            }
            stateBean.is_liked_active?.let {
                chatInfo?.mySelf?.is_liked_passive = it
                chatInfo?.userTarget?.is_liked_active = it
            }
            showAvoidFraudLayout()
        }

        // The online text is shown only when it is non-empty. The divider and text colour depend
        // on the separate onlineStatus ordinal, and offline leaves the colour as it was.
        if (TextUtils.isEmpty(chatInfo?.online)) {
            binding?.titleBarLayout?.tipView?.visibility = View.GONE
        } else {
            binding?.titleBarLayout?.tipView?.visibility = View.VISIBLE
            binding?.titleBarLayout?.tipView?.text = chatInfo?.online
        }
        if (chatInfo?.onlineStatus == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal) {
            binding?.titleBarLayout?.divider?.visibility = View.VISIBLE
            binding?.titleBarLayout?.tipView?.setTextColor(
                AppEnv.getContext().resources.getColor(R.color.colorB)
            )
        } else {
            binding?.titleBarLayout?.divider?.visibility = View.GONE
        }

        // A non-empty roomId shows the live banner, with a status text chosen by group type.
        // Tapping it enters that room. An empty roomId leaves the banner's visibility unchanged.
        if (!TextUtils.isEmpty(chatInfo?.roomId)) {
            binding?.livingLayout?.visibility = View.VISIBLE
            if(isGroupType(chatInfo?.roomType))binding?.livingLayout?.setStatusView("正在连麦聊天中，点击进入嗨聊派对")
            else binding?.livingLayout?.setStatusView("正在直播，点击进入直播间")
            binding?.livingLayout?.setOnClickListener {
                enterLiveHelper?.checkAndEnterLive(chatInfo!!.roomId!!, chatInfo?.roomType, "message_dialogbox", null, chatInfo?.id, null)
            }
        }
        // A missing relation_status maps to None, so the title button and menu offer the plain
        // follow option.
        chatViewModel?.relationLiveData?.setValue(
            if (stateBean.relation_status == null) RelationStatus.None.ordinal else stateBean.relation_status
        )
        // The peer id is set before loading because MessageViewModel loads history for chatUserId.
        messageViewModel.chatUserId = chatInfo?.id
        messageViewModel.loadMessages()

    }

    /**
     * A failure still loads history, so the chat opens without state data. Success goes through
     * updateAccountStates, which loads at its end.
     */
    private fun subscribeUserStates(data: LiveData<Either<Failure, AccountStatesBean>>?) {
        data?.observe(this, Observer {
            it?.either(
                {
                    messageViewModel.chatUserId = chatInfo?.id
                    messageViewModel.loadMessages()
                },
                {
                    updateAccountStates(it)
                }
            )
        })
    }

    /**
     * Wired to unfollowResultLiveData. Success marks the friendshipBean as active and hides the
     * add-friend notice.
     */
    private fun subscribeApplyAddFriend(data: LiveData<Either<Failure.FailureCodeMsg, Boolean>>?) {
        data?.observe(this, Observer<Either<Failure.FailureCodeMsg, Boolean>> {
            it?.either(
                ApplyAddFriendFailureHandler,
                {
                    val friendshipBean = chatInfo?.friendshipBean
                    friendshipBean?.active = true
                    hideApplyLayoutView()
                }
            )
        })
    }

    /**
     * Wired to followResultLiveData. Success only hides the add-friend notice.
     */
    private fun subscribeAcceptAddFriend(data: LiveData<Either<Failure.FailureCodeMsg, Boolean>>?) {
        data?.observe(this, Observer<Either<Failure.FailureCodeMsg, Boolean>> {
            it?.either(
                AcceptAddFriendFailureHandler,
                {
                    hideApplyLayoutView()
                }
            )
        })
    }


    /**
     * Only types 196 and 197 are acted on, by writing the type into unreadCountLiveData, whose
     * observer shows or hides the notice. A 196 message is dropped only when it converts to
     * MsgIMTextBean and isSelf is true, so a failed conversion is still forwarded. A 197 message
     * is always forwarded.
     */
    private val customMsgListener: WedChatListener = object : WedChatListener {
        override fun onCustomMsgReceived(bean: BaseCustomMsgBean?) {
            if (bean != null && bean.type == 196) {
                val msgIMBean =
                    MsgUtil.convertCustomMsg(bean, MsgIMTextBean::class.java)
                if (msgIMBean == null || !msgIMBean.isSelf()) {
                    chatViewModel?.unreadCountLiveData?.value = bean.type
                }
            } else if (bean != null && bean.type == 197) {
                chatViewModel?.unreadCountLiveData?.value = bean.type
            }
        }
    }
}
