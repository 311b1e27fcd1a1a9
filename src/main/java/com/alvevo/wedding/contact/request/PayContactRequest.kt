/*
 * Describes a call to the gateway's pay_contact path. The parameters are sent as a JSON string
 * through transformUrl instead of a query, and the response is parsed into PayContactResultBean.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.contact.PayContactResultBean

/**
 * Of the request classes shown, this is the only one that both sends a JSON body and parses a
 * typed response.
 */
class PayContactRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/friends/pay_contact")
        }
    }

    // The request body is the parameter map as JSON
    override fun transformUrl(url: String?): String {
        // The url argument is ignored; only the parameter map is serialized.
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): PayContactResultBean? {
        return JSONUtils.fromJson(PayContactResultBean::class.java, body)
    }
}
