/*
 * Builds the HTTPS easy-login request to the gateway host and parses the reply into a
 * UserDetailBean. transformUrl ignores its url argument and returns the params map serialized as
 * JSON.
 */
package com.alvevo.wedding.login

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserDetailBean
import org.json.JSONException

class LoginEasyLoginRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/auth/easy_login")
        return  builder
    }

    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    @Throws(JSONException::class)
    override fun parseJsonBody(body: String?): UserDetailBean? {
        // Gson returns null for a null or empty body.
        return Gson().fromJson(body, UserDetailBean::class.java)
    }

}
