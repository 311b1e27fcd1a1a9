/*
 * Shows a paged list of users for `uid`, lets the viewer select some of them and sends the
 * selection as an invite to the live room `liveId`. `onCreateView` builds the binding, view model
 * and adapter, and `onViewCreated` sets the initial invite state. `onActivityCreated` wires the
 * observers and listeners, and `onResume` starts the first load once per view. Each page result
 * arrives on `pageLiveData`, and `subscribeSingleUserData` either replaces or appends the
 * adapter's users. `hasMore`, `isLoadingMore` and `hasLoaded` are shared between the scroll
 * listener, the result observer and the lifecycle callbacks to keep paging requests from
 * overlapping.
 */
package com.alvevo.wedding.singlegroup.ui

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
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentSingleGroupBinding
import com.alvevo.wedding.live.model.LinkInviteSource
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.SingleUserDataBean
import com.alvevo.wedding.live.ui.DialogHonerListener
import com.alvevo.wedding.live.ui.ItemUserCallback
import com.alvevo.wedding.singlegroup.model.SingleGroupViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.UserInviteBean

/**
 * The constructor values are the request parameters, passed unchanged to every `loadFirstPage` and
 * `loadPage` call. `sceneType` is not stored as a property; only `inviteCallback` captures it.
 */
