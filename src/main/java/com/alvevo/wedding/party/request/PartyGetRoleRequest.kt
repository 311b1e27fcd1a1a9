/*
 * Describes the chat_group target_role call with params in the query, parsing the reply with a
 * fresh Gson into ChatRoleBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.party.model.ChatRoleBean

class PartyGetRoleRequest(params: MutableMap<String, String>) : CommonHttpRequest() {

    private val getRoleParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/target_role")
        getRoleParams.entries.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseJsonBody(json: String?): ChatRoleBean? {
        // Gson returns null for a null or empty body. Malformed JSON raises JsonSyntaxException,
        // which is not caught here, unlike the history request's try/catch.
        return Gson().fromJson(json, ChatRoleBean::class.java)
    }

}
