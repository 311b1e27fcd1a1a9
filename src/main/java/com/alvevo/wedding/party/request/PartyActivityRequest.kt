/*
 * Describes the chat_group activity_list call on host1v1. Each caller-supplied map entry becomes a
 * query parameter, and JSONUtils converts the response body into a PartyActivityBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.party.model.PartyActivityBean

class PartyActivityRequest(params: MutableMap<String, String>) : CommonHttpRequest() {

    private val activityParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/activity_list")
        // Entries are appended in the map's own iteration order, and Uri.Builder encodes keys and
        // values. An empty map leaves the URL with no query string.
        activityParams.entries.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseJsonBody(json: String?): PartyActivityBean? {
        return JSONUtils.fromJson(PartyActivityBean::class.java, json)
    }

}
