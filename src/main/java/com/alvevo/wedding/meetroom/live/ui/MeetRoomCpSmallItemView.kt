/*
 * Shows one seat's number, avatar, gender state and mic icon from a MeetRoomLinkViewData, and
 * passes taps to a MeetRoomLinkViewListener. bindListener sets the live flag, which decides both
 * what a tap on the whole item reports and whether bindData swaps the mic icon. clear drops the
 * data and hides the view, so taps do nothing until the next bindData.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutMeetroomCpSmallItemBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.message.msgbean.MsgEmotionBean

class MeetRoomCpSmallItemView : ConstraintLayout, MeetRoomCpBaseItemView {

    private val binding: LayoutMeetroomCpSmallItemBinding =
        LayoutMeetroomCpSmallItemBinding.inflate(LayoutInflater.from(context as Activity), this)

    /**
     * Read once when the view is created; the "me" icon compares against this value.
     */
    private val currentUid: String? = UserUtils.getUid()
    private var isLive = false

    private var data: MeetRoomLinkViewData? = null

    private var listener: MeetRoomLinkViewListener? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        // Tapping the item reports onSeatClick when live and onSeatLock otherwise; both need a
        // non-null position.
        setOnClickListener {
            data?.let {
                if (isLive) {
                    listener?.onSeatClick(it.position!!)
                } else {
                    listener?.onSeatLock(it.position!!)
                }
            }
        }
        // The mic image always reports onSeatClick, whatever the live flag.
        binding.image.setOnClickListener {
            data?.let {
                listener?.onSeatClick(it.position!!)
            }
        }
    }

    override fun bindData(data: MeetRoomLinkViewData) {
        this.data = data
        binding.text.text = "${data.position}"
        // With no user info, only the seat number is updated, and the avatar, selection states and
        // icon keep their earlier values.
        data.seat?.user_info?.let { userInfo ->
            val isMale = userInfo.isMale
            binding.text.isSelected = isMale
            binding.animation.isSelected = isMale
            binding.avatar.setAvatar(
                UserAvatarBean(
                    userInfo.avatar.toMiddleImageUrl(),
                    isMale,
                    false,
                    0,
                    false,
                    null
                )
            )

            // Outside live mode the icon shows whether the seat belongs to the current user; in
            // live mode the existing icon is left as it is.
            if (!isLive) {
                if (TextUtils.equals(currentUid, userInfo.uid)) {
                    binding.image.setImageResource(R.drawable.bg_wending_meetroom_mic_me)
                } else {
                    binding.image.setImageResource(R.drawable.bg_wending_meetroom_mic_lock)
                }
            }
            // A null seat or muted flag counts as not muted.
            binding.image.isSelected = data.seat?.muted ?: false
        }
    }

    fun clear() {
        data = null
        visibility = View.GONE
    }

    fun bindListener(isLive: Boolean, l: MeetRoomLinkViewListener) {
        this.isLive = isLive
        listener = l
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    /**
     * Empty, so hiding and emotions have no effect on this item.
     */
    override fun hideItem() {
    }

    override fun showItemEmotion(emotionMsg: MsgEmotionBean) {
    }
}
