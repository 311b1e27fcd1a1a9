/*
 * Runs a user-search screen that switches between a history panel and a results list, driven by
 * the status value in SearchViewModel. Typing, the keyboard search action and taps on history tags
 * or keywords all write the query into viewModel.keyword and call showResults. showResults sets
 * the Result status and asks the results wrapper to reload; the wrapper's refresh listener calls
 * viewModel.search with the stored keyword. Observers then push users, keywords and history tags
 * back into the views. The searching flag decides whether a successful result also adds the
 * keyword to history.
 */
package com.alvevo.wedding.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvevo.wedding.R
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.views.widget.tag.Tag
import com.bralefen.baseui.views.widget.tag.TagClickListener
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivitySearchBinding
import com.alvevo.wedding.search.model.SearchStatus
import com.alvevo.wedding.search.model.SearchUserItemBean
import com.alvevo.wedding.search.model.SearchViewModel
import com.alvevo.wedding.search.ui.OnKeywordClickListener
import com.alvevo.wedding.search.ui.SearchHistoryClearListener
import com.alvevo.wedding.search.ui.SearchKeywordsAdapter
import com.alvevo.wedding.search.ui.SearchResultAdapter
import com.alvevo.wedding.search.ui.SearchResultListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.watch.EnterLiveHelper

class SearchActivity : SnackBarActivity() {

    private lateinit var binding: ActivitySearchBinding
    private lateinit var viewModel: SearchViewModel
    /**
     * Assigned in setupListeners, which onCreate runs before anything else reads it.
     */
    private lateinit var resultAdapter: SearchResultAdapter
    /**
     * Built with this activity and used only for result rows whose live_id is non-empty.
     */
    private val liveHelper: EnterLiveHelper =
        EnterLiveHelper(
            this
        )

    /**
     * Assigned in setupListeners; the keywords observer reaches it through safe calls.
     */
    private var keywordsAdapter: SearchKeywordsAdapter? = null

    /**
     * Runs for history-tag and keyword taps. setText fires the TextWatcher first, which stores the
     * trimmed text with searching false. The lines below then store the untrimmed text and set
     * searching true, so a non-empty result from this path is saved to history.
     */
    private fun setQuery(text: String) {
        binding.editText.setText(text)
        viewModel.keyword.value = text
        val length = text.length
        // Moves the cursor to the end. For "anna" the length is 4, so the cursor lands after the
        // last character; an empty string skips this.
        if (length > 0) {
            binding.editText.setSelection(length)
        }
        // An empty query stops here, so searching is left unchanged and no load starts.
        if (TextUtils.isEmpty(text)) {
            return
        }
        viewModel.searching = true
        showResults()
    }

    private fun observeViewModel() {
        // imageView2 clears the query when tapped, so it is hidden in History state and shown in
        // the other two states.
        viewModel.status.observe(this, Observer { status ->
            when (status) {
                SearchStatus.History -> {
                    binding.imageView2.visibility = View.GONE
                    showHistoryPanel()
                }
                SearchStatus.Keywords -> {
                    binding.imageView2.visibility = View.VISIBLE
                    showKeywordsPanel()
                }
                SearchStatus.Result -> {
                    binding.imageView2.visibility = View.VISIBLE
                    showResultPanel()
                }
                else -> { /* no-op */ }
            }
        })

        viewModel.tags.observe(this, Observer { tags ->
            binding.searchHistoryView.updateTags(tags ?: emptyList())
        })

        // A failed keyword lookup shows an empty list rather than leaving stale keywords.
        viewModel.getKeywordsResult().observe(this, Observer { either ->
            either.either({ failure: Failure.FailureCodeMsg ->
                keywordsAdapter?.setKeywords(arrayListOf())
            }, { result ->
                keywordsAdapter?.setKeywords(result.keywords)
            })
        })

        // A failure and an empty success both load an empty list and differ only in the second
        // flag. The keyword is saved only when searching is true, which means after the search
        // action or setQuery, not while typing.
        viewModel.getUsersResult().observe(this, Observer { either ->
            either.either({ failure: Failure.FailureCodeMsg ->
                binding.recyclerListViewWrapper.loadResult(ArrayList<SearchUserItemBean>(), false, false)
            }, { result ->
                if ((result.accounts?.size ?: 0) > 0) {
                    binding.recyclerListViewWrapper.loadResult(result.accounts, true, false)
                    if (viewModel.searching) {
                        saveKeyword()
                    }
                } else {
                    binding.recyclerListViewWrapper.loadResult(ArrayList<SearchUserItemBean>(), true, false)
                }
            })
        })

        // Set after the observers are registered, so the history panel is what the screen shows
        // first; the tags request then fills it.
        viewModel.status.value = SearchStatus.History
        viewModel.refreshHistoryTags()
    }

