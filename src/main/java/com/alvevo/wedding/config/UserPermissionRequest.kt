/*
 * Builds the HTTPS request to the gateway's permission endpoint and parses the reply into
 * UserPermissionBean.
 */
package com.alvevo.wedding.config

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class UserPermissionRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.gatewayHost)
        path("/xitang/v1/global_config/permission")
    }

    /**
     * Ignores the incoming url and returns the params map serialized to JSON.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): UserPermissionBean? {
        return JSONUtils.fromJson(UserPermissionBean::class.java, body)
    }
}
