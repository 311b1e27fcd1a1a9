/*
 * Renders interaction notices, each a MessageInfo2 whose msgBean type picks the view type, as a
 * card with the actor's avatar, nickname and age, a text line, a timestamp and a feed cover image.
 * Taps open the actor's profile or the feed detail, the reply button opens a comment input dialog
 * bound to that feed and comment, and a long press asks before deleting. Every deletion goes
 * through the IM SDK's message manager first; items is replaced and the list redrawn only in the
 * success callback, so a failed delete leaves the rows as they were. The hosting fragment drives
 * addMessage and the two removal methods as live messages arrive.
 */
package com.alvevo.wedding.message.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.comment.model.CommentService
import com.alvevo.wedding.databinding.ItemImInteractMessageBinding
import com.alvevo.wedding.dynamic.DynamicDetailActivity
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.msgbean.MsgIMBean
import com.alvevo.wedding.message.msgbean.MsgIMInteractBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.Date

/**
 * Every change here replaces the inherited items list with a new list instead of editing it in
 * place, then calls notifyDataSetChanged.
 */
class InteractMessageAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Context) :
    ListAdapter<MessageInfo2>(loadingClickListener, context) {

    /**
     * Holds the comment dialog most recently opened; showCommentInput detaches the previous
     * dialog's listener before replacing it, so an older dialog can no longer submit.
     */
    private var inputDialogFragment: InputDialogFragment? = null
    private val commentService: CommentService = CommentService()

    /**
     * The view type equals the msgBean type, so createItem receives values such as 151 or 153
     * here, though it inflates the same layout for every type.
     */
    override fun getItemType(position: Int): Int {
        return items[position].msgBean.type
    }

    /**
     * Rows are filled only when the bean is a MsgIMInteractBean and the holder an
     * InteractViewHolder; since holders are recycled, every listener is set again on each bind.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val messageInfo: MessageInfo2 = items[position]
        val data = messageInfo.msgBean
        if (data is MsgIMInteractBean && holder is InteractViewHolder) {
            // Avatar, title and age come only from operate_by; the online flag is true only when
            // online_status equals the ordinal of ONLINE_STATUS_ONLINE.
            data.operate_by?.let {
                holder.binding.avatar.setAvatar(
                    UserAvatarBean(
                        it.avatar.toMiddleImageUrl(),
                        it.isMale(),
                        false,
                        0,
                        it.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                        it.avatar_frame
                    )
                )
                holder.binding.titleText.text = it.nickname
                // The age is followed by the 岁 suffix, so age 28 shows as "28岁".
                holder.binding.contentText.text = ("${it.age}" + "岁")
            }

            // Any type other than 151, 153 and 154 sets none of the message, time or button views.
            when (data.type) {
                // like notice: fixed text, no reply button
                151 -> {
                    holder
                        .binding
                        .messageText
                        .text = "赞了你的动态"
                    // timestamp is in seconds and Date expects milliseconds, so 1_700_000_000
                    // becomes 1_700_000_000_000.
                    holder.binding.timeText.text =
                        DateTimeUtil.formatDate(Date(data.timestamp * 1000))
                    holder.binding.actionText.visibility = View.GONE
                }

                // comment and reply notices: message text and reply button
                153,
                154 -> {
                    holder
                        .binding
                        .messageText
                        .setFaceText(data.text)
                    // The trailing " · " separates the time from the reply button, which is made
                    // visible only in this branch.
                    holder.binding.timeText.text =
                        DateTimeUtil.formatDate(Date(data.timestamp * 1000)).plus(" · ")
                    holder.binding.actionText.visibility = View.VISIBLE
                }

                else -> {
                }
            }

            // A null feed_image or an empty origin falls back to the empty illustration drawable
            // instead of a network load.
            if (TextUtils.isEmpty(data.feed_image?.origin)) {
                FrescoImageLoader.getInstance()
                    .loadResource(
                        holder.binding.coverImage,
                        R.drawable.empty_illustration
                    )
            } else {
                FrescoImageLoader.getInstance()
                    .loadImage(
                        holder.binding.coverImage,
                        data.feed_image?.origin,
                        "intercat_msg"
                    )
            }


            // The avatar and the container open the actor's profile, while taps elsewhere on the
            // row open the feed.
            holder.binding.avatar.setOnClickListener { openUserProfile(holder.binding.root.context, data) }
            holder.binding.container.setOnClickListener { openUserProfile(holder.binding.root.context, data) }
            holder.binding.root.setOnClickListener {
                // With a null feed_id the row tap does nothing.
                data.feed_id?.let {
                    openDynamicDetail(holder.binding.root.context, it)
                }
            }
            // The reply is posted on the feed, with comment_id as the parent and the actor's uid
            // as the reply target; without a feed_id the tap is ignored.
            holder.binding.actionText.setOnClickListener {
                data.feed_id?.let {
                    showCommentInput(it, data.comment_id, data.operate_by?.uid)
                }
            }
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            holder.binding.root.setOnLongClickListener {
                showDeleteDialog(holder.binding.root.context, messageInfo)
                true
            }
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return InteractViewHolder(
            ItemImInteractMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Builds a new InputDialogFragment on each call. Submitting non-empty text calls addComment
     * with 0L and false as the last arguments and then dismisses; empty text leaves the dialog
     * open.
     */
    private fun showCommentInput(feedId: String, parentId: String?, replyUid: String?) {
        inputDialogFragment?.detachListener()
        inputDialogFragment = InputDialogFragment(object : InputDialogListener {
            override fun onTextSubmit(msg: String) {
                if (!TextUtils.isEmpty(msg)) {
                    commentService?.addComment(
                        feedId,
                        msg,
                        parentId,
                        replyUid,
                        0L,
                        false
                    )
                    inputDialogFragment?.dismiss()
                }
            }

            override fun onDismiss() {
                inputDialogFragment?.detachListener()
            }

            override fun onTypeChanged(newType: Int) {
            }
        }, quickBarrageEnabled = false, hint = StringUtils.getString(R.string.input_dialog_hint_comment))
        inputDialogFragment?.let {
            // The adapter's context must be a FragmentActivity or this cast throws. Any fragment
            // already tagged dialog_comment_input is removed in the same transaction that shows
            // the new one, so only one stays attached.
            val fm = (context as FragmentActivity).supportFragmentManager
            val ft = fm.beginTransaction()
            val prev: Fragment? =
                fm.findFragmentByTag("dialog_comment_input")
            if (prev != null) {
                ft.remove(prev)
            }
            it.show(ft, "dialog_comment_input")
        }
    }

    private fun openDynamicDetail(context: Context, feedId: String) {
        DynamicDetailActivity.start(context, feedId)
    }

    /**
     * The statistics event is reported on every tap, even when operate_by or its uid is null and
     * no profile opens.
     */
    private fun openUserProfile(context: Context, data: MsgIMBean) {
        EventManager.reportEventValue("enter_personal", "interact_notice_list")
        data.operate_by?.uid?.let {
           UserProfileActivity.start(context,it)
        }
    }

    /**
     * Only confirm acts, while dismiss and cancel do nothing. An item without an imMessage is
     * kept, because there is nothing to delete on the SDK side.
     */
    private fun showDeleteDialog(context: Context, messageInfo: MessageInfo2) {
        val dialog = CustomDialogNew(context)
        dialog.setTitleText(StringUtils.getString(R.string.confirm_cancel))
        dialog.setMessageText(StringUtils.getString(R.string.sure_to_delete))
        dialog.setSecondButtonText(StringUtils.getString(R.string.delete))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener{
            override fun onDismiss(params: Any?) {

            }

            override fun onConfirm() {
                messageInfo.imMessage?.let {
                    val deleteList = ArrayList<V2TIMMessage>()
                    deleteList.add(it)
                    V2TIMManager.getMessageManager().deleteMessages(
                        deleteList,
                        object : V2TIMCallback {
                            override fun onSuccess() {
                                // minus with a single element drops its first equal occurrence and
                                // returns a new list.
                                items = items.minus(messageInfo)
                                notifyDataSetChanged()
                            }

                            override fun onError(code: Int, desc: String?) {
                            }
                        })
                }
            }

            override fun onCancel() {
            }

        })
        dialog.show()
    }

    class InteractViewHolder(val binding: ItemImInteractMessageBinding) : BaseViewHolder(binding.root)

    /**
     * Prepends msg, so the latest arrival shows at the top.
     */
    fun addMessage(msg: MessageInfo2) {
        val arrayList = ArrayList<MessageInfo2>()
        arrayList.add(msg)
        arrayList.addAll(items)
        items = arrayList
        notifyDataSetChanged()
    }

    /**
     * Collects each interact item whose unique_id is in ids, skipping type-155 items, and deletes
     * their IM messages in one call. For ids ["a"], with a type-153 item and a type-155 item both
     * carrying unique_id "a", only the type-153 item is removed.
     */
    fun removeMessagesByUniqueId(ids: List<String>) {
        val deleteList = ArrayList<V2TIMMessage?>()
        val deletedMessages = ArrayList<MessageInfo2>()
        items?.let {
            val newList = ArrayList(it)
            for (messageInfo2 in newList) {
                if ((messageInfo2.msgBean.type != 155)) {
                    (messageInfo2.msgBean as? MsgIMInteractBean)?.let { interactBean ->
                        val uid = interactBean.unique_id
                        if (uid != null && ids.contains(uid)) {
                            deleteList.add(messageInfo2.imMessage)
                            deletedMessages.add(messageInfo2)
                        }
                    }
                }
            }
            // With no match, no SDK call is made and the list is left unchanged.
            if (deleteList.size > 0) {
                V2TIMManager.getMessageManager().deleteMessages(
                    deleteList,
                    object : V2TIMCallback {
                        override fun onSuccess() {
                            // minus with a collection drops every item equal to any collected
                            // entry.
                            items = items.minus(deletedMessages)
                            notifyDataSetChanged()
                        }

                        override fun onError(code: Int, desc: String?) {
                        }
                    })
            }
        }
    }

    /**
     * Works like removeMessagesByUniqueId but matches feed_id and skips type-156 items, so one
     * notice can clear every notice tied to the same feed.
     */
    fun removeMessagesByFeedId(ids: List<String>) {
        val deleteList = ArrayList<V2TIMMessage?>()
        val deletedMessages = ArrayList<MessageInfo2>()
        items?.let {
            val newList = ArrayList(it)
            for (messageInfo2 in newList) {
                if ((messageInfo2.msgBean.type != 156)) {
                    (messageInfo2.msgBean as? MsgIMInteractBean)?.let { interactBean ->
                        val uid = interactBean.feed_id
                        if (uid != null && ids.contains(uid)) {
                            deleteList.add(messageInfo2.imMessage)
                            deletedMessages.add(messageInfo2)
                        }
                    }
                }
            }
            if (deleteList.size > 0) {
                V2TIMManager.getMessageManager().deleteMessages(
                    deleteList,
                    object : V2TIMCallback {
                        override fun onSuccess() {
                            items = items.minus(deletedMessages)
                            notifyDataSetChanged()
                        }

                        override fun onError(code: Int, desc: String?) {
                        }
                    })
            }
        }
    }
}
