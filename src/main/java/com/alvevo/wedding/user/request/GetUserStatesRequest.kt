/*
 * Asks the gateway's account states path about a list of identities, wrapping that list in a JSON
 * object and decoding the reply into AccountStatesBean through JSONUtils.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.model.AccountStatesBean

class GetUserStatesRequest(
    private val identities: List<String>?,
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.gatewayHost)
            path("/xitang/v1/account/states")
        }
    }

    /**
     * A null list returns an empty string at once; otherwise ["a","b"] becomes
     * {"identities":["a","b"]}, and an empty list still yields the wrapper object with an empty
     * array.
     */
    override fun transformUrl(body: String?): String {
        identities ?: return ""
        val postBody = HashMap<String, Any>()
        postBody["identities"] = identities
        return Gson().toJson(postBody)
    }


    override fun parseJsonBody(body: String?): AccountStatesBean? {
        return JSONUtils.fromJson(AccountStatesBean::class.java, body)
    }
}
