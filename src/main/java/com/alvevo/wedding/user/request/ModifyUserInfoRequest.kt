/*
 * Sends the params map as JSON to the account update path and decodes the reply into
 * UserDetailBean.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserDetailBean

class ModifyUserInfoRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/account/update")
        }
    }

    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }


    /**
     * Uses Gson directly rather than JSONUtils, so a null body gives null and malformed JSON makes
     * fromJson throw.
     */
    override fun parseJsonBody(body: String?): UserDetailBean? {
        return Gson().fromJson(body, UserDetailBean::class.java)
    }
}
