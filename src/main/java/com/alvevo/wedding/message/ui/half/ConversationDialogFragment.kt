/*
 * Shows a bottom dialog with a pager. Its first page is a ConversationFragment, and a second
 * UserRecommendFragment page exists only when the enter bean's showRecommend is true. From
 * onViewCreated until onDestroyView it listens to ConversationManager's unread count and shows it
 * on a badge. newInstance passes the enter bean; without one, only the conversation page appears.
 */
package com.alvevo.wedding.message.ui.half

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogConversationBinding
import com.alvevo.wedding.message.tencentim.conversation2.ConversationManager
import com.alvevo.wedding.message.tencentim.conversation2.MessageUnreadListener
import com.alvevo.wedding.message.ui.ConversationFragment

/**
 * The messages panel of a live room: the conversation list and, when the enter bean asks for it,
 * a page of recommended users; jumpMessage opens on the conversation page. The unread badge
 * follows ConversationManager while the panel is shown.
 */
class ConversationDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; code running outside that span sees null
     * and does nothing.
     */
    private var binding: DialogConversationBinding? = null

    /**
     * Kept as one instance so the object removed later is the same one that was added.
     */
    private val unreadListener = MessageUnreadListener { count -> showUnread(count) }

    companion object {
        private const val KEY_ENTER = "key_enter"

        fun newInstance(enterBean: ConversationDialogEnterBean): ConversationDialogFragment {
            return ConversationDialogFragment().also {
                it.arguments = Bundle().apply { putParcelable(KEY_ENTER, enterBean) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.StandardDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogConversationBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Sized in onStart, when the dialog window exists: full width, dialog_height in pixels, and
     * placed at the bottom.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.dialog_height)
                gravity = Gravity.BOTTOM
                // Pushes the changed attributes to the window.
                dialog?.onWindowAttributesChanged(this)
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val enterBean: ConversationDialogEnterBean? = arguments?.getParcelable(KEY_ENTER)
        // A missing bean or missing flag counts as false.
        val showRecommend = enterBean?.showRecommend == true
        val pages = mutableListOf<Pair<String, Fragment>>()
        // Index 0 is always the conversation list; the recommend page, when present, is index 1.
        pages.add(StringUtils.getString(R.string.conversation_dialog_messages) to ConversationFragment(true))
        if (showRecommend) {
            pages.add(StringUtils.getString(R.string.conversation_dialog_recommend) to UserRecommendFragment.newInstance())
        }
        binding?.apply {
            root.setBackgroundResource(R.drawable.bg_dialog_fragment)
            titleView.text = StringUtils.getString(R.string.conversation_dialog_messages)
            divider.setOnClickListener { dismiss() }
            // Only the visible page reaches the resumed state. getItem returns the fragments built
            // in pages above.
            viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment = pages[position].second
                override fun getCount(): Int = pages.size
                override fun getPageTitle(position: Int): CharSequence = pages[position].first
            }
            // With one page there is nothing to switch, so the strip is hidden.
            tabStrip.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
            tabStrip.setViewPager(viewPager)
            // Opens on the recommend page unless jumpMessage is true. Without the recommend page
            // it stays on page 0.
            if (showRecommend && enterBean?.jumpMessage != true) {
                viewPager.currentItem = 1
            }
        }
        // Shows the current count before listening, so the badge is correct before the first
        // change arrives.
        showUnread(ConversationManager.getUnreadMessageCount())
        ConversationManager.addMessageUnreadListener(unreadListener)
    }

    private fun showUnread(count: Long) {
        binding?.unreadCountView?.apply {
            visibility = if (count > 0) View.VISIBLE else View.GONE
            // 150 shows "99+" and 7 shows "7"; zero or less hides the badge.
            text = if (count > 99) "99+" else count.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the add in onViewCreated, so later counts no longer reach a destroyed view.
        ConversationManager.removeMessageUnreadListener(unreadListener)
        binding = null
    }
}
