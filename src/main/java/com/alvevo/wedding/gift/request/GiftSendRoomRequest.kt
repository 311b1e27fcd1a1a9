/*
 * Builds a request to the gateway's room gift-send path, carrying params as a Gson body rather
 * than query parameters, and maps the reply to a GiftSendResultBean through JSONUtils.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftSendResultBean

/**
 * Values are typed Any?, so Gson serializes each value by its runtime type.
 */
class GiftSendRoomRequest(private var params: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/gift/send_room")
        }
    }

    // The request body is the params serialized as JSON; the argument is not used.
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(json: String?): GiftSendResultBean? {
        return JSONUtils.fromJson(GiftSendResultBean::class.java, json)
    }
}
