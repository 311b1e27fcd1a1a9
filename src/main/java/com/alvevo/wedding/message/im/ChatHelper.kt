/*
 * Loads, filters and sends chat messages for one conversation through the Tencent IM SDK, and
 * opens the chat screen or chat dialogs for a one-to-one chat. The caller owns two AtomicBoolean
 * flags per conversation and passes them to fetchChatMessages. isLoading keeps one history request
 * in flight at a time, and isMore is cleared once a page comes back short. Each page goes from the
 * SDK callback through dispatchHistory and processHistoryMsgs to the LoadMessageListener.
 * ChatInfo2.type chooses the SDK calls: 1 uses the one-to-one calls and other values use the group
 * calls.
 */
package com.alvevo.wedding.message.im

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.message.tencentim.MessageInfoUtil
import com.alvevo.wedding.message.tencentim.OfflineMessageBean
import com.alvevo.wedding.message.tencentim.OfflineMessageContainerBean
import com.alvevo.wedding.message.ui.ChatActivity
import com.alvevo.wedding.message.ui.DashanChatFragment
import com.alvevo.wedding.message.ui.half.ChatDialogFragment
import com.alvevo.wedding.user.UserManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Page size for history requests; a page shorter than this ends paging by clearing isMore.
 */
const val MSG_PAGE_COUNT = 20

/**
 * fetchChatMessages hands each page returned by the SDK here, and it is passed on unchanged to
 * processHistoryMsgs.
 */
fun dispatchHistory(
    historyList: List<V2TIMMessage>?,
    conversation: ChatInfo2,
    isLoading: AtomicBoolean,
    isMore: AtomicBoolean,
    loadMsgCallBack: LoadMessageListener
) {
    processHistoryMsgs(historyList, conversation, isLoading, isMore, loadMsgCallBack)
}

/**
 * Converts one incoming SDK message to display items and returns them only when the message
 * belongs to the open conversation chatInfo; null means it was filtered out. A null or empty
 * conversion is returned unchanged before any filtering. Accepted items are flagged read, and the
 * conversation is marked read on the server; that call is asynchronous and its result is only
 * logged.
 */
fun addMessage2(msg: V2TIMMessage, chatInfo: ChatInfo2): MutableList<MessageInfo2>? {
    var messageInfos: MutableList<MessageInfo2>? = MessageInfoUtil.toMessageInfos(msg)
    if (messageInfos == null || messageInfos.size == 0) {
        return messageInfos
    }
    val isGroup: Boolean
    val groupId: String
    val userId: String

    // A group message is rejected in a one-to-one screen (type 1) or when its group ID differs
    // from chatInfo.id.
    if (!TextUtils.isEmpty(msg.groupID)) {
        //是群聊信息
        if (chatInfo.type == 1) {
            return null
        }
        if (chatInfo.id != msg.groupID) {
            return null
        }
        isGroup = true
        groupId = msg.groupID
        userId = ""
    } else if (!TextUtils.isEmpty(msg.userID) && chatInfo.type != 2) {
        //是单聊信息，并且当前是群聊界面，过滤
        if (chatInfo.id != msg.userID) {
            return null
        }
        isGroup = false
        groupId = ""
        userId = msg.userID
    } else {
        // Reached for a one-to-one message while a group screen (type 2) is open, or for a message
        // with neither ID set.
        return null
    }

    // Items are flagged read locally right away; the server-side mark below completes later.
    messageInfos?.forEach {
        it.isRead = true
    }
    if (isGroup) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "addMessage() markGroupMessageAsRead failed, code = $code, desc = $desc"
                )
            }

            override fun onSuccess() {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "addMessage() markGroupMessageAsRead success"
                )
            }
        })
    } else {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "addMessage() markC2CMessageAsRead failed, code = $code, desc = $desc" + ", userID:" + userId
                )
            }

            override fun onSuccess() {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "addMessage() markC2CMessageAsRead success"
                )
            }
        })
    }
    return messageInfos
}

/**
 * Requests up to MSG_PAGE_COUNT messages anchored on the SDK message of lastMessage; with null the
 * SDK starts from the latest messages. It returns without a request while isLoading is set. The
 * flag is cleared here on error, or in processHistoryMsgs on success, so the next request can go
 * out.
 */
