/*
 * Builds the deduct_link call on the gateway host, serialises params to JSON through transformUrl,
 * and decodes the reply into DeductBean.
 */
package com.alvevo.wedding.wallet.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.DeductBean

class DeductRequest(
    private var params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.gatewayHost)
            .path("/xitang/v1/wallet/deduct_link")
        return builder
    }

    /**
     * A new Gson is made on each call, and because sourceString is not read, the output depends
     * only on params.
     */
    override fun transformUrl(sourceString: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonBody: String?): DeductBean? {
        return JSONUtils.fromJson(DeductBean::class.java, jsonBody)
    }
}
