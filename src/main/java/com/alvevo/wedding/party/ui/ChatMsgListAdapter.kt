/*
 * Shows a party room's chat as a RecyclerView list whose row layout and holder are chosen by each
 * message's integer type. Callers push messages with addMessage or addMessages, and the list is
 * trimmed from the oldest end once it passes 1000 entries. Each nested holder fills its row
 * through bindContent and bindBackground. Holders send user taps and red packet taps out through
 * the ChatMsgAdapterListener, and send long presses back to this adapter, which opens an action
 * popup and may delete a message through PartyChatService. A red packet row changes its status
 * only if cachePacketMessage registered its bean under that packet id before
 * updateRedPackageStatus is called.
 */
package com.alvevo.wedding.party.ui

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.toSmallImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.base.WDActionBean
import com.alvevo.wedding.base.WDActionBubbleListener
import com.alvevo.wedding.base.WDActionType
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ItemMsgChatBinding
import com.alvevo.wedding.databinding.ItemMsgEmotionChatBinding
import com.alvevo.wedding.databinding.ItemMsgEnterBinding
import com.alvevo.wedding.databinding.ItemMsgFaceChatBinding
import com.alvevo.wedding.databinding.ItemMsgGiftBinding
import com.alvevo.wedding.databinding.ItemMsgRedPackageBinding
import com.alvevo.wedding.databinding.ItemMsgTextBinding
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.msgbean.MsgBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmojiBarrageBean
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.message.msgbean.MsgEnterRoomBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean
import com.alvevo.wedding.message.msgbean.MsgWelcomeBean
import com.alvevo.wedding.party.PartyManager
import com.alvevo.wedding.party.model.PartyChatService
import com.alvevo.wedding.party.model.RedPackageStatus
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.Gender

/**
 * Implements ChatMsgListener so that every holder given a chatListener calls back into this same
 * adapter, both for long presses and for the value that getMsgIconRes returns.
 */
