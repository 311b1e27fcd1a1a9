/*
 * Pull-to-refresh header for SwipeToLoadLayout that acts as both its refresh trigger and its swipe
 * trigger. It inflates one layout holding up and down arrows, a frame-animated loading image, a
 * status text and a last-updated text. onMove fades and scales the arrows with the pull distance
 * and switches between "pull" and "release" text at a 70dp threshold. onRefresh starts the loading
 * animation, while onComplete and onReset restore the idle state. Each callback is also forwarded,
 * when non-null, to moveListener, swipeTrigger or refreshTrigger.
 */
package com.bralefen.baseui.feed.stagged.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.bralefen.baseui.R;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.TimeUtils;

public class RecyclerViewHeader extends AbsRefreshHeader implements SwipeRefreshTrigger, SwipeTrigger {
    /**
     * 箭头透明度与缩放达到最大值时的下拉距离（70dp的像素值）
     */
    private static final int triggerDistance = DisplayUtils.dpToPx(70.0F);
    private Context context = null;
    /**
     * Set to the same 70dp as triggerDistance in init, so the release text appears at the same
     * distance where the arrow reaches full alpha and scale.
     */
    private int headerHeight;

    protected LinearLayout rootView = null;

    private ImageView arrowUp = null;
    private ImageView arrowDown = null;
    private ImageView loadingImage = null;
    private View contentView = null;
    private boolean isLoading = false;
    private LinearLayout.LayoutParams textParams = null;
    private LinearLayout.LayoutParams iconParams = null;
    private LinearLayout textContainer = null;
    private TextView statusText = null;
    /**
     * 显示最近更新时间的文本
     */
    private TextView timeText = null;
    /**
     * The frame animation attached to loadingImage's background; start and stop on it control the
     * spinner.
     */
    private AnimationDrawable loadingAnimation = null;
    /**
     * 下拉距离尚未超过刷新阈值时为true，超过后为false，重置或刷新完成后恢复为true
     */
    private boolean readyToRefresh = true;

    /**
     * 最近一次刷新的时间戳,精确到毫秒的绝对时间
     */
    private long lastRefreshTime;

    private SwipeRefreshTrigger refreshTrigger;
    private SwipeTrigger swipeTrigger;
    /**
     * 下拉移动的回调
     */
    private MoveListener moveListener;

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {

        this.context = context;
        // With a null parent the inflater drops the root's XML layout attributes, which is why
        // explicit MATCH_PARENT by WRAP_CONTENT params are set right after.
        this.rootView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.recycler_view_header, null);
        this.rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        arrowUp = (ImageView) rootView.findViewById(R.id.header_arrow_up);
        loadingImage = (ImageView) rootView.findViewById(R.id.header_loading);
        arrowDown = (ImageView) rootView.findViewById(R.id.header_arrow_down);
        contentView = rootView.findViewById(R.id.header_content);
        textContainer = (LinearLayout) rootView.findViewById(R.id.header_text_layout);
        statusText = (TextView) rootView.findViewById(R.id.header_status_text);
        timeText = (TextView) rootView.findViewById(R.id.header_time_text);

