/*
 * Loads interaction notices page by page from the instant messaging SDK and feeds them to a
 * refresh and load-more list. Both refresh and loadMore go through loadMessage, which asks the SDK
 * for history older than an anchor message. On success it marks the conversation read, filters the
 * page through parseHistoryMessages, and updates items, hasMore, the anchor and pageListLiveData.
 * The loading flag drops calls made while a request is out. refreshEvent, finishEvent and the two
 * uid lists are plain holders for callers to fill or observe.
 */
package com.alvevo.wedding.message.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.msgbean.getMsgIMBean
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pages interaction notices out of the C2C history of MsgUtil.getGroupId364(), 20 messages per
 * request.
 */
class InteractMessageViewModel(application: Application) : RlwViewModel<MessageInfo2>(application) {

    /**
     * Set while a history request is in flight; loadMessage returns early while it is true, and
     * both SDK callbacks clear it.
     */
    private val loading = AtomicBoolean(false)

    /**
     * Turns false once a page returns fewer than 20 raw messages, counted before any filtering.
     */
    private val hasMore = AtomicBoolean(true)

    /**
     * Oldest raw message of the last page, used as the anchor for the next append; a refresh that
     * returns nothing leaves it null, and loadMore then does nothing.
     */
    private var lastRawMessage: V2TIMMessage? = null

    val refreshEvent = MutableLiveData<Boolean>()

    val finishEvent = MutableLiveData<Boolean>()

    /**
     * Both uid lists only grow through the add methods below, which keep duplicates; no code here
     * removes entries.
     */
    val pendingUids = arrayListOf<String>()

    val selectedUids = arrayListOf<String>()

    /**
     * 从历史消息中解析出互动通知（类型 151、153、154）
     */
    private fun parseHistoryMessages(list: List<V2TIMMessage>?): MsgInfoResult {
        // Messages marked deleted or with no element are skipped, and a message is kept only if
        // its custom data parses to one of the notice types, so text or unknown payloads drop out.
        val msgList = arrayListOf<MessageInfo2>()
        list?.filter {
            it != null && it.status != V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED
        }?.forEach {
            if (it.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
                val messageInfo2 = MessageInfo2()
                val fromUser = it.sender
                messageInfo2.isRevoked = it.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED
                messageInfo2.messageId = it.msgID
                messageInfo2.sender = fromUser
                messageInfo2.isSelfMessage =
                    fromUser == V2TIMManager.getInstance().loginUser
                messageInfo2.timestamp = it.timestamp
                messageInfo2.imMessage = it
                // A parse failure only logs and drops that one message; the rest of the page still
                // parses.
                try {
                    val data = MsgUtil.parseCustomMsgNoLog(it.customElem?.data)?.let { bean -> getMsgIMBean(bean) }
                    if (data != null && (data.type == 151
                            || data.type == 153
                            || data.type == 154)) {
                        messageInfo2.msgBean = data
                        msgList.add(messageInfo2)
                    }
                } catch (e: Exception) {
                    LogManager.getInstance().log("ChatHelper", "processHistoryMsgs parse imbean failed")
                }
            }
        }
        return MsgInfoResult(msgList, false, false)
    }

    fun loadMessage(uid: String, message: V2TIMMessage?, type: PageListType) {
        // A call made while a request is pending is dropped, not queued, so a refresh issued
        // during an append is lost.
        if (loading.get()) {
            return
        }
        loading.set(true)
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            uid,
            20,
            message,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onError(code: Int, desc: String) {
                    loading.set(false)
                    LogManager.getInstance().log(
                        "ChatHelper",
                        "loadInteractMessages getC2CHistoryMessageList failed, code = $code, desc = $desc",
                    )
                    // On error the anchor, hasMore and items stay as they were, so the same
                    // request can simply be retried.
                    failureLiveData.value = PageFailure(type, Failure.FailureCodeMsg(-1, "互动通知加载失败"))
                }

                override fun onSuccess(messages: List<V2TIMMessage>?) {
                    // Every successful page marks the whole conversation read; the result is only
                    // logged and not awaited.
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(uid, object : V2TIMCallback {
                        override fun onError(code: Int, desc: String) {
                            LogManager.getInstance().log("ChatHelper", "processHistoryMsgs setReadMessage failed, code = $code, desc = $desc")
                        }

                        override fun onSuccess() {
                            LogManager.getInstance().log("ChatHelper", "processHistoryMsgs setReadMessage success")
                        }
                    })
                    val result = parseHistoryMessages(messages)
                    loading.set(false)
                    // Counted on raw messages: 20 fetched with 5 notices keeps hasMore true and
                    // shows 5, while 12 fetched ends paging.
                    if ((messages?.size ?: 0) < 20) {
                        hasMore.set(false)
                    } else {
                        hasMore.set(true)
                    }
                    when (type) {
                        PageListType.REFRESH -> {
                            // Refresh replaces both the anchor and items outright.
                            lastRawMessage = messages?.lastOrNull()
                            items = result.msgs
                        }
                        PageListType.APPEND -> {
                            // An empty append keeps the old anchor instead of clearing it.
                            messages?.lastOrNull()?.let { lastRawMessage = it }
                            items =
                                items + result.msgs
                        }
                        else -> {}
                    }
                    // Observers get only this page's notices, while items holds the whole
                    // accumulated list.
                    pageListLiveData.value = PageList(result.msgs, hasMore.get(), type)
                }
            })
    }

    fun emitRefreshEvent() {
        refreshEvent.value = true
    }

    fun emitFinishEvent() {
        finishEvent.value = true
    }

    override fun loadMore() {
        if (lastRawMessage != null) {
            // The last fetched message anchors the next, older page. Nothing loads before a page
            // has been fetched.
            loadMessage(MsgUtil.getGroupId364(), lastRawMessage, PageListType.APPEND)
        }
    }

    /**
     * Passing no anchor starts from the newest message.
     */
    override fun refresh() {
        loadMessage(MsgUtil.getGroupId364(), null, PageListType.REFRESH)
    }

    fun addPendingUid(uid: String) {
        pendingUids.add(uid)
    }

    fun addSelectedUid(uid: String) {
        selectedUids.add(uid)
    }


    /**
     * Returned by parseHistoryMessages, which always sets both flags to false.
     */
    data class MsgInfoResult(
        val msgs: List<MessageInfo2>,
        val deleteComment: Boolean,
        val deleteDynamic: Boolean,
    )
}
