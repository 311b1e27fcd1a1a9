/*
 * Describes a block call to /xitang/v1/block on the gateway host. transformUrl discards origin and
 * returns params as Gson JSON, and the URL builder adds no query.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BlockRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/block")
        }
    }

    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

}