class ChatMsgListAdapter(activity: FragmentActivity, private val adapterListener: ChatMsgAdapterListener) :
    RecyclerView.Adapter<BaseChatViewHolder>(), ChatMsgListener {
    /**
     * Backing list in insertion order, with the oldest message at index 0; an index here is the
     * adapter position. Every mutation is followed by notifyDataSetChanged, so the whole list is
     * redrawn.
     */
    private val messages: MutableList<ChatMsgBean> = ArrayList()
    /**
     * A single service instance, used here for deleting messages and handed to every
     * EnterViewHolder for welcome requests.
     */
    private val chatService: PartyChatService = PartyChatService()
    private var currentPosition: Int? = null
    /**
     * Returns the value from setCurrentPosition, null until set. EnterViewHolder passes it to
     * PartyManager.getRoleName when reporting the welcome event.
     */
    override fun getMsgIconRes(): Int? {
        return currentPosition
    }

    /**
     * Read only when onMsgLongPress builds its action list, so a change applies to the next long
     * press without rebinding any row.
     */
    private var canDelete = false

    // 用于更新红包状态
    private val messagesByPacketId = hashMapOf<String, ChatMsgBean>()
    /**
     * Inserts a batch at index, which counts positions after the trim below has run. An empty
     * batch returns before any trim or redraw.
     */
    fun addMessages(index: Int, msgList: List<ChatMsgBean>) {
        if (msgList.isEmpty()) {
            return
        }
        // The trim runs before the insert, so the list can go above 1000 by the batch size. For
        // example, 1001 messages are cut to 900 by dropping the 101 oldest, and then the batch is
        // added.
        if (messages.size > 1000) {
            while (messages.size > 1000 - 100) {
                messages.removeAt(0)
            }
        }

        // Messages at index and after it shift toward the end, which changes their positions and
        // therefore their item ids.
        messages.addAll(index, msgList)
        notifyDataSetChanged()
    }

    /**
     * Appends one message at the end. With 1000 messages nothing is trimmed and the size becomes
     * 1001; the next call first cuts to 900 and then grows to 901.
     */
    fun addMessage(msgBean: ChatMsgBean) {

        if (messages.size > 1000) {
            while (messages.size > 1000 - 100) {
                messages.removeAt(0)
            }
        }

        messages.add(msgBean)

        notifyDataSetChanged()
    }

    /**
     * A later call with the same packetId replaces the earlier bean, so only the most recently
     * cached message for a packet follows status updates.
     */
    fun cachePacketMessage(packetId: String, msgBean: ChatMsgBean) {
        messagesByPacketId[packetId] = msgBean
    }

    /**
     * The loop does not stop at the first hit, so item ends up as the last message whose msg_id
     * equals id. When nothing matches, the list is left as it is and there is no redraw.
     */
    fun removeMessageById(id: Long) {
        try {
            var item: ChatMsgBean? = null
            for (msg in messages) {
                if (id == msg.msg_id) {
                    item = msg
                }
            }
            if (item != null) {
                messages.remove(item)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // Any exception during the scan or the removal is logged under the "party_chat" tag
            // and is not rethrown to the caller.
            LogManager.getInstance().logException("party_chat", e)
        }
    }

    /**
     * A null liveId returns before any request is sent, and the user sees nothing.
     */
    private fun requestDeleteChatItem(chatBean: ChatMsgBean, liveId: String?, msgId: Long) {
        // The callback removes the chatBean object instead of a stored index, so it still finds
        // the right row after messages are added or trimmed while the request is pending. On
        // failure the row stays and the server's failure message is shown in a toast.
        chatService.deleteChat(liveId ?: return, msgId) { either ->
            either.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                Unit
            }, { _ ->
                messages.remove(chatBean)
                notifyDataSetChanged()
                Unit
            })
        }
    }

    /**
     * An unknown packetId, or a cached bean that is not a red packet, leaves everything unchanged.
     * The status integer is matched against RedPackageStatus ordinals when
     * ChatRedPackageViewHolder rebinds after the redraw below.
     */
    fun updateRedPackageStatus(packetId: String, status: Int) {
        val cachedMessageBean = messagesByPacketId[packetId]
        cachedMessageBean?.apply {
            val myMsg = this.msgBean
            if (myMsg is MsgRedPackageBean) {
                myMsg.status = status
                notifyDataSetChanged()
            }
        }
    }

    // 按消息类型创建对应的 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatViewHolder {
        // viewType is the message's own type field from getItemViewType. Any value not listed
        // below falls back to a plain TextViewHolder, so an unrecognised type still shows as a
        // row.
        return when (viewType) {
            31 -> {
                val binding =
                    ItemMsgChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChatViewHolder(binding, this, adapterListener)
            }
            453 -> {
                val binding =
                    ItemMsgFaceChatBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ChatFaceViewHolder(binding, this, adapterListener)
            }
            51 -> {
                val binding =
                    ItemMsgGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GiftViewHolder(binding)
            }
            471 -> {
                val binding =
                    ItemMsgRedPackageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ChatRedPackageViewHolder(binding, this, adapterListener)
            }
            50 -> {
                val binding =
                    ItemMsgEmotionChatBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ChatEmotionViewHolder(binding, this, adapterListener)
            }
            451 -> {
                val binding =
                    ItemMsgEnterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EnterViewHolder(binding, this, adapterListener, chatService)
            }
            // Reuses the ordinary chat layout with a holder that sets no long-press listener, so
            // these rows never open the action popup.
            450 -> {
                val binding =
                    ItemMsgChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChatWelcomeViewHolder(binding, adapterListener)
            }
            else -> {
                val binding =
                    ItemMsgTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TextViewHolder(binding, adapterListener)
            }
        }
    }

    /**
     * Binding is left entirely to the holder, which must reset every listener and visibility it
     * uses, because recycled holders keep whatever the previous message set.
     */
    override fun onBindViewHolder(holder: BaseChatViewHolder, position: Int) {
        holder.bindMessage(messages[position])
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        return messages[position].type
    }

    /**
     * The id is the position itself, so a message's id changes whenever older messages are trimmed
     * or a batch is inserted in front of it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The value is read lazily by EnterViewHolder at click time, so it must be set before a
     * welcome prompt is tapped for the role name to be non-null.
     */
    fun setCurrentPosition(position: Int?) {
        this.currentPosition = position
    }

    fun setCanDelete(canDelete: Boolean) {
        this.canDelete = canDelete
    }

    /**
     * One popup instance serves every long press. Each action click dismisses it.
     */
    private val actionPopup: PartyChatActionPopup =
        PartyChatActionPopup()

    /**
     * Fallback holder for message types that have no dedicated layout; it shows only the prompt
     * text.
     */
    class TextViewHolder(
        private val binding: ItemMsgTextBinding,
        private val adapterListener: ChatMsgAdapterListener
    ) : BaseChatViewHolder(binding.root) {
        override fun bindMessage(chatBean: ChatMsgBean) {
            bindContent(chatBean, binding.promptMsg, R.id.spannable_text_view)
            // A message with a null uid makes the click return early, so tapping the row does
            // nothing.
            binding.root.setOnClickListener {
                adapterListener.onUserClick(
                    ClickUserBean(
                        uid = chatBean.uid ?: return@setOnClickListener,
                        myster = chatBean.mystery
                    )
                )
            }
        }
    }

    /**
     * Row for a user entering the room, with an optional prompt that sends a welcome to that user.
     */
    class EnterViewHolder(
        private val binding: ItemMsgEnterBinding,
        private val chatListener: ChatMsgListener,
        private val adapterListener: ChatMsgAdapterListener,
        private val partyChatService: PartyChatService
    ) : BaseChatViewHolder(binding.root) {
        override fun bindMessage(chatBean: ChatMsgBean) {
            bindContent(chatBean, binding.sendTextTv, R.id.spannable_text_view)
            bindBackground(chatBean, binding.sendTextTv)
            val msgBean = chatBean.msgBean
            if (msgBean is MsgEnterRoomBean) {
                binding.root.setOnClickListener {
                    adapterListener.onUserClick(
                        ClickUserBean(
                            uid = chatBean.uid ?: return@setOnClickListener,
                            myster = chatBean.mystery
                        )
                    )
                }
                // The welcomed flag is stored on the message bean, so a row that is recycled and
                // bound again keeps the prompt hidden once a welcome has succeeded.
                if (msgBean.welcomed) {
                    binding.promptMsg.visibility = View.GONE
                } else {
                    binding.promptMsg.visibility = View.VISIBLE
                    binding.promptMsg.setOnClickListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            // Both live_id and operate_by.uid must be present; if either is
                            // missing, the tap does nothing at all, including reporting the event.
                            if (msgBean.live_id != null && msgBean.operate_by?.uid != null) {
                                EventManager.reportEventValue(
                                    "party_message_hello",
                                    PartyManager.getRoleName(chatListener.getMsgIconRes())
                                )
                                // The prompt is hidden before the request so it cannot be tapped
                                // twice. A failure, or a success value of false, makes it visible
                                // again, and only a true result marks the bean as welcomed.
                                binding.promptMsg.visibility = View.GONE
                                partyChatService.welcomeChat(
                                    msgBean.live_id!!,
                                    msgBean.operate_by!!.uid!!
                                ) {
                                    it.either({ failure ->
                                        binding.promptMsg.visibility = View.VISIBLE
                                        ToastUtils.showShortToast(
                                            AppEnv.getContext(),
                                            failure.message
                                        )
                                        Unit
                                    }, { success ->
                                        if (success) {
                                            msgBean.welcomed = true
                                            binding.promptMsg.visibility = View.GONE
                                        } else {
                                            binding.promptMsg.visibility = View.VISIBLE
                                        }
                                        Unit
                                    })
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Row for a barrage text message, with the sender's avatar, a click that opens the sender, and
     * a long-press action popup.
     */
    class ChatViewHolder(
        private val binding: ItemMsgChatBinding,
        private val chatListener: ChatMsgListener,
        private val adapterListener: ChatMsgAdapterListener
    ) : BaseChatViewHolder(binding.root) {
        override fun bindMessage(chatBean: ChatMsgBean) {
            val msgBean = chatBean.msgBean
            if (msgBean is MsgBarrageBean) {
                // The avatar is set only when operate_by is present. gender is compared with
                // Gender.MALE.ordinal, so it is an integer code, and the avatar URL is passed
                // through toSmallImageUrl first.
                msgBean.operate_by?.apply {
                    binding.avatar.setAvatar(
                        UserAvatarBean(
                            avatar.toSmallImageUrl(),
                            gender == Gender.MALE.ordinal,
                            false,
                            0,
                            false,
                            avatar_frame,
                            null,
                            null,
                            mystery = (this.nobility_info?.mystery)
                        )
                    )
                }
                // The sender's uid is read at click time; a null uid ignores the tap.
                binding.root.setOnClickListener {
                    val userId = msgBean.operate_by?.uid ?: return@setOnClickListener

                    adapterListener.onUserClick(
                        ClickUserBean(
                            uid = userId,
                            myster = msgBean.operate_by?.nobility_info?.mystery
                        )
                    )
                }
            }
            bindContent(chatBean, binding.sendTextTv, R.id.spannable_text_view)
            bindBackground(chatBean, binding.root)
            // Returning true consumes the long press, so the click listener above does not also
            // fire.
            binding.root.setOnLongClickListener {
                chatListener.onMsgLongPress(it, chatBean)
                true
            }
        }
    }

    /**
     * Binds like ChatViewHolder but for welcome messages, and with no long-press handling.
     */
    class ChatWelcomeViewHolder(
        private val binding: ItemMsgChatBinding,
        private val adapterListener: ChatMsgAdapterListener
    ) : BaseChatViewHolder(binding.root) {
        override fun bindMessage(chatBean: ChatMsgBean) {
            val msgBean = chatBean.msgBean
            if (msgBean is MsgWelcomeBean) {
                msgBean.operate_by?.apply {
                    binding.avatar.setAvatar(
                        UserAvatarBean(
                            avatar.toSmallImageUrl(),
                            gender == Gender.MALE.ordinal,
                            false,
                            0,
                            false,
                            avatar_frame,
                            null,
                            null,
                            mystery = (this.nobility_info?.mystery)
                        )
                    )
                }
                binding.root.setOnClickListener {
                    val userId = msgBean.operate_by?.uid ?: return@setOnClickListener

                    adapterListener.onUserClick(
                        ClickUserBean(
                            uid = userId,
                            myster = msgBean.operate_by?.nobility_info?.mystery
                        )
                    )
                }
            }
            bindContent(chatBean, binding.sendTextTv, R.id.spannable_text_view)
            bindBackground(chatBean, binding.root)
        }
    }

    /**
     * Row for an emoji barrage, which adds an image effect to the usual avatar and text.
     */
    class ChatFaceViewHolder(
        private val binding: ItemMsgFaceChatBinding,
        private val chatListener: ChatMsgListener,
        private val adapterListener: ChatMsgAdapterListener
    ) : BaseChatViewHolder(binding.root) {
        override fun bindMessage(chatBean: ChatMsgBean) {
            val msgBean = chatBean.msgBean
            if (msgBean is MsgEmojiBarrageBean) {
                msgBean.operate_by?.apply {
                    binding.avatar.setAvatar(
                        UserAvatarBean(
                            avatar.toSmallImageUrl(),
                            gender == Gender.MALE.ordinal,
                            false,
                            0,
                            false,
                            avatar_frame,
                            null,
                            null,
                            mystery = (this.nobility_info?.mystery)
                        )
                    )
                }
                // The emoji image loads into faceEffect only when emoji is non-null, using the
                // "face_barrage" tag.
                msgBean.emoji?.apply {
                    FrescoImageLoader.getInstance()
                        .loadImage(binding.faceEffect, this, "face_barrage")
                }
                binding.root.setOnClickListener {
                    val userId = msgBean.operate_by?.uid ?: return@setOnClickListener

                    adapterListener.onUserClick(
                        ClickUserBean(
                            uid = userId,
                            myster = msgBean.operate_by?.nobility_info?.mystery
                        )
                    )
                }
            }
            bindContent(chatBean, binding.sendFaceTv, R.id.spannable_text_view)
            bindBackground(chatBean, binding.root)
            binding.root.setOnLongClickListener {
                chatListener.onMsgLongPress(it, chatBean)
                true
            }
        }
    }

    /**
     * Gift row with no click handlers of its own; taps reach only the links inside the text.
     */
    class GiftViewHolder(
        private val binding: ItemMsgGiftBinding
    ) : BaseChatViewHolder(binding.root) {
        init {
            // Set once per holder so that clickable spans which bindContent places in promptMsg
            // respond to taps.
            binding.promptMsg.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun bindMessage(chatBean: ChatMsgBean) {
            bindContent(chatBean, binding.promptMsg, R.id.spannable_text_view)
            bindBackground(chatBean, binding.root)
            val msgBean = chatBean.msgBean

            if (msgBean is MsgGiftBean) {
                // The gift's icon is loaded into giftImg with an empty tag.
                FrescoImageLoader.getInstance()
                    .loadImage(binding.giftImg, msgBean.gift.icon, "")
            }
        }
    }

    /**
     * Red packet row. Its label and background follow the bean's integer status, which
     * updateRedPackageStatus can change later.
     */
    class ChatRedPackageViewHolder(
        private val binding: ItemMsgRedPackageBinding,
        private val chatListener: ChatMsgListener,
        private val adapterListener: ChatMsgAdapterListener
    ) : BaseChatViewHolder(binding.root) {
        override fun bindMessage(chatBean: ChatMsgBean) {
            val msgBean = chatBean.msgBean
            if (msgBean is MsgRedPackageBean) {
                msgBean.operate_by?.apply {
                    binding.avatar.setAvatar(
                        UserAvatarBean(
                            avatar.toSmallImageUrl(),
                            gender == Gender.MALE.ordinal,
                            false,
                            0,
                            false,
                            avatar_frame,
                            null,
                            null,
                            mystery = (this.nobility_info?.mystery)
                        )
                    )
                }
                binding.text1.text = msgBean.title
                // OK status and any unknown value both show the open background and the view
                // label. GOT, EMPTY and EXPR each show the finished background with their own
                // label. For example, after updateRedPackageStatus(id,
                // RED_PACKET_STATUS_GOT.ordinal), the next bind switches the row to the finished
                // look.
                when (msgBean.status) {
                    RedPackageStatus.RED_PACKET_STATUS_OK.ordinal -> {
                        binding.text2.text = "查看红包"
                        binding.llPackage.setBackgroundResource(R.drawable.red_packet_open_bg)
                    }
                    RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal -> {
                        binding.text2.text = "已领取"
                        binding.llPackage.setBackgroundResource(R.drawable.red_packet_done_bg)
                    }
                    RedPackageStatus.RED_PACKET_STATUS_EMPTY.ordinal -> {
                        binding.text2.text = "已被抢完"
                        binding.llPackage.setBackgroundResource(R.drawable.red_packet_done_bg)
                    }
                    RedPackageStatus.RED_PACKET_STATUS_EXPR.ordinal -> {
                        binding.text2.text = "已过期"
                        binding.llPackage.setBackgroundResource(R.drawable.red_packet_done_bg)
                    }
                    else -> {
                        binding.text2.text = "查看红包"
                        binding.llPackage.setBackgroundResource(R.drawable.red_packet_open_bg)
                    }
                }

                binding.root.setOnClickListener {
                    val userId = msgBean.operate_by?.uid ?: return@setOnClickListener

                    adapterListener.onUserClick(
                        ClickUserBean(
                            uid = userId,
                            myster = msgBean.operate_by?.nobility_info?.mystery
                        )
                    )
                }
                // Reports the "hongbao_message" event and then passes the bean to the listener.
                // NoDoubleClickListener filters repeated taps.
                binding.llPackage.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        EventManager.reportEvent("hongbao_message")
                        adapterListener.onRedPackageClick(msgBean)
                    }
                })
            }
            bindContent(chatBean, binding.messageText, R.id.spannable_text_view)
            bindBackground(chatBean, binding.root)
        }
    }

    /**
     * Emotion row whose effect animation plays only once for each message.
     */
    class ChatEmotionViewHolder(
        private val binding: ItemMsgEmotionChatBinding,
        private val chatListener: ChatMsgListener,
        private val adapterListener: ChatMsgAdapterListener
    ) : BaseChatViewHolder(binding.root) {
        override fun bindMessage(chatBean: ChatMsgBean) {
            val msgBean = chatBean.msgBean
            if (msgBean is MsgEmotionBean) {
                msgBean.operate_by?.apply {
                    binding.avatar.setAvatar(
                        UserAvatarBean(
                            avatar.toSmallImageUrl(),
                            gender == Gender.MALE.ordinal,
                            false,
                            0,
                            false,
                            avatar_frame,
                            null,
                            null,
                            mystery = (this.nobility_info?.mystery)
                        )
                    )
                }

                // With a result, the first bind plays the effect and sets displayed to true, so
                // later binds, for example after scrolling back, go straight to the results; a
                // null displayed counts as false. Without a result, only the effect image is
                // shown.
                val hasResult = msgBean.hasResult()
                if (hasResult) {
                    val bool = chatBean.displayed ?: false
                    if (bool) {
                        binding.emotionEffect.showResults(msgBean)
                    } else {
                        binding.emotionEffect.showEffect(msgBean, false, false)
                        chatBean.displayed = true
                    }
                } else {
                    binding.emotionEffect.showEffectImage(msgBean)
                }
                binding.root.setOnClickListener {
                    val userId = msgBean.operate_by?.uid ?: return@setOnClickListener

                    adapterListener.onUserClick(
                        ClickUserBean(
                            uid = userId,
                            myster = msgBean.operate_by?.nobility_info?.mystery
                        )
                    )
                }
            }
            bindContent(chatBean, binding.sendEmotionTv, R.id.spannable_text_view)
            bindBackground(chatBean, binding.root)
            binding.root.setOnLongClickListener {
                chatListener.onMsgLongPress(it, chatBean)
                true
            }
        }
    }

    /**
     * Called by holders through ChatMsgListener. It builds the popup actions from the message
     * type, the current user and canDelete.
     */
    override fun onMsgLongPress(view: View, chatBean: ChatMsgBean) {
        val msgBean = chatBean.msgBean
        var isBarrage = false
        var userId: String? = null

        // Only barrage, emoji barrage and emotion messages supply a sender, and only barrage text
        // can be copied. For other types userId stays null.
        if (msgBean is MsgBarrageBean) {
            userId = msgBean.operate_by?.uid
            isBarrage = true
        } else if (msgBean is MsgEmojiBarrageBean) {
            userId = msgBean.operate_by?.uid

        } else if (msgBean is MsgEmotionBean) {
            userId = msgBean.operate_by?.uid
        }
        // TextUtils.equals treats two nulls as equal, so a null userId hides the @ action only
        // when UserUtils.getUid() is also null. For example, another user's emotion message with
        // canDelete false offers only @ta, while your own barrage with canDelete false offers only
        // copy.
        val operate = TextUtils.equals(UserUtils.getUid(), userId)
        val list = arrayListOf<WDActionBean>()
        if (operate.not()) {
            list.add(WDActionBean(WDActionType.TYPE_AT.ordinal, "@ta"))
        }
        if (isBarrage) {
            list.add(WDActionBean(WDActionType.TYPE_COPY.ordinal, "复制"))
        }
        if (canDelete) {
            list.add(WDActionBean(WDActionType.TYPE_DELETE.ordinal, "删除"))
        }
        // When no action applies, no popup is shown.
        if (list.isEmpty()) return

        actionPopup.show(view, list, object : WDActionBubbleListener {
            override fun onActionClick(action: WDActionBean) {
                val type = action.type
                // The @ action passes uid and nickname to onLinkClick only when operate_by exists
                // and its nickname is not empty; otherwise the tap just dismisses the popup.
                if (type == WDActionType.TYPE_AT.ordinal) {
                    if (msgBean is MsgBarrageBean) {
                        val operate_by = msgBean.operate_by
                        if (operate_by != null && !TextUtils.isEmpty(operate_by.nickname)) {
                            adapterListener.onLinkClick(operate_by.uid, operate_by.nickname!!)
                        }
                    } else if (msgBean is MsgEmojiBarrageBean) {
                        val operate_by = msgBean.operate_by
                        if (operate_by != null && !TextUtils.isEmpty(operate_by.nickname)) {
                            adapterListener.onLinkClick(operate_by.uid, operate_by.nickname!!)
                        }
                    } else if (msgBean is MsgEmotionBean) {
                        val operate_by = msgBean.operate_by
                        if (operate_by != null && !TextUtils.isEmpty(operate_by.nickname)) {
                            adapterListener.onLinkClick(operate_by.uid, operate_by.nickname!!)
                        }
                    }
                } else if (type == WDActionType.TYPE_COPY.ordinal) {
                    if (msgBean is MsgBarrageBean) {
                        // Only barrage messages carry copyable text; the copy is made with an
                        // empty label.
                        UserUtils.copyToClipboard(msgBean.text, "")
                    }
                } else if (type == WDActionType.TYPE_DELETE.ordinal) {
                    // Deletion needs the message's msg_id; a message without live_id is not
                    // deleted.
                    if (msgBean is MsgBarrageBean && msgBean.msg_id != null) {
                        requestDeleteChatItem(chatBean, msgBean.live_id, msgBean.msg_id!!)
                    } else if (msgBean is MsgEmojiBarrageBean && msgBean.msg_id != null) {
                        requestDeleteChatItem(chatBean, msgBean.live_id, msgBean.msg_id!!)
                    } else if (msgBean is MsgEmotionBean && msgBean.msg_id != null) {
                        requestDeleteChatItem(chatBean, msgBean.live_id, msgBean.msg_id!!)
                    }
                }
                // Runs after every action, including ones that did nothing because a field was
                // missing.
                actionPopup.dismiss()
            }
        })
    }

}
