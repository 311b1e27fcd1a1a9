/*
 * Sends a multi-invite to the link/multi_invite path. The URI carries no query, and transformUrl
 * turns params into a JSON string. The reply is parsed into an InviteFailedBean.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.singlegroup.model.InviteFailedBean

class LinkMultiInviteRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.gatewayHost)
        uriBuilder.path("/xitang/v1/link/multi_invite")
        return uriBuilder
    }

    // The parameters are sent as a JSON body
    override fun transformUrl(url: String?): String {
        // Values are typed Any, so Gson writes each one by its runtime type; for example, a List
        // value becomes a JSON array and a number stays unquoted.
        return Gson().toJson(params)
    }

    /**
     * A null or empty body yields null rather than an empty bean.
     */
    override fun parseJsonBody(body: String?): InviteFailedBean? {
        return Gson().fromJson(body, InviteFailedBean::class.java)
    }
}
