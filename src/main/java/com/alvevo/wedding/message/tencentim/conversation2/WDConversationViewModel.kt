/*
 * Keeps the conversation list shown on the messages screen and, unless it is set to conversations
 * only, puts a party-group section above it. That section is the party title, one
 * ConversationGroupInfo and the message title. The bare conversations are kept in conversations,
 * separate from items, so the header can be added or dropped around them. Every change rebuilds
 * items and posts it to pageListLiveData. Call setConversationOnly before registerListeners and
 * refresh, since it decides whether the party listener is used and whether the header is built.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import android.app.Application
import android.text.TextUtils
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.message.model.BaseConversationInfo
import com.alvevo.wedding.message.model.ConversationGroupInfo
import com.alvevo.wedding.message.model.ConversationTitleInfo
import com.alvevo.wedding.party.PartyJoinedListener
import com.alvevo.wedding.party.PartyManager
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.alvevo.wedding.party.model.JoinedChatBean
import com.alvevo.wedding.statistics.EventManager

class WDConversationViewModel(application: Application) :
    RlwViewModel<BaseConversationInfo>(application), ConversationChangeListener,
    PartyJoinedListener {

    /**
     * Paging position for ConversationManager. refresh resets it to 0, and each callback replaces
     * it with the nextCursor it returns.
     */
    private var cursor: Long = 0
    /**
     * Read again in unregisterListeners. Changing it after registerListeners can leave the party
     * listener registered or remove one that was never added.
     */
    private var conversationOnly: Boolean = false
    private var groupInfo: ConversationGroupInfo? = null
    /**
     * True while items starts with the three header entries. onPartyJoined checks it to skip
     * posting when an empty result arrives and there is no header to remove.
     */
    private var hasGroupInfo = false
    private val groupTitle = ConversationTitleInfo("嗨聊派对")
    private val messageTitle = ConversationTitleInfo("消息")
    private var conversations: List<WDConversationInfo> = listOf()

    fun registerListeners() {
        ConversationManager.addConversationChangeListener(this)
        if (!conversationOnly) {
            PartyManager.addJoinedListener(this)
        }
    }

    fun deleteGroupInfo(info: ChatGroupInfoBean) {
        // The bean passed to removeGroupInfo is the one fetchGroupInfo returns, not the argument.
        // On failure, the failure message is shown as a toast and the list stays as it is.
        PartyManager.fetchGroupInfo(info) { partyInfoEither ->
            partyInfoEither.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { invitePartyGroup ->
                removeGroupInfo(invitePartyGroup)
                EventManager.reportEvent("party_delete_succeed")
            })
        }
    }

    // Drops the deleted party group; the party section disappears once no group is left.
    private fun removeGroupInfo(info: ChatGroupInfoBean) {
        // Matches by equals. If groupInfo is null, groups is null, the size counts as 0 and the
        // header is cleared.
        val groups = groupInfo?.feeds?.toMutableList()?.also { list ->
            list.remove(info)
        }
        if ((groups?.size ?: 0) == 0) {
            groupInfo = null
            items = conversations
            hasGroupInfo = false
            // Keeps the current more flag, since removing a group does not change conversation
            // paging.
            pageListLiveData.value = PageList(conversations, pageListLiveData.value?.more ?: false, PageListType.REFRESH)
        } else {
            hasGroupInfo = true
            // The not-null assertion holds here because a size above 0 means groups is not null.
            groupInfo?.feeds = groups!!
            val newItems = mutableListOf<BaseConversationInfo>().also {
                it.add(groupTitle)
                it.add(groupInfo!!)
                it.add(messageTitle)
                it.addAll(conversations)
            }
            items = newItems
            pageListLiveData.value = PageList(newItems, pageListLiveData.value?.more ?: false, PageListType.REFRESH)
        }
    }

    fun removeConversation(info: WDConversationInfo) {
        // Changes only the backing lists and posts nothing, so the screen shows the removal only
        // when the adapter is updated elsewhere.
        val list = items.toMutableList().also { list ->
            list.remove(info)
        }
        items = list
        conversations = conversations.toMutableList().also { it.remove(info) }
    }

    fun unregisterListeners() {
        ConversationManager.removeConversationChangeListener(this)
        if (!conversationOnly) {
            PartyManager.removeJoinedListener(this)
        }
    }

    fun setConversationOnly(conversationOnly: Boolean) {
        this.conversationOnly = conversationOnly
    }

    override fun onConversationsChanged(infos: MutableList<WDConversationInfo>) {
        if (infos.isNotEmpty()) {
            // Update matching conversations in place, append the new ones, then re-sort.
            val current = mutableListOf<WDConversationInfo>().also { list -> list.addAll(conversations) }
            val added: MutableList<WDConversationInfo> = mutableListOf()
            for (info1 in infos) {
                var foundSameGroup = false
                for (info0 in current) {
                    // Conversations are matched by summary. TextUtils.equals treats two null
                    // summaries as equal. Every current entry with that summary is overwritten,
                    // and the incoming one is added only when none match.
                    if (TextUtils.equals(info0.summary, info1.summary)) {
                        info0.copyFrom(info1)
                        foundSameGroup = true
                    }
                }
                if (!foundSameGroup) {
                    added.add(info1)
                }
            }
            current.addAll(added)
            // The order comes from WDConversationInfo's own sort order. Added entries do not stay
            // at the end.
            current.sort()
            conversations = current
            val newItems = ArrayList<BaseConversationInfo>()
            if (groupInfo != null) {
                newItems.add(groupTitle)
                newItems.add(groupInfo!!)
                newItems.add(messageTitle)
                newItems.addAll(current)
                hasGroupInfo = true
                items = newItems
                pageListLiveData.value = PageList(newItems, pageListLiveData.value?.more ?: false, PageListType.REFRESH)
            } else {
                hasGroupInfo = false
                items = current
                pageListLiveData.value = PageList(current, pageListLiveData.value?.more ?: false, PageListType.REFRESH)
            }
        }
    }

    override fun onPartyJoined(bean: JoinedChatBean?) {
        // A null bean or null data counts as size 0 and takes the else branch.
        if ((bean?.data?.size ?: 0) > 0) {
            hasGroupInfo = true
            groupInfo = ConversationGroupInfo(bean!!.data!!)
            val newItems = mutableListOf<BaseConversationInfo>().also {
                it.add(groupTitle)
                it.add(groupInfo!!)
                it.add(messageTitle)
                it.addAll(conversations)
            }
            items = newItems
            pageListLiveData.value = PageList(newItems, pageListLiveData.value?.more ?: false, PageListType.REFRESH)
        } else {
            // Nothing is posted when no header is shown, so an empty join result does not refresh
            // the list again.
            if (!hasGroupInfo) return
            hasGroupInfo = false
            groupInfo = null
            items = conversations
            pageListLiveData.value = PageList(conversations, pageListLiveData.value?.more ?: false, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
        ConversationManager.loadMoreConversations(cursor) { nextCursor, hasMore, infos ->
            cursor = nextCursor
            // Both lists grow, but only the new infos are posted, as APPEND, so the observer adds
            // them below what it has. The header is not rebuilt.
            items = items.toMutableList().also { list -> list.addAll(infos) }
            conversations = conversations.toMutableList().also { list -> list.addAll(infos) }
            pageListLiveData.value = PageList(infos, hasMore, PageListType.APPEND)
        }
    }

    override fun refresh() {
        cursor = 0
        if (conversationOnly) {
            ConversationManager.refresh { nextCursor, hasMore, infos ->
                cursor = nextCursor
                // In conversations-only mode, items and conversations are the same list and there
                // is no header.
                items = infos
                conversations = infos
                hasGroupInfo = false
                pageListLiveData.value = PageList(infos, hasMore, PageListType.REFRESH)
            }
        } else {
            val chat = PartyManager.joinedChat
            // The party snapshot is read before the request starts. If a join happens while the
            // request is in flight, the snapshot taken here is still what the callback uses.
            groupInfo = if (chat?.data?.size ?: 0 > 0) ConversationGroupInfo(chat!!.data!!) else null
            ConversationManager.refresh { nextCursor, hasMore, infos ->
                cursor = nextCursor
                conversations = infos
                if (groupInfo != null) {
                    val newItems = mutableListOf<BaseConversationInfo>().also {
                        it.add(groupTitle)
                        it.add(groupInfo!!)
                        it.add(messageTitle)
                        it.addAll(infos)
                    }
                    items = newItems
                    hasGroupInfo = true
                    pageListLiveData.value = PageList(newItems, hasMore, PageListType.REFRESH)
                } else {
                    hasGroupInfo = false
                    items = infos
                    pageListLiveData.value = PageList(infos, hasMore, PageListType.REFRESH)
                }
            }
        }
    }

}
