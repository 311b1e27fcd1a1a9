/*
 * Renders one seat of the pairing layout. bindData fills in the seat number, the lastActiveTime
 * value, the avatar, the nickname and the mic button from a MeetRoomLinkViewData, and a seated
 * user is preferred over an offline user. The three click handlers read the stored linkData and
 * the listener set through setLiveListener, and they dispatch nothing until both are present.
 * isLive is only read while binding, so setLiveListener has to run before bindData for the mic
 * icon choice to take effect.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.alvevo.wedding.R
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutMeetroomCpBigItemBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.message.msgbean.MsgEmotionBean

class MeetRoomCpBigItemView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), MeetRoomCpBaseItemView {

    private val binding: LayoutMeetroomCpBigItemBinding

    /**
     * Read once when the view is constructed. bindData compares it with the seated user's uid to
     * choose between the self and other mic icons.
     */
    private val currentUid = UserUtils.getUid()

    /**
     * Holds the last data passed to bindData. The click handlers take the position and the user
     * from it, so any click before the first bind does nothing.
     */
    private var linkData: MeetRoomLinkViewData? = null
    private var linkListener: MeetRoomLinkViewListener? = null
    /**
     * Only consulted inside bindData: when it is true, the mic icon is left as it was, so the self
     * or other icon is set only outside live mode.
     */
    private var isLive = false

    init {
        binding = LayoutMeetroomCpBigItemBinding.inflate(
            LayoutInflater.from(context as Activity), this
        )
        // A click anywhere on the item reports the seat position as a lock request; the mute
        // button below reports the same position as a seat click instead.
        setOnClickListener {
            if (linkData != null && linkListener != null) {
                linkListener?.onSeatLock(linkData?.position!!)
            }
        }
        binding.linkMuteBtn.setOnClickListener {
            if (linkData != null && linkListener != null) {
                linkListener?.onSeatClick(linkData?.position!!)
            }
        }
        binding.linkVoiceNickname.setOnClickListener {
            // A seated user is chosen over an offline user, the same order bindData uses to draw
            // them, so a nickname click opens whoever is actually shown.
            val userInfoBean = if (linkData?.seat != null) {
                linkData?.seat?.user_info?.toInfoBean()
            } else if (linkData?.offlineUser != null) {
                linkData?.offlineUser?.toUserInfoBean()
            } else {
                null
            }
            if (userInfoBean != null && linkListener != null) {
                linkListener?.onLinkUserClick(userInfoBean)
            }
        }
        binding.linkVoiceNum.typeface = FontsManager.getAlternateBoldFont()
    }

    override fun hideItem() {
        // Starts the voice animation only when a seat exists and muted is exactly false, and not
        // while it is already playing. A null seat makes the check null, so nothing happens.
        if (linkData?.seat?.muted == false && !binding.linkVoiceAnim.isAnimating) {
            binding.linkVoiceAnim.visibility = View.VISIBLE
            binding.linkVoiceAnim.playAnimation()
        }
    }

    override fun bindData(data: MeetRoomLinkViewData) {
        linkData = data
        binding.linkVoiceNum.text = data.position.toString()
        binding.linkVoiceIncome.text = data.lastActiveTime.toString()
        // The offline user is applied first so a seated user below overwrites avatar, nickname and
        // border and hides the offline marker. With neither set, avatar and nickname keep what they
        // showed before.
        binding.linkOffline.visibility = View.GONE
        // Pair fields follow the user's isMale: the seat number and border get selected for male
        // users.
        data.offlineUser?.run {
            val isMale = this.isMale
            binding.linkVoiceNum.isSelected = isMale
            binding.linkVoiceBorder.isSelected = isMale
            binding.avatar.setAvatar(
                UserAvatarBean(
                    this.avatar.toMiddleImageUrl(),
                    isMale,
                    false,
                    0,
                    false,
                    null
                )
            )
            binding.linkVoiceNickname.text = this.nickname
            binding.linkOffline.visibility = View.VISIBLE
        }
        // 如果有真人，则显示真人
        data.seat?.user_info?.run {
            binding.linkOffline.visibility = View.GONE
            val isMale = this.isMale
            binding.linkVoiceNum.isSelected = isMale
            binding.linkVoiceBorder.isSelected = isMale
            binding.avatar.setAvatar(
                UserAvatarBean(
                    this.avatar.toMiddleImageUrl(),
                    isMale,
                    false,
                    0,
                    false,
                    null
                )
            )
            binding.linkVoiceNickname.text = this.nickname
            if (!isLive) {
                // 自己的麦位与他人的麦位使用不同图标
                if (TextUtils.equals(currentUid, this.uid)) {
                    binding.linkMuteBtn.setImageResource(R.drawable.meetroom_mic_self)
                } else {
                    binding.linkMuteBtn.setImageResource(R.drawable.meetroom_mic_other)
                }
            }
            // Selected only when muted is exactly true, so a null muted value leaves the button
            // unselected.
            binding.linkMuteBtn.isSelected = data.seat?.muted == true

            // A muted seat only hides the animation view without cancelling it; the empty-seat
            // branch below both cancels and hides.
            if (data.seat?.muted == true) {
                hideVoiceAnimation()
            }
        }
        // Also runs when only an offline user was drawn. It resets the mic selection and stops the
        // animation, but leaves the mic icon image as it was.
        if (data.seat?.user_info == null) {
            binding.linkMuteBtn.isSelected = false
            binding.linkVoiceAnim.cancelAnimation()
            hideVoiceAnimation()
        }
    }

    override fun showItemEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionEffectView.showEffect(emotionMsg)
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    /**
     * 动态修改bind的数据事件监听与是否是直播间
     */
    fun setLiveListener(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        // Both values take effect on the next bindData or click; the currently shown mic icon is
        // not redrawn here.
        this.isLive = isLive
        linkListener = listener
    }

    /**
     * 外面的手动隐藏语音动画
     */
    fun hideVoiceAnimation() {
        // Only changes visibility. The animation state is untouched, so isAnimating stays true if
        // it was playing, and hideItem will then not make it visible again.
        binding.linkVoiceAnim.visibility = View.GONE
    }

}
