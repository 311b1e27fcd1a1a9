/*
 * Sends the params map as JSON to the real_name auth path and decodes the reply into
 * UserDetailBean through JSONUtils, matching VerifyFaceIDRequest apart from the path.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.model.UserDetailBean

class VerifyRealNameRequest(
    private val params: Map<String, Any>,
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/auth/real_name")
        }
    }

    /**
     * The body argument is ignored; a map of name to "x" serializes to {"name":"x"}.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): UserDetailBean? {
        return JSONUtils.fromJson(UserDetailBean::class.java, body)
    }
}
