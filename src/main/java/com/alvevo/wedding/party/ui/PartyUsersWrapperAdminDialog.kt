/*
 * Shows a bottom dialog for one live room with two pager tabs: online users and link applications,
 * with the application count in the second tab's title. setupViews builds both child fragments,
 * the adapter and the tab strip once the view exists. A child callback rewrites the count title
 * whenever the count changes. The right image swaps this dialog for a kicked-members dialog, and
 * both children receive this dialog as their DialogDismissListener so they can close it through
 * onDialogDismiss.
 */
package com.alvevo.wedding.party.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.astuetz.PagerSlidingTabStripEx
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentPartyUserAdminWrapperBinding
import com.alvevo.wedding.home.ui.PagerSlidingFragment
import com.alvevo.wedding.message.ClickUserListener

/**
 * 派对内的用户列表/申请列表弹窗
 */
class PartyUsersWrapperAdminDialog : DialogFragment,
    DialogDismissListener {

    /**
     * Set only by the argument constructor. The no-argument constructor leaves it uninitialized,
     * which is why onCreate dismisses a restored instance.
     */
    private lateinit var liveId: String
    private var applyCount = 0
    private var binding: FragmentPartyUserAdminWrapperBinding? = null
    /**
     * Tab to open first: 1 selects applications, and any other value leaves the pager on tab 0.
     */
    private var initialTab = 0
    private val tabTitles: ArrayList<String> = ArrayList()
    private var clickUserListener: ClickUserListener? = null

    constructor()

    constructor(
        liveId: String,
        applyCount: Int,
        entryTab: Int,
        clickUserListener: ClickUserListener
    ) {
        this.liveId = liveId
        this.applyCount = applyCount
        this.initialTab = entryTab
        this.clickUserListener = clickUserListener
    }

    private fun setupViews() {
        binding?.leftImage?.setOnClickListener { dismiss() }

        tabTitles.clear()
        tabTitles.add("在线用户")
        tabTitles.add("申请${applyCount}人")
        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(PartyUsersFragment.newInstance(liveId, true, clickUserListener, this))
        fragments.add(PartyLinkAppliesFragment.newInstance(
            liveId,
            clickUserListener,
            this,
            object : PartyApplyCountListener {
                // Keeps the tab title in step with the applies fragment. For example, a count of 3
                // shows 申请3人 on tab index 1.
                override fun onApplyCountChanged(applyCount: Int) {
                    binding?.tabStrip?.setTabText(1, "申请${applyCount}人")
                }
            }))
        val pagerAdapter = PagerSlidingFragment.ViewPagerAdapter(childFragmentManager, fragments, tabTitles)
        binding?.viewPager?.apply {
            adapter = pagerAdapter
            // With two pages, a limit of 2 keeps both pages alive, so switching tabs does not
            // recreate either list.
            offscreenPageLimit = 2
        }
        binding?.tabStrip?.apply {
            setViewPager(binding?.viewPager)
            setShouldExpand(true)
            setTabBackground(R.drawable.transparent)
            setTabPaddingLeftRight(DisplayUtils.dpToPx(10f))
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
                override fun onTabClick(position: Int) {
                    binding?.viewPager?.currentItem = position
                }
            })
        }
        binding?.rightImage?.setOnClickListener { showKickedDialog() }
        if (initialTab==1){
            binding?.viewPager?.currentItem = 1
        }
    }

    /**
     * Replaces this dialog with the kicked-members dialog. Any existing fragment tagged
     * kicked_dialog_users is removed in the same transaction that shows the new one, and then this
     * dialog dismisses. When fragmentManager is null, nothing happens.
     */
    private fun showKickedDialog() {
        if (liveId == null) {
            return
        }
        //剔除成员列表
        val dialog = PartyKickedWrapperDialog(liveId, clickUserListener)
        val fragmentManager = fragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val fragment = fragmentManager?.findFragmentByTag("kicked_dialog_users")
        if (fragment != null && fragmentTransaction != null) {
            fragmentTransaction.remove(fragment)
        }
        if (fragmentTransaction != null) {
            dialog.show(fragmentTransaction, "kicked_dialog_users")
            dismiss()
        }
    }

    override fun onDialogDismiss() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment comes from the no-argument constructor, so liveId and the
        // listener are missing; the dialog closes itself instead of building its views.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.DialogProfile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPartyUserAdminWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sizes the window as a full-width panel 409 dp tall, pinned to the bottom with no vertical
     * offset. This runs in onStart, when the dialog window is available.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = DisplayUtils.dpToPx(409f).toInt()
            lp.y = 0
            lp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are wired only after onCreateView has set binding. Every binding access is
        // null-safe, so nothing touches the views after onDestroyView clears binding.
        setupViews()
    }
}
