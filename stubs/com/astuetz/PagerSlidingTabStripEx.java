package com.astuetz;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the tab strip widget library (a fork, not served): a row of page titles over a
 * ViewPager. The selected title carries the indicator drawable; a tap goes to the click listener,
 * or else selects the page; page changes are passed on.
 */
public class PagerSlidingTabStripEx extends HorizontalScrollView {
    public interface OnPagerTabClickListener {
        void a(int position);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    private OnPagerTabClickListener tabClickListener;
    private int indicatorRes;
    private int tabPadding;
    private boolean shouldExpand;
    private boolean allCaps;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStripEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tab padding on the left and right. */
    public void B(int padding) {
        tabPadding = padding;
        notifyDataSetChanged();
    }

    /** Tabs share the width equally. */
    public void v(boolean expand) {
        shouldExpand = expand;
        notifyDataSetChanged();
    }

    /** Titles in capitals. */
    public void u(boolean caps) {
        allCaps = caps;
        notifyDataSetChanged();
    }

    /** The drawable behind the selected title. */
    public void A(int resId) {
        indicatorRes = resId;
        updateSelection();
    }

    public void C(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        notifyDataSetChanged();
    }

    public void w(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    public void x(OnPagerTabClickListener listener) {
        tabClickListener = listener;
    }

    public void D(ViewPager pager) {
        setViewPager(pager);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection();
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setAllCaps(allCaps);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.a(position);
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        updateSelection();
    }

    private void updateSelection() {
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == current);
            if (indicatorRes != 0) {
                tab.setBackgroundResource(i == current ? indicatorRes : 0);
            }
        }
    }
}
