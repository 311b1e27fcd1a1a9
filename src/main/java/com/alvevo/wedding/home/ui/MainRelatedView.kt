/*
 * Shows a draggable floating card that switches between an invite panel and a panel counting users
 * currently in a blind date, and swaps the shown avatar every 15 seconds. updateInviteInfo and
 * updateSuitedEntry set hasSuited, hasInviteRecord and unreadCount, and updateViewState then picks
 * the layout and background from them, with unread invites taking precedence. A WeakHandler runs
 * two self-reposting messages: 1001 steps through suited users and 1002 steps through invite
 * avatars. setVisibility starts or cancels only the 1001 cycle, so the 1002 cycle is not affected
 * by hiding the view.
 */
package com.alvevo.wedding.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.MyDragListener
import com.alvevo.wedding.databinding.LayoutMainRelatedBinding
import com.alvevo.wedding.home.model.SuitedEntryBean
import com.alvevo.wedding.home.model.SuitedUserBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.model.Gender

class MainRelatedView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    MyDragListener.OnDragTouchCallback, WeakHandler.IHandler {

    companion object {
        private const val TAG = "MainRelatedView"
    }

    /**
     * Passing this as parent attaches the inflated layout directly as children of this
     * ConstraintLayout.
     */
    private var binding = LayoutMainRelatedBinding.inflate(LayoutInflater.from(context), this)
    private var dragListener = MyDragListener(this)
    private var suitList = ArrayList<SuitedUserBean?>()
    /**
     * -1 means no avatar shown yet; the first updateSuitAvatar call moves it to 0.
     */
    private var currentSuitIndex = -1

    //是否有正在相亲的用户
    private var hasSuited: Boolean = false

    //是否有相亲记录
    private var hasInviteRecord: Boolean = false

    //邀请未读数量
    private var unreadCount: Int = 0

    /**
     * The drag listener neither snaps to an edge nor leaves the rectangle later given through
     * setDragRect, and it reports drag start and end back to this view.
     */
    init {
        setBackgroundResource(R.drawable.bg_suit_view)
        dragListener.setAttachToEdge(false)
        dragListener.setLimitInRect(true)
        dragListener.setOnDragTouchCallback(this)
        setOnTouchListener(dragListener)
        dragListener.setCanDrag(true)
        binding.actionText.typeface = FontsManager.getAlternateBoldFont()
    }

    private var handler = WeakHandler(this)
    private var currentInviteIndex = -1

    /**
     * Unread invites win over everything. With unreadCount 3 the invite layout shows with its
     * badge; with 0 unread and hasSuited it shows the suited layout; with neither flag set, no
     * branch runs and the layout keeps its last state.
     */
    private fun updateViewState() {
        if (unreadCount > 0) {
            binding.secondLayout.visibility = GONE
            binding.firstLayout.visibility = VISIBLE
            binding.actionText.visibility = VISIBLE
            setBackgroundResource(R.drawable.bg_invite_view)
        } else {
            if (hasSuited) {
                binding.secondLayout.visibility = VISIBLE
                binding.firstLayout.visibility = GONE
                binding.actionText.visibility = GONE
                setBackgroundResource(R.drawable.bg_suit_view)
            } else if (hasInviteRecord) {
                binding.secondLayout.visibility = GONE
                binding.firstLayout.visibility = VISIBLE
                binding.actionText.visibility = GONE
                setBackgroundResource(R.drawable.bg_invite_view)
            }
        }
    }

    private fun updateSuitAvatar() {
        // Wraps around: with 3 entries, index 2 goes back to 0. On an empty list, -1 >= -1 sets
        // the index to 0, and the next check returns without drawing anything.
        if (currentSuitIndex >= suitList.size - 1) {
            currentSuitIndex = 0
        } else {
            currentSuitIndex++
        }
        if (currentSuitIndex >= suitList.size) {
            return
        }
        val suit = suitList[currentSuitIndex]
        // A null entry is skipped, so the previous avatar stays on screen for that 15-second slot.
        suit?.let {
            binding.secondAvatarView.setAvatar(
                UserAvatarBean(
                    it.avatar.toMiddleImageUrl(),
                    it.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    null
                )
            )
            LivingLog.logError(TAG, "updateAvatar, $it", null)
        }
    }

    private fun showNextInviteAvatar() {
        // Same wrap-around as updateSuitAvatar. An empty inviteRecordList leaves firstAvatarView
        // unchanged.
        if (currentInviteIndex >= inviteRecordList.size - 1) {
            currentInviteIndex = 0
        } else {
            currentInviteIndex++
        }
        if (currentInviteIndex >= inviteRecordList.size) {
            return
        }
        val avatarBean = inviteRecordList[currentInviteIndex]
        LivingLog.logError(TAG, "updateRecordAvatar, $avatarBean", null)
        binding.firstAvatarView.setAvatar(avatarBean)
    }

    private var inviteRecordList = ArrayList<UserAvatarBean>()

