/*
 * Builds an HTTPS request to the gateway's contribution path, sends the params map serialized by
 * Gson as the request string, and parses the response JSON into a ContributionBean.
 */
package com.alvevo.wedding.contribution.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.contribution.model.ContributionBean

class GetContributionRequest(private val params: Map<String, String>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https").authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/live/contribution")
        return builder
    }

    /**
     * The incoming URL is ignored, so the result depends only on params.
     */
    override fun transformUrl(requestUrl: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(jsonData: String?): ContributionBean? {
        return Gson().fromJson(jsonData, ContributionBean::class.java)
    }
}
