/*
 * Builds a block-status query to /xitang/v1/block/is_blocked with params returned as Gson JSON. It
 * turns the reply's "state" object into a map from each key to a boolean.
 */
package com.alvevo.wedding.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONObject

class BlockCheckRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/block/is_blocked")
        }
    }

    override fun transformUrl(origin: String?): String {
        return Gson().toJson(params)
    }

    override fun parseJsonBody(origin: String?): Map<String, Boolean> {
        val map = hashMapOf<String, Boolean>()
        try {
            val root = JSONObject(origin)
            val state = root.optJSONObject("state")

            // Each key of "state" is copied with optBoolean, so {"state":{"7":true,"8":"x"}}
            // yields {7=true, 8=false}. A missing "state" or unparsable origin throws into the
            // catch, which leaves the map empty or partly filled.
            state.keys().forEach {
                map[it] = state.optBoolean(it)
            }

            return map
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }

}