    @SuppressLint("SetTextI18n")
    private fun updateInviteRecords(record: List<MsgLinkInviteBean>) {
        // The list is rebuilt from scratch and the index reset, so the next avatar shown is the
        // first record. Records without operate_by add nothing, so this list can be shorter than
        // record.
        inviteRecordList.clear()
        currentInviteIndex = -1
        record.forEach { bean ->
            bean.operate_by?.let {
                inviteRecordList.add(
                    UserAvatarBean(
                        it.avatar.toMiddleImageUrl(),
                        it.gender == Gender.MALE.ordinal,
                        false,
                        0,
                        false,
                        null
                    )
                )
            }
        }
        // The badge caps at "99+", but the description keeps the real count. For example, 150
        // unread shows "99+" on the badge and 150 in the text.
        if (unreadCount > 0) {
            binding.firstDescText.text = "${unreadCount}条未读邀请"
            if (unreadCount > 99) {
                binding.actionText.text = "99+"
            } else {
                binding.actionText.text = "$unreadCount"
            }
            binding.actionText.visibility = VISIBLE
        } else {
            binding.actionText.visibility = GONE
            binding.firstDescText.text = "查看邀请"
        }

        // Shows the first avatar at once, then restarts the 1002 cycle. Removing any pending 1002
        // first keeps only one cycle running.
        showNextInviteAvatar()
        handler.removeMessages(1002)
        handler.sendEmptyMessageDelayed(1002, 15000)
    }

    /**
     * Each message advances its own avatar and reposts itself after 15 seconds, so a cycle repeats
     * until its message is removed.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1001 -> {
                updateSuitAvatar()
                handler.removeMessages(1001)
                handler.sendEmptyMessageDelayed(1001, 15000)
            }
            1002 -> {
                showNextInviteAvatar()
                handler.removeMessages(1002)
                handler.sendEmptyMessageDelayed(1002, 15000)
            }
        }
    }

    override fun onDragStart() {
    }

    override fun onDragEnd() {
    }

    fun setDragRect(dragRect: Rect) {
        dragListener.setDragRect(dragRect)
    }

    /**
     * True when nobody is in a blind date, or when there are unread invites. Unread invites always
     * set hasInviteRecord in updateInviteInfo.
     */
    fun shouldShowRecordPanel(): Boolean {
        return !hasSuited || (hasInviteRecord && unreadCount > 0)
    }

    /**
     * Showing needs at least one kind of content, while hiding always applies.
     */
    fun setShowContent(show: Boolean) {
        if (show) {
            if (hasSuited || hasInviteRecord) {
                visibility = VISIBLE
            }
        } else {
            visibility = GONE
        }
    }

    /**
     * Unread invites are preferred. The full record list is used only when there are no unread
     * invites, and with both empty the invite flags are cleared. Visibility is decided last, from
     * show and both flags.
     */
    fun updateInviteInfo(
        unreadRecord: List<MsgLinkInviteBean>,
        record: List<MsgLinkInviteBean>,
        show: Boolean
    ) {
        if (unreadRecord.isNotEmpty()) {
            unreadCount = unreadRecord.size
            hasInviteRecord = true
            updateInviteRecords(unreadRecord)
        } else {
            if (record.isNotEmpty()) {
                unreadCount = 0
                hasInviteRecord = true
                updateInviteRecords(record)
            } else {
                unreadCount = 0
                hasInviteRecord = false
            }
        }
        updateViewState()
        visibility = if (show && (hasSuited || hasInviteRecord)) VISIBLE else GONE
    }

    @SuppressLint("SetTextI18n")
    fun updateSuitedEntry(suitEntry: SuitedEntryBean, show: Boolean) {
        // A null total counts as 0, so the suited panel is dropped and the card hides unless
        // invites remain.
        if ((suitEntry.total ?: 0) < 1) {
            hasSuited = false
            updateViewState()
            if (!hasInviteRecord) {
                visibility = GONE
            }
        } else {
            hasSuited = true
            updateViewState()
            if (show) {
                visibility = VISIBLE
            }
            binding.secondDescText.text = suitEntry.total.toString() + "人正在相亲"
            // When accounts is null, the previous suitList and its rotation are kept and only the
            // count text changes.
            suitEntry.accounts?.let {
                suitList.clear()
                it.forEach { suit ->
                    suitList.add(suit)
                }
                currentSuitIndex = -1
                updateSuitAvatar()
                handler.removeMessages(1001)
                handler.sendEmptyMessageDelayed(1001, 15000)
            }
            // When show is false the card ends hidden, and through setVisibility this also cancels
            // the 1001 cycle just scheduled.
            if (!show) {
                visibility = GONE
            }
        }
    }

    /**
     * Every change to VISIBLE restarts the 15-second countdown for 1001, and any other state
     * cancels it. Removing before sending keeps only one pending 1001.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            handler.removeMessages(1001)
            handler.sendEmptyMessageDelayed(1001, 15000)
        } else {
            handler.removeMessages(1001)
        }
    }
}
