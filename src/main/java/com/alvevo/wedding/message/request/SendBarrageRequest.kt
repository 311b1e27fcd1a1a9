/*
 * Targets the barrage endpoint on the gateway host and supplies the params map, serialized by Gson
 * to JSON, through transformUrl.
 */
package com.alvevo.wedding.message.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class SendBarrageRequest(private val params: Map<String, Any>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/message/barrage")
        return builder
    }

    override fun transformUrl(url: String?): String {
        // The url argument is not used, and map values of any type are written out as JSON.
        return Gson().toJson(params)
    }
}
