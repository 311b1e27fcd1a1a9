/*
 * Requests hitch recommendations from the 1v1 host with every caller param appended to the query
 * string, and parses the reply with Gson into an IMRecommendListBean.
 */
package com.alvevo.wedding.message.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.message.model.IMRecommendListBean
import org.json.JSONException

class GetHitchRecommendRequest(private val params: Map<String, String>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/message/link/hitch_recommend")
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)

        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseJsonBody(jsonString: String?): IMRecommendListBean? {
        // A new Gson instance is made for each parse, and Gson returns null for a null string, so
        // a missing body gives a null bean.
        return Gson().fromJson(jsonString, IMRecommendListBean::class.java)
    }

}
