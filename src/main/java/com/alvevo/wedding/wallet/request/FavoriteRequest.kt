/*
 * Builds the wallet favorite call against the gateway host over https, turns the params map into
 * JSON through transformUrl, and parses the reply into a DeductBean.
 */
package com.alvevo.wedding.wallet.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.wallet.model.DeductBean

class FavoriteRequest(
    private val params: Map<String, Any?>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/wallet/favorite")
        }
    }

    override fun transformUrl(content: String?): String {
        // Ignores content and returns the params map as JSON; Gson's default setup leaves out
        // entries whose value is null.
        return Gson().toJson(this.params)
    }

    override fun parseJsonBody(content: String?): DeductBean? {
        return JSONUtils.fromJson(DeductBean::class.java, content)
    }
}
