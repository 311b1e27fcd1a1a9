/*
 * Shows a dialog pinned to the bottom of the screen, with a tab strip over a ViewPager whose pages
 * list link applies, room users, online users and, optionally, a single group for one live room.
 * Tab titles are built in init and pages in onViewCreated under the same isHost, showOnlineUsers
 * and showSingleGroup checks, so titles[i] labels fragments[i]. Child pages get this fragment as
 * their DialogHonerListener and call onDismiss to close it. The link-apply page reports back
 * through a callback that either rewrites the first tab's count or jumps to the second page.
 */
package com.alvevo.wedding.live.ui

import android.util.TypedValue
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.astuetz.PagerSlidingTabStripEx
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentHonoredGusetWrapperBinding
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.singlegroup.ui.SingleGroupFragment

class HonoredGuestWrapperFragment(
    private val isHost: Boolean = false,
    private val uid: String = "",
    private val liveId: String = "",
    private val referenceId: Int? = null,
    private val initialPage: Int = 0,
    private val extraId: Int? = null,
    private val allowLink: Boolean = false,
    private val showOnlineUsers: Boolean = false,
    private val showSingleGroup: Boolean = false,
    private val clickUserListener: ClickUserListener? = null,

    ) : DialogFragment(), DialogHonerListener {

    private var binding: FragmentHonoredGusetWrapperBinding? = null
    /**
     * Only ever cleared, in onDestroyView; nothing shown here fills it.
     */
    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Filled in onViewCreated before initViews passes it to the adapter, so the pager gets every
     * page at once.
     */
    protected val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    init {
        // Starts the first tab with a count of 0; onApplyAccepted later rewrites tab 0 with the
        // same text pattern and the real total.
        titles.add("申请0人")
        // Each check here must match the one around the matching page in onViewCreated, or tab
        // titles and pages fall out of step.
        if (!isHost) {
            titles.add(StringUtils.getString(R.string.room_notice))
        }
        if (showOnlineUsers) {
            titles.add("在线用户")
        }
        titles.add(StringUtils.getString(R.string.online_audience_title))
        if (showSingleGroup) {
            titles.add(StringUtils.getString(R.string.host_single_group))
        }
    }

    private fun initViews() {
        val adapter = ViewPagerAdapter(childFragmentManager, fragments, titles)
        binding?.viewPager?.adapter = adapter
        // Keeps up to two pages on either side alive, so moving from page 0 to page 2 does not
        // recreate page 2.
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.tabStrip?.let { strip ->
            strip.setIndicatorHeight(0)
            // The 20dp size is converted to pixels because the unit passed is COMPLEX_UNIT_PX.
            strip.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(20f))
            strip.setViewPager(binding?.viewPager)
            strip.setShouldExpand(true)
            strip.setTabBackground(R.drawable.guest_tab_indicator_bg)
            strip.setTabPaddingLeftRight(DisplayUtils.dpToPx(10f))
            strip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            strip.setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
                override fun onTabClick(position: Int) {
                    binding?.viewPager?.currentItem = position
                }
            })
        }
        binding?.imageView?.setOnClickListener {
            dismiss()
        }
        // Out-of-range values leave the pager on page 0; for example, -1, or 3 when only three
        // pages were built, is ignored.
        if (initialPage > -1 && initialPage < fragments.size) {
            binding?.viewPager?.currentItem = initialPage
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is rebuilt through the no-argument constructor, so every constructor
        // value is back at its default; the dialog closes rather than showing pages built from
        // those defaults.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.NormalDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentHonoredGusetWrapperBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone; the binding?. calls in callbacks then do
        // nothing.
        binding = null
        clearViewCache()
    }

    /**
     * Child pages that were given this fragment as a listener call this to close the whole dialog.
     */
    override fun onDismiss() {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // Full width, a fixed 409dp height, pinned to the bottom edge; set again on every
            // start.
            lp.height = DisplayUtils.dpToPx(409f)
            lp.y = 0
            lp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragments.add(
            LinkAppliesFragment(isHost,
                liveId,
                allowLink,
                object : LinkAppliesFragmentCallback {
                    // Rewrites the first tab's title around totalApplies; for example, 3 gives the
                    // same text as the initial title, with 3 in place of 0.
                    override fun onApplyAccepted(totalApplies: Int) {
                        binding?.tabStrip?.setTabText(0, "申请" + totalApplies + "人")
                    }

                    override fun onApplyRejected() {
                        if (fragments.size > 0) {
                            // Switches to the second page: RoomUserFragment for guests, and for
                            // hosts OnlineUserFragmentNew or OnlineUserFragment, depending on
                            // showOnlineUsers.
                            binding?.viewPager?.currentItem = 1
                        }
                    }

                },
                clickUserListener
            )
        )
        if (!isHost) {
            fragments.add(
                RoomUserFragment(
                    roomId = liveId,
                    liveType = referenceId,
                    inviteSource = extraId,
                    showInvite = allowLink,
                    clickUserListener = clickUserListener
                ),
            )
        }

        if (showOnlineUsers) {
            fragments.add(
                OnlineUserFragmentNew(
                    liveId,
                    referenceId,
                    extraId,
                    allowLink,
                    this
                )
            )
        }
        fragments.add(
            OnlineUserFragment(
                liveId,
                referenceId,
                extraId,
                allowLink,
                this
            )
        )
        if (showSingleGroup) {
            fragments.add(
                SingleGroupFragment(
                    uid,
                    liveId,
                    referenceId,
                    null,
                    true,
                    null,
                    extraId,
                    allowLink,
                    this
                )
            )
        }

        // Every page must be added before initViews builds the adapter from this list.
        super.onViewCreated(view, savedInstanceState)
        initViews()

    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
