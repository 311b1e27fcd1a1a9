/*
 * Renders one tappable button that works in either invite mode or apply mode and turns taps into
 * PartyApplyListener callbacks. The owner pushes state in through setCanInvite, setInviteCount,
 * setStatus and setMute. Each setter both stores its value and rewrites the selected state, title,
 * icon and description views. The click handler reads only the stored fields, so what a tap
 * reports depends on the latest setter calls. Statuses are compared as raw LinkWatchStatus
 * ordinals.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.alvevo.wedding.databinding.LayoutPartyApplyBinding
import com.alvevo.wedding.watch.LinkWatchStatus

class PartyApplyView(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val binding = LayoutPartyApplyBinding.inflate(LayoutInflater.from(context as Activity), this)

    /**
     * Chooses the mode: it decides what a click reports and whether setStatus touches the view at
     * all.
     */
    private var canInvite = false
    /**
     * True while the last setInviteCount value was above zero; this value is what
     * onApplyStateChanged receives on click.
     */
    private var inviteActive = false
    /**
     * Starts at IDLE, so an apply-mode tap before any setStatus call reaches onApplyClick.
     */
    private var status: Int = LinkWatchStatus.IDLE.ordinal
    /**
     * Kept so that a later switch to CONNECT can pick the matching description text.
     */
    private var isMuted = false

    private var listener: PartyApplyListener? = null

    init {
        // In apply mode only CONNECT and IDLE produce a callback; with APPLY, ACCEPT or any other
        // status the tap does nothing.
        binding.root.setOnClickListener {
            if (canInvite) {
                listener?.onApplyStateChanged(inviteActive)
            } else {
                if (status == LinkWatchStatus.CONNECT.ordinal) {
                    listener?.onApplyCancel()
                } else if (status == LinkWatchStatus.IDLE.ordinal) {
                    listener?.onApplyClick()
                }
            }
        }
    }

    /**
     * Resets to the text layout (title shown, icon hidden) whatever the stored status is, and
     * leaves inviteActive untouched.
     */
    fun setCanInvite(canInvite: Boolean) {
        this.canInvite = canInvite
        binding.titleText.visibility = View.VISIBLE
        binding.iconView.visibility = View.GONE
        if (canInvite) {
            binding.actionLayout.isSelected = false
            binding.titleText.text = "邀请\n上麦"
        } else {
            binding.actionLayout.isSelected = true
            binding.titleText.text = "申请\n上麦"
        }
    }

    /**
     * Changes the view in either mode; for example 3 selects the button and shows a count title,
     * while 0 or a negative count restores the setCanInvite(true) title.
     */
    fun setInviteCount(inviteCount: Int) {
        if (inviteCount > 0) {
            inviteActive = true
            binding.actionLayout.isSelected = true
            binding.titleText.text = "${inviteCount}人\n申请"
        } else {
            inviteActive = false
            binding.actionLayout.isSelected = false
            binding.titleText.text = "邀请\n上麦"
        }
    }

    /**
     * The status is stored in both modes, so taps always use it, but the view follows it only in
     * apply mode. Call setCanInvite first, because a later mode switch does not replay the stored
     * status.
     */
    fun setStatus(status: Int) {
        this.status = status
        if (!canInvite) {
            if (status == LinkWatchStatus.CONNECT.ordinal) {
                binding.actionLayout.isSelected = false
                binding.iconView.visibility = View.VISIBLE
                binding.titleText.visibility = View.GONE
                // Picks the text from the last setMute call, since the icon replaces the title
                // while connected.
                binding.descriptionText.text = if (isMuted) "开启声音" else "关闭声音"
            } else if (status == LinkWatchStatus.APPLY.ordinal) {
                binding.iconView.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.actionLayout.isSelected = false
                binding.titleText.text = "已申请"
            } else if (status == LinkWatchStatus.ACCEPT.ordinal) {
                // the view stays unchanged while accepted
            } else {
                binding.actionLayout.isSelected = true
                binding.iconView.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = "申请\n上麦"
            }
        }
    }

    /**
     * Updates the description even when not connected, so the text is already correct once CONNECT
     * arrives.
     */
    fun setMute(mute: Boolean) {
        isMuted = mute
        if (mute) {
            binding.placeholderView.isSelected = true
            binding.descriptionText.text = "开启声音"
        } else {
            binding.placeholderView.isSelected = false
            binding.descriptionText.text = "关闭声音"
        }
    }

    fun setApplyListener(partyApplyListener: PartyApplyListener?) {
        listener = partyApplyListener
    }

}
