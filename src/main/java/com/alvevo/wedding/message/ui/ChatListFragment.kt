/*
 * Shows a one-to-one chat with another user: a header with the partner's profile, a horizontal
 * strip of quick-reply recommendations, a message list with pull-to-refresh, and an input bar.
 * onViewCreated reads the partner from the "chatInfo" argument, gets three fragment-scoped view
 * models and wires LiveData observers that repaint the views when data arrives. When an
 * account-state entry for the partner arrives, updateAccountStates copies it into chatInfo and
 * starts message loading. Incoming IM messages reach onNewMessage and go to MessageViewModel, and
 * newMessageState redraws the list. The listeners registered in onViewCreated are removed in
 * onDestroyView.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.baseui.base.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.databinding.ChatListFragmentBinding
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.WedChatListener
import com.alvevo.wedding.message.WedChatManager
import com.alvevo.wedding.message.im.ChatMessageListener
import com.alvevo.wedding.message.im.IMManager
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.ChatListViewModel
import com.alvevo.wedding.message.model.ChatViewModel
import com.alvevo.wedding.message.model.ChatViewModelListener
import com.alvevo.wedding.message.model.IMRecommendBean
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.FriendshipBean
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.tencentim.chat.OnEmptySpaceClickListener
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit
import com.alvevo.wedding.message2.model.MessageViewModel
import com.alvevo.wedding.message2.ui.MessageAdapter
import com.alvevo.wedding.message2.ui.MessageItemDecoration
import com.alvevo.wedding.setting.DazhaohuSettingActivity
import com.alvevo.wedding.setting.model.BlockStatusBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountStatesBean
import com.alvevo.wedding.user.model.ChatSettingBean
import com.alvevo.wedding.user.model.RelationStatus
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.tencent.imsdk.v2.V2TIMMessage

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the IM message listener through onNewMessage, and as the recommendation click target
 * through onRecommendClick.
 */
