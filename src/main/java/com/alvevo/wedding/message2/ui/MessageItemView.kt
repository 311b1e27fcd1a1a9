/*
 * Base view for a chat message row, shared by the text and link items. Construction inflates the
 * common layout into this RelativeLayout and then calls the subclass's initContentView, which adds
 * the message-specific content to binding.frameLayout. bindMessage is then called for each
 * message: it picks the side from info.mine, shows that side's avatar, chooses or clears the
 * bubble background, and for other users' messages wires the avatar click. The subclass's own show
 * method then fills the content.
 */
package com.alvevo.wedding.message2.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alvevo.wedding.R
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.databinding.MessageAdapterBaseItemBinding
import com.alvevo.wedding.message.ui.ChatMessageListListener
import com.alvevo.wedding.message2.model.MessageInfo
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserDetailBean

abstract class MessageItemView(context: Context) : RelativeLayout(context) {
    /**
     * Inflated with this as the parent, so the layout is attached to the item view right away and
     * subclasses can reach binding.frameLayout from initContentView.
     */
    val binding = MessageAdapterBaseItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * initContentView runs here, during base construction, so subclass property initializers have
     * not run yet when it is called.
     */
    init {
        binding.root.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        initContentView()
    }

    /**
     * showAvatar picks between a bubble background and none, and isHighlighted only affects the
     * mine side. userBean feeds the right-hand avatar for own messages, and userInfo feeds the
     * left-hand avatar and its click for other users' messages.
     */
    fun bindMessage(
        info: MessageInfo,
        isHighlighted: Boolean,
        showAvatar: Boolean,
        userInfo: MessageUser,
        userBean: UserDetailBean?,
        listener: ChatMessageListListener?
    ) {
        // Own messages show only the right avatar, other users' messages only the left one; both
        // branches set both visibilities because the view may have shown the other side before.
        if (info.mine) {
            binding.draweeView.visibility = View.GONE
            binding.secondDraweeView.visibility = View.VISIBLE
            if (showAvatar) {
                if (isHighlighted) {
                    FrescoImageLoader.getInstance().loadBackground(info.uri, binding.frameLayout, R.drawable.msg_bubble_mine_highlight_bg)
                } else {
                    FrescoImageLoader.getInstance().loadBackground(info.uri, binding.frameLayout, R.drawable.msg_bubble_mine_bg)
                }
            } else {
                // Resource 0 removes any bubble background left from an earlier bind.
                binding.frameLayout.setBackgroundResource(0)
            }

            val urlRight = userBean?.avatar.toMiddleImageUrl()
            // A null userBean counts as not male, so the non-male default avatar is used as the
            // placeholder.
            val isMaleRight = userBean?.isMale() == true
            val defaultAvatarRight = UserManager.getDefaultAvatar(isMaleRight)
            FrescoImageLoader.getInstance().loadImage(binding.secondDraweeView, urlRight, defaultAvatarRight, "")
        } else {
            binding.draweeView.visibility = View.VISIBLE
            binding.secondDraweeView.visibility = View.GONE
            if (showAvatar) {
                FrescoImageLoader.getInstance().loadBackground(info.uri, binding.frameLayout, R.drawable.msg_bubble_other_bg)
            } else {
                binding.frameLayout.setBackgroundResource(0)
            }
            val urlLeft = userInfo.avatar.toMiddleImageUrl()
            val isMaleLeft = userInfo.gender == Gender.MALE.ordinal
            val defaultAvatarLeft = UserManager.getDefaultAvatar(isMaleLeft)
            FrescoImageLoader.getInstance().loadImage(binding.draweeView, urlLeft, defaultAvatarLeft, "")
            // The click opens the user's live session through the listener when liveId is
            // non-empty, liveType is set and a listener exists; otherwise it opens the profile,
            // but only when this view's context is an Activity.
            binding.draweeView.setOnClickListener {
                if (!TextUtils.isEmpty(userInfo.liveId) && userInfo.liveType != null && listener != null) {
                    listener.onItemAction(userInfo.liveId, userInfo.liveType)
                } else if (context is Activity) {
                    if (userInfo.userId != null) {
                        UserProfileActivity.start(context, userInfo.userId!!)
                    }
                    // The event is reported even when userId is null and no profile is opened.
                    EventManager.reportEventValue("enter_personal", "message_dialog_box_touxiang")
                }
            }
        }
    }

    /**
     * Subclasses add their content view to binding.frameLayout here; it is called once, from the
     * base init block.
     */
    abstract fun initContentView()
}
