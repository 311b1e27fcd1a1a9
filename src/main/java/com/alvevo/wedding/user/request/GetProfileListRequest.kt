/*
 * Requests the gateway's sliding_li feeds path over https, supplying the params map as JSON
 * through transformUrl and decoding the reply into ProfileListBean via JSONUtils.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.ProfileListBean

class GetProfileListRequest(
    private val params: Map<String, Any>,
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/feeds/sliding_li")
        }
    }

    /**
     * The body argument is ignored, so the output depends only on params; a map of page to 1
     * serializes to {"page":1}.
     */
    override fun transformUrl(body: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(body: String?): ProfileListBean? {
        return JSONUtils.fromJson(ProfileListBean::class.java, body)
    }
}
