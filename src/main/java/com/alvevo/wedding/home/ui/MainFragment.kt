/*
 * Hosts the home screen's tabbed pages and an age filter bar above them. onViewCreated builds the
 * child pages from the titles given to createInstance, and the base class handles the pager and
 * the tab strip. The age range is stored under two preference keys, where 0 means no limit on that
 * side. The dialog saves a chosen range, updates the label and pushes the range to every page that
 * implements MainFragFilter. A MainViewModel scoped to the activity carries refreshState, which
 * shows or hides the filter container.
 */
package com.alvevo.wedding.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.bralefen.baseui.dialog.WheelBean
import com.bralefen.env.AppEnv
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.FragmentMainBinding
import com.alvevo.wedding.home.model.MainViewModel
import com.alvevo.wedding.search.SearchActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.DialogWheelSelectIntervalFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class MainFragment : PagerSlidingFragment(), TapRefreshListener {
    companion object {
        /**
         * An unset key returns 0, which the label, the dialog and the saved range all treat as no
         * limit.
         */
        fun getFilterAgeMax(): Int {
            return PreferenceManager.getInt("filter_age_max", 0)
        }

        fun getFilterAgeMin(): Int {
            return PreferenceManager.getInt("filter_age_min", 0)
        }

        /**
         * The titles are stored before the fragment is attached, and onViewCreated reads them to
         * decide which pages to create.
         */
        @JvmStatic
        fun createInstance(titles: ArrayList<String>): MainFragment {
            val f = MainFragment()
            f.setTitles(titles)
            return f
        }

        /**
         * Nothing is checked here, so the values must come from the dialog's own check in
         * showAgeFilterDialog.
         */
        fun saveFilterAge(min:Int, max: Int) {
            PreferenceManager.putInt("filter_age_min", min)
            PreferenceManager.putInt("filter_age_max", max)
        }
    }

    /**
     * Set in createContentView and cleared in clearViews, so every access uses a safe call.
     */
    private var binding: FragmentMainBinding?=null
    /**
     * Assigned in onCreate, so onHiddenChanged and the page listener need onCreate to have run
     * first.
     */
    private lateinit var mainViewModel: MainViewModel

    override fun createIndicator(): PagerSlidingTabStripEx? {
        return binding?.tabStrip
    }

    override fun createViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = FragmentMainBinding.inflate(inflater,container, false)
        return binding?.root
    }

    override fun clearViews() {
        binding=null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is scoped to the host activity, so other fragments of that activity share
        // it. The cast requires the host to be a FragmentActivity.
        mainViewModel= ViewModelProviders.of(activity as FragmentActivity).get(MainViewModel::class.java)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // shouldShowFilter always returns true, so showing this fragment sets both states to true.
        // Through the refreshState observer, that makes the filter container visible.
        if (!hidden) {
            val shouldShowFilter = shouldShowFilter()
                mainViewModel.setLoadingState(shouldShowFilter)
                mainViewModel.setRefreshState(shouldShowFilter)
        }
        // The hidden change is forwarded so the current page sees it as well.
        val currentFragment = currentFragment
        currentFragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titles.also {
            val count=it?.size ?: 0
            // With two or more titles, the first two pages are always added, and the third is
            // added only when both flags are true. With one title or none, a single CPListFragment
            // gets the first title, or null if there is none.
            if(count>1) {
                // The third title is used only when the CP tab is visible and the user is one who
                // pays for CP calls (CP users themselves are the ones listed).
                fragments.add(RecommendFragment.newInstance(it?.get(0)))
                fragments.add(CityFragment.newInstance(it?.get(1)))
                if(GlobalConfigService.isShowCp &&UserManager.isPayingUser()){
                    fragments.add(CPListFragment.newInstance(it?.get(2)))
                }
            }else {
                fragments.add(CPListFragment.newInstance(it?.get(0)))
            }
        }
        binding?.container?.setOnClickListener {
            showAgeFilterDialog()
            EventManager.reportEvent("home_screen_click")
        }
        super.onViewCreated(view, savedInstanceState)
        // Pushes the divider down by the status bar height, and only does so when its layout
        // params support margins.
        val topMargin = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        (binding?.divider?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            (binding?.divider?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        }

        // Restores the label from the saved range each time the view is created.
        updateAgeFilterLabel(getFilterAgeMin(),getFilterAgeMax())
        // Any page change forces both states to true. The event is reported only for a position
        // that indexes into titles.
        pageSelectListener = object : PagerSlidingFragment.PageSelectListener {
            override fun onPageSelected2(position: Int) {
                    mainViewModel?.setLoadingState(true)
                    mainViewModel?.setRefreshState(true)

                if(titles!=null && position>-1 && position<titles!!.size) {
                    EventManager.reportEventValue("home_jiadui_tab_click", titles!![position])
                }
            }
        }

        // true shows the container, and false or null hides it. Because the observer is bound to
        // the view lifecycle, it stops when the view is destroyed.
        mainViewModel?.refreshState?.observe(viewLifecycleOwner, Observer {
            binding?.container?.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        )
        binding?.icon?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventManager.reportEvent("search_icon_click")
                // Skips navigation if the fragment is no longer attached to an activity.
                val nonNullActivity = activity ?: return
                startActivity(Intent(nonNullActivity, SearchActivity::class.java))
            }

        })

    }

    fun selectTab(tab:String){
        // Only this key is handled: it jumps to page 0 without animation, and any other value is
        // ignored.
        if("tuijian" == tab){
            binding?.viewPager?.setCurrentItem(0,false)
        }
    }

    override fun onTapRefresh() {
        // Does nothing when the current page does not implement TapRefreshListener.
        val fragment = currentFragment as? TapRefreshListener ?: return
        fragment.onTapRefresh()
    }

    private fun shouldShowFilter(): Boolean {
        return true
    }
    private fun showAgeFilterDialog() {
        var max = getFilterAgeMax()
        var min = getFilterAgeMin()
        var values = ArrayList<Int>()
        val ages=ArrayList<String>()
        var minIndex = 0
        var maxIndex = 0
        // Wheel entries are ages 18 to 75, at indices 0 to 57, with a saved age i mapping to index
        // i - 18. For example, a saved range of 20 to 30 gives indices 2 and 12. A saved value
        // outside this range that is not 0 leaves its index at 0.
        for (i in 18..75) {
            values.add(i)
            ages.add(i.toString())
            if (i == min) minIndex = i - 18
            if (i == max) maxIndex = i - 18
        }
        // The no-limit entry has value 0 at index 58, and a saved 0 selects it.
        values.add(0)
        ages.add("不限")
        if (min == 0) minIndex = values.size - 1
        if (max == 0) maxIndex = values.size - 1
        // index of the "no limit" entry
        val infinityIndex=values.size-1
        var minBean = WheelBean(ages.toTypedArray(), minIndex)
        var maxBean = WheelBean(ages.toTypedArray(), maxIndex)
        val ageDialog = DialogWheelSelectIntervalFragment.createIntervalDialog("选择年龄范围", minBean, maxBean)
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val trans = fragmentManager.beginTransaction()
        // Removes any earlier copy of the dialog in the same transaction that shows the new one,
        // so only one copy is ever shown.
        fragmentManager.findFragmentByTag("select_filter_age")?.let {
            trans.remove(it)
        }
        ageDialog.setOnOkClickListener(object : DialogWheelSelectIntervalFragment.OnOkClickListener {
            override fun onOk(minSelectedIndex: Int, maxSelectedIndex: Int) {
                // The choice is accepted if either end is no limit or max is not below min. For
                // example, min index 5 (age 23) with max index 3 (age 21) is rejected. A no-limit
                // min with a max of 30 saves (0, 30).
                if (minSelectedIndex == infinityIndex|| maxSelectedIndex == infinityIndex || maxSelectedIndex>= minSelectedIndex) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "已修改成功")
                    saveFilterAge(values.get(minSelectedIndex),values.get(maxSelectedIndex))
                    updateAgeFilterLabel(values.get(minSelectedIndex),values.get(maxSelectedIndex))
                    var realMax = values.get(maxSelectedIndex)
                    // Preferences keep 0, but the pages receive 99 for an open upper bound. An
                    // open lower bound is sent as 0.
                    if(0==realMax) realMax=99
                    var map:HashMap<String, Any> = HashMap<String, Any>()
                    map.put("min_age",values.get(minSelectedIndex))
                    map.put("max_age",realMax)
                    fragments?.let {
                        for (fragment in it) {
                            (fragment as? MainFragFilter)?.applyFilter(map)
                        }
                    }
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "请选择正确的年龄区间");
                }
            }

        })
        ageDialog.show(trans, "select_filter_age")
    }
    /**
     * For (20, 0) the label is "20岁-不限", for (0, 30) it is "不限-30岁", and for (25, 25) it is "25岁".
     */
    private fun updateAgeFilterLabel(min:Int, max: Int) {
        if(min==0 && max==0){
            binding?.label?.text="筛选"
        } else {
            if(min==max){
                binding?.label?.text="${min}岁"
            } else {
                val minStr= if (min > 0) min.toString() else "不限"
                val maxStr= if (max > 0) max.toString() else "不限"
                if(max>0){
                    binding?.label?.text="${minStr}-${maxStr}岁"
                }else {
                    binding?.label?.text="${minStr}岁-${maxStr}"
                }
            }
        }
    }


}
