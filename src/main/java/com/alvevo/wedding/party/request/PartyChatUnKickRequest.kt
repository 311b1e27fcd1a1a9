/*
 * Describes the chat_group un_kick call. The builder sets only scheme, host1v1 and path, and
 * transformUrl ignores url, handing back Gson's JSON encoding of the params map instead.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 描述：解除踢出
 */

class PartyChatUnKickRequest(params: Map<String, Any?>) : CommonHttpRequest() {

    private val chatUnKickParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/un_kick")
        return builder
    }

    override fun transformUrl(url: String?): String {
        return Gson().toJson(chatUnKickParams)
    }

}
