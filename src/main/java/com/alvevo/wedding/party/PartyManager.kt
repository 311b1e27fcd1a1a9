/*
 * Holds the signed-in user's joined groups and the last read message id of each group, in one
 * process-wide object. setUserId starts things off: it loads the saved message ids for that user
 * and fetches the joined groups. Each successful fetch replaces joinedChat and is passed to every
 * registered listener. Read ids stay in memory until saveLastMsgIds writes them under a per-user
 * preference key. reset clears the user, groups and ids but keeps the listeners.
 */
package com.alvevo.wedding.party

import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.JoinedChatBean
import com.alvevo.wedding.party.request.PartyExitRequest
import com.alvevo.wedding.party.request.PartyJoinedRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * Keeps the groups the signed-in user has joined, tells the listeners when they change, and
 * remembers the last message id read in each group.
 */
object PartyManager {
    private const val KEY_LAST_MSG_IDS = "key_party_last_msg_ids"

    private var userId: String? = null
    var joinedChat: JoinedChatBean? = null
        private set
    private val joinedListeners = mutableListOf<PartyJoinedListener>()
    private val lastMsgIds = mutableMapOf<String, Long>()

    fun setUserId(uid: String?) {
        // Setting the same id again does nothing. After reset the stored id is null, so setting
        // the previous id again reloads and refetches.
        if (uid == userId) return
        userId = uid
        if (!uid.isNullOrEmpty()) {
            loadLastMsgIds()
            fetchJoined()
        }
    }

    fun reset() {
        userId = null
        joinedChat = null
        lastMsgIds.clear()
    }

    fun addJoinedListener(listener: PartyJoinedListener) {
        if (!joinedListeners.contains(listener)) joinedListeners.add(listener)
        // Every call fetches again while a user is set, even when the listener was already
        // registered, so a new listener gets the current groups.
        if (!userId.isNullOrEmpty()) fetchJoined()
    }

    fun removeJoinedListener(listener: PartyJoinedListener) {
        joinedListeners.remove(listener)
    }

    private fun fetchJoined() {
        val engine = HttpEngineFactory.create()
        engine.setRequest(PartyJoinedRequest())
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.data
                if (response.code == 200 && data is JoinedChatBean) {
                    joinedChat = data
                    // Listeners are called on a copy of the list, so one can remove itself during
                    // the callback. A non-200 answer or other data leaves joinedChat unchanged and
                    // calls no listener.
                    joinedListeners.toList().forEach { it.onPartyJoined(data) }
                }
            }
        })
        engine.get()
    }

    /**
     * Leaves the group; on success it is dropped from the joined groups and handed back.
     */
    fun fetchGroupInfo(info: ChatGroupInfoBean, onResult: (Either<Failure.FailureCodeMsg, ChatGroupInfoBean>) -> Unit) {
        val engine = HttpEngineFactory.create()
        engine.setRequest(PartyExitRequest(mutableMapOf("group_id" to info.group_id)))
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    // A new JoinedChatBean is built without the left group; if nothing was fetched
                    // yet, joinedChat stays null.
                    joinedChat = joinedChat?.let { JoinedChatBean(it.data?.filter { g -> g.group_id != info.group_id }) }
                    onResult(Either.Right(info))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.get()
    }

    fun getRoleName(role: Int?): String = when (role) {
        // Roles are compared by ChatGroupRole ordinal; null and any other value count as a plain
        // member.
        ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal -> "群主"
        ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal -> "管理"
        else -> "成员"
    }

    fun setLastMsgId(groupId: String?, msgId: Long?) {
        if (groupId == null || msgId == null) return
        // Only a larger id is kept, and a missing entry counts as 0. With 50 stored, 40 is ignored
        // and 60 replaces it; ids of 0 or less are never stored.
        if (msgId > (lastMsgIds[groupId] ?: 0L)) lastMsgIds[groupId] = msgId
    }

    fun saveLastMsgIds() {
        // Does nothing without a user, for example after reset.
        val uid = userId ?: return
        PreferenceManager.putString(KEY_LAST_MSG_IDS + uid, Gson().toJson(lastMsgIds))
    }

    private fun loadLastMsgIds() {
        lastMsgIds.clear()
        val json = PreferenceManager.getString(KEY_LAST_MSG_IDS + userId)
        if (json.isNullOrEmpty()) return
        val saved: Map<String, Long>? = Gson().fromJson(json, object : TypeToken<Map<String, Long>>() {}.type)
        saved?.let { lastMsgIds.putAll(it) }
    }
}
