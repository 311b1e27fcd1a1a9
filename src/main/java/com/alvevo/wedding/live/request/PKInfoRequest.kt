/*
 * Reads PK information from the anchor PK host rather than the gateway, under a path without the
 * v1 segment; params become query parameters and Gson decodes the reply into a PKInfoBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.PKInfoBean
import org.json.JSONException

class PKInfoRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.anchorPkHost).path("/xitang/pk/info")
        // Keys and values are percent-encoded by Uri.Builder.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
    
    @Throws(JSONException::class)
    override fun parseJsonBody(body: String?): PKInfoBean? {
        return Gson().fromJson(body, PKInfoBean::class.java)
    }
}
