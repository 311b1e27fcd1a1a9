/*
 * Sets the group notice through the host1v1 host. transformUrl returns the caller's
 * string-to-string map serialized by Gson, and the class adds no query parameters.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * 设置群公告
 * /platform/v1/chat_group/public
 */
class PartySetNoticeRequest(private val body: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.host1v1)
            path("/platform/v1/chat_group/public")
        }
    }

    /**
     * The url argument plays no part; only the body map is serialized.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(body)
    }
}
