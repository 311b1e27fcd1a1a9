/*
 * Targets the rebind code path and carries every params entry as a URL query parameter, with no
 * body or reply parsing overridden.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ReBindCodeRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/auth/rebind/code")

            // Entries are appended in the map's iteration order.
            params.forEach { (k, v) ->
                appendQueryParameter(k, v)
            }
        }
    }
}
