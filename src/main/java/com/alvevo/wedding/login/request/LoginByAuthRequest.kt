/*
 * Sends an OAuth login to the gateway's oauth path, with params Gson-encoded as a JSON body, and
 * decodes the reply into UserDetailBean.
 */
package com.alvevo.wedding.login.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserDetailBean

/** 授权登录  */
class LoginByAuthRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/auth/oauth")
        return builder
    }

    override fun transformUrl(url: String?): String { // 改变POST body
        // Because values are typed Any, Gson writes numbers, booleans and nested maps in their
        // JSON forms.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): UserDetailBean? {
        // A null body yields null, and JSON fields unknown to UserDetailBean are ignored.
        return Gson().fromJson(body, UserDetailBean::class.java)
    }
}
