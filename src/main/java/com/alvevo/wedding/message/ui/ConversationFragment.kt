/*
 * A chat conversation list screen built on the IM conversation manager. refreshConversations loads
 * conversations, fetches user profiles off the main thread, then hands the provider to
 * ConversationAdapter and asks ConversationViewModel for account states. Two LiveData streams from
 * the view model deliver those states back. bindRelatedStates handles the full load, including
 * feeds and the "liked me" system row. applyUpdatedStates handles later partial updates. Both
 * write online, live and block fields onto the shared conversation objects, then rebuild the
 * adapter. The view model must exist before refreshConversations runs, which onViewCreated ensures
 * ahead of the first onResume.
 */
package com.alvevo.wedding.message.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NotificationUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.ConversationFragment2Binding
import com.alvevo.wedding.home.ui.TapRefreshListener
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.model.AccountStatesRelatedBean
import com.alvevo.wedding.message.model.ConversationInfo2
import com.alvevo.wedding.message.model.ConversationViewModel
import com.alvevo.wedding.message.model.JDRepository
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.tencentim.IUIKitCallBack
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit
import com.alvevo.wedding.message.tencentim.conversation.ConversationProvider
import com.alvevo.wedding.user.model.AccountStatesBean
import com.alvevo.wedding.watch.EnterLiveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 聊天列表
 */
class ConversationFragment() : Fragment(), TapRefreshListener {

