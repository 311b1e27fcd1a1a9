/*
 * Shows the replies nested under one parent comment on a post detail screen, one row per reply.
 * The host calls updateReplies with the reply list and its context (post owner uid, relate id,
 * parent position, collapsed line width), and every row is then rebound from those fields. Each
 * row draws the author, the time, an optional reply-to prefix, collapsible content and a like
 * toggle. Taps go to the click listener, long presses go to the more listener, and likes are
 * changed on the bean itself while the view model is asked to like or unlike.
 */
package com.alvevo.wedding.dynamic.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.env.AppEnv
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemCommentReplyBinding
import com.alvevo.wedding.dynamic.model.CommentDetailBean
import com.alvevo.wedding.dynamic.model.DynamicDetailViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import java.util.Date

class DynamicSubCommentAdapter(val viewModel: DynamicDetailViewModel): RecyclerView.Adapter<DynamicSubCommentAdapter.DynamicSubCommentViewHolder>() {

    /**
     * Holds the rows that getItemCount and onBindViewHolder read; it is only refilled by
     * updateReplies.
     */
    private val replies = ArrayList<CommentDetailBean>()

    /**
     * Compared with the quoted user's uid so that no reply-to prefix is shown for replies aimed at
     * the post owner.
     */
    private var ownerUid: String? = null
    private var relateId: String? = null
    private var clickListener: ClickDynamicCommentListener? = null
    private var moreListener: SubCommentMoreListener? = null
    /**
     * Passed back unchanged in every click and long-press callback so the host knows which parent
     * comment the reply belongs to.
     */
    private var parentPosition = 0
    /**
     * Given to the collapsible view's setLineWidth on every bind before its text is set.
     */
    private var collapsedLineCount = 0
    /**
     * Read once when the adapter is built, whereas the long-press handler calls UserUtils.getUid()
     * again each time.
     */
    private val currentUid = UserUtils.getUid()

