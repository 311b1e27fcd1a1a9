/*
 * Lists online users from UserViewModel as a selectable list and sends a friend link invite for
 * the selected users. onCreateView builds the binding, view model and adapter, and onViewCreated
 * shows the loading state. onActivityCreated then subscribes to the selection count, the online
 * users and the invite result, and wires pull-to-refresh, retry and scrolling to
 * refreshOnlineNewUsers. The first onResume after a view is created starts the first load. The
 * binding's pageIndex picks the visible state: 1 when users load, 2 when the list is empty, 3
 * while a request runs, and 4 when a refresh fails.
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
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentSingleGroupBinding
import com.alvevo.wedding.live.model.LinkInviteSource
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.UserViewModel
import com.alvevo.wedding.message.model.RecommendUserBean
import com.alvevo.wedding.singlegroup.ui.InviteCallback
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInviteBean

/**
 * When roomId is null the invite button sends no request but still reports its event. listener is
 * told to dismiss only after an invite succeeds.
 */
class OnlineUserFragmentNew(val roomId: String? = null, val liveType: Int? = null, val extraId: Int? = null,
                            val isPrivate: Boolean = false, val listener: DialogHonerListener? = null)
    : Fragment() {
    val logTag = OnlineUserFragmentNew::class.java.simpleName
    private val myUid = UserUtils.getUid()

    private var binding: FragmentSingleGroupBinding? = null
    private var adapter: OnlineUserAdapterNew? = null
    /**
     * Together these gate the scroll-triggered load: a request starts only while loadingMore is
     * false and hasMore is true.
     */
    private var loadingMore = false
    private var hasMore = false
    private lateinit var viewModel:UserViewModel
    /**
     * Selection is empty here; the invite reads viewModel.selectedUids rather than anything this
     * callback records.
     */
    private val itemCallback = object : ItemUserCallback {
        override fun onUserSelected(user: UserInviteBean?) {
        }
    }

    /**
     * Passing 0 disables the title text until the count observer reports a selection.
     */
    private fun showInitialLoading() {
        binding?.loading = true
        updateConfirmEnabled(0)
    }
    private fun subscribeOnlineUsers(data:LiveData<Either<PageFailure,RecommendUserBean>>?) {
        data?.let {
            // Observed with the fragment's view as owner, and refreshed through the same view model call
            // that the retry, pull-to-refresh and scroll paths use.
            it.observe(viewLifecycleOwner, Observer { either ->
                either?.let {
                    // A REFRESH failure shows page 4 and stops the spinner. An APPEND failure only
                    // clears loadingMore so a later scroll can request again. Any other failure
                    // type changes no state but still flushes bindings.
                    it.either({ pf: PageFailure ->
                        when (pf.type) {
                            PageListType.REFRESH -> {
                                binding?.pageIndex=4
                                binding?.swipeLayout?.isRefreshing = false
                            }
                            PageListType.APPEND -> {
                                loadingMore = false
                            }
                            else -> {
                            }
                        }
                        // Applies the pageIndex and refresh changes at once instead of waiting for
                        // the next frame.
                        binding?.executePendingBindings()
                        LivingLog.logDebug(logTag, "subscribeGetOnlineUserDataBean myFeeds==>$pf")
                    }, {
                        // A null or empty user list shows the empty page 2 rather than an empty
                        // grid.
                        if (it.user == null || it.user.isEmpty()) {
                                binding?.pageIndex=2
                                binding?.swipeLayout?.isRefreshing = false
                        } else {
                            binding?.pageIndex=1
                            // Setting hasMore to false here turns off both the scroll path and the
                            // adapter's loadMoreEnabled after each successful load.
                            hasMore = false
                            adapter?.loadMoreEnabled = hasMore
                            adapter?.hasMore = true
                            binding?.swipeLayout?.isRefreshing = false

                            // Null beans are dropped; the others keep the response's order.
                            val user=it.user.map {bean->
                                if (bean==null)null else UserInviteBean(uid = bean.uid,nickname = bean.nickname,
                                    avatar =  bean.avatar,
                                    gender=  bean.gender,
                                    age=  bean.age,
                                    name_verified=  bean.name_verified,
                                    people_verified=  bean.people_verified,
                                    online_status=  bean.online_status,
                                    simple=  bean.simple,
                                    contribution=  0,
                                    status=  0,
                                    isSelect=  false,
                                    avatar_frame=  bean.avatar_frame,
                                    matchmaker_level = null,
                                    prentice = null,
                                    name_plate = bean.name_plate,
                                    level_plate = bean.level_plate,
                                    nobility_info = bean.nobility_info)
                            }.filterNotNull().toMutableList()
                            // Every mapped entry starts unselected, with contribution and status 0
                            // and no matchmaker_level or prentice, whatever the response held.
                            adapter?.refreshUsers(user)
                        }
                        binding?.executePendingBindings()
                        LivingLog.logDebug(logTag, "---subscribeGetOnlineUserDataBean--- either:${either}")
                    })
                }
            })
        }
    }

    private fun subscribeInviteResult() {
        // A failure toasts the message it carries. A success toasts a fixed text and calls
        // listener.onDismiss if a listener was given.
        viewModel.inviteFailedLiveData.observe(viewLifecycleOwner, Observer { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "邀请成功")
                listener?.onDismiss()
            })
        })
    }

    /**
     * The title text acts as the confirm control. For example, a count of 0 disables it and a
     * count of 2 enables it.
     */
    private fun updateConfirmEnabled(count: Int) {
        binding?.titleText?.isEnabled = count > 0
    }

    /**
     * This runs after onCreateView, so the lateinit viewModel is already set; touching it earlier
     * would throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.countLiveData.observe(viewLifecycleOwner, Observer { count ->

            updateConfirmEnabled(count)

        })

        subscribeOnlineUsers(viewModel.onlineNewUsersLiveData)
        subscribeInviteResult()
        binding?.swipeLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.refreshOnlineNewUsers()
            }
        })
        // Retry shows the loading page 3 before asking the view model to reload.
        binding?.errorView?.actionView?.setOnClickListener {
            binding?.pageIndex=3
            viewModel.refreshOnlineNewUsers()
        }
        // On each scroll-state change, the last visible position is compared with the final index.
        // For example, with 20 items, last visible position 19 counts as reaching the end.
        // GridLayoutManager must be matched first because it extends LinearLayoutManager.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val count = adapter?.getItemCount()
                // 兼容 GridLayoutManager 和 LinearLayoutManager
                val isLastItemDisplay = when (val lm = binding?.recyclerView?.layoutManager) {
                    is GridLayoutManager -> lm.findLastVisibleItemPosition() == count?.minus(1)
                    is LinearLayoutManager -> lm.findLastVisibleItemPosition() == count!! - 1
                    else -> false
                }

                if (isLastItemDisplay&&!loadingMore&&hasMore){
                    // loadingMore is set before the request so further state changes do not start
                    // duplicate loads; an APPEND failure clears it.
                    loadingMore = true
                    this@OnlineUserFragmentNew.viewModel.refreshOnlineNewUsers();
                }
            }
        })
    }

    /**
     * The view model is scoped to this fragment and created before the adapter, which receives it.
     * The binding's invite callback is set here so the title click reaches inviteCallback.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_single_group, container, false)
        binding?.inviteCallback = inviteCallback
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        adapter = OnlineUserAdapterNew(itemCallback, activity, viewModel, selectable = true)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    /**
     * Dropping the binding and adapter keeps the destroyed view from being held. Resetting
     * resumedOnce makes the next resume of a recreated view reload the list.
     */
    override fun onDestroyView() {
        binding = null
        adapter = null
        resumedOnce = false
        super.onDestroyView()
    }

    private var resumedOnce: Boolean = false
    override fun onResume() {
        super.onResume()
        // Only the first resume per view shows loading and requests users; later resumes keep what
        // is already shown.
        if (!resumedOnce) {
            binding?.pageIndex=3
            this.viewModel.refreshOnlineNewUsers();
            resumedOnce = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showInitialLoading()
    }

    /**
     * The initializer runs at construction, so this object exists before onCreateView assigns it
     * to the binding.
     */
    private val inviteCallback = object : InviteCallback {
        override fun onClick() {
            LivingLog.logDebug(logTag, "inviteIds:${viewModel.selectedUids.size}")
            // toList copies the selection, so later changes to selectedUids do not alter the ids
            // sent.
            val inviteId = viewModel.selectedUids.toList()
            roomId?.let {

                // The request carries the friend invite source together with the constructor's
                // extraId and isPrivate.
                viewModel.applyLink(it,extraId,inviteId, LinkInviteSource.LINK_INVITE_SOURCE_FRIEND.value, isPrivate)
            }
            // The reported label depends only on liveType. For example, LIVE_TYPE_MEET.value
            // reports "meet_friend_invite_button", and a null or unlisted type reports nothing.
            // The event is sent even when roomId is null and no invite went out.
            when(this@OnlineUserFragmentNew.liveType){
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value,LiveTypeBean.LIVE_TYPE_NORMAL.value,LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
                ->{
                    EventManager.reportEventValue("invite_event_button","friend_invite_button");
                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value,LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value->{
                    EventManager.reportEventValue("invite_event_button","social_friend_invite_button");
                }
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value->{
                    EventManager.reportEventValue("invite_event_button","angel_friend_invite_button");
                }
                LiveTypeBean.LIVE_TYPE_MEET.value->{
                    EventManager.reportEventValue("invite_event_button","meet_friend_invite_button");
                }
                LiveTypeBean.LIVE_TYPE_YULE.value->{
                    EventManager.reportEventValue("invite_event_button","yule_friend_invite_button");
                }
                else ->{

                }
            }
        }

    }
}
