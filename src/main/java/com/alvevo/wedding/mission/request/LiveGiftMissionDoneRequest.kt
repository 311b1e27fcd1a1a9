/*
 * Reports a finished live gift mission to the gateway and parses the reply into the current and
 * next mission. The caller's parameter map is sent as JSON.
 */
package com.alvevo.wedding.mission.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.mission.model.LiveGiftMissionBean

class LiveGiftMissionDoneRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    /**
     * Ignores s and returns the params map as a JSON object, so {"a" to "1"} becomes {"a":"1"}.
     */
    override fun transformUrl(s: String?): String {
        return Gson().toJson(params)
    }
    override fun parseJsonBody(s: String?): Any {
        // Gson reads cur_mission and next_mission by field name, and next_mission stays null when
        // the reply omits it.
        return Gson().fromJson(s, LiveGiftMissionBean::class.java)
    }
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/bubble/done_live_gift_mission")
        }
    }
}
