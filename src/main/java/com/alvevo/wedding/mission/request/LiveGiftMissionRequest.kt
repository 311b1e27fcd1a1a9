/*
 * Fetches the current live gift mission from the gateway over HTTPS. Unlike the done request, the
 * reply is parsed into a single LiveMissionInfoBean rather than a current and next pair.
 */
package com.alvevo.wedding.mission.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.mission.model.LiveMissionInfoBean

class LiveGiftMissionRequest : CommonHttpRequest() {
    /**
     * Gson maps the body's level, freeze_time, gift_icon and gift_id keys onto the bean's fields
     * by name.
     */
    override fun parseJsonBody(s: String?): Any {
        return Gson().fromJson<LiveMissionInfoBean>(s, LiveMissionInfoBean::class.java)
    }

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/bubble/live_gift_mission")
        }
    }
}
