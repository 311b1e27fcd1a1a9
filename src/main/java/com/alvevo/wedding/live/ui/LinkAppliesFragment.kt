/*
 * Shows a live room's link-up applications as two pager pages, male and female, each holding a
 * list, and lets the user accept or reject each entry. onViewCreated gets LinkAppliesViewModel,
 * starts a load and observes three results: the application list, invite results and reject
 * results. Item clicks go from both adapters through optClickCallback to the view model. Each
 * result is applied to both adapters and posts LiveLinkApplyEvent. Observers are registered before
 * the adapters exist, but LiveData waits until the view lifecycle is started to deliver, which is
 * after onViewCreated has assigned the adapters.
 */
package com.alvevo.wedding.live.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.astuetz.PagerSlidingTabStripEx
import com.bralefen.baseui.views.common.ViewEmpty
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.FragmentLinkAppliesBinding
import com.alvevo.wedding.live.model.LinkAppliesBean
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.live.model.LinkAppliesViewModel
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.message.ClickUserListener

/**
 * isFriendInvite picks the empty-page action label, liveId is the room whose applications are
 * loaded, and isOwner is passed along on every view model call.
 */
class LinkAppliesFragment(
    private val isFriendInvite: Boolean = false,
    private val liveId: String = "",
    val isOwner: Boolean = false,
    val callback: LinkAppliesFragmentCallback? = null,
    private val clickUserListener: ClickUserListener? = null
) : Fragment() {
    /**
     * Tag for every LivingLog call in this fragment.
     */
    val logTag = LinkAppliesFragment::class.java.simpleName

    /**
     * Assigned in onViewCreated before the adapters that call optClickCallback are created, so
     * clicks always find it set.
     */
    private lateinit var viewModel: LinkAppliesViewModel

    private lateinit var binding: FragmentLinkAppliesBinding

    /**
     * Both adapters share optClickCallback, and every invite or reject result is applied to both
     * because the entry may sit in either list.
     */
    private lateinit var maleAdapter: LinkAppliesAdapter
    private lateinit var femaleAdapter: LinkAppliesAdapter

    /**
     * Nullable because findViewById may find no match, and every use goes through a safe call.
     */
    private var maleEmptyView: ViewEmpty? = null
    private var femaleEmptyView: ViewEmpty? = null

    /**
     * Entries with a null ticket_id are ignored. Invite needs a seat_id as well, and reject needs
     * only the live and ticket ids.
     */
    private val optClickCallback = object : LinkApplyOptClickCallback {
        override fun onApplyOptionClicked(bean: LinkAppliesItemBean?, isInvite: Boolean) {
            if (bean?.ticket_id != null) {
                if (isInvite) {
                    viewModel.invite(bean.live_id, bean.seat_id, bean.ticket_id, isOwner)
                } else {
                    viewModel.rejectApply(bean.live_id, bean.ticket_id, isOwner)
                }
            }
        }
    }

    /**
     * Clears any earlier error and shows the loading view until the applies LiveData delivers a
     * result.
     */
    private fun loadApplies() {
        binding.errorView.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
        viewModel.loadApplies(liveId, isOwner)
    }

    private fun showErrorView() {
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }

    private fun showContentView() {
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    /**
     * A null LiveData means nothing is observed. A FailureCodeMsg shows the server's message, and
     * any other failure shows the generic retry string. Both failure cases end on the error view,
     * which reloads when tapped.
     */
    private fun observeLinkApplies(data: LiveData<Either<Failure, LinkAppliesBean>>?) {
        data?.observe(viewLifecycleOwner, Observer {
            it?.either(
                { failure ->
                    when (failure) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(logTag, "---subscribeGetLinkApplies--- errcode:${failure.code},errmsg:${failure.message}")
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        }
                        else -> {
                            LivingLog.logInfo(logTag, "---subscribeGetLinkApplies--- errmsg:$failure")
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
                        }
                    }
                    showErrorView()
                },
                { bean ->
                    showContentView()

                    // A null or empty list counts as missing. For example, no males and two
                    // females: the male empty view is shown, the female adapter gets both entries,
                    // and the pager turns to page 1.
                    val maleNotNull = !bean.males.isNullOrEmpty()
                    if (maleNotNull) {
                        // Both flags are set before updateApplies replaces the list.
                        maleAdapter.loadMoreEnabled = false
                        maleAdapter.hasMore = true
                        maleAdapter.updateApplies(bean.males ?: emptyList())
                    } else {
                        maleEmptyView?.visibility = View.VISIBLE
                    }

                    val femaleNotNull = !bean.females.isNullOrEmpty()
                    if (femaleNotNull) {
                        femaleAdapter.loadMoreEnabled = false
                        femaleAdapter.hasMore = true
                        femaleAdapter.updateApplies(bean.females ?: emptyList())
                    } else {
                        femaleEmptyView?.visibility = View.VISIBLE
                    }

                    // Reports the total from the response, 0 when it is null, on every successful
                    // load.
                    callback?.onApplyAccepted(bean.count ?: 0)

                    // Page 1 is the female list, because the pages are added male first. The pager
                    // stays on the male page when both lists have entries or both are empty.
                    if (!maleNotNull && femaleNotNull) {
                        binding.viewPager.currentItem = 1
                    }

                    LivingLog.logDebug(logTag, "---subscribeGetLinkApplies--- either:$it")
                }
            )
        })
    }

    /**
     * The success value is a string handed to markApplyRejected on each adapter. A failure only
     * shows a toast, with no change to the lists.
     */
    private fun observeLinkApplyReject(data: MutableLiveData<Either<Failure, String>>) {
        data.observe(viewLifecycleOwner, Observer {
            it.either(
                { failure ->
                    when (failure) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(logTag, "---subscribeLinkInvite--- errcode:${failure.code},errmsg:${failure.message}")
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        }
                        else -> {
                            LivingLog.logInfo(logTag, "---subscribeLinkInvite--- errmsg:$failure")
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
                        }
                    }
                },
                { bean ->
                    ToastUtils.showShortToast(AppEnv.getContext(), "已拒绝申请")
                    // Both adapters receive the result, since either may hold the rejected entry.
                    maleAdapter.markApplyRejected(bean)
                    femaleAdapter.markApplyRejected(bean)

                    // Other listeners are told that the set of applications changed.
                    EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
                }
            )
        })
    }

    /**
     * Same handling as the reject observer, except a LinkInviteResultBean goes to
     * markApplyAccepted.
     */
    private fun observeLinkInvite(data: MutableLiveData<Either<Failure, LinkInviteResultBean>>) {
        data.observe(viewLifecycleOwner, Observer {
            it.either(
                { failure ->
                    when (failure) {
                        is Failure.FailureCodeMsg -> {
                            LivingLog.logInfo(logTag, "---subscribeLinkInvite--- errcode:${failure.code},errmsg:${failure.message}")
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        }
                        else -> {
                            LivingLog.logInfo(logTag, "---subscribeLinkInvite--- errmsg:$failure")
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
                        }
                    }
                },
                { bean ->
                    ToastUtils.showShortToast(AppEnv.getContext(), "已同意申请")
                    maleAdapter.markApplyAccepted(bean)
                    femaleAdapter.markApplyAccepted(bean)

                    EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
                }
            )
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without attaching it, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentLinkAppliesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the fragment, not its view, so it survives view recreation. A recreated view
        // still calls loadApplies again.
        viewModel = ViewModelProviders.of(this).get(LinkAppliesViewModel::class.java)
        loadApplies()
        observeLinkApplies(viewModel.applies)
        observeLinkInvite(viewModel.inviteResult)
        observeLinkApplyReject(viewModel.rejectResult)

        // The label on the empty-page action depends on isFriendInvite.
        val inviteHint = if (isFriendInvite) {
            "邀请好友"
        } else {
            "邀请房间嘉宾"
        }

        // 男嘉宾申请列表
        val maleItem = layoutInflater.inflate(R.layout.layout_link_apply_page, null)
        // Both pages inflate the same layout, so each page looks up its own list and empty view
        // inside its own inflated root.
        val applyMaleView = maleItem.findViewById<RecyclerView>(R.id.link_apply_list)
        maleEmptyView = maleItem.findViewById(R.id.link_apply_empty)
        maleEmptyView?.apply {
            setEmptyText("暂无嘉宾申请上麦 快去主动邀请吧")
            // The action view is cast to TextView, so the layout must provide a TextView there.
            actionView.visibility = View.VISIBLE
            (actionView as TextView).text = inviteHint
            // Tapping the empty-page action does not reload; it forwards to callback's
            // onApplyRejected.
            setRetryClickListener(View.OnClickListener { callback?.onApplyRejected() })
        }
        // activity!! throws if the fragment is detached, but in onViewCreated it is attached.
        maleAdapter = LinkAppliesAdapter(optClickCallback, activity!!, clickUserListener)
        applyMaleView.adapter = maleAdapter

        // 女嘉宾申请列表
        val femaleItem = layoutInflater.inflate(R.layout.layout_link_apply_page, null)
        val applyFemaleView = femaleItem.findViewById<RecyclerView>(R.id.link_apply_list)
        femaleEmptyView = femaleItem.findViewById(R.id.link_apply_empty)
        femaleEmptyView?.apply {
            setEmptyText("暂无嘉宾申请上麦 快去主动邀请吧")
            actionView.visibility = View.VISIBLE
            (actionView as TextView).text = inviteHint
            setRetryClickListener(View.OnClickListener { callback?.onApplyRejected() })
        }
        femaleAdapter = LinkAppliesAdapter(optClickCallback, activity!!, clickUserListener)
        applyFemaleView.adapter = femaleAdapter

        // ViewPager
        val views = ArrayList<View>()
        // The order of views and titles must match, so index 0 is male and index 1 is female.
        views.add(maleItem)
        views.add(femaleItem)
        val titles = ArrayList<String>()
        titles.add("男嘉宾申请")
        titles.add("女嘉宾申请")
        val pagerAdapter = MyPagerAdapter(views, titles)
        binding.viewPager.adapter = pagerAdapter
        // With two pages, a limit of 1 keeps both pages alive.
        binding.viewPager.offscreenPageLimit = 1

        binding.tabStrip.apply {
            setViewPager(binding.viewPager)
            setShouldExpand(true)
            setTabBackground(R.drawable.guest_tab_indicator_bg)
            setTabPaddingLeftRight(DisplayUtils.dpToPx(20f))
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
                // Tab clicks switch the page directly.
                override fun onTabClick(position: Int) {
                    binding.viewPager.currentItem = position
                }
            })
        }

        // Tapping the error view retries the full load.
        binding.errorView.setOnClickListener {
            loadApplies()
        }
    }

    /**
     * Cleared in onDestroyView; while it is null, clearing does nothing.
     */
    private var viewCache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