    /**
     * The flag is stored in the arguments Bundle rather than a field, so it survives when the
     * system recreates the fragment through the no-argument constructor.
     */
    constructor(embedded: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("embedded", embedded) }
    }

    /**
     * Reads false when no arguments were set, as with the no-argument constructor.
     */
    private val embedded: Boolean
        get() = arguments?.getBoolean("embedded") == true

    companion object
    /**
     * Nullable view state, filled in onCreateView and onViewCreated; every access uses safe calls
     * so callbacks arriving without a view do nothing.
     */
    private var binding: ConversationFragment2Binding? = null
    private var viewModel: ConversationViewModel? = null
    private var enterLiveHelper: EnterLiveHelper? = null
    private var adapter: ConversationAdapter? = null
    /**
     * Guards the first load in onResume; it is never reset, so the initial load happens once per
     * fragment instance.
     */
    private var loaded: Boolean = false
    /**
     * Makes the notification-permission tip check run once, until the "open settings" button
     * clears it again.
     */
    private var notificationTipShown: Boolean = false

    /**
     * Builds a synthetic row of type 2 whose last-message time mirrors the message timestamp. It
     * is placed at adapter position 0 so it sits above the real conversations.
     */
    private fun insertSystemConversation(conversationId: String, title: String, content: String, timestamp: Long) {
        val sysInfo = ConversationInfo2().apply {
            setId(conversationId)
            setTitle(title)
            val msg = MessageInfo2().apply {
                setContent(content)
                setTimestamp(timestamp)
            }
            setLastMessage(msg)
            setLastMessageTime(msg.getTimestamp())
            setType(2)
        }
        adapter?.insertConversation(0, sysInfo)
    }

    /**
     * Merges server account states into the manager's conversation objects in place. It returns
     * true only when states and the provider's data source are both non-empty, meaning a notify
     * and rebuild already happened.
     */
    private fun applyAccountStates(accountStatesBean: AccountStatesBean): Boolean {
        var result = false
        if (accountStatesBean.states != null && accountStatesBean.states.size > 0) {
            val size = ConversationManagerKit.getInstance().mProvider?.getDataSource()?.size ?: 0
            if (size > 0) {
                for (info in ConversationManagerKit.getInstance().mProvider.getDataSource()) {
                    // The "liked me" row gets no per-user state; its text is regenerated from
                    // liked_count. For example, "5" gives the count 5, and a non-numeric value
                    // falls back to 0.
                    if (MsgUtil.getLikedMeId() == info.getId()) {
                        val likedMe = NumberUtils.parseIntOr(accountStatesBean.liked_count, 0)
                        // Stays 0 when the manager holds no liked-me message.
                        var time = 0L
                        if (ConversationManagerKit.getInstance().mLikedMeMessage != null) {
                            time = ConversationManagerKit.getInstance().mLikedMeMessage.timestamp
                        }
                        val desc = StringUtils.getString(R.string.account_like_me__msg, likedMe)
                        // A system row may have no message yet, so one is created before writing
                        // to it.
                        if (info.getLastMessage() == null) {
                            info.setLastMessage(MessageInfo2())
                        }
                        info.getLastMessage().setTimestamp(time)
                        info.setLastMessageTime(time)
                        info.getLastMessage().setContent(desc)
                    } else {
                        // Only the first state whose uid matches the conversation id is applied.
                        // Nullable fields overwrite only when present, while liveId, online and
                        // friendship are always replaced.
                        for (stateBean in accountStatesBean.states) {
                            if (TextUtils.equals(stateBean.uid, info.getId())) {
                                if (stateBean.is_blocked != null) {
                                    info.blocked = stateBean.is_blocked
                                }
                                info.liveId = stateBean.live_id
                                if (stateBean.live_type != null) {
                                    info.liveType = stateBean.live_type
                                }
                                info.online = stateBean.online
                                if (stateBean.online_status != null) {
                                    info.onlineStatus = stateBean.online_status
                                }
                                info.friendship = stateBean.friendship
                                if (stateBean.prentice != null) {
                                    info.prentice = stateBean.prentice
                                }
                                break
                            }
                        }
                    }
                }
                // Listeners are notified first, then the adapter regenerates its list from the
                // updated objects.
                ConversationManagerKit.getInstance().notifyConversationsChanged()
                adapter?.rebuildDataList()
                result = true
            }
        }
        return result
    }

    /**
     * 绑定信息
     */
    private fun bindRelatedStates(bean: AccountStatesRelatedBean?) {
        // Feeds are passed on even when the bean is null, so the adapter can clear them.
        val feedsBean = bean?.relatedBean?.feeds
        adapter?.setFeeds(feedsBean)

        var hasUpdate = false
        val accountStatesBean = bean?.accountStatesBean
        if (accountStatesBean != null) {
            viewModel?.setAccountStates(accountStatesBean)
            // A stored "liked_me" preference of true suppresses inserting the liked-me row.
            val isLikedMeShowed = PreferenceManager.getBoolean("liked_me", false)
            LivingLog.logError("conversation-frag", "bindStates get liked_me $isLikedMeShowed", null)
            // A row is inserted only for a positive count. "3" qualifies, while an empty string or
            // "0" does not.
            if (!isLikedMeShowed &&
                !TextUtils.isEmpty(accountStatesBean.liked_count) &&
                NumberUtils.parseIntOr(accountStatesBean.liked_count, 0) > 0) {
                val desc = StringUtils.getString(R.string.account_like_me__msg, accountStatesBean.liked_count)
                var time = 0L
                if (ConversationManagerKit.getInstance().mLikedMeMessage != null) {
                    time = ConversationManagerKit.getInstance().mLikedMeMessage.timestamp
                }
                // The pending-invite flag blocks a second insertion on repeated state deliveries
                // until refreshConversations clears it.
                if (viewModel != null && !viewModel!!.isPendingInvite() &&
                    !GlobalConfigService.isLikedMeDisabled()) {
                    insertSystemConversation(
                        MsgUtil.getLikedMeId(),
                        StringUtils.getString(R.string.love_me),
                        desc,
                        time
                    )
                    viewModel?.setPendingInvite(true)
                }
            }
            // The insert above goes through the adapter before the rebuild in applyAccountStates.
            hasUpdate = applyAccountStates(accountStatesBean)
        }
        // Rebuilds here only when applyAccountStates skipped its own rebuild, so the list is
        // refreshed exactly once.
        if (!hasUpdate) {
            adapter?.rebuildDataList()
        }
        // State 1 applies when any row exists, including a lone liked-me row; otherwise state 2.
        if (adapter?.getItemCount() ?: 0 > 0) {
            binding?.setViewState(1)
        } else {
            binding?.setViewState(2)
        }
        binding?.swipeToLoadLayout?.setRefreshing(false)
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        //init refresh layout
        binding?.swipeToLoadLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                refreshConversations()
            }
        })
        //init recycler view
        adapter = activity?.let { c -> ConversationAdapter(c, enterLiveHelper, embedded) }
        binding?.recyclerView?.setAdapter(adapter)
        //init empty and error views
        binding?.viewEmpty?.setRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding?.setViewState(3)
                refreshConversations()
            }
        })
        binding?.viewError?.actionView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                binding?.setViewState(3)
                refreshConversations()
            }
        })
    }

    /**
     * Clearing the pending flag lets the next full state delivery re-insert the liked-me row after
     * the reload.
     */
    private fun refreshConversations() {
        viewModel?.setPendingInvite(false)
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                // Runs the profile lookup on a background coroutine; only the UI work switches
                // back to Main.
                GlobalScope.launch {
                    var accountList: ArrayList<String>? = null
                    if (data != null && data is ConversationProvider) {
                        if (data.getDataSource() != null && data.getDataSource().size > 0) {
                            // A shallow copy. The loop walks a snapshot, but info.user is set on
                            // the same objects the provider holds. A conversation with a null id
                            // throws at the !! below.
                            val conversationInfos = ArrayList(data.getDataSource())
                            accountList = ArrayList()
                            for (info in conversationInfos) {
                                accountList.add(info.getId()!!)
                            }
                            val users = JDRepository().loadUsers(accountList)
                            if (users != null && users.isNotEmpty()) {
                                for (info in conversationInfos) {
                                    for (user in users) {
                                        // Each conversation gets the first user whose uid equals
                                        // its id; conversations with no match keep their previous
                                        // user.
                                        if (TextUtils.equals(user?.uid, info.getId())) {
                                            info.user = user
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        // accountList is still null when there were no conversations, and that
                        // null is what reaches loadUserStates.
                        if (data != null && data is ConversationProvider) {
                            adapter?.setConversationProvider(data)
                        }
                        if (viewModel != null) {
                            viewModel!!.loadUserStates(
                                accountList?.toList(),
                                embedded
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Failures on the update stream are ignored, leaving the current list as it is.
     */
    private fun subscribeUpdateUserStates(result: LiveData<Either<Failure, AccountStatesBean>?>?) {
        result?.let {
            it.observe(viewLifecycleOwner, object : Observer<Either<Failure, AccountStatesBean>?> {
                override fun onChanged(t: Either<Failure, AccountStatesBean>?) {
                    t?.either({ },
                        { bean -> applyUpdatedStates(bean) })
                }
            })
        }
    }

    private fun subscribeUserStates(result: LiveData<Either<Failure, AccountStatesRelatedBean>>?) {
        result?.let {
            it.observe(viewLifecycleOwner, object : Observer<Either<Failure, AccountStatesRelatedBean>> {
                // On failure the list is still rebuilt from what is loaded. An empty result shows
                // state 4 instead of 2, keeping a failed load apart from an empty one.
                override fun onChanged(t: Either<Failure, AccountStatesRelatedBean>?) {
                    t?.either({ failure ->
                        binding?.swipeToLoadLayout?.setRefreshing(false)
                        adapter?.rebuildDataList()
                        if (adapter?.getItemCount() ?: 0 > 0) {
                            binding?.setViewState(1)
                        } else {
                            binding?.setViewState(4)
                        }
                    }, { bean -> bindRelatedStates(bean) })
                }
            })
        }
    }

    /**
     * The return value of applyAccountStates is dropped, so when nothing matched there is no
     * fallback rebuild here.
     */
    private fun applyUpdatedStates(bean: AccountStatesBean?) {
        bean?.let {
            viewModel?.setAccountStates(bean)
            applyAccountStates(bean)
        }
    }

    fun isEmbedded(): Boolean {
        return embedded
    }

    /**
     * Only scrolls and shows the refresh indicator; it does not call refreshConversations
     * directly.
     */
    override fun onTapRefresh() {
        binding?.recyclerView?.layoutManager?.scrollToPosition(0)
        binding?.swipeToLoadLayout?.setRefreshEnabled(true)
        binding?.swipeToLoadLayout?.setRefreshing(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before initViews, which wires listeners through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.conversation_fragment2, container, false)
        activity?.let {
            enterLiveHelper = EnterLiveHelper(it)
        }
        initViews()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the manager's callback so it cannot reach this fragment once its view is gone;
        // onViewCreated sets it again.
        ConversationManagerKit.getInstance().setAccountStateMixListener(null)
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated has already created the view model by now, which refreshConversations
        // needs to store the pending flag and request states.
        if (!loaded) {
            binding?.setViewState(3)
            refreshConversations()
            loaded = true
        }
        // Embedded instances never show the notification tip.
        if (!notificationTipShown && !embedded) {
            notificationTipShown = true
            if (!NotificationUtils.areNotificationsEnabled()) {
                binding?.notificationTip?.setVisibility(View.VISIBLE)
                binding?.notificationClose?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        binding?.notificationTip?.setVisibility(View.GONE)
                    }
                })
                binding?.notificationOpen?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        NotificationUtils.openNotificationSettings()
                        // Clearing the flag makes the next onResume check again. A user returning
                        // from settings with notifications enabled gets the tip hidden.
                        notificationTipShown = false
                    }
                })
            } else {
                binding?.notificationTip?.setVisibility(View.GONE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model is returned across view recreation.
        viewModel = ViewModelProviders.of(this).get(ConversationViewModel::class.java)
        // Both subscriptions use the view lifecycle owner, so observers are removed when the view
        // is destroyed and re-added with the next view.
        subscribeUserStates(viewModel!!.getRelatedStates())
        subscribeUpdateUserStates(viewModel?.accountStatesResult)
        viewModel?.observe(viewLifecycleOwner)
        // Fires when the manager's conversation list changes. It asks only for a user-state
        // refresh, not a full reload.
        ConversationManagerKit.getInstance().setAccountStateMixListener(object :
            ConversationManagerKit.AccountStateMixListener {
            override fun onConversationsUpdated() {
                if (ConversationManagerKit.getInstance().mProvider != null) {
                    var accountList: ArrayList<String>? = null
                    val conversationProvider: ConversationProvider =
                        ConversationManagerKit.getInstance().mProvider
                    if (conversationProvider.getDataSource() != null &&
                        conversationProvider.getDataSource().size > 0) {
                        accountList = ArrayList()
                        for (info in conversationProvider.getDataSource()) {
                            // Known group ids are left out, since only individual accounts are
                            // sent for state lookup.
                            if (!MsgUtil.isKnownGroup(info.getId())) {
                                accountList.add(info.getId()!!)
                            }
                        }
                    }
                    // A null list is sent when there are no conversations.
                    viewModel?.refreshUserList(
                        accountList?.toList()
                    )
                }
            }
        })

        LiveDataBus.getInstance().getLiveData(
            "refresh_liked_me_page",
            Boolean::class.java
        ).observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                // Only a true value on this bus key triggers a full reload; false is ignored.
                if (t) {
                    refreshConversations()
                }
            }
        })
    }
}
