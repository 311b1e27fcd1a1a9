/*
 * Builds a request to the gateway's backpack item path and sends the params map in the body
 * instead of the URL, then turns the JSON reply into a BackpackSendResultBean through JSONUtils.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.BackpackSendResultBean

class BackpackSendRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/backpack/item")
        }
    }

    // The request body is the params serialized as JSON; the argument is not used.
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    /**
     * The nullable return leaves callers to handle replies that yield no BackpackSendResultBean.
     */
    override fun parseJsonBody(json: String?): BackpackSendResultBean? {
        return JSONUtils.fromJson(BackpackSendResultBean::class.java, json)
    }
}
