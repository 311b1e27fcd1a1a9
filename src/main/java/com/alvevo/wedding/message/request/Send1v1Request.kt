/*
 * Sends an IM message to the 1v1 host: the path carries no query, the params map reaches the base
 * class through getParams, and the reply becomes an IMIDBean via JSONUtils.
 */
package com.alvevo.wedding.message.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.message.model.IMIDBean

class Send1v1Request(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getParams(): Map<String, String> {
        // Hands back the constructor's map itself, not a copy.
        return params
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/im")
        return builder
    }

    override fun parseJsonBody(jsonString: String?): IMIDBean? {
        return JSONUtils.fromJson(IMIDBean::class.java, jsonString)
    }

}
