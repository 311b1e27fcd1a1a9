/*
 * Describes the bind-WeChat call as an HTTPS URL on the gateway host, with transformUrl returning
 * the parameter map as JSON instead of a URL.
 */
package com.alvevo.wedding.dispatch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BindWeChatPayRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()

        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/wallet/bind_wechat")

        return builder
    }

    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }


}
