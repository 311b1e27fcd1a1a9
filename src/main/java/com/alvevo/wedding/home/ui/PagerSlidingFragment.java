/*
 * Base fragment that hosts child fragments in a ViewPager, with an optional tab strip. Subclasses
 * build the content view and then supply the pager and the indicator. onViewCreated wires a
 * FragmentStatePagerAdapter over the shared fragments and titles lists. Unless showIndicator is
 * false, it also styles the tab strip and forwards page selections to pageSelectListener. Titles
 * come from the fragment arguments written by setTitles and read in onCreate, so setTitles must be
 * called before the fragment is created. clearViews runs after the view is destroyed so that
 * subclasses can drop their view references.
 */
package com.alvevo.wedding.home.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvevo.wedding.R;
import com.astuetz.PagerSlidingTabStripEx;
import com.bralefen.baseui.base.BaseFragment;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerSlidingFragment extends BaseFragment {

    @Nullable
    protected abstract View createContentView(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup container,
                                              @Nullable Bundle savedInstanceState);
    /**
     * Called from onViewCreated after createContentView; returning null leaves the pager unset and
     * skips the rest of the setup.
     */
    @Nullable
    protected abstract ViewPager createViewPager();

    /**
     * Called only when showIndicator is true and a pager exists; returning null skips all tab
     * setup.
     */
    @Nullable
    protected abstract PagerSlidingTabStripEx createIndicator();

    /**
     * Runs after super.onDestroyView so the subclass can release the views it holds.
     */
    protected abstract void clearViews();

    /**
     * Set in onViewCreated, and stays null if createViewPager returns null.
     */
    private ViewPager viewPager;
    /**
     * Subclasses fill this before onViewCreated; the adapter keeps a reference to this same list
     * rather than a copy.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the arguments in onCreate; stays null when no arguments were set.
     */
    protected List<String> titles;
    /**
     * Read only in onViewCreated, so it must be set before the view is created.
     */
    protected boolean showIndicator = true; // 是否显示indicator
    protected PageSelectListener pageSelectListener;

    /**
     * Handles a tab click by moving the pager to that page and logging the position.
     */
    private void selectTab(int pos) {
        viewPager.setCurrentItem(pos);
        LivingLog.logError("PagerSlidingFragment", "onTabClicked, pos:" + pos, null);
    }

    /**
     * Returns null before the pager exists or when the current index is past the end of the list.
     */
    public Fragment getCurrentFragment() {
        Fragment frag = null;
        if (fragments != null && viewPager != null && viewPager.getCurrentItem() < fragments.size()) {
            frag = fragments.get(viewPager.getCurrentItem());
        }
        return frag;
    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Pages over lists owned by the caller; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
     * visible page reaches the resumed state.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        @SuppressLint("WrongConstant")
        public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            // A position at or past the list size yields null.
            if (fragments != null && fragments.size() > pos) {
                fragment = fragments.get(pos);
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int pos) {
            // Positions beyond the titles list get an empty title.
            if (pos < titles.size()) {
                return titles.get(pos);
            }
            return "";
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Saves none of the adapter's fragment states, so nothing is handed back to
            // restoreState.
            return null;
        }
    }

    /**
     * Replaces the whole arguments bundle, which drops any arguments set earlier; it takes effect
     * only if called before onCreate.
     */
    public void setTitles(ArrayList<String> list_title) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list_title", list_title);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            titles = bundle.getStringArrayList("list_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Builds the adapter from whatever fragments and titles hold at this point, and uses the
        // child fragment manager so the pages nest inside this fragment.
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager = createViewPager();
        if (viewPager == null) {
            LogManager.getInstance().log("PagerSlidingFragment", "getViewPager is null, this:" + this);
            return;
        }
        viewPager.setAdapter(vpAdapter);
        // Keeps two pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(2);
        if (!showIndicator) {
            return;
        }
        PagerSlidingTabStripEx indicator = createIndicator();
        if (indicator == null) {
            LogManager.getInstance().log("PagerSlidingFragment", "getIndicator is null, this:" + this);
            return;
        }
        indicator.setTabPaddingLeftRight(DisplayUtils.dpToPx(10.0F));
        indicator.setViewPager(viewPager);
        indicator.setShouldExpand(true);
        indicator.setTabBackground(R.drawable.tab_indicator_bg);
        indicator.setAllCaps(true);
        indicator.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Page selections are reported through the indicator's listener, so when there is no
        // indicator, pageSelectListener is never called.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                LivingLog.logError("PagerSlidingFragment", "onTabPageSelect, pos:" + position, null);
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected2(position);
                }
            }
        });
        // Tab taps go to selectTab, which moves the pager to the tapped page.
        indicator.setOnPagerTabClickListener(pos -> selectTab(pos));
    }

    /**
     * Receives the position of each newly selected page.
     */
    public interface PageSelectListener {
        void onPageSelected2(int pos);
    }
}
