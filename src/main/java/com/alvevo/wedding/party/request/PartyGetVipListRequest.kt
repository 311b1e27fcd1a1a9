/*
 * Describes the chat_group vips call on host1v1. Caller params are appended as query parameters,
 * and JSONUtils maps the response onto ChatVipListBean.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.party.model.ChatVipListBean

class PartyGetVipListRequest(params: MutableMap<String, String>) : CommonHttpRequest() {

    private val getVipListParams = params

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.host1v1)
        builder.path("/platform/v1/chat_group/vips")
        // Keys and values are encoded by Uri.Builder, so callers pass raw text; an empty map
        // yields a bare path.
        getVipListParams.entries.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseJsonBody(json: String?): ChatVipListBean? {
        return JSONUtils.fromJson(ChatVipListBean::class.java, json)
    }

}
