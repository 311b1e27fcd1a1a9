/*
 * Describes an HTTPS call to the charge_confirm path on the gateway host, and renders the supplied
 * params map as JSON text.
 */
package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ChargeConfirmRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/wallet/charge_confirm")
        return builder
    }

    /**
     * The sourceString argument is ignored, so a map such as a to 1 always becomes {"a":1}.
     */
    override fun transformUrl(sourceString: String?): String {
        return Gson().toJson(params)
    }
}
