// Stand-in for the PagerSlidingTabStrip fork "PagerSlidingTabStripEx" (not served): a row of tab
// titles over a ViewPager in a HorizontalScrollView. A tab per page title; tapping a tab reports it
// and selects its page; page changes mark the current tab and reach the page change listener.
package com.astuetz;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Unlike the library strip, this stub has no onDraw, so it draws no indicator, underline or
 * dividers, and it does not scroll to keep the current tab in view as pages change.
 */
public class PagerSlidingTabStripEx extends HorizontalScrollView {
    public interface OnPagerTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnPagerTabClickListener tabClickListener;
    private int tabBackground;
    private boolean shouldExpand;
    private boolean allCaps = true;
    private int tabPadding;
    private Typeface typeface;
    private int typefaceStyle = Typeface.BOLD;
    private int textSizeUnit = -1;
    private int textSize;

    public PagerSlidingTabStripEx(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setAllCaps(allCaps);
            if (textSizeUnit >= 0) {
                tab.setTextSize(textSizeUnit, textSize);
            }
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
                pager.setCurrentItem(position);
            });
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateSelection(pager == null ? 0 : pager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(typeface, i == position ? typefaceStyle : Typeface.NORMAL);
        }
    }

    public void setTabText(int position, String text) {
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            ((TextView) tabsContainer.getChildAt(position)).setText(text);
        }
    }

    /**
     * The tabs show their selection by their background (setTabBackground); this plain strip
     * draws no separate indicator line, so the height is not used.
     */
    public void setIndicatorHeight(int heightPx) {
    }

    /**
     * Text size of the tab titles, in the given TypedValue unit.
     */
    public void setTextSize(int unit, int size) {
        this.textSizeUnit = unit;
        this.textSize = size;
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
    }

    /**
     * The style applies to the selected tab; the others are drawn plain.
     */
    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateSelection(pager == null ? 0 : pager.getCurrentItem());
    }

    public void setOnPagerTabClickListener(OnPagerTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
}
