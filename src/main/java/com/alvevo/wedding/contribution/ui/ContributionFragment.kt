/*
 * Shows a paged, pull-to-refresh list of contributors for one uid and source, plus their total.
 * The list is fed by ContributionViewModel's LiveData of Either results, failure or page.
 * onCreateView builds the binding, view model and adapter. onActivityCreated subscribes to results
 * and wires the refresh, retry and scroll-to-bottom listeners, and onResume issues the first
 * refresh once per view. Each result sets binding.state, replaces or appends adapter items, stores
 * the next offset in the view model and updates the total text. The loading and hasMore flags gate
 * loadMore, so only one append is pending and none is sent once no more pages are reported.
 */
package com.alvevo.wedding.contribution.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.kotlin.Either
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.contribution.model.ContributionBean
import com.alvevo.wedding.contribution.model.ContributionViewModel
import com.alvevo.wedding.databinding.FragmentContributionBinding
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.UserItemBean

/**
 * 送礼喜糖贡献榜
 */
class ContributionFragment(val uid: String = "", val source: String? = null) : Fragment() {
    /**
     * Assigned in onCreateView and scoped to this fragment through ViewModelProviders.of(this), so
     * it outlives view recreation and keeps its offset across it.
     */
    private lateinit var viewModel: ContributionViewModel
    private var binding: FragmentContributionBinding? = null
    val logTag: String = ContributionFragment::class.java.simpleName
    private var adapter: ContributionAdapter? = null
    /**
     * Set true when loadMore is sent and cleared by the next APPEND result, whether failure, empty
     * or non-empty page, so scrolling cannot queue a second append.
     */
    private var loading: Boolean = false
    /**
     * Copied from the last non-empty page's more flag; an empty or failed result leaves it
     * unchanged.
     */
    private var hasMore: Boolean = false
    /**
     * Makes onResume refresh only once per view; reset in onDestroyView so a recreated view loads
     * again.
     */
    private var requested: Boolean = false
    private val userCallback = object : ItemUserCallback {
        // Opens the profile only when both the tapped uid and this fragment's source are non-null;
        // the tap is logged either way.
        override fun onUserSelected(bean: UserItemBean?) {
            if (bean?.uid != null && source != null) {
                UserProfileActivity.start(activity as FragmentActivity, bean.uid, source)
            }
            LivingLog.logDebug(logTag, "uid:${bean?.uid},title:${bean?.nickname ?: null}")
        }
    }

    private fun applyTypeface() {
        binding?.textView?.typeface = FontsManager.getAlternateBoldFont()
    }

    private fun subscribeData(data: LiveData<Either<PageFailure, ContributionBean>>?) {
        // The observer is tied to this fragment's view lifecycle. Every callback goes through the
        // nullable binding and adapter, so a result that arrives after onDestroyView changes no
        // views.
        data?.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                // Failure branch: a REFRESH failure shows the error state and stops the spinner,
                // an APPEND failure only releases the loading flag so the next scroll can retry,
                // and other types are only logged.
                it.either({
                    when (it.type) {
                        //下拉刷新的错误处理
                        PageListType.REFRESH -> {
                            // 4: error state
                            binding?.state = 4
                            binding?.swipeLayout?.isRefreshing = false
                        }
                        PageListType.APPEND -> {
                            loading = false
                        }
                        else -> {
                        }
                    }
                    binding?.executePendingBindings()
                    LivingLog.logDebug(logTag, "subscribeGetUserDataBean myFeeds==>$it")

                }, {
                    if (it.data != null && !it.data.isEmpty()) {
                        // 1: normal state
                        binding?.state = 1
                        hasMore = it.more
                        adapter?.hasMore = hasMore
                        // The next value is parsed with a default of 0 and becomes the offset for
                        // the following loadMore, e.g. next "20" gives offset 20.
                        viewModel.setOffset(NumberUtils.parseIntOr( it.next, 0))
                        adapter?.loadMoreEnabled = true
                        // pageType is held as an Int, so it is matched against the enum ordinals.
                        when {
                            it.pageType == PageListType.REFRESH.ordinal -> {
                                binding?.swipeLayout?.isRefreshing = false
                                adapter?.replaceItems(it.data)
                            }
                            it.pageType == PageListType.APPEND.ordinal -> {
                                adapter?.appendItems(it.data)
                                loading = false
                            }
                        }
                    } else if (it.pageType == PageListType.APPEND.ordinal) {
                        loading = false
                    } else {
                        // 2: empty state
                        binding?.state = 2
                        binding?.swipeLayout?.isRefreshing = false
                    }
                    binding?.executePendingBindings()
                    // The total is rewritten for every successful result, including empty pages.
                    binding?.textView?.text = "本场送礼喜糖值：${it.total}"
                    LivingLog.logDebug(logTag, "---subscribeGetUserDataBean--- either:$result")
                })
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeData(viewModel.getContributionResult())
        // Pull-down reloads from the first page; the spinner is stopped when the result arrives.
        binding?.swipeLayout?.setOnRefreshListener { //下拉监听
            viewModel.refresh(uid, source)
        }
        // Retry button on the error view, shown after a failed refresh.
        binding?.errorView?.actionView?.setOnClickListener {
            // 3: loading state
            binding?.state = 3
            viewModel.refresh(uid, source)
        }
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll state change and treats the list as at its end when the last
            // item is visible, e.g. with 20 items when the last visible position is 19.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount = adapter?.itemCount //总条目数量
                var isEnd = false
                val layoutManager = binding?.recyclerView?.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so the grid case must be tested
                // first.
                if (layoutManager is GridLayoutManager) {
                    val lastVisibleItem =
                        (binding?.recyclerView?.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    isEnd = totalItemCount != null && lastVisibleItem == (totalItemCount - 1)

                } else if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItem =
                        (binding?.recyclerView?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    isEnd = lastVisibleItem == (totalItemCount!! - 1)
                }
                //判断是否滚动到底部
                if (isEnd && !loading && hasMore) {
                    // Set before the request so later scroll events are ignored until a result
                    // clears it.
                    loading = true
                    viewModel.loadMore(uid,source)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_contribution, container, false)
        viewModel = ViewModelProviders.of(this).get(ContributionViewModel::class.java)
        adapter = ContributionAdapter(userCallback,activity, viewModel)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        requested = false
        super.onDestroyView()
    }

    /**
     * The first resume after each view creation shows the loading state and refreshes; later
     * resumes keep the current data.
     */
    override fun onResume() {
        super.onResume()
        if (!requested) {
            // 3: loading state
            binding?.state = 3
            viewModel.refresh(uid, source)
            requested = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding holding the total text already exists.
        applyTypeface()
    }
}