class SingleGroupFragment(
    val uid: String = "",
    val liveId: String? = null,
    val liveType: Int? = null,
    val subType: Int? = null,
    val isMine: Boolean = false,
    val wrapperViewModel: SingleGroupWrapperViewModel? = null,
    sceneType: Int? = null,
    val isDirectInvite: Boolean = false,
    val dialogListener: DialogHonerListener? = null
) : Fragment() {

    /**
     * Assigned in `onCreateView`, so the observers, listeners and callbacks that read it must not
     * run before the view is created.
     */
    private lateinit var viewModel: SingleGroupViewModel
    /**
     * Set to null in `onDestroyView`, which is why every access goes through a safe call.
     */
    private var binding: FragmentSingleGroupBinding? = null
    private var adapter: SingleGroupAdapter? = null

    val logTag: String = SingleGroupFragment::class.java.simpleName
    /**
     * Copied from the `more` flag of the last non-empty page, and required before the scroll
     * listener requests another page. An empty page leaves it unchanged.
     */
    private var hasMore = false
    /**
     * Set when a next-page request starts. It is cleared by that request's result, whether the
     * result is a failure, an empty page or appended data, so only one append is in flight at a
     * time.
     */
    private var isLoadingMore = false
    /**
     * Makes `onResume` load the first page only once per view. `onDestroyView` resets it, so a
     * recreated view loads again.
     */
    private var hasLoaded = false

    private fun initViews() {
        // Inviting starts disabled until the `selectedCount` observer reports a selection.
        updateInviteEnabled(0)
        binding?.setLoading(isMine)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The selection count kept by the view model drives the enabled state of `titleText`.
        viewModel.selectedCount.observe(viewLifecycleOwner, Observer {
            updateInviteEnabled(it)
        })
        subscribeSingleUserData(viewModel.pageLiveData)
        // Pull-to-refresh reloads the first page, and its result arrives with the REFRESH page
        // type.
        binding?.swipeLayout?.setOnRefreshListener {
            viewModel.loadFirstPage(uid, liveId, liveType, subType, isDirectInvite)
        }
        binding?.errorView?.actionView?.setOnClickListener {
            // The retry button sets the same page index as `onResume` does before it reloads the
            // first page.
            binding?.setPageIndex(3)
            viewModel.loadFirstPage(uid, liveId, liveType, subType, isDirectInvite)
        }
        binding?.emptyView?.setEmptyText("暂无成员")
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                var isBottom = false
                val itemCount = adapter?.itemCount
                // `GridLayoutManager` is tested first because it extends `LinearLayoutManager`.
                // For example, with 20 items the list is at the bottom when the last visible
                // position is 19. Any other layout manager leaves `isBottom` false.
                when (val layoutManager = binding?.recyclerView?.layoutManager) {
                    is GridLayoutManager -> {
                        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        isBottom = (itemCount != null) && (lastVisiblePosition == itemCount - 1)
                    }
                    is LinearLayoutManager -> {
                        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        isBottom = (lastVisiblePosition == itemCount!! - 1)
                    }
                    else -> {
                    }
                }
                // A next page is requested only at the bottom, with no append pending and with the
                // last page reporting more data.
                if (isBottom && !isLoadingMore && hasMore) {
                    isLoadingMore = true
                    viewModel.loadPage(uid, liveId, liveType, subType, isDirectInvite)
                }
            }
        })
        // On failure, the error message is shown as a toast. On success, a toast is shown and the
        // host dialog is dismissed through `dialogListener`.
        viewModel.inviteLiveData.observe(viewLifecycleOwner, Observer { either ->
            either.either({ failCode ->
                ToastUtils.showShortToast(AppEnv.getContext(), failCode.message)
                Unit
            }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "邀请成功")
                dialogListener?.onDismiss()
                Unit
            })
        })
    }

    /**
     * Opens the tapped user's profile within the live room. Nothing happens in `isMine` mode, for
     * users whose nobility info is marked mystery, or when the fragment has no context.
     */
    private val userCallback: ItemUserCallback = object : ItemUserCallback {
        override fun onUserSelected(bean: UserInviteBean?) {
            if (isMine) {
                return
            }

            // 大贵族神秘人 点击任何区域不跳转个人主页
            if (bean?.nobility_info?.mystery == true) {
                return
            }

            bean?.uid?.let { uid ->
                if (context != null) {
                    UserProfileActivity.startWithLive(context!!, uid, liveId)
                }
            }
        }

    }

    /**
     * Bound to the layout's invite action. It logs how many uids are selected, then sends a copy
     * of them as an invite only when `liveId` is not null.
     */
    private val inviteCallback: InviteCallback = object : InviteCallback {
        override fun onClick() {
            LivingLog.logDebug(
                logTag,
                "inviteIds:" + viewModel.selectedUids.size
            )

            liveId?.let {
                viewModel.inviteUsers(
                    it,
                    sceneType,
                    viewModel.selectedUids.toMutableList(), LinkInviteSource.LINK_INVITE_SOURCE_SINGLE_HOOD.value,
                    isProom = isDirectInvite
                )
            }

            // The analytics event is reported by live type whether or not an invite was sent. Live
            // types not listed here report nothing.
            when (liveType) {
                LiveTypeBean.LIVE_TYPE_NORMAL.value,
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value,
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> EventManager.reportEventValue(
                    "invite_event_button",
                    "single_group_invite_button"
                )
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> EventManager.reportEventValue(
                    "invite_event_button",
                    "social_single_group_invite_button"
                )
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> EventManager.reportEventValue(
                    "invite_event_button",
                    "angel_single_group_invite_button"
                )
                LiveTypeBean.LIVE_TYPE_YULE.value -> EventManager.reportEventValue(
                    "invite_event_button",
                    "yule_single_group_invite_button"
                )
                LiveTypeBean.LIVE_TYPE_MEET.value -> EventManager.reportEventValue(
                    "invite_event_button",
                    "meet_single_group_invite_button"
                )
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

    }


    /**
     * For example, a count of 0 disables `titleText` and a count of 2 enables it.
     */
    private fun updateInviteEnabled(count: Int) {
        binding?.titleText?.setEnabled(count > 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it to the container; the fragment manager adds
        // the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_single_group, container, false)
        binding?.setInviteCallback(inviteCallback)
        // The view model has to exist before the adapter, because the adapter is built with it.
        viewModel = ViewModelProviders.of(this).get(SingleGroupViewModel::class.java)
        adapter = SingleGroupAdapter(userCallback, activity, viewModel, isMine)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    private fun subscribeSingleUserData(data: LiveData<Either<PageFailure, SingleUserDataBean>>?) {
        // Each emission is either a `PageFailure` or a page of data. The page type decides whether
        // the list is replaced or extended.
        data?.observe(viewLifecycleOwner, Observer { observer ->
            observer?.also {
                it.either({ fail ->
                    when (fail.type) {
                        // A failed first-page load shows page index 4 and stops the refresh
                        // spinner.
                        PageListType.REFRESH -> {
                            binding?.setPageIndex(4)
                            binding?.swipeLayout?.setRefreshing(false)
                        }
                        PageListType.APPEND -> {
                            // A failed next-page load only clears the pending flag, so a later
                            // scroll to the bottom can retry.
                            isLoadingMore = false
                        }
                        else -> {
                        }
                    }

                    // Applies the page-index change at once instead of waiting for the next frame.
                    binding?.executePendingBindings()
                    LivingLog.logDebug(logTag, "subscribeGetSingleUserDataBean myFeeds==>$fail")
                    Unit
                }) {
                    // The wrapper view model receives the total count even when the page is empty.
                    wrapperViewModel?.textLiveData?.value = it.total
                    if (it.data.isNullOrEmpty()) {
                        // An empty appended page keeps the current list and only clears the
                        // pending flag. An empty first page shows page index 2. In both cases
                        // `hasMore` keeps its earlier value.
                        if (it.pageType == PageListType.APPEND.ordinal) {
                            isLoadingMore = false
                        } else {
                            binding?.setPageIndex(2)
                        }
                        binding?.swipeLayout?.setRefreshing(false)
                    } else {
                        binding?.setPageIndex(1)
                        hasMore = it.more
                        adapter?.loadMoreEnabled = hasMore
                        // The next offset comes from the page's `next` string and falls back to 0
                        // when it cannot be parsed.
                        viewModel.setOffset(NumberUtils.parseIntOr(it.next, 0))
                        // `adapter.hasMore` is set to true on every non-empty page, while
                        // `loadMoreEnabled` follows the server's `more` flag.
                        adapter?.hasMore = true
                        if (it.pageType == PageListType.REFRESH.ordinal) {
                            binding?.swipeLayout?.setRefreshing(false)
                            // Null entries are dropped. Each user is rebuilt with `status` 0 and
                            // `isSelect` false, so a refresh replaces the list with unselected
                            // users.
                            adapter?.replaceUsers(it.data.mapNotNull { item ->
                                item?.let {
                                    UserInviteBean(
                                        uid = item.uid,
                                        nickname = item.nickname,
                                        avatar = item.avatar,
                                        gender = item.gender,
                                        age = item.age,
                                        name_verified = item.name_verified,
                                        people_verified = item.people_verified,
                                        online_status = item.online_status,
                                        simple = item.simple,
                                        contribution = item.contribution,
                                        status = 0,
                                        isSelect = false,
                                        avatar_frame = item.avatar_frame,
                                        matchmaker_level = item.matchmaker_level,
                                        prentice = item.prentice,
                                        name_plate = item.name_plate,
                                        level_plate = item.level_plate,
                                        nobility_info = item.nobility_info
                                    )
                                }
                            }.toMutableList()
                            )
                        } else if (it.pageType == PageListType.APPEND.ordinal) {
                            // Appended users go through the same mapping, with null entries
                            // dropped and `status` and selection reset.
                            adapter?.appendUsers(it.data.mapNotNull { item ->
                                item?.let {
                                    UserInviteBean(
                                            uid = item.uid,
                                            nickname = item.nickname,
                                            avatar = item.avatar,
                                            gender = item.gender,
                                            age = item.age,
                                            name_verified = item.name_verified,
                                            people_verified = item.people_verified,
                                            online_status = item.online_status,
                                            simple = item.simple,
                                            contribution = item.contribution,
                                            status = 0,
                                            isSelect = false,
                                            avatar_frame = item.avatar_frame,
                                            matchmaker_level = item.matchmaker_level,
                                            prentice = item.prentice,
                                            name_plate = item.name_plate,
                                        level_plate = item.level_plate,
                                        nobility_info = item.nobility_info)

                                }
                            }.toMutableList()
                            )
                            // The flag is cleared only after the new users are in the adapter, so
                            // a scroll event during the append cannot start a duplicate request.
                            isLoadingMore = false
                        }
                    }

                    binding?.executePendingBindings()
                    LivingLog.logDebug(
                        logTag,
                        "---subscribeGetSingleUserDataBean--- either:" + observer
                    )
                    Unit
                }
            }

        })
    }

    /**
     * Releases the binding and adapter that belong to the destroyed view, and allows the next view
     * to load again in `onResume`.
     */
    override fun onDestroyView() {
        binding = null
        adapter = null
        hasLoaded = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoaded) {
            // Page index 3 is set before the first load of this view. Later reloads come from
            // refresh, retry or paging.
            binding?.setPageIndex(3)
            viewModel.loadFirstPage(uid, liveId, liveType, subType, isDirectInvite)
            hasLoaded = true
        }
    }

}
