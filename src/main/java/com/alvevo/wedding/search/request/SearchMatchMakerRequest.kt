/*
 * Builds the HTTPS URI for the gateway's matchmaker search path from the given parameters and
 * decodes the JSON response body into a SearchUsersBean.
 */
package com.alvevo.wedding.search.request

import android.net.Uri

import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.search.model.SearchUsersBean

class SearchMatchMakerRequest(//搜索红娘的查询参数
    private val params: Map<String, String>
) : CommonHttpRequest() {

    public override fun getUriBuilder(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder().scheme("https").authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/recommend/search/matchmakers")
        // Every map entry becomes one query parameter, in the map's iteration order; an empty map
        // yields the bare path.
        for (param in params.entries) {
            builder.appendQueryParameter(param.key, param.value)
        }
        return builder
    }

    /**
     * The nullable return passes through whatever JSONUtils produces for the body.
     */
    override fun parseJsonBody(json: String?): SearchUsersBean? {
        return JSONUtils.fromJson<SearchUsersBean>(SearchUsersBean::class.java, json)
    }
}
