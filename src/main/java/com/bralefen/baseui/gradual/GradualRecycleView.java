/*
 * Vertical RecyclerView, stacked from the end by default, that records in atEnd whether it is
 * scrolled to the bottom and tells an OnScrollToEndListener when it gets there. A scroll listener
 * sets atEnd when the bottom is reached and clears it only on an upward scroll step larger than
 * 4dp. Locked mode swallows drag moves and keeps atEnd false. Touch dispatch asks the parent and
 * scrollController not to intercept during a gesture, so drags stay inside the list.
 */
package com.bralefen.baseui.gradual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.utils.DisplayUtils;

public class GradualRecycleView extends RecyclerView {

    private CustomLinearManager layoutManager;
    private OnScrollToEndListener scrollEndListener;
    /**
     * While true, drag moves are consumed before reaching RecyclerView, and onScrolled keeps atEnd
     * false.
     */
    private boolean locked = false;
    private boolean atEnd = false;
    private ScrollController scrollController;
    private boolean scrollToTopPending = false;
    private int bottomOffset;// 向上滚动超过该距离时视为离开底部

    public GradualRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GradualRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        layoutManager = new CustomLinearManager(getContext());
        // Items fill from the bottom until setLayoutStackFromEnd changes it.
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);

        // Negative because upward scrolls report a negative dy. At density 2 this is -8px: a step
        // with dy -9 clears atEnd, but one with dy -5 does not.
        bottomOffset = -DisplayUtils.dpToPx(4.0F);

        setItemAnimator(new NoAlphaItemAnimator());
        // Removing before adding keeps the listener from being registered twice.
        removeOnScrollListener(scrollListener);
        addOnScrollListener(scrollListener);

        // No end listener can be set yet, so at construction this only sets atEnd to true.
        notifyAtEnd();
    }

    private void notifyAtEnd() {
        setAtEnd(true);
        if (scrollEndListener != null) {
            scrollEndListener.onScrollToEnd(true);
        }
    }

    /**
     * On DOWN, disables scrollController scrolling and blocks interception. MOVE keeps the parent
     * blocked, and when locked it returns true without calling super, so the list never scrolls.
     * UP and CANCEL re-enable scrolling and allow interception again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollController != null) {
                    scrollController.setScrollEnabled(false);
                    scrollController.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (locked) {
                    return true;
                }
                if (scrollController != null) {
                    scrollController.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (scrollController != null) {
                    scrollController.setScrollEnabled(true);
                    scrollController.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.dispatchTouchEvent(e);
    }

    /**
     * Toggles only scrollController's interception, blocking on DOWN and allowing on every later
     * action; the result always comes from RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (scrollController != null) {
                        scrollController.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (scrollController != null) {
                        scrollController.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returning 0 removes the bottom fading edge.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }

    public boolean isAtEnd() {
        return atEnd;
    }

    /**
     * Example: a range of 1000 with an extent of 400 counts as the end at offset 600, since 1000
     * >= 1000, but not at offset 590.
     */
    protected boolean isScrolledToEnd(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        int scrollDistance = recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset();
        int scrollRange = recyclerView.computeVerticalScrollRange();
        return scrollDistance >= scrollRange;
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // When locked, atEnd stays false on every scroll and the listener is not called.
            if (locked) {
                atEnd = false;
                if (scrollToTopPending) {
                    scrollToPosition(0);
                }
            } else {
                if (isScrolledToEnd(recyclerView)) {
                    atEnd = true;
                    if (scrollEndListener != null) {
                        scrollEndListener.onScrollToEnd(true);
                    }
                } else if (dy < bottomOffset) {
                    atEnd = false;
                }
            }

        }
    };

    /**
     * Changes only the flag; unlike notifyAtEnd, the listener is not called.
     */
    public void setAtEnd(boolean atEnd) {
        this.atEnd = atEnd;
    }

    public void setScrollToEndListener(OnScrollToEndListener listener) {
        scrollEndListener = listener;
    }

    public interface OnScrollToEndListener {
        void onScrollToEnd(boolean end);
    }

    /**
     * Locking notifies the listener with true, which hides GradualLayout's badge, without changing
     * atEnd. Unlocking sets atEnd, notifies the listener and jumps to the last adapter item.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            scrollToTopPending = false;
            if (scrollEndListener != null) {
                scrollEndListener.onScrollToEnd(true);
            }
        } else {
            scrollToTopPending = false;
            notifyAtEnd();
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null) {
                scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    public void setLayoutStackFromEnd(boolean stackFromEnd) {
        layoutManager.setStackFromEnd(stackFromEnd);
    }

}