    private fun setupListeners() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Input is trimmed, so "  " counts as empty and returns to History. Non-empty typing
            // clears searching, so live results are not saved to history.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim().orEmpty()
                if (text.isNotEmpty()) {
                    viewModel.keyword.value = text
                    viewModel.searching = false
                    showResults()
                } else {
                    viewModel.keyword.value = ""
                    viewModel.status.value = SearchStatus.History
                }
            }
        })

        binding.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Consumes only the IME search action; returning false lets other actions get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.searching = true
                    showResults()
                    return true
                }
                return false
            }
        })

        binding.imageView2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the text fires the watcher's empty branch, which switches the status
                // back to History.
                binding.editText.setText("")
            }
        })

        binding.textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@SearchActivity.finish()
            }
        })

        binding.searchHistoryView.setTagClickListener(object : TagClickListener {
            override fun onTagClick(tag: Tag?) {
                // Tags with null text are ignored.
                tag?.text?.let { setQuery(it) }
            }
        })
        binding.searchHistoryView.setClearListener(object : SearchHistoryClearListener {
            override fun onHistoryClear() {
                // The view is emptied directly instead of waiting for a tags refresh.
                viewModel.clearHistory()
                binding.searchHistoryView.updateTags(emptyList())
            }
        })

        keywordsAdapter = SearchKeywordsAdapter(object : OnKeywordClickListener {
            override fun onKeywordClick(keyword: String) {
                setQuery(keyword)
            }
        })
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(keywordsAdapter)

        resultAdapter = SearchResultAdapter(object : AdapterLoadingView.Listener {
            override fun onTipClick(
                view: View?,
                holder: AdapterLoadingView?,
                isEndTip: Boolean,
                autoLoad: Boolean
            ) {
            }

        }, object : SearchResultListener {
            // Any tap on a result saves the current keyword, whatever the searching flag says.
            override fun onResultUserClick(item: SearchUserItemBean) {
                saveKeyword()
                if (!TextUtils.isEmpty(item.live_id)) {
                    // TextUtils.isEmpty returns true for null, so passing the check above means
                    // live_id is non-null for the !!.
                    liveHelper.checkAndEnterLive(item.live_id!!, item.live_type, "search_result", null, item.uid, null)
                } else {
                    UserProfileActivity.start(this@SearchActivity, item.uid)
                    EventManager.reportEventValue("enter_personal","search_result")
                }
            }

            // Following a user also counts as using the query, so the keyword is saved.
            override fun onResultUserFollow(item: SearchUserItemBean) {
                viewModel.follow(item.uid)
                saveKeyword()
            }
        }, this)
        binding.recyclerListViewWrapper.startRefresh()
        binding.recyclerListViewWrapper.emptyView.setEmptyText(StringUtils.getString(R.string.search_empty_text))
        binding.recyclerListViewWrapper.setup(
            LinearLayoutManager(this),
            resultAdapter,
            object : RecyclerListViewWrapper.RefreshListener<List<SearchUserItemBean>, List<SearchUserItemBean>> {
                // Searches with the keyword stored by the text watcher, the search action or
                // setQuery; keyword.value must be non-null when this runs.
                override fun onRefresh3(callback: RecyclerListViewWrapper.RefreshCallback<List<SearchUserItemBean>, List<SearchUserItemBean>>?, isForce: Boolean) {
                    viewModel.search(viewModel.keyword.value!!)
                }

                override fun onLoadMore(callback: RecyclerListViewWrapper.RefreshCallback<List<SearchUserItemBean>, List<SearchUserItemBean>>?) {

                }

            }, null
        )
        binding.recyclerListViewWrapper.startRefresh()
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
    }

    /**
     * Null or empty keywords are skipped. Refreshing the tags after the add lets the tags observer
     * redraw the history view.
     */
    private fun saveKeyword() {
        val value = viewModel.keyword.value
        if (!value.isNullOrEmpty()) {
            viewModel.addToHistory(value)
            viewModel.refreshHistoryTags()
        }
    }

    /**
     * Does nothing for an empty keyword. Otherwise it switches the status to Result and asks the
     * wrapper to reload, which leads to onRefresh3.
     */
    private fun showResults() {
        if (!TextUtils.isEmpty(viewModel.keyword.value)) {
            viewModel.status.value = SearchStatus.Result
            binding.recyclerListViewWrapper.retryLoad()
        }
    }

    /**
     * The keywords list (recyclerView) is hidden here and in the results panel.
     */
    private fun showHistoryPanel() {
        binding.searchHistoryView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.recyclerListViewWrapper.visibility = View.GONE
    }

    private fun showKeywordsPanel() {

    }

    private fun showResultPanel() {
        binding.searchHistoryView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.recyclerListViewWrapper.visibility = View.VISIBLE
    }

    /**
     * The binding and the view model must exist before setupListeners. setupListeners must come
     * before observeViewModel because it creates the adapters that the observers and status
     * changes use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override wraps its super call in onTrace, with true at entry and false
        // at exit.
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onCreate", true);
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        setContentView(binding.root)
        setupListeners()
        observeViewModel()
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onCreate", false);
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onRestart", true);
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onRestart", false);
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onResume", true);
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onResume", false);
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onStart", true);
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onStart", false);
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.search.SearchActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus)
    }
}
