/*
 * Holds the chat row list for one peer and keeps it in step with MessageService. loadMessages
 * prepends each older history page, anchored on the oldest real IM message. onNewMessage appends
 * the rows for incoming messages from chatUserId. Each change is signalled through
 * newMessageState, and scrollToBottom tells the observer whether to jump to the end.
 */
package com.alvevo.wedding.message2.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.imsdk.v2.V2TIMMessage

class MessageViewModel : ViewModel() {
    //消息列表
    var messages = ArrayList<MessageInfo>()
    // 会话用户id
    var chatUserId: String? = null
    //消息服务模块
    private val service = MessageService()

    //加载中state
    val loadingState = MutableLiveData<Boolean>()
    //新消息state
    val newMessageState = MutableLiveData<Boolean>()

    //是否有更多
    var hasMore = true

    //是否需要滚动到底部
    var scrollToBottom = true

    /**
     * messages is ordered oldest first, so the first row carrying an IM message is the paging
     * anchor. Dividers and tips are skipped, and an empty list gives null, which requests the
     * latest page.
     */
    private fun findFirstMessage(): V2TIMMessage? {
        if (messages.size > 0) {
            for (m in messages) {
                if (m.message != null)
                    return m.message
            }
        }
        return null
    }

    fun onNewMessage(msg: V2TIMMessage) {
        val userId = chatUserId ?: return
        // Messages from other conversations are ignored.
        if (!TextUtils.equals(msg.userID, userId)) {
            return
        }
        val result = service.handleNewMessage(msg, messages, userId)
        messages.addAll(result)
        scrollToBottom = true
        newMessageState.value = true
    }

    //触发下一页网络请求
    fun loadMessages() {
        val userId = chatUserId ?: return
        service.loadChatMessages(userId, findFirstMessage()) { success, more, infoList ->
            hasMore = more
            if (success) {
                if (infoList != null && !infoList.isEmpty()) {
                    // Only the first page scrolls to the bottom. Later pages are inserted at index
                    // 0 above the rows already shown.
                    scrollToBottom = messages.size <= 0
                    messages.addAll(0, infoList)
                }
                newMessageState.value = true
            } else {
                //加载失败的情况
                scrollToBottom = false
            }
        }
        loadingState.value = false
    }
}
