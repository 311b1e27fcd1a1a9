/*
 * Sends one dot report to the server as a JSON POST, with a dot type and an optional user id, and
 * offers a static check for the string "sign". An isDoing flag allows only one report per instance
 * at a time: calls made while one is pending are dropped, not queued. The flag clears when the
 * response listener runs.
 */
package com.alvevo.wedding.home.model

import android.text.TextUtils
import com.bralefen.manager.LogManager
import com.alvevo.wedding.home.request.SignDotRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import kotlin.jvm.JvmStatic

class SignDotService {
    companion object {
        @JvmStatic
        fun isSign(str: String?): Boolean {
            // The literal is never null, so a null str gives false.
            return TextUtils.equals("sign", str)
        }
    }

    private var isDoing = false
    /**
     * @param dotType 打点类型
     * @param uid     用户ID
     * @param isCurrent 为true时记录开始和结束日志
     */
    fun reportDot(dotType: Int, uid: String?=null, isCurrent: Boolean?=null) {
        // A second call before the response arrives is ignored, so its dot type is not sent.
        if (isDoing) {
            return
        }
        isDoing = true
        val currentTimeMillis = System.currentTimeMillis() / 1000

        // isCurrent is nullable, so both null and false skip the start and end log lines.
        if (isCurrent == true) {
            LogManager.getInstance().log("sign-dot", "start dot_type:$dotType, uid:$uid")
        }
        val hashMap = HashMap<String, Any>()
        hashMap["dot_type"] = dotType
        // The recommend_anchor key is sent only when a uid is given.
        if (uid != null) {
            hashMap["recommend_anchor"] = uid
        }
        val request = SignDotRequest(hashMap)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, baseHttpResponse: IResponse?) {
                // Cleared whatever the response code, so a failed report does not block the next
                // one.
                isDoing = false
                if (isCurrent == true) {
                    LogManager.getInstance().log("sign-dot", "end dot_type:$dotType, uid:$uid")
                }
            }
        })
        httpClient.postJson()
    }
}
