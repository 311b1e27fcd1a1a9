/*
 * Renders one mic-queue row: a label and background set by the user's group role, an avatar, a
 * status badge, a mute icon and a speaking animation, with row clicks wired back to
 * PartyMaixuClickListener. bind stores the item in currentItem and derives the seat, mute, online
 * and ownership flags. It passes these with both roles to bindState, which sets visibility and
 * installs fresh click handlers on every bind. The handlers read currentItem when tapped, so they
 * act on the item most recently bound to this holder. playLottieAnimation is driven separately by
 * payload updates from the adapter.
 */
package com.alvevo.wedding.party.ui

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutMaixuPartyItemBinding
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.ChatVipBean
import com.alvevo.wedding.toMiddleImageUrl

class PartyMaixuViewHolder(
    val binding: LayoutMaixuPartyItemBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    private var listener: PartyMaixuClickListener? = null
    private var currentItem: ChatVipBean? = null

    init {
        binding.nameText.typeface = FontsManager.getAlternateBoldFont()
    }

    /**
     * For seated rows, the mute icon shows, and the info tap works only on the viewer's own row or
     * when the viewer's role ordinal is below the row user's. For unseated rows, the tag is chosen
     * in this order: own row with a role ordinal below NORMAL, then online (no tag), then away.
     */
    private fun bindState(
        seat: Boolean,
        isMute: Boolean,
        online: Boolean,
        mine: Boolean,
        currentRole: Int,
        userRole: Int
    ) {
        if (seat) {
            // 已上麦
            binding.badgeView.visibility = View.GONE
            binding.tagText.visibility = View.GONE
            binding.iconImage.visibility = View.VISIBLE
            binding.iconImage.isSelected = isMute
            binding.infoLayout.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    if (mine || currentRole < userRole) {
                        currentItem?.let {
                            listener?.onMaixuVipClick(it)
                        }
                    }
                }

            })

            // A muted seated user's animation is hidden; for unmuted seated rows the animation's
            // visibility is left as it was.
            if (isMute) {
                hideVoiceAnim()
            }
        } else {
            hideVoiceAnim()

            binding.iconImage.visibility = View.GONE
            if (mine && currentRole < ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal) {
                binding.tagText.text = "点击\n上麦"
                binding.badgeView.visibility = View.VISIBLE
                binding.tagText.visibility = View.VISIBLE
            } else if (online) {
                binding.badgeView.visibility = View.GONE
                binding.tagText.visibility = View.GONE
            } else {
                binding.tagText.text = "暂离"
                binding.badgeView.visibility = View.VISIBLE
                binding.tagText.visibility = View.VISIBLE
            }
            binding.infoLayout.setOnClickListener(null)
        }
        // Computed once per bind and captured by the click handler. The root tap releases the user
        // only on the viewer's own unseated row when their role ordinal is below NORMAL; otherwise
        // it reports a plain user click.
        val release = !seat && mine && currentRole < ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (release) {
                    currentItem?.let {
                        listener?.onMaixuUserRelease(it.data)
                    }
                } else {
                    currentItem?.let {
                        listener?.onMaixuUserClick(it.data)
                    }
                }
            }
        })
    }

    fun playLottieAnimation() {
        // A null is_mute counts as muted here, while bind treats it as not muted. Posting defers
        // the start until the row's pending layout has run, and an animation already in progress
        // is left alone.
        if (currentItem?.is_mute == false) {
            binding.root.post {
                val view = binding.lottieView
                view.let {
                    if (!it.isAnimating) {
                        view.visibility = View.VISIBLE
                        view.playAnimation()
                    }
                }
            }
        }
    }

    fun hideVoiceAnim() {
        binding.lottieView.visibility = View.GONE
    }

    fun setListener(lister: PartyMaixuClickListener?) {
        this.listener = lister
    }

    fun bind(
        position: Int,
        userItem: ChatVipBean,
        myUid: String,
        role: Int
    ) {
        currentItem = userItem

        val userRole = userItem.role
        if (userRole == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
            binding.nameText.text = "群\n主"
            binding.infoLayout.setBackgroundResource(R.drawable.wd_maixu_orange_bg)
        } else if (userRole == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
            binding.nameText.text = "管\n理"
            binding.infoLayout.setBackgroundResource(R.drawable.wd_maixu_yellow_bg)
        } else {
            // Ordinary members are numbered from one: position 0 shows 1.
            binding.nameText.text = (position + 1).toString()
            binding.infoLayout.setBackgroundResource(R.drawable.wd_maixu_gray_bg)
        }

        val seat = userItem.is_seat == true
        val isMute = userItem.is_mute == true
        val online = userItem.isOnline()
        val mine = TextUtils.equals(myUid, userItem.data.uid)
        // A null role is compared as NORMAL here, while the label branch above falls through to
        // the numbered style for null.
        val uRole = userItem.role ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
        bindState(seat, isMute, online, mine, role, uRole)

        val nobilityInfo = userItem.data.nobility_info
        if (nobilityInfo?.mystery == true) {
            FrescoImageLoader.getInstance().loadResource(binding.avatarImage, R.drawable.wd_head_nobility_bg)
        } else {
            val defaultAvatar = if (userItem.data.isMale) {
                R.drawable.wd_default_avatar_male
            } else {
                R.drawable.wd_default_avatar_female
            }
            FrescoImageLoader.getInstance().loadAvatar(
                binding.avatarImage,
                R.drawable.wd_default_avatar,
                defaultAvatar,
                R.drawable.wd_default_avatar,
                userItem.data.avatar.toMiddleImageUrl(),
                ""
            )
        }
    }
}
