/*
 * Keeps one flat rows list that mixes three kinds of entry: a List of feeds for the related row, a
 * String for the title row, and a ConversationInfo2 for each conversation. getItemViewType picks
 * the holder from the entry's runtime class. rebuildDataList fills rows from the feeds, the
 * locally inserted rows and the provider's data source, and it must be called after setFeeds for
 * the feeds to show. A tap routes by id to a fixed screen or to a chat, shown as a dialog when
 * embedded.
 */
package com.alvevo.wedding.message.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutConversationItemBinding
import com.alvevo.wedding.friends.FriendLikedListActivity
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.ConversationInfo2
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.tencentim.conversation.ConversationProvider
import com.alvevo.wedding.message.tencentim.conversation.IConversationAdapter
import com.alvevo.wedding.message.ui.half.BlindDateHistoryDialogFragment
import com.alvevo.wedding.message.ui.half.ChatDialogFragment
import com.alvevo.wedding.message.ui.half.InteractMessageDialogFragment
import com.alvevo.wedding.message.ui.half.LikeListDialogFragment
import com.alvevo.wedding.message.ui.half.SystemMessageDialogFragment
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * The conversation list: online users of related feeds with a title row when there are any, then
 * the rows inserted here (such as "liked me") and the provider's conversations. Embedded in a
 * dialog, a tap opens its screen as a dialog too.
 */
class ConversationAdapter(
    private val activity: FragmentActivity,
    private val enterLiveHelper: EnterLiveHelper?,
    private val embedded: Boolean
) : RecyclerView.Adapter<BaseViewHolder>(), IConversationAdapter {

    /**
     * View type ids; they only need to differ from each other.
     */
    private val typeRelated = 1
    private val typeTitle = 2
    private val typeConversation = 3

    /**
     * Source of IM conversations. Until it is set, only the feeds and inserted rows appear.
     */
    private var provider: ConversationProvider? = null
    private var feeds: List<FeedBean> = emptyList()
    /**
     * Local rows, kept in insertion order. They take precedence over provider rows with the same
     * id.
     */
    private val inserted = mutableListOf<ConversationInfo2>()
    /**
     * Rebuilt from scratch by rebuildDataList, and adapter positions index into it directly.
     */
    private val rows = mutableListOf<Any>()

    fun setConversationProvider(provider: ConversationProvider) {
        this.provider = provider
        provider.setAdapter(this)
    }

    /**
     * Only stores the list; the change shows on the next rebuildDataList. Null counts as empty,
     * which drops both the related row and the title row.
     */
    fun setFeeds(feeds: List<FeedBean>?) {
        this.feeds = feeds ?: emptyList()
    }

    /** Adds a row that is not an IM conversation; it replaces an earlier row with its id. */
    fun insertConversation(position: Int, info: ConversationInfo2) {
        // Removing first keeps each id once, and it means the clamp below uses the size without
        // the replaced row.
        inserted.removeAll { it.id == info.id }
        // For example, with two other rows, position 5 becomes 2 (the end) and -1 becomes 0.
        inserted.add(position.coerceIn(0, inserted.size), info)
        rebuildDataList()
    }

    /**
     * Order: the related row and title only when feeds exist, then inserted rows, then provider
     * rows. For example, 2 feeds, 1 inserted row and 3 provider rows (one sharing the inserted id)
     * give 1 + 1 + 1 + 2 = 5 rows.
     */
    fun rebuildDataList() {
        rows.clear()
        if (feeds.isNotEmpty()) {
            rows.add(feeds)
            rows.add(StringUtils.getString(R.string.conversation_dialog_messages))
        }
        rows.addAll(inserted)
        // Provider rows whose id matches an inserted row are skipped, so the inserted copy is the
        // one shown.
        provider?.getDataSource()?.let { list -> rows.addAll(list.filter { info -> inserted.none { it.id == info.id } }) }
        // Full refresh, since rows has no per-item change tracking.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Relies on the entries rebuildDataList adds: only the feed list is a List and only the title
     * is a String.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is List<*> -> typeRelated
        is String -> typeTitle
        else -> typeConversation
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        typeRelated -> RelatedViewHolder.create(parent, activity, enterLiveHelper)
        typeTitle -> TitleViewHolder.create(parent)
        else -> ConversationViewHolder(LayoutConversationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The cast to List<FeedBean> cannot be checked at runtime because of type erasure; only feed
     * lists are stored at those positions.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is RelatedViewHolder -> holder.bindFeeds(row as List<FeedBean>)
            is TitleViewHolder -> holder.bind(row as String)
            is ConversationViewHolder -> holder.bind(row as ConversationInfo2)
        }
    }

    /**
     * Returns the first non-null of: the message content, the text of a MsgIMTextBean, the preview
     * field.
     */
    private fun preview(message: MessageInfo2?): CharSequence? {
        if (message == null) return null
        message.content?.let { return it }
        (message.msgBean as? MsgIMTextBean)?.text?.let { return it }
        return message.preview
    }

    private fun openConversation(info: ConversationInfo2) {
        // A row without an id does nothing on tap.
        val id = info.id ?: return
        val fm = activity.supportFragmentManager
        // Ids are compared by equality with MsgUtil's fixed ids in order. Any other id opens a
        // one-to-one chat.
        when (id) {
            MsgUtil.getGroupId360() ->
                if (embedded) SystemMessageDialogFragment().show(fm, "dialog_im_system") else SystemMessageActivity.start(activity)
            MsgUtil.getGroupId362() ->
                if (embedded) BlindDateHistoryDialogFragment().show(fm, "dialog_im_blinddate_history") else BlindDateHistoryListActivity.start(activity)
            MsgUtil.getGroupId364() ->
                if (embedded) InteractMessageDialogFragment().show(fm, "dialog_im_interact") else InteractMessageActivity.start(activity)
            MsgUtil.getLikedMeId() ->
                if (embedded) LikeListDialogFragment().show(fm, "dialog_im_like_list") else FriendLikedListActivity.start(activity)
            else -> {
                val chatInfo = ChatInfo2()
                chatInfo.id = id
                chatInfo.chatName = info.user?.nickname ?: info.title
                chatInfo.type = 1
                // The target and self users come from the last message's bean, so a conversation
                // without a last message passes null for both.
                val msgBean = info.lastMessage?.msgBean
                chatInfo.userTarget = msgBean?.getTargetUser()
                chatInfo.mySelf = msgBean?.getMySelf()
                if (embedded) {
                    val trans = fm.beginTransaction()
                    // Removing any chat dialog under this tag in the same transaction leaves at
                    // most one shown.
                    fm.findFragmentByTag("dialog_im_chat")?.let { trans.remove(it) }
                    ChatDialogFragment.newInstance(chatInfo).show(trans, "dialog_im_chat")
                } else {
                    // Started from the application context, which is not an Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is required. ChatActivity finishes if the chatInfo
                    // extra is missing.
                    val intent = Intent(AppEnv.getContext(), ChatActivity::class.java)
                    intent.putExtra("chatInfo", chatInfo)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppEnv.getContext().startActivity(intent)
                }
            }
        }
    }

    inner class ConversationViewHolder(private val binding: LayoutConversationItemBinding) : BaseViewHolder(binding.root) {
        fun bind(info: ConversationInfo2) {
            binding.showConversation(
                info.user?.nickname ?: info.title,
                preview(info.lastMessage),
                info.lastMessageTime,
                info.unRead,
                info.user?.avatar
            )
            // The listener captures this row's info and is replaced on each bind.
            binding.root.setOnClickListener { openConversation(info) }
        }
    }
}
