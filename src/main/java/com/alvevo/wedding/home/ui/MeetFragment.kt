/*
 * Hosts a tab strip and pager of feed fragments under a top bar with two icons. onViewCreated
 * fills the fragment list from the titles before delegating to the base class, then sets up the
 * bar and tab-click reporting. The right icon leads matchmakers through the camera permission and
 * a real-name check to LivePrepareActivity, while other users get a guide dialog. The left icon
 * appears only when the configured home string is non-empty and opens it as an H5 page.
 * Tap-to-refresh and hidden-state changes are passed on to the current child fragment.
 */
package com.alvevo.wedding.home.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.FragmentMeetBinding
import com.alvevo.wedding.live.LivePrepareActivity
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.party.ui.PartyListFragment
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.VerifyRealNameActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class MeetFragment : PagerSlidingFragment(), TapRefreshListener {

    companion object {
        /**
         * Titles are stored before the fragment is attached, because onViewCreated reads them by
         * index to build the tabs.
         */
        fun newInstance(titles: ArrayList<String>): MeetFragment {
            val fragment = MeetFragment()
            fragment.setTitles(titles)
            return fragment
        }
    }

    /**
     * Set in createContentView and cleared in clearViews, so the binding is null outside the
     * view's lifetime and every access goes through ?.
     */
    private var binding: FragmentMeetBinding? = null
    private var viewCache: HashMap<Any, Any>? = null

    private fun requestLivePermission() {
        // A denied permission does nothing. When it is granted, a name-verified user goes straight
        // to LivePrepareActivity and any other user gets the real-name dialog.
        PermissionManager().requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onDenied() {}

            override fun onGranted() {
                if (UserUtils.isNameVerified()) {
                    activity?.let {
                        LivePrepareActivity.start(it)
                    }
                } else {
                    showRealNameDialog()
                }
            }
        })
    }

    private fun initView() {
        // Moves the divider down by the status bar height so the bar sits below it. The margin is
        // set only when the params are MarginLayoutParams.
        val topMargin = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        if (binding?.divider?.layoutParams is ViewGroup.MarginLayoutParams) {
            (binding?.divider?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        }
        binding?.imageRight?.visibility = View.VISIBLE
        binding?.imageRight?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The event is reported on each click, before the matchmaker check.
                EventManager.reportEvent("live_icon_click")
                if (UserManager.getUserDetail()?.isMatchmaker() == true) {
                    requestLivePermission()
                } else {
                    activity?.let {
                        DialogMatchmakerGuide(it).show()
                    }
                }
            }
        })
        // Inside run, this is the configured string. this@run passes that same string to the H5
        // page opened on click.
        GlobalConfigService.getHomeBang().run {
            if (TextUtils.isEmpty(this)) {
                binding?.imageLeft?.visibility = View.GONE
            } else {
                binding?.imageLeft?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        val uid = UserUtils.getUid()
                        JumpUtils.createH5Inner(this@run)
                            .setUserId(uid)
                            .setImmerse(true)
                            .open()
                    }
                    // Reported when the icon is set up and shown, not when it is clicked.
                    EventManager.reportEvent("home_list")
                }
            }
        }
    }

    private fun showRealNameDialog() {
        val listener = object : ConfirmDialogListener {
            override fun onConfirm() {
                // activity!! throws if the fragment is no longer attached when the dialog is
                // confirmed.
                startActivity(Intent(activity!!, VerifyRealNameActivity::class.java))
            }

            override fun onCancel() {
            }
        }

        ConfirmDialog(activity!!, listener).apply {
            this.setTitleText("实名认证")
            this.setContentText("创建房间需实名认证，请先完成实名认证")
            this.setSureText("前往认证")
        }.show()
    }

    override fun createIndicator(): PagerSlidingTabStripEx? {
        return binding?.tabStrip
    }

    override fun createViewPager(): ViewPager? {
        return binding?.viewPager
    }

    /**
     * Inflated without attaching to container, and the root view is returned for the base class to
     * attach.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = FragmentMeetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun clearViews() {
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        getCurrentFragment()?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tab order: titles 0 and 1 first, then with more than two titles title 2, an optional
        // party tab and the last title. For example, 4 titles with isShowGroup on give 5 pages:
        // live, yule, dating, party and exclusive, titled with titles[3].
        fragments.add(BlindDateFragment.newInstance(FeedTab.FEED_TAB_LIVE.ordinal, titles?.get(0)))
        fragments.add(YuleFragment.newInstance(FeedTab.FEED_TAB_YULE.value, titles?.get(1)))

        val count = titles?.size ?: 0
        if (count > 2) {
            fragments.add(JiaoyouFragment.newInstance(FeedTab.FEED_TAB_DATING.ordinal, titles?.get(2)))
            if (GlobalConfigService.isShowGroup) fragments.add(PartyListFragment())
            fragments.add(BlindDateFragment.newInstance(FeedTab.FEED_TAB_EXCLUSIVE.ordinal, titles?.get(count - 1)))
        }

        // The fragment list has to be complete before the base onViewCreated runs.
        super.onViewCreated(view, savedInstanceState)

        initView()

        setPageSelectListener(object : PagerSlidingFragment.PageSelectListener {
            override fun onPageSelected2(position: Int) {
                titles?.apply {
                    // The range check drops positions without a title. In the 4-title, 5-page
                    // example, position 4 reports nothing.
                    if (position in 0 until this.size) {
                        EventManager.reportEventValue("xiangqin_tab_click", titles?.get(position))
                    }
                }
            }
        })
    }

    override fun onTapRefresh() {
        val fragment = getCurrentFragment()
        // Only children that implement TapRefreshListener get the refresh; others ignore the tap.
        if (fragment is TapRefreshListener) {
            fragment.onTapRefresh()
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, and does nothing while viewCache is null.
        clearViewCache()
    }
}
