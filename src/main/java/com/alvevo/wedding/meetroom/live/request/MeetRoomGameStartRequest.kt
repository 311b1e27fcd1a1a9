/*
 * Request for the game start call: an https URI on the gateway host with path
 * /xitang/v1/link/game_start, sent with the params map as its JSON body.
 */
package com.alvevo.wedding.meetroom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class MeetRoomGameStartRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
            val builder = Uri.Builder()
            builder.scheme("https")
            builder.authority(HttpConstants.gatewayHost)
            builder.path("/xitang/v1/link/game_start")
            return builder
        }

    /**
     * The url argument plays no part; the result is the Gson JSON form of the params map.
     */
    override fun transformUrl(url: String?): String {
        return Gson().toJson(params)
    }
}
