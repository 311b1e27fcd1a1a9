/*
 * Posts to the same account update path as ModifyUserInfoRequest but nests the whole params map
 * under a single key, then decodes the reply into UserDetailBean with Gson.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.user.model.UserDetailBean

class ModifyUserSelectionRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/account/update")
        }
    }

    /**
     * The body argument is ignored; params of mode to 2 become {"selection":{"mode":2}}, and an
     * empty map still gives {"selection":{}}.
     */
    override fun transformUrl(body: String?): String {
        val postBody = HashMap<String, Any>()
        postBody["selection"] = params
        return Gson().toJson(postBody)
    }


    override fun parseJsonBody(body: String?): UserDetailBean? {
        return Gson().fromJson(body, UserDetailBean::class.java)
    }
}