    override fun onBindViewHolder(holder: DynamicSubCommentViewHolder, position: Int) {
        holder.bind(replies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicSubCommentViewHolder {
        val binding = ItemCommentReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DynamicSubCommentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return replies.size
    }

    fun setClickListener(clickListener: ClickDynamicCommentListener?) {
        this.clickListener = clickListener
    }

    fun setMoreListener(subCommentMoreListener: SubCommentMoreListener) {
        this.moreListener = subCommentMoreListener
    }

    /**
     * Replaces every row at once; notifyDataSetChanged is needed because bind reads the context
     * fields, so every holder has to be rebound with the new values.
     */
    fun updateReplies(ownerUid: String?, relateId: String?, replies: List<CommentDetailBean>, parentPosition: Int, collapsedLineCount: Int) {
        this.ownerUid = ownerUid
        this.relateId = relateId
        this.parentPosition = parentPosition
        this.collapsedLineCount = collapsedLineCount
        // addAll copies the references into this list, but the beans are shared with the caller,
        // and the like handler changes them in place.
        this.replies.clear()
        this.replies.addAll(replies)
        notifyDataSetChanged()
    }

    inner class DynamicSubCommentViewHolder(val binding: ItemCommentReplyBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Colour and text size do not depend on the reply, so they are set once per holder rather
         * than on each bind.
         */
        init {
            binding.collapsibleView.apply {
                setTextColor(AppEnv.getContext().resources.getColor(R.color.question_main_text_color))
                setContentTextSize(14)
            }
        }

        fun bind(commentBean: CommentDetailBean) {
            // The avatar counts as live when live_id is non-empty and as online when online_status
            // equals the ordinal of the online enum value.
            commentBean.user_info?.let { userInfo ->
                binding.avatarView.setAvatar(
                    UserAvatarBean(
                        userInfo.avatar.toMiddleImageUrl(),
                        userInfo.isMale,
                        !TextUtils.isEmpty(userInfo.live_id),
                        userInfo.live_type ?: 0,
                        userInfo.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                        userInfo.avatar_frame
                    )
                )
                binding.nicknameText.text = userInfo.nickname
                binding.nobleLevelView.loadSource(userInfo.nobility_info?.badge)
                binding.userLevelView.setLevelPlate(userInfo.level_plate)
                binding.sexAgeText.showSexAndAge(userInfo.gender, userInfo.age?.toString())
            }
            // added_at is in seconds and is multiplied by 1000 to get milliseconds, so 60 becomes
            // 60000; a null value formats as time zero.
            binding.dateText.text = DateTimeUtil.formatDate(Date(((commentBean.added_at ?: 0L) * 1000)))
            // A row tap reports the commenter's nickname (empty when null) and uid, and does
            // nothing when user_info is null.
            binding.root.setOnClickListener {
                val userInfo = commentBean.user_info
                if (userInfo != null) {
                    clickListener?.onCommentAction(userInfo.nickname?: "", relateId, commentBean.user_info?.uid, parentPosition)
                }
            }
            val liveId = commentBean.user_info?.live_id
            // A listener is set in both branches so a recycled holder never keeps the previous
            // reply's avatar handler; without a live id, the avatar acts like the row.
            if (!TextUtils.isEmpty(liveId)) {
                binding.avatarView.setOnClickListener {
                    clickListener?.onCommentReply(liveId!!, commentBean.user_info?.live_type, commentBean.user_info?.uid)
                }
            } else {
                binding.avatarView.setOnClickListener {
                    val userInfo = commentBean.user_info
                    if (userInfo != null) {
                        clickListener?.onCommentAction(userInfo.nickname?: "", relateId, commentBean.user_info?.uid, parentPosition)
                    }
                }
            }

            // The prefix shows only when a quoted user exists who is neither the post owner nor
            // the current user; every branch sets the visibility because rows are recycled.
            commentBean.quote_user?.let { user ->
                if (TextUtils.equals(ownerUid, user.uid) || TextUtils.equals(currentUid, user.uid)) {
                    binding.contentText.visibility = View.GONE
                } else {
                    binding.contentText.visibility = View.VISIBLE
                    binding.contentText.text = " 回复 ${user.nickname}"
                }
            } ?: run {
                binding.contentText.visibility = View.GONE
            }

            // Content that is null or empty hides the view; otherwise the line width is applied
            // before setText and refresh.
            if (!TextUtils.isEmpty(commentBean.content)) {
                binding.collapsibleView.apply {
                    setLineWidth(collapsedLineCount)
                    setText(commentBean.content)
                    refresh()
                    visibility = View.VISIBLE
                }
            } else {
                binding.collapsibleView.visibility = View.GONE
            }

            // A null liked counts as not liked.
            binding.replyText.isSelected = commentBean.liked == true

            // A count of zero or less shows as blank text; for example, 0 gives "" and 3 gives
            // NumberUtils.formatShort(3).
            var likes = commentBean.likes ?: 0
            binding.replyText.text = if (likes > 0) {
                NumberUtils.formatShort(likes)
            } else {
                ""
            }
            // The view model is called only when both comment_id and relate_id are present; the
            // bean's count and flag are then changed in place, so a later rebind shows the new
            // state.
            binding.replyText.setOnClickListener {
                if (commentBean.liked == true) {
                    // 取消喜欢
                    commentBean.comment_id?.let { viewModel?.cancelLikeComment(commentBean.relate_id ?: return@let, it) }
                    // The decrement is clamped at zero, so a null count becomes -1 and is then
                    // reset to 0.
                    commentBean.likes = (commentBean.likes ?: 0) - 1
                    if (commentBean.likes ?: 0 < 0) {
                        commentBean.likes = 0L
                    }
                } else {
                    // 喜欢
                    commentBean.comment_id?.let { viewModel?.likeComment(commentBean.relate_id ?: return@let, it) }
                    commentBean.likes = (commentBean.likes ?: 0) + 1

                    // The event is reported only when liking, never when unliking.
                    EventManager.reportEventFrom("home_trends_praise_click", "trends_commentspage_givelike")
                }
                // The flag flips after the count is changed, and a null liked becomes true.
                commentBean.liked = !(commentBean.liked ?: false)
                binding.replyText.isSelected = commentBean.liked == true
                var likes = commentBean.likes ?: 0
                binding.replyText.text = if (likes > 0) {
                    NumberUtils.formatShort(likes)
                } else {
                    ""
                }
            }

            // The flag passed on is true when the viewer owns the post, wrote this reply or is its
            // quoted user; returning true consumes the long press.
            itemView.setOnLongClickListener {
                val userId = UserUtils.getUid()
                val targetUid = commentBean.quote_user?.uid
                moreListener?.onSubCommentMore(commentBean, parentPosition, viewModel.isSelfPost || TextUtils.equals(userId, commentBean.user_info?.uid) || TextUtils.equals(userId, targetUid))
                true
            }
        }

    }
}
