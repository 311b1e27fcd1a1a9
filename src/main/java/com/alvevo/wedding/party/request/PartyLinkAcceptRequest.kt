/*
 * Describes the multi_link_group_chat accept call. Unlike the other party requests it targets
 * gatewayHost under the xitang path. transformUrl replaces its url argument with the params map in
 * Gson JSON, and JSONUtils reads the reply as LinkStreamBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LinkStreamBean

/**
 * 描述：接受连麦
 */

class PartyLinkAcceptRequest(params: Map<String, Any?>) : CommonHttpRequest() {

    private val linkAcceptParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/multi_link_group_chat/accept")
        return builder
    }

    /**
     * Values are typed Any?, so numbers and booleans keep their JSON types here, unlike the
     * String-only maps used by silence and welcome.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(linkAcceptParams)
    }

    override fun parseJsonBody(json: String?): LinkStreamBean? {
        return JSONUtils.fromJson(LinkStreamBean::class.java, json)
    }

}
