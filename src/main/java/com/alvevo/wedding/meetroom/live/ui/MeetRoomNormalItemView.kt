/*
 * Shows one seat of a room as a ConstraintLayout that switches between two layouts, contentLayout
 * when the seat is empty and footerLayout when it is taken. bind() fills the taken seat with
 * avatar, position, last-active time, nickname, a status label and a mute icon, all chosen from
 * the step, the audience flag and the data's flags. The click handlers are set once in init and
 * read the data field when clicked, so they always act on the item bound last. They pass its
 * position to the listener given by setLiveAndListener, which should run before bind because bind
 * reads isAudience. The voice animation starts only through showVoiceAnim, and bind hides it for
 * empty or muted seats.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutMeetroomNormalItemBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.toMiddleImageUrl

class MeetRoomNormalItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    companion object

    /**
     * The context is cast to Activity, so building this view from any other Context throws
     * ClassCastException.
     */
    private val binding = LayoutMeetroomNormalItemBinding.inflate(LayoutInflater.from(context as Activity),
        this)
    /**
     * Read once at construction and compared with the seat user's uid to tell the local user's own
     * seat apart.
     */
    private val selfUid = UserUtils.getUid()
    private var data: MeetRoomLinkViewData? = null

    /**
     * The two layouts are exclusive: true shows contentLayout (the empty-seat state), false shows
     * footerLayout.
     */
    private fun showEmptySeat(show: Boolean) {
        if (show) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE
        }
    }

    fun showVoiceAnim() {
        // A null seat or null muted value fails the check, so the animation plays only for a seat
        // known to be unmuted, and it is not restarted while it is already running.
        if (data?.seat?.muted == false && binding.animation.isAnimating.not()) {
            binding.animation.visibility = View.VISIBLE
            binding.animation.playAnimation()
        }
    }

    fun bind(data: MeetRoomLinkViewData) {
        this.data = data
        // The view is rebound, so the old label1 handler is cleared first; only the unlocked,
        // audio-enabled branch below sets a new one.
        binding.label1.setOnClickListener(null)
        if (data.seat == null) {
            showEmptySeat(true)
            binding.label1.visibility = View.GONE
            hideVoiceAnim()
        } else {
            showEmptySeat(false)

            binding.label2.text = "" + data.position
            binding.label3.text = "" + data.lastActiveTime

            // Runs with user_info as receiver; when user_info is null the whole block, including
            // the mute icon update, is skipped.
            data.seat?.user_info?.run {
                val male = this.isMale
                binding.label2.isSelected = male
                binding.divider.isSelected = male
                binding.avatar.setAvatar(
                    UserAvatarBean(avatar.toMiddleImageUrl(), male, false, 0, false, null)
                )
                binding.label4.text = this.nickname
                // When isAudience is true the icon keeps whatever image it had before.
                if (!isAudience) {
                    if (TextUtils.equals(selfUid, uid)) {
                        binding.icon.setImageResource(R.drawable.iv_mr_voice1)
                    } else {
                        binding.icon.setImageResource(R.drawable.iv_mr_kick2)
                    }
                }
                // label1 appears only in STEP_2, compared by ordinal, and never on the local
                // user's own seat.
                if (data.step == MeetRoomStep.STEP_2.ordinal) {
                    if (TextUtils.equals(selfUid, uid)) {
                        binding.label1.visibility = View.GONE
                    } else {
                        binding.label1.visibility = View.VISIBLE
                        if (isAudience) {
                            // A positive seatIndex counts as chosen; for example seatIndex 3 puts
                            // 3 into the label, while 0 or less gives the gray background.
                            if (data.seatIndex > 0) {
                                if (data.invited) {
                                    binding.label1.setBackgroundResource(R.drawable.bg_solid_pink_radius_16)
                                } else {
                                    binding.label1.setBackgroundResource(R.drawable.bg_stroke_pink_radius_16)
                                    // The selected state follows gender here, as it does for
                                    // label2 and divider.
                                    binding.label1.isSelected = male
                                }

                                binding.label1.text = "选了" + data.seatIndex
                            } else {
                                binding.label1.setBackgroundResource(R.drawable.bg_solid_gray_radius_16)
                                binding.label1.text = "未选"
                            }
                        } else {
                            if (data.audioEnabled) {
                                if (data.locked) {
                                    binding.label1.setBackgroundResource(R.drawable.bg_stroke_pink_radius_16)
                                    binding.label1.isSelected = male
                                    binding.label1.text = "我的心动"
                                } else {
                                    binding.label1.setBackgroundResource(R.drawable.bg_solid_pink_radius_16)
                                    binding.label1.text = if (male) {
                                        "选他"
                                    } else {
                                        "选她"
                                    }

                                    // Reads the view's current data at click time rather than the
                                    // captured parameter, then calls onSeatKick with its position.
                                    binding.label1.setOnClickListener {
                                        if (this@MeetRoomNormalItemView.data != null) {
                                            listener?.onSeatKick(this@MeetRoomNormalItemView.data?.position!!)
                                        }
                                    }
                                }
                            } else {
                                if (data.seatIndex > 0) {
                                    binding.label1.setBackgroundResource(R.drawable.bg_stroke_pink_radius_16)
                                    binding.label1.isSelected = male
                                    binding.label1.text = "已选"
                                } else {
                                    binding.label1.setBackgroundResource(R.drawable.bg_solid_gray_radius_16)
                                    binding.label1.text = "未选"
                                }
                            }
                        }
                    }
                } else {
                    binding.label1.visibility = View.GONE
                }

                // A null muted value counts as unmuted; a muted seat also hides the voice
                // animation.
                binding.icon.isSelected = data.seat?.muted ?: false
                if (binding.icon.isSelected) {
                    hideVoiceAnim()
                }

            }
        }
    }

    /**
     * Null until setLiveAndListener is called, so clicks before then do nothing.
     */
    private var listener: MeetRoomLinkViewListener? = null
    private var isAudience = false

    /**
     * Property initializers above run before this block, so binding exists and data is null until
     * bind is called.
     */
    init {
        binding.contentLayout.setOnClickListener {
            if (data != null) {
                listener?.onSeatMute(data?.position!!)
            }
        }
        binding.footerLayout.setOnClickListener {
            if (data != null) {
                listener?.onSeatLock(data?.position!!)
            }
        }
        binding.icon.setOnClickListener {
            if (data != null) {
                listener?.onSeatClick(data?.position!!)
            }
        }
        binding.label4.setOnClickListener {
            data?.seat?.run {
                // Returns without calling the listener when user_info is null or converts to null.
                val info = this.user_info?.toInfoBean() ?: return@setOnClickListener
                listener?.onLinkUserClick(info)
            }
        }
        binding.label2.typeface = FontsManager.getAlternateBoldFont()
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionEffect.showEffect(emotionMsg)
    }

    /**
     * isLive is stored as isAudience; passing false leaves nameText unchanged rather than
     * resetting it.
     */
    fun setLiveAndListener(isLive: Boolean, l: MeetRoomLinkViewListener) {
        this.listener = l
        this.isAudience = isLive
        if (isLive) {
            binding.nameText.text = "点击邀请"
        }
    }

    fun hideVoiceAnim() {
        // Only changes visibility; it does not call any method on the animation view.
        binding.animation.visibility = View.GONE
    }
}
