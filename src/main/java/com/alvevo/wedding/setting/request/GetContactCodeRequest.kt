/*
 * Requests a contact code from /xitang/v1/auth/contact/code, placing every params entry in the
 * query string. It overrides neither transformUrl nor parseJsonBody.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class GetContactCodeRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/auth/contact/code")

            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }

}
