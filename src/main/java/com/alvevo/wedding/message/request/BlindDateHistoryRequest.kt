/*
 * Requests blind date history from the gateway host, copying each caller param into the query
 * string, and turns the response JSON into a BlindDateRecordListBean through JSONUtils.
 */
package com.alvevo.wedding.message.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.message.model.BlindDateRecordListBean

class BlindDateHistoryRequest(private val params: Map<String, String>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/blind_date/history")
        // Query parameters follow the map's iteration order, and Uri.Builder encodes each key and
        // value.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)

        }
        return builder
    }

    override fun parseJsonBody(jsonString: String?): BlindDateRecordListBean? {
        return JSONUtils.fromJson(BlindDateRecordListBean::class.java, jsonString)
    }

}
