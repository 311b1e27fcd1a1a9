/*
 * Binds one top-level comment row in a post's detail list: the author header, the timestamp, the
 * collapsible text, a like toggle and an expandable list of nested replies driven by
 * DynamicSubCommentAdapter. bind fills the views from a CommentDetailBean and sets the click
 * handlers. Taps go to ClickDynamicCommentListener, and like, unlike, removal and reload go
 * through DynamicDetailViewModel. A long-press on the row, or the reply adapter's more callback,
 * opens showCommentMenu, which offers removal to owners and reporting to everyone else. The
 * commentBean field keeps the parent comment last bound, so removing a reply can edit that
 * parent's list in place.
 */
package com.alvevo.wedding.dynamic.ui

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.databinding.ItemDynamicCommentBinding
import com.alvevo.wedding.dynamic.model.CommentDetailBean
import com.alvevo.wedding.dynamic.model.DynamicDetailViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.ViolationFrom
import com.alvevo.wedding.user.ui.DialogViolation
import java.util.Date

class DynamicCommentViewHolder(
    val binding: ItemDynamicCommentBinding,
    val viewModel: DynamicDetailViewModel,
) : BaseViewHolder(binding.root) {
    /**
     * One reply adapter per holder, reused across binds and filled only while the comment is
     * expanded and has loaded replies.
     */
    private val subCommentAdapter = DynamicSubCommentAdapter(viewModel)
    /**
     * Parent comment from the latest bind; the reply-removal path reads and mutates it, so it must
     * be the comment currently shown in this row.
     */
    private var commentBean: CommentDetailBean? = null

    private var listener: ClickDynamicCommentListener? = null
    /**
     * Inset for nested replies, 30dp in pixels; bind passes width minus this to the reply adapter
     * so reply text wraps inside the indented column.
     */
    private val indentSize = DisplayUtils.dpToPx(30f)

    companion object {
        // Inflates without attaching to parent; the RecyclerView attaches the row itself.
        fun create(parent: ViewGroup, viewModel: DynamicDetailViewModel): DynamicCommentViewHolder {
            val binding = ItemDynamicCommentBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return DynamicCommentViewHolder(binding, viewModel)
        }
    }

    /**
     * Styling and reply-list setup run once per holder, not per bind, because recycled holders
     * keep their views and adapter.
     */
    init {
        binding.apply {
            collapsibleContent.setTextColor(AppEnv.getContext().resources.getColor(R.color.base_black_color_00))
            collapsibleContent.setContentTextSize(14)
            replyList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            replyList.adapter = subCommentAdapter
        }
    }

    /**
     * The reply adapter gets the same tap listener plus this holder's menu listener; until this is
     * called, taps reach no listener.
     */
    fun setListener(listener: ClickDynamicCommentListener?) {
        this.listener = listener
        subCommentAdapter.setClickListener(listener)
        subCommentAdapter.setMoreListener(subCommentMoreListener)
    }

    /**
     * width is the text line width and position is echoed back in every listener callback and menu
     * action. Every handler is reassigned on each call, so a recycled holder acts only on the
     * comment it currently shows.
     */
    fun bind(commentBean: CommentDetailBean, width: Int, isLast: Boolean, position: Int) {
        this.commentBean = commentBean
        // Header views change only when user_info is present; otherwise they keep what an earlier
        // bind set.
        commentBean.user_info?.let { user ->
            binding.apply {
                avatar.setAvatar(
                    UserAvatarBean(
                        avatar = user.avatar.toMiddleImageUrl(),
                        isMale = user.isMale,
                        isLiving = !TextUtils.isEmpty(user.live_id),
                        liveType = user.live_type ?: 0,
                        isOnline = user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                        avatar_frame = user.avatar_frame
                    )
                )
                nameText.text = user.nickname
                sexAge.showSexAndAge(user.gender, user.age?.toString())
                nobleLevel.loadSource(user.nobility_info?.badge)
                userLevel.setLevelPlate(user.level_plate)
            }
        }
        // added_at is in seconds and is scaled to milliseconds; a null value falls back to 0, the
        // epoch.
        binding.timeText.text = DateTimeUtil.formatDate(Date(((commentBean.added_at?:0L)*1000L)))
        itemView.setOnClickListener {
            commentBean.user_info?.let { user->
                listener?.onCommentAction(user.nickname ?: "", commentBean.comment_id, commentBean.user_info?.uid, position)
            }
        }
        // A user with a non-empty live_id sends the avatar tap to onCommentReply with that live id
        // and type; otherwise the tap opens the user's profile.
        val liveId = commentBean.user_info?.live_id
        if (!TextUtils.isEmpty(liveId)) {
            binding.avatar.setOnClickListener {
                listener?.onCommentReply(liveId!!, commentBean.user_info?.live_type, commentBean.user_info?.uid)
            }
        } else {
            binding.avatar.setOnClickListener {
                commentBean.user_info?.let { user->
                    UserProfileActivity.start(it.context, user.uid)
                }
            }
        }
        // The menu treats the viewer as owner when they own the post or wrote this comment.
        // Returning true consumes the long-press.
        itemView.setOnLongClickListener {
            commentBean?.let { bean ->
                val isAuthor = (viewModel?.isSelfPost == true) || TextUtils.equals(
                    UserUtils.getUid(),
                    commentBean.user_info?.uid
                )
                showCommentMenu(bean, isAuthor, position, true)
            }
            true
        }
        binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE
        // Null or empty content hides the text view; the line width is set before setText and
        // refresh so the collapsed layout is measured at the current width.
        if (!TextUtils.isEmpty(commentBean.content)) {
            binding.collapsibleContent.setLineWidth(width)
            binding.collapsibleContent.apply {
                setText(commentBean.content)
                refresh()
                visibility = View.VISIBLE
            }
        } else {
            binding.collapsibleContent.visibility = View.GONE
        }

        binding.replyText.isSelected = commentBean.liked == true
        val contentText = commentBean.likes ?: 0L
        // A zero or missing count shows an empty label rather than 0.
        binding.replyText.text = if (contentText > 0) NumberUtils.formatShort(contentText) else ""
        // The toggle is optimistic: the request is sent and the local flag and count change at
        // once, without waiting for a result. A missing comment_id or relate_id skips the request
        // but still flips the local state. Example: liked with likes 1, a tap sends the cancel,
        // leaves 0 and a blank label; the clamp stops the count going below 0.
        binding.replyText.setOnClickListener{
            if (commentBean.liked == true) {
                commentBean.comment_id?.let {
                    viewModel?.cancelLikeComment(commentBean.relate_id ?: return@let, it)
                }
                commentBean.likes = (commentBean.likes?:0L) - 1
                if ((commentBean.likes?:0L) < 0) commentBean.likes = 0L
            } else {
                commentBean.comment_id?.let {
                    viewModel?.likeComment(commentBean.relate_id ?: return@let, it)
                }
                commentBean.likes = (commentBean.likes?:0L) + 1
                // This event is reported only on like, not on unlike.
                EventManager.reportEventFrom("home_trends_praise_click", "trends_commentspage_givelike")
            }
            commentBean.liked = !(commentBean.liked?: false)

            binding.replyText.isSelected = commentBean.liked == true
            val count = commentBean.likes ?: 0L
            binding.replyText.text = if (count > 0) NumberUtils.formatShort(count) else ""
        }
        // The reply section exists only when replies_total is above 0; tapping it hands the
        // comment and position to onSubCommentClick.
        if ((commentBean.replies_total?:0L) > 0) {
            binding.replyLayout.visibility = View.VISIBLE
            binding.replyLayout.setOnClickListener {
                listener?.onSubCommentClick(commentBean, position)
            }
            if (commentBean.subExpand == true) {
                binding.replyList.visibility = View.VISIBLE
                binding.contentText.text = "收起"
                binding.image.isSelected = true
                // The adapter is updated only when replies are loaded, with the parent's uid and
                // id so each reply can be tied to this comment.
                if ((commentBean.commentReplies?.size?:0) > 0) {
                    subCommentAdapter.updateReplies(commentBean.user_info?.uid, commentBean.comment_id, commentBean.commentReplies!!, position, width - indentSize)
                }
            } else {
                binding.replyList.visibility = View.GONE
                // The collapsed label embeds replies_total, the full count rather than the loaded
                // count.
                binding.contentText.text = "展开${commentBean.replies_total}条回复"
                binding.image.isSelected = false
            }
        } else {
            binding.replyList.visibility = View.GONE
            binding.replyLayout.visibility = View.GONE
        }
    }

    /**
     * isParent is true for the bound top-level comment and false for a reply coming from the reply
     * adapter. Owners get a remove item and others a report item; item 1 is cancel in both menus
     * and takes no action. The context cast needs the row to live inside an Activity.
     */
    fun showCommentMenu(commentBean: CommentDetailBean, isAuthor: Boolean, pos: Int, isParent: Boolean) {
        if (isAuthor) {
            val toDialogMore = CustomBottomDialog(
                itemView.context as Activity,
                object : CustomBottomDialogListener {
                    override fun onItemSelected(item: CustomBottomDialogItem) {
                        if (item.pos == 0) {
                            commentBean.comment_id?.let {
                                // Removal goes through reportComment; only a callback id equal to
                                // this comment's id counts as success.
                                viewModel?.reportComment(
                                    commentBean.relate_id ?: return@let, it
                                ) { commentId ->
                                    if (TextUtils.equals(commentId, commentBean.comment_id)) {
                                        // A removed reply is dropped from the parent locally; otherwise the list is reloaded
                                        if (!isParent && (this@DynamicCommentViewHolder.commentBean?.commentReplies?.size
                                                ?: 0) > 0
                                        ) {
                                            val replies =
                                                this@DynamicCommentViewHolder.commentBean?.commentReplies?.toMutableList()
                                            replies?.remove(commentBean)
                                            this@DynamicCommentViewHolder.commentBean?.commentReplies =
                                                replies
                                            // replies_total is the server total minus one: with 12
                                            // total and 3 loaded, removing one leaves it at 11.
                                            this@DynamicCommentViewHolder.commentBean?.replies_total =
                                                ((this@DynamicCommentViewHolder.commentBean?.replies_total ?: 0L) - 1L).coerceAtLeast(0L)
                                            // Removing the last loaded reply collapses the parent,
                                            // and onCommentMore(pos) lets the listener redraw that
                                            // row.
                                            if ((replies?.size ?: 0) == 0) this@DynamicCommentViewHolder.commentBean?.subExpand =
                                                false
                                            listener?.onCommentMore(pos)
                                            return@reportComment
                                        }
                                        // Removing the parent, or a reply whose parent holds no
                                        // loaded replies, reloads the whole list instead.
                                        viewModel?.refresh()
                                    }
                                }
                            }
                        }
                    }
                }
            )
            val toMore = ArrayList<CustomBottomDialogItem>()
            toMore.add(CustomBottomDialogItem(0, "删除", true, true, false))
            toMore.add(CustomBottomDialogItem(1, "取消", false, true, false))
            toDialogMore.populateItems(toMore)
            toDialogMore.show()
        } else {
            val toDialogReport = CustomBottomDialog(
                itemView.context as Activity,
                object : CustomBottomDialogListener {
                    override fun onItemSelected(item: CustomBottomDialogItem) {
                        if (item.pos == 0) {
                            val relateId = commentBean.relate_id
                            val commentId = commentBean.comment_id
                            // Both ids must be non-empty, or the choice does nothing.
                            if (!TextUtils.isEmpty(relateId) && !TextUtils.isEmpty(commentId)) {
                                showViolationDialog(commentBean.user_info?.uid, commentId!!, relateId!!)
                            }
                        }
                    }
                }
            )
            val toMore = ArrayList<CustomBottomDialogItem>()
            toMore.add(CustomBottomDialogItem(0, "举报", true, true, false))
            toMore.add(CustomBottomDialogItem(1, "取消", false, true, false))
            toDialogReport.populateItems(toMore)
            toDialogReport.show()
        }
    }

    /**
     * Only a FragmentActivity host can show the violation dialog; any other host shows nothing.
     */
    private fun showViolationDialog(sourceMasterId: String?, sourceId: String, relateId: String) {
        if (itemView.context is FragmentActivity) {
            DialogViolation(sourceMasterId, sourceId, relateId,
                RelatedType.Related_Type_Comment.ordinal, ViolationFrom.Report_From_Comment.ordinal
            ).apply {
                val fragmentManager = (itemView.context as FragmentActivity).supportFragmentManager
                val trans = fragmentManager.beginTransaction()
                // Any dialog under this tag is removed in the same transaction that shows the new
                // one, so repeated reports leave a single dialog.
                val fragment = fragmentManager.findFragmentByTag("dialog_comment_violation")
                if (fragment != null) {
                    trans.remove(fragment)
                }
                show(trans, "dialog_comment_violation")
            }
        }
    }

    /**
     * Initialized at construction; setListener hands it to the reply adapter, so a reply's menu
     * opens here with isParent false.
     */
    private val subCommentMoreListener = object : SubCommentMoreListener {
        override fun onSubCommentMore(comment: CommentDetailBean, pos: Int, isMine: Boolean) {
            showCommentMenu(comment, isMine, pos, false)
        }
    }
}
