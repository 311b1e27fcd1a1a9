/*
 * Builds an HTTPS request to the gateway host's update_contact path, sends the given params as a
 * JSON string and parses the reply into a UserDetailBean with Gson.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserDetailBean

class UpdateContactRequest(params: Map<String, Any>) : CommonHttpRequest() {

    private val params: Map<String, Any> = params

    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.gatewayHost)
        path("/xitang/v1/account/update_contact")
    }

    /**
     * Ignores the incoming url and returns only the params serialized to JSON.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): UserDetailBean? {
        return Gson().fromJson(body, UserDetailBean::class.java)
    }

}
