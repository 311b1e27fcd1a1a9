/*
 * Builds the charge_order call on the gateway host, turns the params map into JSON through
 * transformUrl, and decodes the reply into ChargeOrderResultBean through parseJsonBody.
 */
package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean

class ChargeOrderRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/wallet/charge_order")
        return builder
    }

    /**
     * The sourceString argument is not read, so the output depends only on params and uses a new
     * Gson each call.
     */
    override fun transformUrl(sourceString: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Decoding is handed entirely to JSONUtils.fromJson with the target class.
     */
    override fun parseJsonBody(jsonBody: String?): ChargeOrderResultBean? {
        return JSONUtils.fromJson(ChargeOrderResultBean::class.java, jsonBody)
    }

}
