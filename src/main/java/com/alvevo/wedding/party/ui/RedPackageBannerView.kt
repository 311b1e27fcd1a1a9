/*
 * Shows a banner for red packets. It keeps an ordered list, displays the first packet's sender
 * avatar with the total count, and hides itself when the list is empty. addPacket, setPackets and
 * onPacketStatusChanged change the list and then redraw through updateBanner, which also picks
 * currentPacket. A click passes currentPacket to the registered RedPacketBannerListener.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutRedPackageBannerBinding
import com.alvevo.wedding.party.model.RedPackageStatus
import com.alvevo.wedding.party.model.RedPacketInfoBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

/**
 * 红包横幅：展示首个红包发送者头像和可抢红包数量
 */
class RedPackageBannerView : LinearLayout {

    /**
     * Inflated into this view at construction. The context must be an Activity, or the cast
     * throws.
     */
    private val binding = LayoutRedPackageBannerBinding.inflate(
        LayoutInflater.from(context as Activity), this
    )
    private var packets = ArrayList<RedPacketInfoBean>()
    /**
     * Set only by updateBanner: it is the head of packets, or null when packets is empty.
     */
    private var currentPacket: RedPacketInfoBean? = null
    private var listener: RedPacketBannerListener? = null

    private fun bindSenderAvatar() {
        currentPacket?.sender?.let { sender ->
            binding.avatarView.setAvatar(
                UserAvatarBean(
                    sender.avatar.toMiddleImageUrl(),
                    sender.isMale,
                    false,
                    0,
                    false,
                    sender.avatar_frame,
                    false,
                    false
                )
            )
        }
    }

    private fun updateBanner() {
        // Example: packets [A, B] makes the banner visible and shows A's sender with the text
        // 可抢红包:2. An empty list hides the banner and clears currentPacket.
        packets.size.let { count ->
            if (count == 0) {
                visibility = View.GONE
                currentPacket = null
            } else {
                visibility = View.VISIBLE
                currentPacket = packets[0]

                bindSenderAvatar()

                binding.messageText.text = "可抢红包:$count"
            }
        }
    }

    fun addPacket(packet: RedPacketInfoBean) {
        packets.add(packet)
        updateBanner()
    }

    fun setListener(listener: RedPacketBannerListener?) {
        this.listener = listener
    }

    fun setPackets(infos: List<RedPacketInfoBean>?) {
        packets.clear()
        infos?.let {
            packets.addAll(it)
        }
        updateBanner()
    }

    /**
     * Status 0 or the OK ordinal keeps the packet. Any other status removes the first packet whose
     * packet_id matches, rebuilding the list through setPackets, so the banner moves to the next
     * sender and the count drops by one. An unknown id leaves the list unchanged.
     */
    fun onPacketStatusChanged(packetId: String, status: Int) {
        // 状态既非0也非OK时，从横幅中移除该红包
        if (status != 0
            && status != RedPackageStatus.RED_PACKET_STATUS_OK.ordinal
        ) {
            packets?.run {
                find { TextUtils.equals(packetId, it.packet_id) }?.also {
                    setPackets(this - it)
                }
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.live_link_live_icon_drawable)
        outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f))
        clipToOutline = true
        // Clicks reach the listener only while a packet is shown and a listener is set.
        setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                currentPacket?.let { info ->
                    listener?.onRedPacketBannerClick(info)
                }
            }
        })
    }
}
