/*
 * Shows a RecyclerView inside a SwipeToLoadLayout and swaps it with full-screen loading, error and
 * empty views as the state changes. setup connects a layout manager, a RefreshAdapter and a
 * RefreshListener. A pull calls onRefresh3, while scrolling onto the footer row, a tap on a failed
 * footer, or laying out a footer that is still loading calls onLoadMore. Each of these passes
 * refreshCallback, which hands results to the adapter and picks the next state. A shared
 * requesting flag keeps at most one request open through these entry points, and hasMore and
 * success from the last result decide whether another page is asked for.
 */
package com.bralefen.baseui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bralefen.baseui.R;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.bralefen.baseui.views.adapter.BaseViewHolder;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;
import com.bralefen.manager.LogManager;

/**
 * Hosts a swipe layout around a RecyclerView, plus full-screen loading, error and empty views;
 * state picks which of these is shown. H is the type of a loaded list, which replaces the rows
 * (loadResult), and F the type of a further page, which refreshResult appends.
 */
public class RecyclerListViewWrapper<H, F> extends RelativeLayout implements AdapterLoadingView.Listener {
    protected ViewLoading loadingView;
    protected ViewError errorView;
    public ViewEmpty emptyView;
    protected SwipeToLoadLayout swipeLayout;
    protected RecyclerView recyclerView;
    private RecyclerViewHeader headerView;

    private RecyclerView.LayoutManager layoutManager;
    private RefreshListener<H, F> refreshListener;
    private RefreshAdapter<H, F> adapter;
    /**
     * An optional observer that is told of each result before the adapter is updated.
     */
    protected OnRefreshCallBack<H, F> refreshCallBack;
    /**
     * When true, a swipe refresh reports isPull as true even if pull refresh is disabled.
     */
    private boolean forceRefresh;
    /**
     * Set only by startRefresh; retryLoad reads it to choose a direct request over a pull.
     */
    private boolean refreshing = false;
    private Listener listener;
    /**
     * Starts as LOADING, but no views are switched until setState is first called.
     */
    private int state = LOADING;

    private OnHeadRefreshListener headRefreshListener;

    public interface RefreshCallback<H, F> {
        void onRefreshResult(F result, boolean success, boolean hasMore);

        void onLoadResult(H result, boolean success, boolean hasMore);
    }

    private boolean attached = true;

    public RecyclerListViewWrapper(Context context) {
        super(context);
        initView(context);
    }

    /**
     * hasMore and success both start false. So loadMore does nothing before the first result,
     * while the scroll check (hasMore || !success) does allow a first request.
     */
    public boolean hasMore;
    public boolean success;

    /**
     * Set just before the listener is called, and cleared at the top of each callback method, so a
     * result that arrives while detached still frees the next request.
     */
    private boolean requesting;
    /**
     * Results that arrive after the view is detached only clear requesting and are otherwise
     * dropped, so hasMore and success keep their previous values. One that comes before the view
     * is first attached is kept.
     */
    private RefreshCallback<H, F> refreshCallback = new RefreshCallback<H, F>() {
        @Override
        public void onRefreshResult(F result, boolean success, boolean hasMore) {
            requesting = false;
            if (!attached) {
                return;
            }
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onRefresh2(result, success, hasMore);
            }
            // Ends the pull spinner that started this request.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            adapter.refreshData(result, success, hasMore);
            // EMPTY is chosen only for a successful, final, empty result. A failed refresh with no
            // rows, or one with hasMore true, leaves the current state as it is.
            if (adapter.getDataCount() == 0 && !hasMore && success) {
                setState(EMPTY);
            }
        }

