/*
 * FrameLayout that wraps a GradualRecycleView, a count badge and a loading footer, and tracks how
 * many items were reported while the list was not at its end. onCountChanged adds to that count
 * and shows the badge with a suffix. Tapping the badge unlocks the list, jumps to the last item
 * and clears the count. The list's scroll-to-end callback clears the count as well. Tapping the
 * footer calls GradualListener.onLoadMore and then hides the footer through setLoading(false).
 */
package com.bralefen.baseui.gradual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.baseui.R;
import com.bralefen.utils.StringUtils;

public class GradualLayout extends FrameLayout implements View.OnClickListener {

    private GradualRecycleView recycleView;
    private TextView countText;
    private GradualListener listener;

    /**
     * Items reported since the list last reached its end; cleared at the end, on a badge tap, or
     * when the total sums to zero.
     */
    private int count = 0;
    private String countSuffix = StringUtils.getString(R.string.gradual_count_suffix);

    private View footerView;
    /**
     * While true, onCountChanged still updates the badge text but keeps the badge hidden so it
     * does not overlap the footer.
     */
    private boolean footerShown = false;

    private View mirrorView;

    public GradualLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GradualLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.gradual_layout, this);

        recycleView = (GradualRecycleView) findViewById(R.id.gradual_recycle_view);
        // Field initializers run before the constructor body calls init, so scrollEndListener is
        // already non-null here.
        recycleView.setScrollToEndListener(scrollEndListener);

        countText = (TextView) findViewById(R.id.gradual_count_text);
        countText.setOnClickListener(this);

        footerView = findViewById(R.id.gradual_footer);

        countText.setVisibility(GONE);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoadMore();
                    // The footer is hidden right after the request, and setLoading brings the
                    // badge back if count is positive.
                    setLoading(false);
                }
            }
        });
    }

    /**
     * A true value clears the count and hides the badge; a false value shows the badge only when
     * items are pending.
     */
    private GradualRecycleView.OnScrollToEndListener scrollEndListener = new GradualRecycleView.OnScrollToEndListener() {
        @Override
        public void onScrollToEnd(boolean atEnd) {
            if (atEnd) {
                count = 0;
                if (countText.getVisibility() != GONE) {
                    countText.setVisibility(GONE);
                }
            } else {
                if (count > 0 && countText.getVisibility() != VISIBLE) {
                    countText.setVisibility(VISIBLE);
                }
            }
        }
    };

    /**
     * Returns true when nothing is pending. Example, not at end: count 0 and cnt 3 gives "3" plus
     * the suffix, shows the badge unless the footer is up, and returns false; a later cnt of -3
     * brings it to 0, hides the badge and returns true.
     */
    public boolean onCountChanged(int cnt) {
        boolean atEnd = recycleView.isAtEnd();
        if (atEnd) {
            // 已在底端
            count = 0;
            countText.setVisibility(GONE);
            return true;

        }

        count += cnt;

        if (count != 0) {
            countText.setText(count + countSuffix);
            if (!footerShown) {
                countText.setVisibility(VISIBLE);
            }

            return false;

        } else {
            // 计数归零
            countText.setVisibility(GONE);
            return true;
        }
    }

    public boolean isAtEnd() {
        if (recycleView != null) {
            return recycleView.isAtEnd();
        }
        return false;
    }

    public void jumpTo(int pos) {
        if (recycleView != null) {
            recycleView.scrollToPosition(pos);
        }
    }

    public void bindAdapter(RecyclerView.Adapter adapter) {
        if (recycleView != null) {
            recycleView.setAdapter(adapter);
        }
    }

    public void setListener(GradualListener listener) {
        this.listener = listener;
    }

    public void setStackFromEnd(boolean fromEnd) {
        recycleView.setLayoutStackFromEnd(fromEnd);
    }

    /**
     * Returns the new footerShown, which always equals active.
     */
    public boolean setLoading(boolean active) {
        if (active) {
            countText.setVisibility(GONE);
            footerView.setVisibility(VISIBLE);
            footerShown = true;

        } else {
            footerView.setVisibility(GONE);
            if (count > 0) {
                countText.setVisibility(VISIBLE);
            }
            footerShown = false;
        }
        return footerShown;
    }

    /**
     * Reacts only to the badge. setLocked(false) already jumps to the last item when an adapter is
     * set, and the explicit scroll repeats that jump.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.gradual_count_text) {
            recycleView.setLocked(false);
            recycleView.scrollToPosition(recycleView.getAdapter().getItemCount() - 1);

            count = 0;
            countText.setVisibility(GONE);
        }

    }

    /**
     * Keeps mirrorView, when set, at the same visibility as this layout.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mirrorView != null) {
            mirrorView.setVisibility(visibility);
        }
    }

}
