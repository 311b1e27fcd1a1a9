/*
 * Builds the charge_packet call with params carried as URL query parameters rather than JSON, then
 * decodes the reply into ChargePacketsBean.
 */
package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.ChargePacketsBean

class ChargePacketRequest(
    private var params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/wallet/charge_packet")
        // Entries are added in map iteration order, so {k=v} yields a path ending in
        // charge_packet?k=v, and Uri.Builder encodes each key and value.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseJsonBody(jsonBody: String?): ChargePacketsBean? {
        return JSONUtils.fromJson(ChargePacketsBean::class.java, jsonBody)
    }
}