        @Override
        public void onLoadResult(H result, boolean success, boolean hasMore) {
            requesting = false;
            if (!attached) {
                return;
            }
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onLoad(result, success, hasMore);
            }
            adapter.loadMoreData(result, success, hasMore);
            // With 0 rows and hasMore true, this goes to NORMAL, which shows the list with only
            // its footer, still loading.
            if (adapter.getDataCount() == 0 && !hasMore) {
                if (success) {
                    setState(EMPTY);
                } else {
                    setState(ERROR);
                }
            } else {
                setState(NORMAL);
            }
            // Cleared whatever the outcome, since a pull or requestLoad may have started the
            // spinner.
            swipeLayout.setRefreshing(false);
        }
    };

    /**
     * Same as refreshCallback, but results are applied even while detached. Its page path leaves
     * the spinner and state alone, and its list path picks EMPTY or ERROR from the row count
     * alone, even when hasMore is true.
     */
    private RefreshCallback<H, F> plainCallback = new RefreshCallback<H, F>() {
        @Override
        public void onRefreshResult(F result, boolean success, boolean hasMore) {
            requesting = false;
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onRefresh2(result, success, hasMore);
            }
            adapter.refreshData(result, success, hasMore);
        }

        @Override
        public void onLoadResult(H result, boolean success, boolean hasMore) {
            requesting = false;
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onLoad(result, success, hasMore);
            }
            adapter.loadMoreData(result, success, hasMore);
            if (adapter.getDataCount() == 0) {
                if (success) {
                    setState(EMPTY);
                } else {
                    setState(ERROR);
                }
            } else {
                setState(NORMAL);
            }
            swipeLayout.setRefreshing(false);
        }
    };

    /**
     * Called by the CleverLoading layout managers after each layout. If the footer is laid out and
     * still LOADING, the next page is asked for without any scrolling, so a short list keeps
     * filling the screen. retryCount is checked before the posted run increments it, so after six
     * posted runs it stops until resetRetryCount.
     */
    public void onLoadingLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if(recyclerView == null) {
            return;
        }

        // Skips the pre-layout pass of predictive animations, where children are not yet in their
        // final places.
        if(!requesting && !state.isPreLayout() && this.retryCount <= 5) {
            AdapterLoadingView foundView = null;
            int c = recyclerView.getChildCount();
            // Scans only the children that are attached now; the footer is the only
            // AdapterLoadingView row.
            for(int i = 0; i < c; i++) {
                View v = recyclerView.getChildAt(i);
                if(v instanceof AdapterLoadingView) {
                    foundView = (AdapterLoadingView)v;
                    break;
                }
            }

            if(foundView != null) {
                if(foundView.getState() == AdapterLoadingView.LOADING) {
                    // Posting moves the request out of the layout pass. If the reply comes back at
                    // once, the adapter updates it triggers then also fall outside the layout
                    // pass.
                    foundView.post(new Runnable() {
                        @Override
                        public void run() {
                            retryCount++;
                            loadMore();
                        }
                    });
                } else {
                    // A FINISHED or ERROR footer is made visible so its text can be seen.
                    foundView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private int retryCount = 0;
    private void resetRetryCount() {
        this.retryCount = 0;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Shows the spinner and marks refreshing, so later calls to retryLoad issue a direct request.
     */
    public void startRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
        refreshing = true;
    }

   /**
    * Runs the normal layout, then passes the pass to the wrapper so that a loading footer on
    * screen can ask for the next page.
    */
   public static class CleverLoadingLinearLayoutManagerStatic extends LinearLayoutManager {
        RecyclerListViewWrapper wrapper;
        protected CleverLoadingLinearLayoutManagerStatic() {
            super(null);
        }
       @Override
       public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
           super.onLayoutChildren(recycler, state);
           wrapper.onLoadingLayout(recycler, state);
       }
    }

    public class CleverLoadingLinearLayoutManager extends LinearLayoutManager {
        RecyclerListViewWrapper wrapper;
        protected CleverLoadingLinearLayoutManager() {
            super(null);
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.onLoadingLayout(recycler, state);
        }
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public static class CleverLoadingGridManagerStatic extends GridLayoutManager {
        private RecyclerListViewWrapper wrapper;
        protected CleverLoadingGridManagerStatic() {
            super((Context)null, 1);
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.onLoadingLayout(recycler, state);
        }
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public class CleverLoadingGridManager extends GridLayoutManager {
        RecyclerListViewWrapper wrapper;
        protected CleverLoadingGridManager() {
            super((Context)null, 1);
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.onLoadingLayout(recycler, state);
        }
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public static class CleverLoadingStaggeredLayoutManagerStatic extends StaggeredGridLayoutManager {
        RecyclerListViewWrapper wrapper;
        public CleverLoadingStaggeredLayoutManagerStatic(RecyclerListViewWrapper wrapper, int spanCount,
                                               int orientation) {
            super(spanCount, orientation);
            this.wrapper = wrapper;
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.onLoadingLayout(recycler, state);
        }
    }
        
    public class CleverLoadingStaggeredLayoutManager extends StaggeredGridLayoutManager {
        RecyclerListViewWrapper wrapper;
        protected CleverLoadingStaggeredLayoutManager() {
            super(0, 0);
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException from the superclass layout is logged and dropped, and
            // the footer check below still runs.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                LogManager.getInstance().logException("RecyclerListViewWrapper", e);
            }
            wrapper.onLoadingLayout(recycler, state);
        }
    }


    /**
     * These values differ from AdapterLoadingView's state constants (LOADING is 3 here and 0
     * there), so the two sets must not be mixed.
     */
    protected static final int NORMAL = 1;
    protected static final int EMPTY = 2;
    protected static final int LOADING = 3;
    protected static final int ERROR = 4;

    /**
     * Each show method makes exactly one of the four views visible and sets the other three to
     * GONE.
     */
    protected void showEmptyLayout() {
        emptyView.setVisibility(VISIBLE);
        swipeLayout.setVisibility(GONE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void showEmpty() {
        showEmptyLayout();
    }

    protected void showError() {
        loadingView.setVisibility(GONE);
        swipeLayout.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    protected void bindEmptyClick(ViewEmpty view) {
        // If a Listener is set, it replaces the default retry.
        view.actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmptyClick(v);
                } else {
                    retryLoad();
                }
            }
        });
    }

    protected void bindErrorClick(ViewError view) {
        view.actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onErrorClick(v);
                } else {
                    retryLoad();
                }
            }
        });
    }

    protected void showContent() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        swipeLayout.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void showLoading() {
        swipeLayout.setVisibility(GONE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    @Override
    public void onTipClick(View v, AdapterLoadingView view, boolean success, boolean loading) {
        if (!requesting) {
            if (refreshListener != null) {
                if (!success) {
                    view.setState(AdapterLoadingView.LOADING);
                    requesting = true;
                    refreshListener.onLoadMore(refreshCallback);
                }
            }
        }
    }

    // Delegates to whichever view is shown for the current state.
    @Override
    public boolean canScrollVertically(int direction) {
        if (state == NORMAL) {
            return recyclerView.canScrollVertically(direction);
        } else if (state == EMPTY) {
            return emptyView.canScrollVertically(direction);
        } else if (state == ERROR) {
            return errorView.canScrollVertically(direction);
        } else if (state == LOADING) {
            return loadingView.canScrollVertically(direction);
        } else {
            // A state outside the four constants falls back to the default behaviour.
            return super.canScrollVertically(direction);
        }
    }

    /**
     * Subclasses supply the data rows through getDataCount, getItemType, createItem and bindItem.
     * The adapter adds one footer row after them, at index getDataCount(), so getItemType must not
     * return Integer.MAX_VALUE.
     */
    public static abstract class RefreshAdapter<H, F> extends RecyclerView.Adapter<BaseViewHolder> {

        public AdapterLoadingView loadingView;
        public boolean success = true;
        /**
         * loading starts true, so a footer bound before any result shows the loading icon.
         */
        public boolean loading = true;
        private boolean textVisible = true;
        private boolean loadMoreEnabled = true;
        private int height = 0;
        private AdapterLoadingView.Listener listener;
        private String finishedText;
        protected Context context;

        public RefreshAdapter(AdapterLoadingView.Listener listener, Context context) {
            super();
            this.listener = listener;
            this.context = context;
            // Checked after the fields are assigned; a null context throws with this message.
            if (context == null) {
                throw new NullPointerException("RefreshAdapter context==null");
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (position == getItemCount() - 1) {
                // The cast relies on onCreateViewHolder building an AdapterLoadingView for the
                // footer's view type.
                AdapterLoadingView loadingView = (AdapterLoadingView) holder.rootView;
                if (!TextUtils.isEmpty(this.finishedText)) {
                    loadingView.setFinishedText(this.finishedText);
                }
                loadingView.setTextVisible(this.textVisible);
                // For example, success true, loading true and loadMoreEnabled false gives
                // FINISHED, so the layout-pass check does not trigger a load.
                loadingView.setStatus(this.success, this.loading && this.loadMoreEnabled);
                onBindLoading(loadingView, this.success, this.loading && this.loadMoreEnabled);
            } else {
                bindItem(holder, position);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == Integer.MAX_VALUE) {
                // Holds the footer created most recently; each new footer holder overwrites it.
                this.loadingView = new AdapterLoadingView(context);
                // A height of 0 or less keeps the footer's DEFAULT_HEIGHT.
                if (height > 0) {
                    this.loadingView.setHeight(height);
                }
                this.loadingView.setTextVisible(this.textVisible);
                if (!TextUtils.isEmpty(this.finishedText)) {
                    this.loadingView.setFinishedText(this.finishedText);
                }
                adjustLayoutParams(parent, loadingView);
                this.loadingView.setListener(listener);
                return new BaseViewHolder(this.loadingView);
            } else {
                return createItem(parent, viewType);
            }
        }

        /**
         * loading mirrors hasMore. Only the footer row is notified, at the index computed after
         * appendItems, so appendItems must notify the rows it adds itself.
         */
        protected void refreshData(F result, boolean success, boolean hasMore) {
            this.success = success;
            this.loading = hasMore;
            if (result != null) {
                appendItems(result);
            }
            // For example, 10 rows plus 5 appended makes getItemCount 16, so index 15, the footer,
            // is notified.
            notifyItemChanged(getItemCount() - 1);
        }

        /**
         * success is left unchanged and nothing is notified here; replaceItems must notify the
         * changed rows.
         */
        protected void loadMoreData(H result, boolean success, boolean hasMore) {
            this.loading = hasMore;
            if (result != null) {
                replaceItems(result);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            View view = holder.rootView;
            super.onViewAttachedToWindow(holder);
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setTextVisible(boolean visible) {
            this.textVisible = visible;
        }

        /** While disabled the footer shows no loading state, so no further page is requested. */
        public void setLoadMoreEnabled(boolean enabled) {
            this.loadMoreEnabled = enabled;
            // Rebinds the footer so it picks up the new flag right away.
            if (getItemCount() > 0) {
                notifyItemChanged(getItemCount() - 1);
            }
        }

        protected void adjustLayoutParams(ViewGroup parent, AdapterLoadingView view) {
            // Makes the footer span every column of a staggered grid. GridLayoutManager extends
            // LinearLayoutManager, so a grid takes the second branch and only gets default params.
            if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // The cast assumes that any params already set are the staggered type.
                    StaggeredGridLayoutManager.LayoutParams lps = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    if (lps == null) {
                        lps = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lps);
                    }
                    lps.setFullSpan(true);
                } else if (layoutManager instanceof LinearLayoutManager) {
                    ViewGroup.LayoutParams lps = view.getLayoutParams();
                    if (lps == null) {
                        lps = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lps);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // One more than the data rows for the footer, so an empty data set gives a count of 1.
            return getDataCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position always holds the loading footer.
            if (position == getItemCount() - 1) {
                return Integer.MAX_VALUE;
            }
            return getItemType(position);
        }

        public abstract int getDataCount();

        public abstract int getItemType(int position);

        protected abstract BaseViewHolder createItem(ViewGroup parent, int viewType);

        protected abstract void bindItem(BaseViewHolder holder, int position);

        /**
         * A hook for subclasses, called after the footer's status is set on each bind.
         */
        protected void onBindLoading(AdapterLoadingView loading, boolean success, boolean hasMore) {
        }

        protected abstract void replaceItems(H data);

        protected abstract void appendItems(F data);
    }

    public ViewEmpty getEmptyView() {
        return emptyView;
    }

    public ViewError getErrorView() {
        return errorView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void retryLoad() {
        // When refreshing is false the request goes through the pull path; when it is true it is
        // sent directly. forceRefresh is set to true in both cases.
        if (refreshing) {
            requestLoad(false, true);
        } else {
            requestLoad(true, true);
        }
    }

    /**
     * Needs hasMore to be true; unlike the scroll check, a failed last result does not allow a
     * request here.
     */
    public void loadMore() {
        if (!requesting) {
            if (refreshListener != null) {
                if (hasMore) {
                    requesting = true;
                    refreshListener.onLoadMore(refreshCallback);
                }
            }
        }
    }

    public interface RefreshListener<H, F> {
        void onRefresh3(RefreshCallback<H, F> callback, boolean isPull);

        void onLoadMore(RefreshCallback<H, F> callback);
    }

    public interface OnRefreshCallBack<H, F> {
        void onRefresh2(F result, boolean success, boolean hasMore);

        void onLoad(H result, boolean success, boolean hasMore);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public void requestLoad(boolean forceUsePullRefresh, boolean forceRefresh) {
        setForceRefresh(forceRefresh);
        resetRetryCount();
        // The full-screen loading view is shown only when there are no rows yet; otherwise the
        // rows stay visible during the reload.
        if (adapter == null || adapter.getDataCount() == 0) {
            showLoading();
        }
        // This path does not call the listener itself; the request is left to the
        // OnRefreshListener that setup installs.
        if (forceUsePullRefresh) {
            swipeLayout.setRefreshEnabled(true);
            swipeLayout.setRefreshing(true);
        } else {
            if (refreshListener != null) {
                if (!requesting) {
                    requesting = true;
                    // Turning pull refresh off makes a later swipe refresh report isPull as false,
                    // unless forceRefresh is set.
                    swipeLayout.setRefreshEnabled(false);
                    refreshListener.onRefresh3(refreshCallback, false);
                }
            }
        }
    }

    public void setState(int state) {
        this.state = state;
        dispatchState();
    }

    /**
     * A state outside the four constants leaves the views as they are.
     */
    private void dispatchState() {
        switch (state) {
            case NORMAL:
                showContent();
                break;
            case EMPTY:
                showEmptyLayout();
                break;
            case LOADING:
                showLoading();
                break;
            case ERROR:
                showError();
                break;
        }
    }

    /**
     * Call this once, before any request. Calling it again adds a second scroll listener and item
     * decoration.
     */
    public void setup(RecyclerView.LayoutManager layoutManager, RefreshAdapter<H, F> adapter, RefreshListener<H, F> refreshListener, RecyclerView.ItemDecoration itemDecoration) {
        this.adapter = adapter;
        this.refreshListener = refreshListener;
        this.layoutManager = layoutManager;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        final RecyclerView.LayoutManager finalLayoutManager = layoutManager;
        final RefreshListener<H, F> finalAdapter = refreshListener;
        final RefreshAdapter finalRefreshAdapter = adapter;
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (finalAdapter != null && !requesting) {
                    if (headRefreshListener != null) {
                        headRefreshListener.onHeadRefresh();
                    }
                    // forceRefresh true gives true. Otherwise the result is whether pull refresh
                    // is enabled, which is false after requestLoad(false, ...) has turned it off.
                    boolean isPull = forceRefresh ? true : swipeLayout.isRefreshEnabled();
                    requesting = true;
                    resetRetryCount();
                    finalAdapter.onRefresh3(refreshCallback, isPull);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean loadMore = false;
                // The count includes the footer, so totalItemCount - 1 is the footer's index.
                int totalItemCount = finalRefreshAdapter.getItemCount();
                if (finalLayoutManager instanceof StaggeredGridLayoutManager) {
                    // A staggered grid gives one last-visible position per span, and any span that
                    // shows the footer is enough.
                    int[] lastPositions = ((StaggeredGridLayoutManager) finalLayoutManager).findLastVisibleItemPositions(null);
                    for (int i : lastPositions) {
                        if (i == totalItemCount - 1) {
                            loadMore = true;
                            break;
                        }
                    }
                } else if (finalLayoutManager instanceof GridLayoutManager) {
                    int lastPosition = ((GridLayoutManager) finalLayoutManager).findLastVisibleItemPosition();
                    if (lastPosition == totalItemCount - 1) {
                        loadMore = true;
                    }
                } else if (finalLayoutManager instanceof LinearLayoutManager) {
                    int lastPosition = ((LinearLayoutManager) finalLayoutManager).findLastVisibleItemPosition();
                    if (lastPosition == totalItemCount - 1) {
                        loadMore = true;
                    }
                } else {
                    // Any other layout manager throws at the first scroll-state change.
                    throw new RuntimeException("Unsport layoutmanager");
                }
                if (loadMore) {
                    if (finalAdapter != null) {
                        if (!requesting) {
                            // A failed last result allows a retry on scroll even when hasMore is
                            // false; for example, success false and hasMore false still sends a
                            // request.
                            if (hasMore || !success) {
                                requesting = true;
                                finalAdapter.onLoadMore(refreshCallback);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Outside entry points go through refreshCallback, so they get the same detached check and the
     * same clearing of requesting.
     */
    public void refreshResult(F result, boolean success, boolean hasMore) {
        refreshCallback.onRefreshResult(result, success, hasMore);
    }

    public void loadResult(H result, boolean success, boolean hasMore) {
        refreshCallback.onLoadResult(result, success, hasMore);
    }

    public RecyclerListViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerListViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        // Runs from every constructor, so an override of setupRecyclerView runs before a
        // subclass's own fields are set.
        LayoutInflater.from(context).inflate(R.layout.p, this, true);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.T);
        recyclerView = (RecyclerView) findViewById(R.id.S);
        loadingView = (ViewLoading) findViewById(R.id.M);
        errorView = (ViewError) findViewById(R.id.x);
        emptyView = (ViewEmpty) findViewById(R.id.t);
        headerView = (RecyclerViewHeader) findViewById(R.id.R);

        bindEmptyClick(emptyView);
        bindErrorClick(errorView);

        setupRecyclerView(recyclerView);
    }

    protected void setupRecyclerView(RecyclerView recyclerView) {

    }

    /**
     * The touch-down point, used to judge the direction of the moves that follow.
     */
    float downX = 0;
    float downY = 0;
    public boolean scrollable = true;

    /**
     * When scrollable is false, a move that is more vertical than horizontal is intercepted, so
     * children don't get it; for example, dx 5 and dy 20 is intercepted. All other events go to
     * the default handling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (!scrollable) {
                        return true;
                    }
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * When set, these replace the default retryLoad on the empty and error action views.
     */
    public interface Listener {
        void onEmptyClick(View v);

        void onErrorClick(View v);
    }

    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    public interface OnHeadRefreshListener {
        void onHeadRefresh();
    }
}
