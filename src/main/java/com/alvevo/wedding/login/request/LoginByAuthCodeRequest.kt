/*
 * Logs in with a verification code. The caller supplies the body already encoded as a string, and
 * the JSON reply is decoded into UserDetailBean.
 */
package com.alvevo.wedding.login.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserDetailBean

/** 验证码登录  */
class LoginByAuthCodeRequest(private val params: String) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/auth/login")
        return builder
    }

    override fun transformUrl(url: String?): String { // 改变POST body
        // params is passed through verbatim, so the caller must format it as the server expects;
        // the url argument is unused.
        return params
    }

    override fun parseJsonBody(body: String?): UserDetailBean? {
        // Gson fills matching JSON fields of UserDetailBean and returns null for a null body.
        return Gson().fromJson(body, UserDetailBean::class.java)
    }
}
