/*
 * Describes the link apply reject call: the address is only the gateway path, and params never
 * enter the URI.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkApplyRejectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/link/apply/reject")
        return builder
    }
    
    /**
     * The url argument is ignored, so mapOf("uid" to 7) always gives {"uid":7}.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
