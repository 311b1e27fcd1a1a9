/*
 * Shows a bottom-sheet dialog with two SingleGroupFragment pages, one male and one female,
 * switched by a tab strip. onCreate sets isMine by comparing uid with UserUtils.getUid().
 * onViewCreated then gets the activity-scoped view model, builds both pages with it and calls
 * setupViews, which wires the adapter and tabs and watches the view model's text to set the title.
 * The pages and the title share that one view model.
 */
package com.alvevo.wedding.live.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.astuetz.PagerSlidingTabStripEx
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.FragmentSingleGroupWrapperBinding
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.singlegroup.ui.SingleGroupFragment
import com.alvevo.wedding.user.model.Gender

/**
 * uid is compared with the user id in onCreate, while liveId and sourceType are passed unchanged
 * to both pages.
 */
class SingleGroupWrapperFragment(
    private val uid: String = "",
    private val liveId: String? = null,
    private val sourceType: Int? = null
) : DialogFragment() {
    private var binding : FragmentSingleGroupWrapperBinding? = null
    /**
     * Filled in onViewCreated with the male page first and the female page second, so index 0
     * lines up with titles[0].
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private var viewModel : SingleGroupWrapperViewModel? = null
    private var isMine = false

    /**
     * Titles are added in the same order as the pages, so tab 0 carries the male title and tab 1
     * the female one.
     */
    init {
        titles.add(StringUtils.getString(R.string.honored_male))
        titles.add(StringUtils.getString(R.string.honored_female))
    }

    private fun setupViews() {
        val fm = childFragmentManager
        val adapter = ViewPagerAdapter(fm,fragments,titles)
        binding?.viewPager?.adapter = adapter
        // With a limit of 1 and only two pages, both pages stay attached whichever one is shown.
        binding?.viewPager?.offscreenPageLimit = 1
        // The strip is bound after the adapter is set so that it can read the two titles through
        // getPageTitle.
        binding?.tabs?.setViewPager(binding?.viewPager)
        binding?.tabs?.setShouldExpand(true)
        binding?.tabs?.setTabBackground(R.drawable.tab_indicator_bg)
        binding?.tabs?.setAllCaps(false)
        binding?.tabs?.setTabPaddingLeftRight(DisplayUtils.dpToPx(20f))
        binding?.tabs?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        binding?.tabs?.setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
            override fun onTabClick(i: Int) {
                binding?.viewPager?.currentItem = i
            }
        })
        binding?.icon?.setOnClickListener { dismiss() }
        // "0" means no count is shown in the title
        viewModel?.textLiveData?.observe(this, Observer { data ->
            if (isMine) {
                if ("0" == data) {
                    binding?.title?.text = "我的单身团"
                } else {
                    // Any count other than "0", for example "12", is formatted into the title
                    // string, and isMine picks the string that marks the group as the user's own.
                    binding?.title?.text = StringUtils.getString(R.string.single_group_title_me, data)
                }
            } else {
                if ("0" == data) {
                    binding?.title?.text = "单身团"
                } else {
                    binding?.title?.text = StringUtils.getString(R.string.single_group_title, data)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes itself at once; dismissAllowingStateLoss allows this even
        // after state has been saved.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.bottomDialog)
        // Computed here, before onViewCreated, so the title observer set up in setupViews already
        // knows which string to use.
        isMine = TextUtils.equals(uid, UserUtils.getUid())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSingleGroupWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog does not keep the old view hierarchy, which is why every access
        // above goes through binding?.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, this pins the dialog to the bottom at
        // full width and 409 dp tall.
        val window = dialog?.window
        if (window != null) {
            val wlp = window.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = DisplayUtils.dpToPx(409.0f)
            wlp.y = 0
            wlp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(wlp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this dialog and both pages get the same instance; it stays
        // null if no activity is attached.
        viewModel = activity?.let { ViewModelProviders.of(it).get(SingleGroupWrapperViewModel::class.java) }
        // The gender ordinal tells each page which list to show, and the order of these two adds
        // must match the titles.
        fragments.add(SingleGroupFragment(uid, liveId, sourceType, Gender.MALE.ordinal, false, viewModel,null,false,null))
        fragments.add(SingleGroupFragment(uid, liveId, sourceType, Gender.FEMALE.ordinal, false, viewModel,null,false,null))
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs after the pages exist because the adapter is built from the fragments
        // list.
        setupViews()
    }

}
