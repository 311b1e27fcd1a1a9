/*
 * Fans SDK conversation updates out to registered listeners and keeps a cached total unread count.
 * onRefresh, each successful page load and each successful delete ask the SDK for the total again,
 * and unread listeners hear only when it differs from the cached value. Paging is driven by the
 * caller, which passes back the cursor each result gives.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import com.bralefen.manager.LogManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The logged-in user's conversations, paged from the IM SDK, and the total unread count. TIMKit
 * hands every new or changed conversation to onRefresh.
 */
object ConversationManager {
    private const val TAG = "ConversationManager"
    private const val PAGE_SIZE = 50

    /**
     * Copy-on-write lists let a listener add or remove listeners while a notification loop runs.
     */
    private val unreadListeners = CopyOnWriteArrayList<MessageUnreadListener>()
    private val changeListeners = CopyOnWriteArrayList<ConversationChangeListener>()
    /**
     * Starts at 0, so a first total of 0 notifies no one.
     */
    private var unreadCount: Long = 0

    fun getUnreadMessageCount(): Long = unreadCount

    fun addMessageUnreadListener(listener: MessageUnreadListener) {
        // Duplicates are ignored, so a listener hears each event once.
        if (!unreadListeners.contains(listener)) unreadListeners.add(listener)
    }

    fun removeMessageUnreadListener(listener: MessageUnreadListener) {
        unreadListeners.remove(listener)
    }

    fun addConversationChangeListener(listener: ConversationChangeListener) {
        if (!changeListeners.contains(listener)) changeListeners.add(listener)
    }

    fun removeConversationChangeListener(listener: ConversationChangeListener) {
        changeListeners.remove(listener)
    }

    /**
     * tag is "new" or "change"; both are handed on the same way.
     */
    fun onRefresh(conversations: List<V2TIMConversation>, tag: String) {
        LogManager.getInstance().log(TAG, "onRefresh $tag, size:${conversations.size}")
        // All change listeners get the same mutable list, so one that edits it changes what later
        // listeners see.
        val infos = conversations.map { WDConversationInfo(it) }.toMutableList()
        changeListeners.forEach { it.onConversationsChanged(infos) }
        refreshUnreadCount()
    }

    private fun refreshUnreadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(count: Long) {
                // With 3 cached, a reply of 3 stays silent; a reply of 5 stores 5 and tells each
                // unread listener 5.
                if (count != unreadCount) {
                    unreadCount = count
                    unreadListeners.forEach { it.onUnreadCountChanged(count) }
                }
            }

            // On error the cached count stays and no one is told.
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().log(TAG, "getTotalUnreadMessageCount failed, code:$code, desc:$desc")
            }
        })
    }

    fun refresh(onResult: (Long, Boolean, MutableList<WDConversationInfo>) -> Unit) {
        // Starts from cursor 0, the first page.
        loadMoreConversations(0, onResult)
    }

    /**
     * onResult gets the cursor for the next page, whether more remain, and this page's rows; it is
     * not called when the load fails.
     */
    fun loadMoreConversations(cursor: Long, onResult: (Long, Boolean, MutableList<WDConversationInfo>) -> Unit) {
        V2TIMManager.getConversationManager().getConversationList(cursor, PAGE_SIZE,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    val infos = result.conversationList.map { WDConversationInfo(it) }.toMutableList()
                    // The second argument is true while pages remain; the caller passes the first
                    // argument back as the next cursor.
                    onResult(result.nextSeq, !result.isFinished, infos)
                    refreshUnreadCount()
                }

                override fun onError(code: Int, desc: String?) {
                    LogManager.getInstance().log(TAG, "getConversationList failed, code:$code, desc:$desc")
                }
            })
    }

    /**
     * The key is the SDK's full conversation id, such as a row's conversationKey; onResult gets
     * true only on success, and the unread total is refreshed only then.
     */
    fun deleteConversation2(conversationKey: String, onResult: (Boolean) -> Unit) {
        V2TIMManager.getConversationManager().deleteConversation(conversationKey, object : V2TIMCallback {
            override fun onSuccess() {
                onResult(true)
                refreshUnreadCount()
            }

            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().log(TAG, "deleteConversation failed, code:$code, desc:$desc")
                onResult(false)
            }
        })
    }
}
