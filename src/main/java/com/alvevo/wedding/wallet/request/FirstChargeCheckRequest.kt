/*
 * Targets the account/my_status path rather than a wallet path, serialises params to JSON through
 * transformUrl, and decodes the reply into FirstChargeCheckBean.
 */
package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.FirstChargeCheckBean

class FirstChargeCheckRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/account/my_status")
        // Only the scheme, host and path are set here, and unlike ChargePacketRequest no query
        // parameters are added.
        return builder
    }

    override fun transformUrl(sourceString: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonBody: String?): FirstChargeCheckBean? {
        return JSONUtils.fromJson(FirstChargeCheckBean::class.java, jsonBody)
    }
}
