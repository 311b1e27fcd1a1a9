/*
 * Shows a chat message list in a RecyclerView: each MessageInfo's type is used directly as the
 * view type, onCreateViewHolder maps that code to a holder built from a view binding or a
 * MessageItem*View, and onBindViewHolder dispatches on the holder's class, checks the bean's class
 * and fills the row. Rows that need sender details all read the one MessageUser held here,
 * together with the current user's detail and an optional listener. The setters only write into
 * that shared object and never notify the adapter, so their values appear only on rows bound after
 * the call, such as after the next setMessageList.
 */
package com.alvevo.wedding.message2.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.manager.LogManager
import com.bralefen.utils.DateTimeUtil
import com.alvevo.wedding.cp.model.MsgIMLinkCloseBean
import com.alvevo.wedding.cp.model.MsgIMLinkTicketBean
import com.alvevo.wedding.databinding.ChatMsgNotificationBinding
import com.alvevo.wedding.databinding.ChatMsgSystemBinding
import com.alvevo.wedding.databinding.ChatMsgSystemCardBinding
import com.alvevo.wedding.databinding.ChatMsgSystemPicBinding
import com.alvevo.wedding.databinding.ChatMsgTimeBinding
import com.alvevo.wedding.databinding.ChatMsgUserCardBinding
import com.alvevo.wedding.message.msgbean.IMBubbleBoxBean
import com.alvevo.wedding.message.msgbean.MsgIMGiftBean
import com.alvevo.wedding.message.msgbean.MsgIMImageBean
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.ui.ChatMessageListListener
import com.alvevo.wedding.message2.model.MessageInfo
import com.alvevo.wedding.message2.model.MessageSubType
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import java.util.Date

class MessageAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val messages: ArrayList<MessageInfo> = arrayListOf()

    /**
     * Read once at construction; the !! throws NullPointerException if UserManager has no user
     * detail yet, so the adapter can only be created after that detail is loaded.
     */
    private val user: UserDetailBean = UserManager.getUserDetail()!!

    /**
     * One instance shared by every row; the setters below overwrite its fields, and the holders
     * pass this same object on to their views.
     */
    private val messageUser = MessageUser()
    private var listener: ChatMessageListListener? = null

    fun setListener(listener: ChatMessageListListener?) {
        this.listener = listener
    }

    fun setUserInfo(uri: String?, level: Int?) {
        messageUser.liveId = uri
        messageUser.liveType = level
    }

    fun setPrimaryText(primary: String?) {
        messageUser.nickname = primary
    }

    fun setSecondaryText(secondary: String?) {
        messageUser.userId = secondary
    }

    /**
     * Stores the four arguments, in order, into the avatar, gender, age and bubbleBox fields; the
     * bubbleBox uri is later used as the fallback uri for text and link rows.
     */
    fun setBubbleStyle(
        gameUrl: String?,
        bubbleId: Int?,
        levelId: Int?,
        bean: IMBubbleBoxBean?
    ) {
        messageUser.avatar = gameUrl
        messageUser.gender = bubbleId
        messageUser.age = levelId
        messageUser.bubbleBox = bean
    }

    /**
     * Checks run in order and the first match wins: 199 and RICH_TEXT share the system layout, 101
     * and 194 share the text view, 196 and 197 share the notification layout, and 162, 165 and 168
     * share the link view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == MessageSubType.TIME.value) {
            val binding = ChatMsgTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageTimeViewHolder(binding)
        }
        if (viewType == 199) {
            val binding = ChatMsgSystemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageSystemViewHolder(binding)
        }
        if (viewType == MessageSubType.RICH_TEXT.value) {
            val binding = ChatMsgSystemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageSystemViewHolder(binding)
        }
        if (viewType == MessageSubType.TEXT_MINI_PIC.value) {
            val binding = ChatMsgSystemPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageSystemPicViewHolder(binding)
        }
        if (viewType == MessageSubType.TEXT_PIC.value) {
            val binding = ChatMsgSystemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageSystemCardViewHolder(binding)
        }
        if (viewType == 101) {
            val view = MessageItemTextView(parent.context)
            return MessageTextViewHolder(view)
        }
        if (viewType == 194) {
            val view = MessageItemTextView(parent.context)
            return MessageTextViewHolder(view)
        }
        if (viewType == 195) {
            val binding = ChatMsgUserCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageUserCardViewHolder(binding)
        }
        if (viewType == 102) {
            val view = MessageItemGiftView(parent.context)
            return MessageGiftViewHolder(view)
        }
        // TIPS reuses the time layout but with its own holder, so onBindViewHolder fills it from
        // tipText instead of the timestamp.
        if (viewType == MessageSubType.TIPS.value) {
            val binding = ChatMsgTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageTipViewHolder(binding)
        }
        if (viewType == 197 || viewType == 196) {
            val binding = ChatMsgNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageNotificationViewHolder(binding)
        }
        if (viewType == 162
            || viewType == 165
            || viewType == 168
        ) {
            val view = MessageItemLinkView(parent.context)
            return MessageLinkViewHolder(view)
        }
        if (viewType == 103) {
            val view = MessageItemImageView(parent.context)
            return MessageImageViewHolder(view)
        }
        // Unhandled view type
        LogManager.getInstance().log("im-no", "viewType:${viewType}")
        // Any other code still gets a holder instead of throwing; onBindViewHolder has no branch
        // for MessageUpgradeViewHolder, so such a row keeps the inflated layout as it is.
        val binding = ChatMsgTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageUpgradeViewHolder(binding)
    }

    /**
     * Copies the references into the adapter's own list, so later additions or removals on msgList
     * are not seen until this is called again; notifyDataSetChanged then rebinds every row.
     */
    fun setMessageList(msgList: List<MessageInfo>) {
        messages.clear()
        messages.addAll(msgList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        return messages[position].type
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val message = messages[position]
        val bean = message.bean
        when (holder) {
            is MessageTimeViewHolder -> {
                // The timestamp is in seconds and Date expects milliseconds, so 60 becomes 60000.
                val timeStr = DateTimeUtil.formatDate(Date(message.timestamp * 1000))
                holder.bindTime(timeStr)
            }
            is MessageSystemViewHolder -> {
                if (bean is MsgIMSystemBean) {
                   holder.bind(bean)
                }
            }
            is MessageSystemPicViewHolder -> {
                if (bean is MsgIMSystemBean) {
                    holder.bind(bean)
                }
            }
            is MessageSystemCardViewHolder -> {
                if (bean is MsgIMSystemBean) {
                    holder.bind(bean)
                }
            }
            is MessageTextViewHolder -> {
                if (bean is MsgIMTextBean) {
                    // When the message has no uri of its own, the bubbleBox uri is written into
                    // the MessageInfo itself, so it stays for later binds even if setBubbleStyle
                    // changes; a null bubbleBox leaves it null, and the fallback is tried again on
                    // the next bind.
                    if (message.uri.isNullOrEmpty()) {
                        message.uri = messageUser.bubbleBox?.uri
                    }
                    holder.bind(bean, message, messageUser, user, listener)
                }
            }
            is MessageUserCardViewHolder -> {
                if (bean is MsgIMTextBean) {
                    holder.bind(bean, messageUser, listener)
                }
            }
            is MessageTipViewHolder -> {
                // No bean check here: the tip text comes straight from the MessageInfo.
                holder.bindTip(message.tipText)
            }
            is MessageNotificationViewHolder -> {
                if (bean is MsgIMTextBean) {
                    holder.bindText(bean.text)
                }
            }
            is MessageGiftViewHolder -> {
                if (bean is MsgIMGiftBean) {
                    holder.bind(bean, message, messageUser, user, listener)
                }
            }
            is MessageLinkViewHolder -> {
                // The same uri fallback as text rows, run before the bean check so it also applies
                // when the bean is of neither link class.
                if (message.uri.isNullOrEmpty()) {
                    message.uri = messageUser.bubbleBox?.uri
                }
                // Ticket and close beans expose the voice flag differently, one as a method and
                // one as a property; both pass tipText as the link title.
                if (bean is MsgIMLinkTicketBean) {
                    holder.bind(message.tipText, bean.isVoice(), message, messageUser, user, listener)
                } else if (bean is MsgIMLinkCloseBean) {
                    holder.bind(message.tipText, bean.isVoice, message, messageUser, user, listener)
                }
            }
            is MessageImageViewHolder -> {
                if (bean is MsgIMImageBean) {
                    holder.bind(bean.image, message, messageUser, user, listener)
                }
            }
            else -> {
            }
        }
    }
}
