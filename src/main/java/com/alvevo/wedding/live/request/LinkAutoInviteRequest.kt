/*
 * Describes an HTTPS call to the gateway host's auto-invite status path, and supplies the
 * constructor's params map as a Gson JSON string whenever transformUrl is asked.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkAutoInviteRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/live/auto_invite_status")
        return builder
    }

    override fun transformUrl(extra: String?): String {
        // The extra argument is ignored, and params is serialized again on each call.
        return Gson().toJson(params)
    }

}
