/*
 * Fetches the backpack panel from the gateway host over https and parses the JSON body into a
 * BackpackBean through JSONUtils.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.BackpackBean

class BackpackPanelRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/backpack/panel")
        }
    }

    override fun parseJsonBody(json: String?): BackpackBean? {
        return JSONUtils.fromJson(BackpackBean::class.java, json)
    }
}
