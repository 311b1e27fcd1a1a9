/*
 * Builds the gateway URL for requesting a verification code, copying every params entry into the
 * query string.
 */
package com.alvevo.wedding.login.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/** 获取验证码  */
class GetAuthCodeRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/auth/code")
        for ((key, value) in params) {
            // appendQueryParameter percent-encodes each key and value, so callers pass raw text.
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
}
