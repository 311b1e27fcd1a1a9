/*
 * Sends the parameter map as Gson-serialized JSON to the video dynamic path on the gateway host
 * and reads the reply as a video feed item. The address has no query parameters, because
 * transformUrl returns the JSON text in place of the URL.
 */
package com.alvevo.wedding.dynamic.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.manager.LogManager
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.VideoFeedBean
import com.alvevo.wedding.user.UserManager
import org.json.JSONObject

class DynamicVideoSendRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.gatewayHost)
        builder.path("/xitang/v1/feed/video_dynamic")
        return builder
    }

    // The params are sent as a JSON body
    override fun transformUrl(url: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun parseJsonBody(response: String?): VideoFeedBean? {
        try {
            // Only a reply whose type equals the video feed value is parsed; other types return
            // null. A parse exception is caught, logged under the dynamic tag, and also gives
            // null.
            if (JSONObject(response).optInt("type") == FeedType.FEED_TYPE_VIDEO.value) {
                val bean = JSONUtils.fromJson(VideoFeedBean::class.java, response)
                if (bean != null && bean.video != null) {
                    // Overwrites any poster from the response with the one UserManager builds for
                    // the current user.
                    bean.video?.poster = UserManager.buildSelfFeedPoster()
                }
                return bean
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogManager.getInstance().log("dynamic", "send response parse error:$e")
        }
        return null
    }
}
