/*
 * Requests a suggested nickname, passing params such as gender as query parameters, and reduces
 * the JSON reply to its nickname string alone.
 */
package com.alvevo.wedding.login.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONObject

/** 获取推荐昵称
```
依赖字段 --- gender
```
 */
class RecommendNicknameRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/auth/recommend_name")
        // With an empty map no gender is sent, which happens when RegisterViewModel2 has none
        // selected.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseJsonBody(body: String?): String? {
        // optString gives an empty string when the key is missing, while an unparseable body is
        // caught and gives null; RegisterViewModel2 ignores both results.
        var nickname: String? = null
        try {
            val obj = JSONObject(body)
            nickname = obj.optString("nickname")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return nickname
    }
}
