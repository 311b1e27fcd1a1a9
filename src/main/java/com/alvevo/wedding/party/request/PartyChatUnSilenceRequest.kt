/*
 * Describes the chat_group un_silence call. transformUrl drops its url argument and returns the
 * String-to-String params as a Gson JSON object, so every value is a JSON string.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class PartyChatUnSilenceRequest(params: MutableMap<String, String>) : CommonHttpRequest() {

    private val chatUnSilenceParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/un_silence")
        return builder
    }

    override fun transformUrl(url: String?): String {
        return Gson().toJson(chatUnSilenceParams)
    }

}
