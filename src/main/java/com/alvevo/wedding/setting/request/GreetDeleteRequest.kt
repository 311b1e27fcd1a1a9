/*
 * Describes a greeting deletion at /platform/v1/message/delete_greet on HttpConstants.host1v1, not
 * the gateway host used by the block requests. transformUrl returns params as Gson JSON.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class GreetDeleteRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/message/delete_greet")
        }
    }

    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

}