class ChatListFragment : BaseFragment(), ChatMessageListener, IMRecommendClickListener {
    /**
     * Null until onViewCreated reads the argument; its id is the partner uid that gates fetching,
     * sending and message delivery, and updateAccountStates mutates its fields in place.
     */
    private var chatInfo: ChatInfo2? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through a safe call.
     */
    private var binding: ChatListFragmentBinding? = null
    private var chatViewModel: ChatViewModel? = null
    /**
     * Assigned in onViewCreated, so scrollToBottom and onNewMessage rely on that having run.
     */
    private lateinit var messageViewModel: MessageViewModel
    private var chatListViewModel: ChatListViewModel? = null
    private var viewCache: HashMap<*, *>? = null
    private var messageAdapter: MessageAdapter = MessageAdapter()
    private val isLoadingMore = AtomicBoolean(false)
    private val canLoadMore = AtomicBoolean(true)
    /**
     * The adapter gets this fragment as its click listener, so a tapped recommendation comes back
     * through onRecommendClick.
     */
    private var recommendAdapter = IMRecommendAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val inflate = ChatListFragmentBinding.inflate(inflater, container, false)
        binding = inflate
        return binding?.root
    }

    /**
     * This pairs with registerListener and addListener in onViewCreated. With binding cleared,
     * posted runnables and observers that outlive the view do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        WedChatManager.unregisterListener(customMsgListener)
        IMManager.removeListener(this)
        binding = null
        clearViewCache()
    }

    /**
     * Posts custom message types 196 and 197 into unreadCountLiveData, with the type as the value;
     * any other type or a null bean is ignored.
     */
    private val customMsgListener = object : WedChatListener {
        override fun onCustomMsgReceived(msgCustomBean: BaseCustomMsgBean?) {
            if (msgCustomBean != null
                && 196 == msgCustomBean.type
            ) {
                val msgIMBean = MsgUtil.convertCustomMsg(
                    msgCustomBean,
                    MsgIMTextBean::class.java
                )

                // only messages not sent by the current user are forwarded
                if (msgIMBean == null || !msgIMBean.isSelf()) {
                    // A null conversion result is treated like a message from someone else, so the
                    // type is still posted.
                    chatViewModel?.unreadCountLiveData?.value = msgCustomBean.type
                }
            } else if (msgCustomBean != null && msgCustomBean.type == 197) {
                // Type 197 is posted without any sender check.
                chatViewModel?.unreadCountLiveData?.value = msgCustomBean.type
            }
        }
    }

    /**
     * Runs on every resume, so the recommendation strip is refreshed each time the fragment
     * returns to the foreground; the result arrives through the recommendLiveData observer.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(chatInfo?.id)) {
            chatListViewModel?.fetchRecommend(chatInfo?.id!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both registrations are undone in onDestroyView, so each view creation adds exactly one
        // of each.
        WedChatManager.registerListener(customMsgListener)
        IMManager.addListener(this)
        // If the argument is missing, chatInfo stays null and every block gated on its id is
        // skipped.
        chatInfo = arguments?.getParcelable("chatInfo")
        // Scoped to the fragment, not the view, so these view models survive view recreation while
        // the fragment lives.
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        chatListViewModel = ViewModelProviders.of(this).get(ChatListViewModel::class.java)
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        binding?.apply {
            recyclerView.apply {
                addItemDecoration(
                    GalleryThumbItemDecoration(
                        DisplayUtils.dpToPx(4f),
                        DisplayUtils.dpToPx(16f)
                    )
                )
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = recommendAdapter
            }
        }
        initListeners()
        subscribeUserStates(chatViewModel?.accountStatesLiveData)
        // Each user update is pushed to ConversationManagerKit; extraData2 is parsed as a
        // ChatSettingBean, and a null parse result leaves the previous chat settings unchanged.
        chatViewModel?.userLiveData?.observe(viewLifecycleOwner) { user ->
            user?.let { us ->
                ConversationManagerKit.getInstance().updateUser(us)
                val extraData2 = us.extraData2
                if (!TextUtils.isEmpty(extraData2)) {
                    val chatSettingBean =
                        JSONUtils.fromJson<ChatSettingBean>(
                            ChatSettingBean::class.java,
                            extraData2
                        )
                    if (chatSettingBean != null) {
                        chatViewModel?.chatSettingLiveData?.value = chatSettingBean
                    }
                }
            }
        }
        // The failure branch is ignored, and a null or empty list leaves the current items in
        // place, so the strip is never cleared here.
        chatListViewModel?.recommendLiveData?.observe(viewLifecycleOwner) { either ->
            either.either({}, { recommend ->
                if (recommend.data?.size ?: 0 > 0) {
                    recommendAdapter.setItems(recommend.data!!)
                }
            })
        }
        if (!TextUtils.isEmpty(chatInfo?.id)) {
            // uid must be set before fetchUserMiniCard and the header click handler, which read
            // it.
            chatViewModel?.uid = chatInfo?.id!!
            chatViewModel?.deleteUser(chatInfo?.id!!)
            chatViewModel?.fetchUserMiniCard()
            // These are placeholder texts; the operator observer later replaces the primary text
            // with the partner's nickname.
            messageAdapter.setSecondaryText(chatInfo?.id)
            messageAdapter.setPrimaryText(chatInfo?.chatName)
        }

        binding?.messageRecyclerView?.apply {
            addItemDecoration(MessageItemDecoration())
            adapter = messageAdapter
        }
        // Each pull on the refresh layout calls loadMessages again.
        binding?.swipeToLoadLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                messageViewModel.loadMessages()
            }
        })

        messageViewModel.loadingState.observe(viewLifecycleOwner, Observer { isLoaded ->
            binding?.swipeToLoadLayout?.setRefreshing(isLoaded)
        })

        // The whole list is handed to the adapter on each update, and once hasMore is false
        // pull-to-refresh is switched off; nothing here turns it back on.
        messageViewModel.newMessageState.observe(viewLifecycleOwner, Observer { flag ->
            messageAdapter.setMessageList(messageViewModel.messages)
            if (!messageViewModel.hasMore) {
                binding?.swipeToLoadLayout?.setRefreshEnabled(false)
            }

            // Scrolling is posted 200 ms later and reads the size at run time. For example, with
            // 12 messages it scrolls to position 11.
            if (messageViewModel.scrollToBottom) {
                chatViewModel?.fetchUser()
                if (messageViewModel.messages.size > 0) {
                    ThreadUtils.postMainDelayedSafe({
                        binding?.messageRecyclerView?.scrollToPosition(messageViewModel.messages.size - 1)
                    }, 200L)
                }
            }
        })

        // onChatUpdated opens the recharge screen with the source "invest_send_news"; nothing
        // happens if the fragment is detached from its activity.
        chatViewModel?.setListener(object : ChatViewModelListener {
            override fun onChatUpdated() {
                activity?.let { mActivity ->
                    val prompt = StringUtils.getString(R.string.recharge_title_im)
                    HalfRechargeActivity.Companion.startFromContext(mActivity, "invest_send_news", prompt)
                }
            }
        })
        // Fills the header and restyles the message bubbles; notifyDataSetChanged is needed
        // because the primary text and bubble style affect every row. A null operator is ignored.
        chatListViewModel?.operatorLiveData?.observe(viewLifecycleOwner, Observer { operator ->
            if (operator != null) {
                binding?.userAvatarView?.setAvatar(
                    UserAvatarBean(
                        operator.avatar.toLargeImageUrl(),
                        operator.isMale(),
                        false,
                        0,
                        false,
                        null
                    )
                )
                binding?.textView?.text = operator.nickname
                binding?.nobleLevelView?.loadSource(operator.nobility_info?.badge)
                binding?.userLevelView?.setLevelPlate(operator.level_plate)
                binding?.userVerifyView?.setVerifyState(
                    false,
                    operator.name_verified ?: false,
                    operator.people_verified ?: false
                )
                binding?.userPlateView?.setPlate(
                    operator.name_plate
                )

                messageAdapter.setPrimaryText(operator.nickname)
                messageAdapter.setBubbleStyle(operator.avatar, operator.gender,
                    operator.age, chatViewModel?.userMiniCard?.im_bubble_box)
                messageAdapter.notifyDataSetChanged()
            }
        })
        // Opens the partner's profile only after a uid has been set from chatInfo.
        binding?.linearLayout?.setOnClickListener {
            if (!TextUtils.isEmpty(chatViewModel?.uid)) {
                UserProfileActivity.start(it.context, chatViewModel?.uid!!)
                EventManager.reportEventValue("enter_personal", "halfmessage_dialog_box_touxiang")
            }
        }
        // Seeds the header with the partner carried in the arguments, which fires the operator
        // observer above.
        chatListViewModel?.operatorLiveData?.value = chatInfo?.userTarget
        // The keyboard is opened 300 ms after view creation, not at once.
        binding?.root?.postDelayed({
            binding?.chatInputLayout?.showSoftInput2()
        }, 300)
    }

    /**
     * Must run after binding exists and before input arrives, since the send, clear and
     * empty-space handlers are attached here.
     */
    private fun initListeners() {
        binding?.chatInputLayout?.apply {
            setFragmentManager(childFragmentManager)
            setListener(object : ChatInputLayoutListener {
                override fun onTextSend(text: String) {
                    sendMessage(text)
                }

                override fun onInputClear() {
                    // Clearing the input scrolls the list to its last message.
                    scrollToBottom()
                }

                override fun onKeyboardVisibilityChanged(visible: Boolean) {}

            })
        }

        binding?.messageRecyclerView?.emptySpaceClickListener = object : OnEmptySpaceClickListener {
            override fun onClick() {
                binding?.chatInputLayout?.hideSoftInput()
            }
        }

        binding?.imageView?.setOnClickListener {
            EventManager.reportEvent("halfmessage_replyadd_click")
            startActivity(
                Intent(
                    activity,
                    DazhaohuSettingActivity::class.java
                )
            )
        }

        // Only block events for the current partner's uid are applied; the flag goes into
        // loadingLiveData, the same field updateAccountStates fills from is_blocked.
        LiveDataBus.getInstance().getLiveData("blocked", BlockStatusBean::class.java).observe(viewLifecycleOwner) { bean ->
            if (bean != null && chatInfo != null
                && TextUtils.equals(bean.uid, chatInfo?.id)
            ) {
                chatListViewModel?.loadingLiveData?.value = bean.blocked
            }
        }
    }

    /**
     * The send event is reported before any check, so it counts attempts blocked by the avatar
     * rule too. Typed text and quick replies both pass through here.
     */
    fun sendMessage(msg: String?) {
        EventManager.reportEvent("halfmessage_send")

        // users without an avatar must upload one before sending messages
        if (!UserManager.isCpUser() &&
            TextUtils.isEmpty(UserUtils.getAvatar())
            && TextUtils.isEmpty(UserUtils.getReviewingAvatar())
        ) {
            // Shows a toast and the avatar upload dialog instead of sending.
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "\u4e0a\u4f20\u6b63\u8138\u7167\u8bbe\u4e3a\u5934\u50cf\u540e\u624d\u80fd\u53d1\u6d88\u606f\u54e6"
            )
            showUploadAvatarDialog()
            return
        }

        // With no chatInfo the message is dropped silently.
        if (this.chatInfo != null) {
            this.chatViewModel?.sendMessage(
                msg,
                null,
                "halfmessage_send_success"
            )
        }
    }

    private fun scrollToBottom() {
        // Guards the empty case, where size minus one would be -1.
        if (this.messageAdapter.getItemCount() > 0) {
            this.binding?.messageRecyclerView?.scrollToPosition(this.messageViewModel.messages.size - 1)
        }
    }

    /**
     * Any dialog already shown under the same tag is removed in the same transaction, so repeated
     * blocked sends never stack dialogs.
     */
    private fun showUploadAvatarDialog() {
        val dialogUploadAvatarFragment = DialogUploadAvatarFragment()
        val beginTransaction = this.childFragmentManager.beginTransaction()
        val dialogTag = "chat_select_avatar"
        val prev = this.childFragmentManager.findFragmentByTag(dialogTag)
        if (prev != null) {
            beginTransaction.remove(prev)
        }
        dialogUploadAvatarFragment.show(beginTransaction, dialogTag)
    }

    /**
     * A null or empty list returns at once. Entries are scanned for the one whose uid equals
     * chatInfo.id, and only the first match is applied. For example, with entries for A and B and
     * a partner of B, A is skipped and B's state is applied. Messages are loaded only once such a
     * match is found.
     */
    private fun updateAccountStates(states: AccountStatesBean?) {
        val count = states?.states?.size ?: 0
        if (count <= 0) {
            return
        }
        // only the state of the current chat partner is applied
        for (state in states?.states!!) {
            if (TextUtils.equals(state.uid, chatInfo?.id)) {
                // loadingLiveData takes is_blocked and updatingLiveData takes is_blocked_passive,
                // just as the fields stand.
                chatListViewModel?.loadingLiveData?.value = state.is_blocked
                chatListViewModel?.updatingLiveData?.value = state.is_blocked_passive
                if (state.is_blocked != null) {
                    this.chatInfo?.isBlocked = state.is_blocked
                }
                // roomId and online are overwritten even when the new value is null, unlike the
                // null-checked fields around them.
                this.chatInfo?.roomId = state.live_id
                if (state.live_type != null) {
                    this.chatInfo?.roomType = state.live_type
                }
                messageAdapter.setUserInfo(state.live_id, state.live_type)
                this.chatInfo?.online = state.online
                if (state.online_status != null) {
                    this.chatInfo?.onlineStatus = state.online_status
                }
                // For ids that MsgUtil.isKnownGroup accepts, friendship, prentice and like fields
                // are left untouched.
                if (!MsgUtil.isKnownGroup(chatInfo?.id)) {
                    if (state.friendship != null) {
                        this.chatInfo?.friendshipBean = FriendshipBean(
                            state.friendship.is_friend,
                            state.friendship.active, state.friendship.passive
                        )
                    }
                    if (state.prentice != null) {
                        this.chatInfo?.userTarget?.prentice = state.prentice
                    }
                    // the partner's passive like is our active like and vice versa
                    if (state.is_liked_passive != null) {
                        // For example, is_liked_passive = true sets mySelf.is_liked_active and
                        // userTarget.is_liked_passive to true.
                        this.chatInfo?.mySelf?.is_liked_active = state.is_liked_passive
                        this.chatInfo?.userTarget?.is_liked_passive = state.is_liked_passive
                    }
                    if (state.is_liked_active != null) {
                        this.chatInfo?.mySelf?.is_liked_passive = state.is_liked_active
                        this.chatInfo?.userTarget?.is_liked_active = state.is_liked_active
                    }
                }
                // A missing relation status falls back to the ordinal of RelationStatus.None.
                this.chatViewModel?.relationLiveData?.value = state.relation_status
                    ?: RelationStatus.None.ordinal
                // chatUserId must be set before loadMessages so that messages are loaded for this
                // partner.
                messageViewModel.chatUserId = chatInfo?.id
                messageViewModel.loadMessages()
                return
            }
        }
    }

    /**
     * Failures are ignored; the observer is tied to the view lifecycle, so it stops when the view
     * is destroyed.
     */
    private fun subscribeUserStates(data: LiveData<Either<Failure, AccountStatesBean>>?) {
        data?.observe(viewLifecycleOwner, Observer<Either<Failure, AccountStatesBean>> { either ->
            either?.either({}, { bean ->
                this@ChatListFragment.updateAccountStates(bean)
            })
        })
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Quick replies go through sendMessage, so the avatar rule and the send event apply to them as
     * well.
     */
    override fun onRecommendClick(bean: IMRecommendBean) {
        EventManager.reportEvent("halfmessage_quickreply_allclick")
        sendMessage(bean.text)
    }

    /**
     * Messages are dropped while chatInfo is null; otherwise MessageViewModel handles them and
     * signals the list through newMessageState.
     */
    override fun onNewMessage(msg: V2TIMMessage) {
        if (chatInfo != null) {
            messageViewModel.onNewMessage(msg)
        }
    }
}
