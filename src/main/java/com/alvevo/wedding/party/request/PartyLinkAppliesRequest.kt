/*
 * Points the link-applies query at the gateway host over https, adds each caller entry to the URL
 * as a query parameter, and has Gson map the reply to PartyLinkAppliesBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.PartyLinkAppliesBean

/**
 * 获取连麦申请列表
 * /xitang/v1/multi_link_group_chat/applies
 */
class PartyLinkAppliesRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/multi_link_group_chat/applies")
            // Uri.Builder encodes each key and value and adds them in the map's iteration order,
            // so an empty map leaves the URL with no query string.
            for ((key, value) in queryParams) {
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseJsonBody(body: String?): PartyLinkAppliesBean? {
        return Gson().fromJson(body, PartyLinkAppliesBean::class.java)
    }
}