fun fetchChatMessages(
    lastMessage: MessageInfo2?,
    conversation: ChatInfo2,
    isLoading: AtomicBoolean,
    isMore: AtomicBoolean,
    callBack: LoadMessageListener
) {
    if (isLoading.get()) {
        return
    }
    // The flag is set before the async call, so a second call made while the request is pending is
    // dropped by the check above.
    isLoading.set(true)
    val timMessage = lastMessage?.imMessage
    // Type 1 reads one-to-one history; any other type reads group history for the same ID.
    if (conversation.type == 1) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            conversation.id, MSG_PAGE_COUNT, timMessage,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onError(code: Int, desc: String) {
                    isLoading.set(false)
                    callBack.onError("ChatHelper", code, desc)
                    LogManager.getInstance().log(
                        "ChatHelper",
                        "loadChatMessages getC2CHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }

                override fun onSuccess(list: List<V2TIMMessage>?) {
                    dispatchHistory(list, conversation, isLoading, isMore, callBack)
                }

            }
        )
    } else {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(
            conversation.id, MSG_PAGE_COUNT, timMessage,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onError(code: Int, desc: String) {
                    isLoading.set(false)
                    callBack.onError("ChatHelper", code, desc)
                    LogManager.getInstance().log(
                        "ChatHelper",
                        "loadChatMessages getGroupHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }

                override fun onSuccess(list: List<V2TIMMessage>?) {
                    dispatchHistory(list, conversation, isLoading, isMore, callBack)
                }

            }
        )
    }
}

/**
 * Marks the one-to-one conversation with uid as read on the server, apart from any open
 * conversation; failures are only logged, with the uid.
 */
fun markUserMessagesRead(uid: String){
    V2TIMManager.getMessageManager().markC2CMessageAsRead(uid, object : V2TIMCallback {
        override fun onError(code: Int, desc: String) {
            LogManager.getInstance().log(
                "ChatHelper",
                "addMessage() markC2CMessageAsRead failed, code = $code, desc = $desc" + ", uid:" + uid
            )
        }

        override fun onSuccess() {
            LogManager.getInstance().log(
                "ChatHelper",
                "addMessage() markC2CMessageAsRead success"
            )
        }
    })

}

/**
 * Finishes a history request: frees isLoading, marks the conversation read, updates isMore,
 * converts the page, and hands it to the listener with onMessagesLoaded followed by onSuccess.
 */
private fun processHistoryMsgs(
    historyList: List<V2TIMMessage>?,
    chatInfo: ChatInfo2,
    isLoading: AtomicBoolean,
    isMore: AtomicBoolean,
    loadMsgCallBack: LoadMessageListener
) {
    isLoading.set(false)
    //设置当前会话消息已读
    if (chatInfo.type == 1) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.id, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "processHistoryMsgs setReadMessage failed, code = $code, desc = $desc"
                )
            }

            override fun onSuccess() {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "processHistoryMsgs setReadMessage success"
                )
            }

        })
    } else {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.id, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "processHistoryMsgs markC2CMessageAsRead failed, code = $code, desc = $desc"
                )
            }

            override fun onSuccess() {
                LogManager.getInstance().log(
                    "ChatHelper",
                    "processHistoryMsgs markC2CMessageAsRead success"
                )
            }

        })
    }

    // A null list counts as 0 here. Example: a page of 12 with MSG_PAGE_COUNT 20 clears isMore. A
    // full page of 20 leaves it set, so one more request may still return an empty page.
    if ((historyList?.size ?: 0) < MSG_PAGE_COUNT) {
        isMore.set(false)
    }
    // The page is converted in reversed order, and the result is reversed back, so msgList is
    // delivered in the order the SDK returned it.
    val reverseList = ArrayList(historyList!!).apply { reverse() }
    val msgList = MessageInfoUtil.toMessageInfoList(reverseList, false)
    msgList.reverse()

    loadMsgCallBack.onMessagesLoaded(msgList, true)
    for (i in 0 until msgList.size) {
        val info = msgList[i]
        if (info.status == 1) {
            sendMessage2(info, chatInfo.id,loadMsgCallBack)
        }
    }
    loadMsgCallBack.onSuccess()
}

/**
 * Sends msgInfo to receiver with offline push data attached and tracks its state in
 * msgInfo.status. The status is set to 1 right after submission for msgType below 256, then to 2
 * with the server timestamp on success or to 3 on failure. Each change is reported to callBack
 * when one is given. A message already at status 1 is returned from untouched.
 */
