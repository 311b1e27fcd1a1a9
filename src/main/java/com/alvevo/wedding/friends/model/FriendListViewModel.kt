package com.alvevo.wedding.friends.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.R
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.cp.model.MsgIMLinkCloseBean
import com.alvevo.wedding.cp.model.MsgIMLinkTicketBean
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.model.ConversationInfo2
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit

class FriendListViewModel(application: Application) : RlwViewModel<FriendInfoBean>(application) {

    val loadingLiveData = MutableLiveData<Boolean>()
    private val pendingUids = HashSet<String>()

    private var nextCursor: String = "0"

    private val friendService = FriendListService()
    private val updatedLiveData = MutableLiveData<Boolean>()

    private var currentUid: String = UserUtils.getUid()

    val actionResult = friendService.deleteResult

    private fun isCurrentUser(uid: String?): Boolean {
        return TextUtils.equals(uid, currentUid)
    }

    private fun extractMembers(
        bean: FriendListBean,
        type: PageListType
    ): List<FriendInfoBean> {
        nextCursor = bean.next
        return bean.members?.toMutableList() ?: mutableListOf()
    }

    private fun handlePageResult(
        either: Either<Failure.FailureCodeMsg, FriendListBean>,
        type: PageListType
    ) {
        pageEither(
            either,
            type,
            { bean ->
                nextCursor = bean.next
                val list = extractMembers(bean, type)
                when (type) {
                    PageListType.REFRESH -> fillConversationInfo(list, true)
                    PageListType.APPEND -> {
                        fillConversationInfo(list, false)
                        items
                    }
                    else -> {
                    }
                }
                list
            },
            { bean -> bean.more }
        )
    }

    /**
     * 获取每个好友的信息
     */
    private fun fillConversationInfo(list: List<FriendInfoBean>?, isRefresh: Boolean) {
        val total = list?.size ?: 0
        if (total > 0) {
            // counts down the pending callbacks; the list is published after the last one
            var callbackCount = total
            for (i in list!!) {
                ConversationManagerKit.getInstance()
                    .loadFriendConversation(i.uid, object : ConversationManagerKit.LoadFriendConversationCallback {
                        override fun onConversationLoaded(info: ConversationInfo2?) {
                            info?.let {
                                i.unRead = it.unRead
                                i.lastMessageTime = it.lastMessageTime
                                val messageInfo = it.getLastMessage()
                                val message = messageInfo?.imMessage
                                val customInfoElem = message?.customElem
                                val data = customInfoElem?.data
                                val bean = MsgUtil.parseCustomMsgNoLog(data)
                                bean?.let { msgBean ->
                                    i.lastMessageType = msgBean.type
                                    when (msgBean.type) {
                                        102 -> {
                                            val textBean = MsgUtil
                                                .convertCustomMsg(msgBean, MsgIMTextBean::class.java)
                                            i.lastMessageContent =
                                                if (textBean?.isSelf() == true) StringUtils.getString(R.string.conversation_gift_send)
                                                else StringUtils.getString(R.string.conversation_gift)
                                        }
                                        103 -> {
                                            val voiceBean = MsgUtil
                                                .convertCustomMsg(msgBean, MsgIMTextBean::class.java)
                                            i.lastMessageContent =
                                                if (voiceBean?.isSelf() == true) StringUtils.getString(R.string.conversation_pic_send)
                                                else StringUtils.getString(R.string.conversation_pic)
                                        }
                                        162 -> {
                                            val bean4 = MsgUtil
                                                .convertCustomMsg(msgBean, MsgIMLinkTicketBean::class.java)
                                            bean4?.let { b ->
                                                val isCurrent: Boolean = isCurrentUser(b.source_id)
                                                if (b.reason == 3) {
                                                    i.lastMessageContent = if (isCurrent) "对方未应答" else "未应答"
                                                } else {
                                                    i.lastMessageContent = if (isCurrent) "已取消" else "对方已取消"
                                                }
                                            }
                                        }
                                        165 -> {
                                            val rejectBean = MsgUtil
                                                .convertCustomMsg(msgBean, MsgIMLinkTicketBean::class.java)
                                            rejectBean?.let { rb ->
                                                val isCurrent = isCurrentUser(rb.source_id)
                                                i.lastMessageContent = if (isCurrent) "对方已拒绝" else "已拒绝"
                                            }
                                        }
                                        168 -> {
                                            val bean3 = MsgUtil
                                                .convertCustomMsg(msgBean, MsgIMLinkCloseBean::class.java)
                                            bean3?.let { b3 ->
                                                val clock = TimeUtils.formatClock(false, b3.dur!!)
                                                if (b3.isUser) {
                                                    if (b3.isVoice) i.lastMessageContent = "通话时长 $clock"
                                                    else i.lastMessageContent = "视频时长 $clock"
                                                } else {
                                                    if (b3.isVoice) i.lastMessageContent = "通话中断 $clock"
                                                    else i.lastMessageContent = "视频中断 $clock"
                                                }
                                            }
                                        }
                                        else -> {
                                            val bean2 = MsgUtil
                                                .convertCustomMsg(msgBean, MsgIMTextBean::class.java)
                                            i.lastMessageContent = if (TextUtils.isEmpty(bean2?.text)) StringUtils.getString(R.string.friend_liked)
                                            else bean2?.text
                                        }
                                    }
                                    i.lastMessageTime = msgBean.timestamp
                                }
                            }
                            if (TextUtils.isEmpty(i.lastMessageContent)) {
                                i.lastMessageContent = StringUtils.getString(R.string.chat_history_clear)
                            }
                            if (--callbackCount <= 0) {
                                if (isRefresh) {
                                    items = list
                                } else {
                                    items = items + list
                                }
                            }
                        }
                    })
            }
        }
    }

    fun refreshFriendList() {
        fillConversationInfo(items, true)
        updatedLiveData.postValue(true)
    }

    override fun loadMore() {
        friendService.getFriendList(nextCursor) { either ->
            handlePageResult(either, PageListType.APPEND)
        }
    }

    override fun refresh() {
        nextCursor = "0"
        friendService.getFriendList("0") { either ->
            handlePageResult(either, PageListType.REFRESH)
        }
    }

    fun removeFriend(uid: String) {
        friendService.cancel(listOf(uid))
    }

}
