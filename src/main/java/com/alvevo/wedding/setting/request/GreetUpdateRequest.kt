/*
 * Updates a greeting at /platform/v1/message/update_greet on host1v1. transformUrl yields params
 * as Gson JSON, and the reply is read as CupidExtendInfoBean rather than a greeting type.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.setting.model.CupidExtendInfoBean

class GreetUpdateRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/message/update_greet")
        }
    }

    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

    /**
     * A null from JSONUtils.fromJson passes straight through to the caller.
     */
    override fun parseJsonBody(origin: String?): CupidExtendInfoBean? {
        return JSONUtils.fromJson(CupidExtendInfoBean::class.java, origin)
    }

}
