// Stand-in for the tab strip fork "PagerSlidingTabStripEx2" (not served): a row of tabs in a
// HorizontalScrollView whose titles and count come from an OnPagerTabListener rather than a pager.
// Tapping a tab reports it to the listener; selectTab marks a tab as current.
package com.astuetz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStripEx2 extends HorizontalScrollView {
    public interface OnPagerTabListener {
        int getCount();

        String getTabTitle(int position);

        default void onTabSelected(int position) {
        }

        default int getCurrentIndex() {
            return 0;
        }
    }

    private final LinearLayout tabsContainer;
    private OnPagerTabListener listener;
    private int indicatorDrawable;
    private int indicatorColor = Color.TRANSPARENT;
    private int textColor = Color.rgb(0x33, 0x33, 0x33);
    private int tabPadding;
    private Typeface typeface;
    private int typefaceStyle = Typeface.BOLD;
    private boolean shouldExpand;

    public PagerSlidingTabStripEx2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setOnPagerTabListener(OnPagerTabListener listener) {
        this.listener = listener;
        tabsContainer.removeAllViews();
        for (int i = 0; i < listener.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(listener.getTabTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> listener.onTabSelected(position));
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        selectTab(listener.getCurrentIndex());
    }

    /**
     * Marks the tab as current: it gets the indicator and the selected typeface style.
     */
    public void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(textColor);
            tab.setTypeface(typeface, selected ? typefaceStyle : Typeface.NORMAL);
            if (selected && indicatorDrawable != 0) {
                tab.setBackgroundResource(indicatorDrawable);
            } else {
                tab.setBackgroundColor(selected ? indicatorColor : Color.TRANSPARENT);
            }
        }
    }

    public void setIndicatorDrawable(int resId) {
        this.indicatorDrawable = resId;
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
    }

    /**
     * The library's tab colour scheme, chosen by a key (the meet rooms' gift panels pass 0); what each key
     * draws is the library's own, so the stand-in keeps its one scheme.
     */
    public void o(int key) {
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }
}
