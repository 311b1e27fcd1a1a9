/*
 * A seat cell in the CP room that shows one linked seat's number, last active time, avatar,
 * nickname, offline badge, mute icon and speaking animation. setLiveListener supplies the isLive
 * flag and the listener, and bindData stores the MeetRoomLinkViewData. The click handlers and
 * hideItem read that stored data afterwards. clear resets the data to null, and after that every
 * click is ignored until the next bindData.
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
import com.alvevo.wedding.databinding.LayoutMeetroomCpMiddleItemBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.user.model.UserInfoBean

/**
 * CP房自定义头像View
 */
class MeetRoomCpMiddleItemView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), MeetRoomCpBaseItemView {

    /**
     * Only makes the view visible again; the bound content is left as it was.
     */
    override fun show() {
            visibility = View.VISIBLE
    }

    /**
     * Plays the speaking animation only when the seat's muted is exactly false, so a null seat or
     * a null muted changes nothing. The isAnimating check keeps a running loop from being
     * restarted.
     */
    override fun hideItem() {
        // 未静音时播放说话动画
        if (linkViewData?.seat?.muted == false) {
            if (binding.linkVoiceAnim.isAnimating) {
                return
            }
            binding.linkVoiceAnim.visibility = View.VISIBLE
            binding.linkVoiceAnim.playAnimation()
        }
    }

    /**
     * With linkViewData set to null, every click handler below does nothing.
     */
    fun clear() {
        linkViewData = null
        visibility = View.GONE
    }

    /**
     * Only hides the animation view. bindData calls cancelAnimation separately for empty seats.
     */
    fun hideVoiceAnim() {
        binding.linkVoiceAnim.visibility = View.GONE
    }

    private val binding: LayoutMeetroomCpMiddleItemBinding
    /**
     * Read once when the view is built. bindData compares it with the seated user's uid to pick
     * the mic icon.
     */
    private val selfUid = UserUtils.getUid()

    private var isLive = false
    private var linkViewData: MeetRoomLinkViewData? = null
    private var listener: MeetRoomLinkViewListener? = null

    init {
        // The cast requires the context to be an Activity, or construction throws a
        // ClassCastException.
        binding = LayoutMeetroomCpMiddleItemBinding.inflate(LayoutInflater.from(context as Activity), this)

        setOnClickListener {
            // The null check is what makes the later position!! hold.
            if (linkViewData != null) {
                listener?.onSeatLock(linkViewData?.position!!)
            }
        }
        binding.linkMuteBtn.setOnClickListener {
            if (linkViewData != null) {
                listener?.onSeatClick(linkViewData?.position!!)
            }
        }
        binding.linkVoiceNickname.setOnClickListener {
            // The seated user wins over the offline user. If a seat exists but its user_info is
            // null, the else branch is skipped, so nothing is reported.
            var userInfoBean: UserInfoBean? = null
            if (linkViewData?.seat != null) {
                userInfoBean = linkViewData?.seat?.user_info?.toInfoBean()
            } else if (linkViewData?.offlineUser != null) {
                userInfoBean = linkViewData?.offlineUser?.toUserInfoBean()
            }
            userInfoBean?.let {
                listener?.onLinkUserClick(it)
            }
        }
    }

    override fun bindData(data: MeetRoomLinkViewData) {
        this.linkViewData = data
        binding.linkVoiceNum.text = data.position.toString()
        binding.linkVoiceIncome.text = data.lastActiveTime.toString()

        // Stays false unless a seated user is present.
        var muted = false
        // The badge is reset first, so it ends up visible only when there is an offline user and
        // no seated user.
        binding.linkOffline.visibility = View.GONE

        // The offline user is drawn first. If the seat also has user_info, the next block
        // overwrites the avatar, nickname and gender state, and hides the badge again.
        data.offlineUser?.let {
            val male = it.isMale
            binding.linkVoiceNum.isSelected = male
            binding.linkVoiceBorder.isSelected = male

            val userAvatarBean = UserAvatarBean(
                it.avatar.toMiddleImageUrl(),
                male,
                false,
                0,
                false,
                null
            )
            binding.linkVoiceAvatar.setAvatar(userAvatarBean)

            binding.linkVoiceNickname.text = it.nickname
            binding.linkOffline.visibility = View.VISIBLE
        }

        data.seat?.user_info?.let {
            binding.linkOffline.visibility = View.GONE
            val male = it.isMale
            binding.linkVoiceNum.isSelected = male
            binding.linkVoiceBorder.isSelected = male

            val userAvatarBean = UserAvatarBean(
                it.avatar.toMiddleImageUrl(),
                male,
                false,
                0,
                false,
                null
            )
            binding.linkVoiceAvatar.setAvatar(userAvatarBean)
            binding.linkVoiceNickname.text = it.nickname

            // In non-live mode, your own seat gets the normal mic icon and every other seat gets
            // the closed icon. In live mode the icon is left untouched.
            if (!isLive) {
                if (TextUtils.equals(selfUid, it.uid))
                    binding.linkMuteBtn.setImageResource(R.drawable.meetroom_cp_img_seat_microphone_normal)
                else
                    binding.linkMuteBtn.setImageResource(R.drawable.meetroom_cp_img_seat_microphone_closed)
            }

            data.seat?.let {
                // A null muted is treated as unmuted.
                muted = it.muted ?: false
            }
            binding.linkMuteBtn.isSelected = muted
            if (muted) {
                hideVoiceAnim()
            }
        }
        // On an empty seat the mute state is cleared and the animation is both stopped and hidden.
        if (data.seat?.user_info == null) {
            binding.linkMuteBtn.isSelected = false
            binding.linkVoiceAnim.cancelAnimation()
            hideVoiceAnim()
        }

    }

    /**
     * Until this is called the listener is null, so clicks are ignored.
     */
    fun setLiveListener(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        this.isLive = isLive
        this.listener = listener
    }

    override fun showItemEmotion(emotionMsg: MsgEmotionBean) {
        binding.linkEmotionEffect.showEffect(emotionMsg)
    }
}
