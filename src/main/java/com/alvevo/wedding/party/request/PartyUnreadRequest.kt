/*
 * Asks the host1v1 host for the group unread count. transformUrl serializes the caller's map with
 * Gson and ignores the URL, and the reply is parsed into GroupUnreadBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.party.model.GroupUnreadBean

/**
 * 查询群聊未读消息数
 * /platform/v1/chat_group/unread_count
 */
class PartyUnreadRequest(private val body: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/chat_group/unread_count")
        }
    }

    /**
     * The output is the JSON of the body field, with url ignored.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }

    /**
     * The parameter body, the reply text, hides the request-map field here; a null reply gives
     * null from Gson.
     */
    override fun parseJsonBody(body: String?): GroupUnreadBean? {
        return Gson().fromJson(body, GroupUnreadBean::class.java)
    }
}
