/*
 * Describes an HTTPS call to the im_hi path on HttpConstants.host1v1 that sends the constructor's
 * params map as JSON. It overrides no body parser.
 */
package com.alvevo.wedding.cp.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * CP招呼请求
 */
class CPSayHelloRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/message/im_hi")
        }
    }

    override fun transformUrl(url: String?): String {
        // The url argument is ignored, so the result depends only on params.
        return com.google.gson.Gson().toJson(params)
    }
}
