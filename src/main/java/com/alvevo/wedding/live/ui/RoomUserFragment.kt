/*
 * Shows a room's users as a paged list with pull-to-refresh, paging when the list is scrolled to
 * its end, and an invite action on each row. onCreateView builds the binding and adapter.
 * onActivityCreated gets a UserViewModel, subscribes to its audience and invite-result LiveData
 * and attaches the listeners. onResume issues the first refresh once per view. subscribeAudiences
 * turns each page into UserInviteBean rows, and the isLoading and hasMore flags decide when the
 * scroll listener may ask for another page. Selecting a row asks the view model to invite that
 * user, and a successful result marks the user in the adapter.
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
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentSingleGroupBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.UserDataBean
import com.alvevo.wedding.live.model.UserViewModel
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserInviteBean

/**
 * The constructor values stay fixed for the fragment's life. A null roomId skips invites but is
 * still passed to the refresh and load calls.
 */
@Suppress("DEPRECATION")
class RoomUserFragment(
    val roomId: String? = null,
    val liveType: Int? = null,
    val inviteSource: Int? = null,
    val showInvite: Boolean = false,
    private val clickUserListener: ClickUserListener? = null,
) : Fragment() {


    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses ?. and does nothing
     * while no view exists.
     */
    private var binding: FragmentSingleGroupBinding? = null
    /**
     * Assigned in subscribeViewModel. onResume reads it, so it depends on onActivityCreated having
     * run first.
     */
    private lateinit var viewModel: UserViewModel
    /**
     * Rebuilt with each view and cleared with it, like binding.
     */
    private var adapter: RoomUserAdapter? = null

    /**是否正在加载*/
    private var isLoading: Boolean = false

    /**是否有更多数据*/
    private var hasMore = false

    /**是否加载数据*/
    private var isLoaded = false

    val TAG = RoomUserFragment::class.java.simpleName

    /**
     * Passed to each adapter as the row callback, so it runs for every row's invite action.
     */
    private val itemUserCallback = object : ItemUserCallback {

        override fun onUserSelected(bean: UserInviteBean?) {
            // The invite goes out only when both the bean and roomId are non-null, but the
            // analytics event below is reported in either case.
            bean?.run {
                roomId?.run {
                    viewModel.invite(this, bean.uid, inviteSource, showInvite)
                }
            }

            // Picks the event label by liveType: the normal and both exclusive types share one
            // label, and the multiple and encrypted multiple types share another. A null liveType,
            // or one that matches no branch, reports nothing.
            if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                //邀请按钮点击
                EventManager.reportEventValue("invite_event_button", "livingroom_invite_button")
            } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
                //邀请按钮点击
                EventManager.reportEventValue("invite_event_button", "livingroom_invite_button")
            } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                //邀请按钮点击
                EventManager.reportEventValue("invite_event_button", "livingroom_invite_button")
            } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value) {
                //邀请按钮点击
                EventManager.reportEventValue(
                    "invite_event_button",
                    "social_livingroom_invite_button"
                )
            } else if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                //邀请按钮点击
                EventManager.reportEventValue(
                    "invite_event_button",
                    "social_livingroom_invite_button"
                )
            } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                //邀请按钮点击
                EventManager.reportEventValue(
                    "invite_event_button",
                    "angel_livingroom_invite_button"
                )
            } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
                //邀请按钮点击
                EventManager.reportEventValue(
                    "invite_event_button",
                    "meet_livingroom_invite_button"
                )
            } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
                //邀请按钮点击
                EventManager.reportEventValue(
                    "invite_event_button",
                    "yule_livingroom_invite_button"
                )
            }
            // Runs even for a null bean and then logs null values.
            LivingLog.logDebug(TAG, "uid:${bean?.uid},title:${bean?.nickname}")
        }
    }

    //订阅在线用户列表
    @Suppress("DEPRECATION")
    private fun subscribeAudiences(data: LiveData<Either<PageFailure, UserDataBean>>?) {
        // This observer is tied to the view's lifecycle; every binding access stays null-safe.
        data?.observe(viewLifecycleOwner, Observer { either ->
            either?.either({ failure ->
                when (failure.type) {
                    // pageIndex 4 is set only when a refresh fails. Elsewhere 1 is set for rows, 2
                    // for an empty non-append page and 3 before a requested refresh.
                    PageListType.REFRESH -> {
                        binding?.pageIndex = 4
                        binding?.swipeLayout?.isRefreshing = false
                    }
                    // A failed append only clears isLoading and leaves hasMore unchanged, so
                    // scrolling to the end again retries the same page.
                    PageListType.APPEND -> {
                        isLoading = false
                    }
                    else -> {

                    }
                }
                // Makes data binding apply the pageIndex change now instead of on the next frame.
                binding?.executePendingBindings()
                LivingLog.logDebug(TAG, "subscribeGetOnlineUserDataBean myFeeds==>$failure")
            }, { userData ->
                val list = userData.data
                // A null or empty page sets pageIndex 2 unless it is an append, clears isLoading,
                // stops the refresh spinner, and leaves hasMore and the stored offset as they were.
                if (list.isNullOrEmpty()) {
                    // pageType is compared with enum ordinals, so a REFRESH page has pageType 0
                    // when REFRESH is the first constant.
                    if (userData.pageType != PageListType.APPEND.ordinal) binding?.pageIndex = 2
                    isLoading = false
                    binding?.swipeLayout?.isRefreshing = false
                } else {
                    binding?.pageIndex = 1
                    // hasMore comes from the server's more flag, and it alone opens or closes
                    // further paging from the scroll listener.
                    hasMore = userData.more
                    adapter?.loadMoreEnabled = hasMore
                    // The page's offset is read as an Int with 0 as the fallback and handed to the
                    // view model before any rows are shown.
                    viewModel.updateOffset(NumberUtils.parseIntOr(userData.offset, 0))
                    adapter?.hasMore = true
                    // A non-empty page that is neither REFRESH nor APPEND only updates pageIndex
                    // and paging state; no rows change and isLoading stays as it was.
                    if (userData.pageType == PageListType.REFRESH.ordinal) {
                        binding?.swipeLayout?.isRefreshing = false
                        // Null entries are dropped by filterNotNull, so a list of [a, null, b]
                        // gives two rows. Every row starts with status 0 and isSelect false, so a
                        // refresh discards invite marks from the old list.
                        val dataList = list.map { bean ->
                            bean?.let {
                                UserInviteBean(
                                    uid = it.uid,
                                    nickname = it.nickname,
                                    avatar = it.avatar,
                                    gender = it.gender,
                                    age = it.age,
                                    name_verified = it.name_verified,
                                    people_verified = it.people_verified,
                                    online_status = it.online_status,
                                    simple = it.simple,
                                    contribution = it.contribution,
                                    status = 0,
                                    isSelect = false,
                                    avatar_frame = it.avatar_frame,
                                    matchmaker_level = it.matchmaker_level,
                                    prentice = it.prentice,
                                    name_plate = it.name_plate,
                                    level_plate = it.level_plate,
                                    nobility_info = it.nobility_info
                                )
                            }
                        }.filterNotNull()
                        // Replaces the adapter's rows with this page.
                        adapter?.refreshUsers(dataList.toMutableList())
                    } else if (userData.pageType == PageListType.APPEND.ordinal) {
                        val dataList = list.map { bean ->
                            bean?.let {
                                UserInviteBean(
                                    uid = it.uid,
                                    nickname = it.nickname,
                                    avatar = it.avatar,
                                    gender = it.gender,
                                    age = it.age,
                                    name_verified = it.name_verified,
                                    people_verified = it.people_verified,
                                    online_status = it.online_status,
                                    simple = it.simple,
                                    contribution = it.contribution,
                                    status = 0,
                                    isSelect = false,
                                    avatar_frame = it.avatar_frame,
                                    matchmaker_level = it.matchmaker_level,
                                    prentice = it.prentice,
                                    name_plate = it.name_plate,
                                    level_plate = it.level_plate,
                                    nobility_info = it.nobility_info
                                )
                            }
                        }.filterNotNull()
                        // Appended rows follow the existing ones, and isLoading is cleared only
                        // after they are added, so one more scroll cannot request the same page
                        // twice.
                        adapter?.appendUsers(dataList.toMutableList())
                        isLoading = false
                    }
                }
                binding?.executePendingBindings()

                LivingLog.logDebug(TAG, "---subscribeGetOnlineUserDataBean--- either:$either")
            })
        })
    }

    //订阅邀请结果
    @Suppress("DEPRECATION")
    private fun subscribeInviteResult() {
        // Observed with viewLifecycleOwner, so results that arrive after the view is gone are not
        // delivered.
        viewModel.inviteResultLiveData.observe(viewLifecycleOwner, Observer {
            it.either({
                // A coded failure shows the server's message, and any other failure shows the
                // generic invite-failed string.
                if (it is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(TAG, "---subscribeInviteResult--- errcode:${it.code},errmsg:${it.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                } else {
                    LivingLog.logInfo(TAG, "---subscribeInviteResult--- errmsg:${it}")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.room_audiences_invite_fail))
                }
            },{
                // Marks the invited guest_id with status 1, distinct from the status 0 that every
                // new row starts with.
                adapter?.setUserInvited(it.guest_id, 1)
            })
        })
    }

    @Suppress("DEPRECATION")
    private fun subscribeViewModel() {
        // Scoped to the fragment, so the same view model and its LiveData survive view recreation
        // while observers are added again for each new view.
        viewModel = run {
            ViewModelProviders.of(this).get(UserViewModel::class.java)
        }
        subscribeAudiences(viewModel.audiencesLiveData)
        //订阅邀请结果
        subscribeInviteResult()
    }

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before the listeners below, since their callbacks use viewModel.
        subscribeViewModel()
        binding?.swipeLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // A pull-to-refresh always starts over from the first page, whatever the current
                // offset.
                viewModel.refreshAudiences(roomId, showInvite)
            }
        })
        binding?.errorView?.actionView?.setOnClickListener(View.OnClickListener {
            // The error view's action shows state 3 and retries the full refresh.
            binding?.pageIndex = 3
            viewModel.refreshAudiences(roomId, showInvite)
        })
        // The end check runs only when the scroll state changes, not on every scroll offset.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val count = adapter?.itemCount
                var lastVisibleItemPosition: Int
                var isLastItemVisible = false
                val layoutManager = binding?.recyclerView?.layoutManager
                if (layoutManager is GridLayoutManager) {
                    lastVisibleItemPosition =
                        (binding?.recyclerView?.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    // With 20 items, a last visible position of 19 counts as the end of the list.
                    isLastItemVisible = count != null && lastVisibleItemPosition == count - 1
                } else if (layoutManager is LinearLayoutManager) {
                    lastVisibleItemPosition =
                        (binding?.recyclerView?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    isLastItemVisible = lastVisibleItemPosition == count!! - 1
                }
                // isLoading is set before the request so that further state changes do not start a
                // second load. The observer clears it when the page arrives, when the page is
                // empty, or when an append fails.
                if (isLastItemVisible && !isLoading && hasMore) {
                    isLoading = true
                    viewModel.loadAudiences(roomId, showInvite)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        binding = DataBindingUtil.inflate<FragmentSingleGroupBinding>(
            inflater,
            R.layout.fragment_single_group,
            container,
            false
        )
        // Each view gets a new adapter bound to the shared callback and listener.
        adapter = RoomUserAdapter(itemUserCallback, activity, clickUserListener)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }


    override fun onDestroyView() {
        // Resetting isLoaded makes the next onResume after view recreation load the list again.
        binding = null
        adapter = null
        isLoaded = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume for each view triggers a load, so returning from the background
        // keeps the current list.
        if (!isLoaded) {
            binding?.pageIndex = 3
            viewModel.refreshAudiences(roomId, showInvite)
            isLoaded = true
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the binding's loading flag once the view exists.
        binding?.loading = false
    }
}
