/*
 * Fetches account detail with every params entry appended as a URL query parameter, decoding the
 * reply into UserDetailBean through Gson.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserDetailBean

class UserDetailRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/account/detail")

            // Each key and value is URL-encoded by appendQueryParameter, so uid to "a b" becomes
            // uid=a%20b.
            params.forEach { (k, v) ->
                appendQueryParameter(k, v)
            }
        }
    }

    /**
     * A null body gives null from Gson rather than an exception.
     */
    override fun parseJsonBody(body: String?): UserDetailBean? {
        return Gson().fromJson(body, UserDetailBean::class.java)
    }
}
