/*
 * Shows the liked-by list as a full-width dialog pinned to the bottom of the screen with a fixed
 * height. onCreate applies the dialog style. onCreateView inflates the binding. onViewCreated sets
 * the background and title bar and embeds the list fragment as a child. onStart then sizes and
 * places the window once the dialog exists. The binding is kept only between onCreateView and
 * onDestroyView.
 */
package com.alvevo.wedding.message.ui.half

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityFriendLikedBinding
import com.alvevo.wedding.friends.FriendLikedListFragment

/**
 * 半屏弹层形式的点赞列表.
 */
class LikeListDialogFragment : DialogFragment() {

    /**
     * Non-null only while the view exists; every access uses ?. so calls outside that span do
     * nothing.
     */
    private var binding: ActivityFriendLikedBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why it goes in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityFriendLikedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the old view tree after the view is torn down.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the height comes from a
        // dimension resource, not from the content.
        dialog?.window?.apply {
            val attrs = attributes
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.height = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.community_feed_dialog_height)
            attrs.y = 0
            attrs.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(attrs)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.setBackgroundResource(R.drawable.message_like_dialog_bg)
        binding?.topBar?.apply {
            setTitle(StringUtils.getString(R.string.profile_liked_page_title))
            setLeftClickListener(View.OnClickListener { dismiss() })
        }
        // replace rather than add keeps a single list fragment in the container when a new view is
        // created.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.message_like_dialog_container,
                FriendLikedListFragment.newInstance("", ""),
                "friends_fragment"
            )
            .commit()
    }

}
