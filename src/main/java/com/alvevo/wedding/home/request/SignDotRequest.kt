/*
 * Sends params as a JSON body to the sign dot path on HttpConstants.shareHost rather than the
 * gateway host. It has no parseJsonBody override, so response parsing is left to
 * CommonHttpRequest.
 */
package com.alvevo.wedding.home.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class SignDotRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.shareHost)
            path("/xitang/new_comer/sign/dot")
        }
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // The url argument is dropped, and the returned string is the serialized params map.
        return Gson().toJson(params)
    }


}
