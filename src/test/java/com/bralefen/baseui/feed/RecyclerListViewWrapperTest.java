/*
 * Tests the states RecyclerListViewWrapper shows while loading: the loading view, the list inside
 * the swipe layout, the empty view and the error view. setUp attaches a wrapper to an activity and
 * gives it a TextAdapter and a RefreshListener. That listener counts refresh requests and keeps
 * the latest RefreshCallback. Each test calls requestLoad, feeds results back through the saved
 * callback, and checks which view is visible and how many rows the adapter reports. The adapter
 * keeps its strings in its own list: replaceItems swaps them all, and appendItems adds to the end.
 */
package com.bralefen.baseui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralefen.baseui.views.adapter.BaseViewHolder;

import org.junit.Before;
import com.bralefen.env.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerListViewWrapperTest {

    /**
     * Both type arguments are List<String>, so a first page and every later page arrive as plain
     * string lists.
     */
    static class TextAdapter extends RecyclerListViewWrapper.RefreshAdapter<List<String>, List<String>> {
        final List<String> items = new ArrayList<>();

        TextAdapter(AdapterLoadingView.Listener listener, Activity context) {
            super(listener, context);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        protected BaseViewHolder createItem(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        protected void bindItem(BaseViewHolder holder, int position) {
            ((TextView) holder.rootView).setText(items.get(position));
        }

        @Override
        protected void replaceItems(List<String> data) {
            items.clear();
            items.addAll(data);
            // The whole list may change, so a full data-set change is signalled instead of a
            // range.
            notifyDataSetChanged();
        }

        @Override
        protected void appendItems(List<String> data) {
            // The old size is taken before addAll so it marks where the new rows begin; with two
            // rows and the page ["c"], this notifies an insert of one row at position 2.
            int start = items.size();
            items.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    private RecyclerListViewWrapper<List<String>, List<String>> wrapper;
    private TextAdapter adapter;
    private RecyclerListViewWrapper.RefreshCallback<List<String>, List<String>> lastCallback;
    /**
     * Counts onRefresh3 calls only; onLoadMore keeps the callback but is not counted.
     */
    private int refreshes;

    @Before
    public void setUp() {
        AppEnv.init(RuntimeEnvironment.getApplication(), "com.alvevo.wedding", "", 0, "wedding");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper = new RecyclerListViewWrapper<>(activity);
        activity.setContentView(wrapper);
        // The wrapper itself is the adapter's AdapterLoadingView.Listener.
        adapter = new TextAdapter(wrapper, activity);
        wrapper.setup(new LinearLayoutManager(activity), adapter, new RecyclerListViewWrapper.RefreshListener<List<String>, List<String>>() {
            @Override
            public void onRefresh3(RecyclerListViewWrapper.RefreshCallback<List<String>, List<String>> callback, boolean isPull) {
                refreshes++;
                lastCallback = callback;
            }

            @Override
            public void onLoadMore(RecyclerListViewWrapper.RefreshCallback<List<String>, List<String>> callback) {
                lastCallback = callback;
            }
        }, null);
    }

    @Test
    public void loadShowsLoadingThenTheListThenEmpty() {
        // One request reaches the listener once and switches on the loading view until a result
        // comes back.
        wrapper.requestLoad(false, true);
        assertEquals(1, refreshes);
        assertEquals(View.VISIBLE, wrapper.loadingView.getVisibility());

        lastCallback.onLoadResult(Arrays.asList("a", "b"), true, true);
        assertEquals(View.VISIBLE, wrapper.swipeLayout.getVisibility());
        assertEquals(View.GONE, wrapper.loadingView.getVisibility());
        // Two data rows give an item count of 3, so RefreshAdapter reports one row beyond
        // getDataCount.
        assertEquals(3, adapter.getItemCount());

        // A further page is added to the rows; a reload replaces them.
        lastCallback.onRefreshResult(Arrays.asList("c"), true, false);
        // Three data rows plus that extra row make 4.
        assertEquals(4, adapter.getItemCount());
        // An empty result on a reload replaces the rows and swaps the list for the empty view.
        lastCallback.onLoadResult(Collections.emptyList(), true, false);
        assertEquals(View.VISIBLE, wrapper.getEmptyView().getVisibility());
        assertEquals(View.GONE, wrapper.swipeLayout.getVisibility());
    }

    @Test
    public void failedLoadWithNothingShowsErrorAndItsActionRetries() {
        wrapper.requestLoad(false, true);
        // A failed load with null data and nothing yet shown brings up the error view.
        lastCallback.onLoadResult(null, false, false);
        assertEquals(View.VISIBLE, wrapper.getErrorView().getVisibility());

        // A retry before any startRefresh goes through the swipe layout's refresh.
        wrapper.getErrorView().actionView.performClick();
        ShadowLooper.idleMainLooper();
        // The retry counts as the second refresh request, and the swipe layout is left in its
        // refreshing state.
        assertEquals(2, refreshes);
        assertTrue(wrapper.getSwipeLayout().isRefreshing());
    }

    @Test
    public void resultsArrivingWhileDetachedAreDropped() {
        wrapper.requestLoad(false, true);
        ((ViewGroup) wrapper.getParent()).removeView(wrapper);
        lastCallback.onLoadResult(null, false, false);
        // The dropped result leaves the loading view as it was and never shows the error view.
        assertEquals(View.VISIBLE, wrapper.loadingView.getVisibility());
        assertEquals(View.GONE, wrapper.getErrorView().getVisibility());
    }

    @Test
    public void aResultArrivingWhileDetachedDoesNotBlockTheNextLoad() {
        wrapper.requestLoad(false, true);
        ViewGroup parent = (ViewGroup) wrapper.getParent();
        parent.removeView(wrapper);
        lastCallback.onLoadResult(null, false, false);
        // Reattaching, then loading again, must reach the listener a second time.
        parent.addView(wrapper);

        wrapper.requestLoad(false, true);
        assertEquals(2, refreshes);
    }
}
