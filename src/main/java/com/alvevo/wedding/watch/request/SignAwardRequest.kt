/*
 * Builds the sign award URL on HttpConstants.shareHost rather than the gateway host, under the
 * new_comer path, and parses the reply into a SignAwardBean whose isValid the caller can check.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

/**
 * 签到
 */
class SignAwardRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.shareHost)
            path("/xitang/new_comer/sign/award")
            // Each entry becomes one percent-encoded query parameter in the map's iteration order;
            // for example, mapOf("k" to "v") yields ?k=v.
            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseJsonBody(json: String?): SignAwardBean? {
        return JSONUtils.fromJson(SignAwardBean::class.java, json)
    }
}