        arrowUp.setBackgroundResource(R.drawable.refresh_arrow);
        arrowDown.setBackgroundResource(R.drawable.refresh_arrow);
        loadingImage.setBackgroundResource(R.drawable.refresh_loading_anim);
        // The cast holds only if refresh_loading_anim is an animation-list drawable; reading
        // getBackground after setBackgroundResource gets the instance that is actually drawn.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        this.addView(rootView);
        setGravity(android.view.Gravity.TOP);
        headerHeight = DisplayUtils.dpToPx(70.0F);

    }

    /**
     * Example with the 70dp threshold T: at yScrolled T/2, f is 0.5, so the down arrow shows at
     * half alpha and scale with the pull text. Past T, f is capped at 1, the up arrow shows with
     * the release text, and readyToRefresh goes false. After that, dragging back below T leaves
     * the views unchanged until onReset or onComplete. A yScrolled exactly equal to headerHeight
     * matches neither branch.
     */
    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean isAutoRefresh) {

        // The listener is told first and on every move, including moves while isComplete is true,
        // when the header's own views are left alone.
        if (moveListener != null) {
            moveListener.onMove(yScrolled, isComplete, isAutoRefresh);
        }
        if (!isComplete) {//未处于刷新状态
            float f;
            int pixel = triggerDistance;//70dp
            int headerH = headerHeight;
            if (yScrolled > pixel) {
                f = 1;
            } else {
                f = (float) yScrolled / pixel;
            }

            if (yScrolled > (headerH)) {
                arrowUp.setVisibility(VISIBLE);
                arrowUp.setAlpha(f);
                arrowUp.setScaleX(f);
                arrowUp.setScaleY(f);
                arrowDown.setVisibility(INVISIBLE);
                loadingImage.setVisibility(INVISIBLE);
                loadingAnimation.stop();
                statusText.setText(StringUtils.getString(R.string.refresh_release));
                readyToRefresh = false;//已超过刷新阈值
            } else if (yScrolled < headerH) {
                //只有在未超过刷新阈值的状态下,才执行以下操作
                if (readyToRefresh) {
                    arrowUp.setVisibility(INVISIBLE);
                    arrowDown.setVisibility(VISIBLE);
                    arrowDown.setAlpha(f);
                    arrowDown.setScaleX(f);
                    arrowDown.setScaleY(f);
                    loadingImage.setVisibility(INVISIBLE);
                    loadingAnimation.stop();
                    statusText.setText(StringUtils.getString(R.string.refresh_pull));
                }
            }
        }

        // Forwarded after the header has updated its own views.
        if (swipeTrigger != null) {
            swipeTrigger.onMove(yScrolled, isComplete, isAutoRefresh);
        }

    }

    @Override
    public void onRelease() {

        if (swipeTrigger != null) {
            swipeTrigger.onRelease();
        }
    }

    public TextView getTimeText() {
        return timeText;
    }

    /**
     * Sets readyToRefresh back to true so the next pull starts with the down arrow again, and
     * stamps lastRefreshTime for the next onPrepare.
     */
    @Override
    public void onComplete() {
        arrowUp.setVisibility(INVISIBLE);
        arrowDown.setVisibility(INVISIBLE);
        loadingImage.setVisibility(VISIBLE);
        statusText.setText(StringUtils.getString(R.string.refresh_loading));
        readyToRefresh = true;
        lastRefreshTime = System.currentTimeMillis();

        if (swipeTrigger != null) {
            swipeTrigger.onComplete();
        }

    }

    /**
     * If no refresh has completed yet, lastRefreshTime is 0 and the time text is set to an empty
     * string. Otherwise it shows the gap from the last completion to now, formatted by TimeUtils.
     */
    @Override
    public void onPrepare() {
        long now = System.currentTimeMillis();
        String time = "";

        if (lastRefreshTime > 0) {
            time = TimeUtils.formatRelativeTime(lastRefreshTime, now);
        }
        // 显示距最近一次刷新的时间
        getTimeText().setText(time);

        if (swipeTrigger != null) {
            swipeTrigger.onPrepare();
        }
    }

    /**
     * The only place the loading animation is started; this event goes to refreshTrigger, not
     * swipeTrigger.
     */
    @Override
    public void onRefresh() {
        arrowUp.setVisibility(INVISIBLE);
        arrowDown.setVisibility(INVISIBLE);
        loadingImage.setVisibility(VISIBLE);
        loadingAnimation.start();
        statusText.setText(StringUtils.getString(R.string.refresh_loading));

        if (refreshTrigger != null) {
            refreshTrigger.onRefresh();
        }
    }

    /**
     * Stops the animation and re-arms readyToRefresh, so the next onMove below the threshold
     * redraws the down arrow.
     */
    @Override
    public void onReset() {
        arrowUp.setVisibility(VISIBLE);
        arrowDown.setVisibility(INVISIBLE);
        loadingImage.setVisibility(INVISIBLE);
        loadingAnimation.stop();
        statusText.setText(StringUtils.getString(R.string.refresh_pull));
        readyToRefresh = true;

        if (swipeTrigger != null) {
            swipeTrigger.onReset();
        }
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Receives onMove's three arguments unchanged and in the same order.
     */
    public interface MoveListener {
        void onMove(int pullDistance, boolean isPullDown, boolean onApply);
    }

}
