/*
 * Describes the chat_group history_record call on host1v1. It sends caller params as query
 * parameters and turns the reply into a PartyChatHistoryBean through that bean's fromJSON factory
 * rather than Gson.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.party.model.PartyChatHistoryBean
import org.json.JSONObject

class PartyChatHistoryRequest(params: MutableMap<String, String>) : CommonHttpRequest() {

    private val chatHistoryParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/history_record")
        chatHistoryParams.entries.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseJsonBody(json: String?): PartyChatHistoryBean? {
        return try {
            // json!! throws on a null body and JSONObject throws on malformed text. Both cases
            // land in the catch, which prints the trace and returns null, so the caller never sees
            // an exception from here.
            val jsonObject = JSONObject(json!!)
            PartyChatHistoryBean.fromJSON(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
