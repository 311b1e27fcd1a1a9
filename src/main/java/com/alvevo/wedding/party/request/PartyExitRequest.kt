/*
 * Describes the chat_group exit call on host1v1 with every params entry appended as a query
 * parameter. It overrides neither transformUrl nor parseJsonBody.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class PartyExitRequest(params: MutableMap<String, String>) : CommonHttpRequest() {

    private val exitParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/exit")
        exitParams.entries.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

}
