/*
 * Binds one chat row that shows a user card: avatar, nickname, sex and age badge, a summary line
 * built from the message's operate_by, and a live indicator when the user has a liveId. The init
 * block sizes the card once per holder. bind is called for each row to fill the views and to
 * install a fresh click handler. A tap either hands the live room to the listener or opens the
 * profile page for operate_by's uid.
 */
package com.alvevo.wedding.message2.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.databinding.ChatMsgUserCardBinding
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.tencentim.chat.CustomHelloTIMUIController
import com.alvevo.wedding.message.ui.ChatMessageListListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity

class MessageUserCardViewHolder(
    private val binding: ChatMsgUserCardBinding,
) : BaseViewHolder(binding.root) {
    init {
        val userCardContainer = binding.userCardContainer
        val lp = userCardContainer.layoutParams
        lp?.let {
            // Width is the short screen side minus 48dp on each side. For example, a 1080px short
            // side at 3x density loses 2 × 144px and leaves 792px. If layoutParams is null,
            // nothing is sized.
            val marginHori = DisplayUtils.dpToPx(48f)
            if (it is ViewGroup.MarginLayoutParams) {
                it.leftMargin = DisplayUtils.dpToPx(32f)
            }
            it.width = DisplayUtils.getMinScreenSide() - marginHori*2
        }
    }
    fun bind(bean: MsgIMTextBean, userInfo: MessageUser, listener: ChatMessageListListener?) {
        // The default avatar, chosen by isMale, is passed together with the image URL.
        FrescoImageLoader.getInstance().loadImage(binding.avatar, userInfo.avatar.toMiddleImageUrl(), UserManager.getDefaultAvatar(userInfo.isMale), "")
        binding.tvNickname.text = userInfo.nickname
        binding.badge.showSexAndAge(userInfo.gender, userInfo.age?.toString())

        // A null operate_by leaves tvSimple empty.
        binding.tvSimple.text = ""
        bean.operate_by?.let {
            binding.tvSimple.text = CustomHelloTIMUIController.buildUserInfo(it)
        }

        // Text and icon are always toggled together. The else branch is needed because a recycled
        // holder may still show a previous row's live state.
        if (!TextUtils.isEmpty(userInfo.liveId)) {
            binding.livingRightText.visibility = View.VISIBLE
            binding.livingRightIcon.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadResource(binding.livingRightIcon, R.drawable.ic_msg_user_living)
        } else {
            binding.livingRightText.visibility = View.GONE
            binding.livingRightIcon.visibility = View.GONE
        }

        // The listener is replaced on every bind, so a recycled holder acts on the bean and
        // userInfo of its current row.
        binding.root.setOnClickListener {
            // With a liveId but no listener, the tap falls through to the profile branch.
            if (!TextUtils.isEmpty(userInfo.liveId) && listener != null) {
                listener.onItemAction(userInfo.liveId, userInfo.liveType)
            } else {
                val context = itemView.context
                // If the context is not an Activity, the tap does nothing and no event is
                // reported.
                if (context is Activity) {
                    bean.operate_by?.uid?.let { uid ->
                        UserProfileActivity.start(context, uid)
                    }
                    // The event is reported even when operate_by or its uid is null and no profile
                    // page opens.
                    EventManager.reportEventValue("enter_personal", "personal_dating_data")
                }
            }
        }
    }
}
