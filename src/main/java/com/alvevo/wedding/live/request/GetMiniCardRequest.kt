/*
 * Targets the account mini card path on the gateway, unlike the other requests here, which sit
 * under live, link or friends paths; params become query parameters and Gson reads the reply into
 * a UserMiniCardBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserMiniCardBean
import org.json.JSONException

/**
 * 直播间：获取用户小卡信息
 */
class GetMiniCardRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/account/mini_card")
        // Uri.Builder percent-encodes each key and value.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseJsonBody(body: String?): UserMiniCardBean? {
        return Gson().fromJson(body, UserMiniCardBean::class.java)
    }
}
