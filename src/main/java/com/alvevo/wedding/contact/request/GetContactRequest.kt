/*
 * Builds the gateway URI for the get_contact path, with the parameters as query pairs. The
 * response is parsed into PayContactResultBean, the same result type that PayContactRequest
 * returns.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.contact.PayContactResultBean

class GetContactRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/get_contact")
            // Keys and values are appended as given; Uri.Builder handles their encoding.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseJsonBody(body: String?): PayContactResultBean? {
        // Parsing goes through JSONUtils.fromJson with the target class, and the result is
        // declared nullable.
        return JSONUtils.fromJson(PayContactResultBean::class.java, body)
    }
}
