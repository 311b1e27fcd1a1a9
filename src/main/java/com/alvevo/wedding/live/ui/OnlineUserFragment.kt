/*
 * Shows a pageable list of online users for a live session and sends a link invite to the users
 * selected in it. onCreateView builds the binding, a fragment-scoped UserViewModel and the
 * adapter, and onViewCreated shows the loading state. onActivityCreated then subscribes to the
 * view model's LiveData and wires pull-to-refresh, error retry and scroll-to-end paging. The first
 * onResume after each view creation fires the initial refresh. Page results arrive as Either
 * values whose page type decides whether the list is replaced or extended, and the selected-user
 * count drives the invite button.
 */
package com.alvevo.wedding.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentSingleGroupBinding
import com.alvevo.wedding.live.model.LinkInviteSource
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.UserDataBean
import com.alvevo.wedding.live.model.UserViewModel
import com.alvevo.wedding.singlegroup.model.InviteFailedBean
import com.alvevo.wedding.singlegroup.ui.InviteCallback
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInviteBean

/**
 * liveId, liveType and isRecommend are passed unchanged to every refresh and load-more call;
 * liveId must also be non-null for an invite to be sent, and sourceType is only forwarded to
 * applyLink.
 */
class OnlineUserFragment(
        val liveId: String? = null,
        val liveType: Int? = null,
        val sourceType: Int? = null,
        val isRecommend: Boolean = false,
        val dialogListener: DialogHonerListener? = null) : Fragment() {

    val logTag = OnlineUserFragment::class.java.simpleName
    private var binding: FragmentSingleGroupBinding? = null

    /**
     * Assigned in onCreateView; inviteCallback and every observer read it, so they depend on that
     * call having run first.
     */
    private lateinit var viewModel: UserViewModel
    private var userAdapter: OnlineUserAdapter? = null
    /**
     * True from the moment a load-more request is sent until observeUsers sees its APPEND result
     * (data, empty page or failure); it keeps repeated scroll events from sending duplicate
     * requests.
     */
    private var loadingMore = false
    /**
     * Taken from the server's more flag on each non-empty page; an empty or failed page leaves the
     * previous value in place.
     */
    private var hasMore = false
    /**
     * Makes only the first onResume after each view creation trigger the initial load;
     * onDestroyView resets it.
     */
    private var initialized = false
    private val currentUid = UserUtils.getUid()

    private val itemClickCallback: ItemUserCallback = object : ItemUserCallback {
        override fun onUserSelected(bean: UserInviteBean?) {
        }
    }

    /**
     * The invite is sent only when liveId is non-null, with a snapshot list of the selected uids.
     * The analytics event below is reported either way, labelled by liveType, and live types not
     * listed report nothing.
     */
    private val inviteCallback: InviteCallback = object : InviteCallback {
        override fun onClick() {
            LivingLog.logDebug(logTag, "inviteIds:${viewModel.selectedUids.size}")
            liveId?.let {
                viewModel.applyLink(it, sourceType, viewModel.selectedUids.toList(), LinkInviteSource.LINK_INVITE_SOURCE_FRIEND.value, isRecommend)
            }
            when(liveType) {
                LiveTypeBean.LIVE_TYPE_NORMAL.value, LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value, LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value ->{
                    EventManager.reportEventValue("invite_event_button","friend_invite_button")
                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value, LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value ->{
                    EventManager.reportEventValue("invite_event_button","social_friend_invite_button")
                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value ->{
                    EventManager.reportEventValue("invite_event_button","angel_friend_invite_button")
                }
                LiveTypeBean.LIVE_TYPE_MEET.value ->{
                    EventManager.reportEventValue("invite_event_button","meet_friend_invite_button")
                }
                LiveTypeBean.LIVE_TYPE_YULE.value ->{
                    EventManager.reportEventValue("invite_event_button","yule_friend_invite_button")
                }
            }
        }
    }

    /**
     * Shows loading and disables the invite button until countLiveData reports a selection.
     */
    private fun showInitialState() {
        binding?.loading = true
        setInviteButtonEnabled(0)
    }

    /**
     * Handles one page result. A failed refresh sets pageIndex 4 and stops the spinner, while a
     * failed append only clears loadingMore so a later scroll can request the page again.
     */
    private fun observeUsers(data: LiveData<Either<PageFailure, UserDataBean>>?) {
        data?.observe(viewLifecycleOwner, object : Observer<Either<PageFailure, UserDataBean>> {
            override fun onChanged(c: Either<PageFailure, UserDataBean>?) {
                c?.either(fnL = {
                    when (it.type) {
                        PageListType.REFRESH -> {
                            binding?.pageIndex = 4
                            binding?.swipeLayout?.isRefreshing = false
                        }
                        PageListType.APPEND -> {
                            loadingMore = false
                        }
                        else -> {
                        }
                    }

                    binding?.executePendingBindings()
                    LivingLog.logDebug(logTag, "subscribeGetOnlineUserDataBean myFeeds==>$it")
                }, fnR = {
                    if (it.data != null && it.data.isNotEmpty()) {
                        // A non-empty page: paging state is updated before the list is touched.
                        binding?.pageIndex = 1
                        hasMore = it.more
                        userAdapter?.loadMoreEnabled = hasMore

                        // Stores the server's offset for the next page request, with 0 as the
                        // fallback value given to parseIntOr.
                        viewModel.updateOffset(NumberUtils.parseIntOr(it.offset, 0))

                        // Set to true on every non-empty page, unlike loadMoreEnabled above, which
                        // follows the server's more flag.
                        userAdapter?.hasMore = true

                        // get userList and set user info
                        if (it.pageType == PageListType.REFRESH.ordinal) {
                            // pageType is an Int compared with PageListType ordinals, so
                            // reordering that enum would change which branch runs. A refresh
                            // replaces the whole list.
                            binding?.swipeLayout?.isRefreshing = false

                            // Null entries are dropped. The three fields passed as 0, 0 and false are not taken
                            // from the server data.
                            userAdapter?.refreshUsers(it.data.map { if(it != null) UserInviteBean(it.uid, it.nickname, it.avatar, it.gender, it.age, it.name_verified, it.people_verified, it.online_status, it.simple, 0, 0, false, it.avatar_frame, it.matchmaker_level, it.prentice, it.name_plate, it.level_plate, it.nobility_info) else null }.filterNotNull().toMutableList())
                        } else if (it.pageType == PageListType.APPEND.ordinal) {
                            // Same mapping as the refresh branch, but the users are added after
                            // the existing ones. A page type that is neither refresh nor append
                            // updates paging state without touching the list.
                            userAdapter?.appendUsers(it.data.map { if(it != null) UserInviteBean(it.uid, it.nickname, it.avatar, it.gender, it.age, it.name_verified, it.people_verified, it.online_status, it.simple, 0, 0, false, it.avatar_frame, it.matchmaker_level, it.prentice, it.name_plate, it.level_plate, it.nobility_info) else null }.filterNotNull().toMutableList())
                            loadingMore = false
                        }
                    } else {
                        // An empty append page keeps the current list and pageIndex, while an
                        // empty refresh sets pageIndex 2. The spinner is stopped in both cases.
                        if (it.pageType == PageListType.APPEND.ordinal) {
                            loadingMore = false
                        } else {
                            binding?.pageIndex = 2
                        }
                        binding?.swipeLayout?.isRefreshing = false
                    }

                    binding?.executePendingBindings()
                    LivingLog.logDebug(logTag, "---subscribeGetOnlineUserDataBean--- either:" + c.toString())
                })
            }
        })
    }

    /**
     * A failure toasts the server's message and leaves the dialog open; a success toasts a fixed
     * message and asks dialogListener to dismiss.
     */
    private fun observeInviteResult() {
        viewModel.inviteFailedLiveData.observe(viewLifecycleOwner, object : Observer<Either<Failure.FailureCodeMsg, InviteFailedBean>> {
            override fun onChanged(either: Either<Failure.FailureCodeMsg, InviteFailedBean>) {
                either.either(fnL = {
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                }, fnR = {
                    ToastUtils.showShortToast(AppEnv.getContext(), "邀请成功")

                    dialogListener?.onDismiss()
                })
            }
        })
    }

    /**
     * Only the enabled state follows the count: 0 selected users disables titleText, and any
     * positive count such as 3 enables it.
     */
    private fun setInviteButtonEnabled(count: Int) {
        binding?.titleText?.isEnabled = count > 0
    }

    /**
     * Runs after onCreateView and onViewCreated, so binding and viewModel exist here. Observers
     * use viewLifecycleOwner, so they are removed with the view and registered again for a new
     * one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.countLiveData.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                setInviteButtonEnabled(integer)
            }
        })

        observeUsers(viewModel.onlineUsersLiveData)
        observeInviteResult()
        // The spinner started by the pull is stopped by observeUsers when the result or failure
        // arrives.
        binding?.swipeLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.refreshOnlineUsers(isRecommend, liveId, liveType)
            }
        })

        // Retry sets pageIndex 3, the same value onResume uses before its first refresh.
        binding?.errorView?.actionView?.setOnClickListener {
            binding?.pageIndex = 3
            viewModel.refreshOnlineUsers(isRecommend, liveId, liveType)
        }

        // Requests the next page when the last adapter position is visible; with 20 items, that is
        // once position 19 shows. The check runs on every scroll state change, so loadingMore and
        // hasMore decide whether a request is actually sent.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val adapterSize = userAdapter?.getItemCount()
                var loadMore = false
                val layoutManager = binding?.recyclerView?.layoutManager
                // GridLayoutManager is tested first because it extends LinearLayoutManager, which
                // would otherwise match it too.
                if (layoutManager is GridLayoutManager) {
                    val lastVisibleItems = layoutManager.findLastVisibleItemPosition()
                    if (adapterSize != null && lastVisibleItems == adapterSize - 1) {
                        loadMore = true
                    }
                } else if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItems = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItems == adapterSize!! - 1) {
                        loadMore = true
                    }
                }
                if (loadMore && !loadingMore && hasMore) {
                    // Set before the call so further scroll events are ignored until observeUsers
                    // clears it.
                    loadingMore = true
                    viewModel.loadOnlineUsers(isRecommend, liveId, liveType)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentSingleGroupBinding>(inflater, R.layout.fragment_single_group, container, false)
        binding?.inviteCallback = inviteCallback

        // ViewModelProviders.of(this) scopes the view model to the fragment, so a re-created view
        // gets the same instance and its selection and offset.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        // Rebuilt for each new view because onDestroyView drops the previous adapter.
        userAdapter = OnlineUserAdapter( itemClickCallback,activity, viewModel,true)
        binding?.recyclerView?.adapter = userAdapter
        return binding?.root
    }

    /**
     * Resetting initialized makes the next view created for this fragment load its data again.
     */
    override fun onDestroyView() {
        binding = null
        userAdapter = null
        initialized = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            binding?.pageIndex = 3
            viewModel.refreshOnlineUsers(isRecommend, liveId, liveType)
            initialized = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showInitialState()
    }
}
