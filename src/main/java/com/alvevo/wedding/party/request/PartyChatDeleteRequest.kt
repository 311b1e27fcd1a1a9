/*
 * Describes the chat_group record/del call. getUriBuilder fixes only the scheme, host1v1 and the
 * path, while transformUrl ignores its url argument and returns the whole params map serialized by
 * Gson as one JSON object.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 描述：删除消息
 */

class PartyChatDeleteRequest(params: Map<String, Any?>) : CommonHttpRequest() {

    private val chatDeleteParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/record/del")
        return builder
    }

    override fun transformUrl(url: String?): String {
        return Gson().toJson(chatDeleteParams)
    }

}
