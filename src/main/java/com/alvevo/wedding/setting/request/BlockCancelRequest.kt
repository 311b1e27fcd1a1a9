/*
 * Describes a cancel-block call to the gateway host's /xitang/v1/block/cancel path over https,
 * with the caller's params turned into JSON text.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BlockCancelRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/block/cancel")
        }
    }

    /**
     * Ignores origin and returns Gson JSON of params, so a map {"uid"=5} gives the text {"uid":5}.
     */
    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

}