private fun sendMessage2(msgInfo:MessageInfo2,receiver:String,callBack:LoadMessageListener?) {
    if (msgInfo.status == 1) {
        return
    }
    msgInfo.isSelfMessage = true
    msgInfo.isRead = true
    val offlineMessageContainerBean = OfflineMessageContainerBean()
    val entity = OfflineMessageBean()
    // The offline push ext carries the message's extra and sender as the JSON of
    // OfflineMessageContainerBean, encoded as UTF-8 bytes by toByteArray.
    entity.content = msgInfo.extra.toString()
    entity.sender = msgInfo.sender
    offlineMessageContainerBean.entity = entity
    val messageInfo: V2TIMOfflinePushInfo = V2TIMOfflinePushInfo()
    val obj = Gson()
    val ext: String = obj.toJson(offlineMessageContainerBean)
    messageInfo.ext = ext.toByteArray()
    messageInfo.androidOPPOChannelID = "tuikit"
    // Receiver is passed as the user ID with a null group ID, so this path sends one-to-one only,
    // and onlineUserOnly false does not limit delivery to online users.
    val msgID =  V2TIMManager.getMessageManager().sendMessage(msgInfo.imMessage, receiver, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false,messageInfo, object : V2TIMSendCallback<V2TIMMessage?> {
        override fun onSuccess(message: V2TIMMessage?) {
            LivingLog.logVerbose("ChatHelper","sendMessage onSuccess:${message?.msgID}")
            msgInfo.status = 2
            msgInfo.timestamp = message?.timestamp ?:0L
            callBack?.onMessageUpdated(msgInfo)
        }
        override fun onError(code: Int, desc: String) {
            //消息发送失败
            LogManager.getInstance().log("ChatHelper","sendMessage fail:$code=$desc")
            msgInfo.status = 3
            callBack?.onMessageUpdated(msgInfo)
        }

        override fun onProgress(progress: Int) {

        }
    })
    LivingLog.logWarn("ChatHelper","sendMessage msgID:$msgID")
    // The ID returned by sendMessage is stored on the item.
    msgInfo.messageId = msgID
    // Only types below 256 are set to 1 and reported as added; other types get their first report
    // from the send callback.
    if (msgInfo.msgType < 256) {
        msgInfo.status = 1
        callBack?.onMessageAdded(msgInfo)
    }
}

/**
 * Opens ChatActivity for a one-to-one chat with uid from the application context, which needs
 * FLAG_ACTIVITY_NEW_TASK because no Activity starts it. UserManager.getUserDetail() must be
 * non-null here, or the !! throws.
 */
fun openChatActivity(uid: String, nickname: String, userTarget: UserOperatorBean) {
    val application = AppEnv.getContext()
    val bean = UserManager.getUserDetail()!!.toOperatorBean()
    val chatInfo = ChatInfo2()
    chatInfo.userTarget = userTarget
    chatInfo.mySelf = bean
    chatInfo.id = uid
    chatInfo.chatName = nickname
    chatInfo.type = 1
    val intent = Intent(
        application,
        ChatActivity::class.java
    )
    intent.putExtra("chatInfo", chatInfo)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    application.startActivity(intent)
}

/**
 * Shows the one-to-one chat as a ChatDialogFragment. Any fragment already tagged dialog_im_chat is
 * removed in the same transaction that show commits, so only one such dialog remains. Like
 * openChatActivity, it needs a non-null user detail.
 */
fun showChatDialog(
    uid: String,
    nickname: String,
    userTarget: UserOperatorBean,
    fm: FragmentManager
) {
    val bean = UserManager.getUserDetail()!!.toOperatorBean()
    val chatInfo = ChatInfo2()
    chatInfo.userTarget = userTarget
    chatInfo.mySelf = bean
    chatInfo.id = uid
    chatInfo.chatName = nickname
    chatInfo.type = 1

    val ft = fm.beginTransaction()
    val prev = fm.findFragmentByTag("dialog_im_chat")
    if (prev != null) {
        ft.remove(prev)
    }
    val dialogFragment = ChatDialogFragment.newInstance(chatInfo, true)
    dialogFragment.show(ft, "dialog_im_chat")
}

/**
 * Follows the same pattern as showChatDialog under the tag dialog_dashan_chat. Because of the safe
 * call, the user's own bean may be null here, and b is passed to DashanChatFragment unchanged.
 */
fun showDashanChat(fm: FragmentManager, operatorBean: UserOperatorBean, b: Boolean?=false) {
    val ft = fm.beginTransaction()
    val prev = fm.findFragmentByTag("dialog_dashan_chat")
    if (prev != null) {
        ft.remove(prev)
    }

    val bean = UserManager.getUserDetail()?.toOperatorBean()
    val chatInfo = ChatInfo2()
    chatInfo.userTarget = operatorBean
    chatInfo.mySelf = bean
    chatInfo.id = operatorBean.uid
    chatInfo.chatName = operatorBean.nickname
    chatInfo.type = 1
    val dialogFragment = DashanChatFragment.newInstance(chatInfo, b)
    dialogFragment.show(ft, "dialog_dashan_chat")
}
