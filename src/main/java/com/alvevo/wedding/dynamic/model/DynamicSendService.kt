/*
 * Publishes image and video dynamics and fetches upload STS tokens through the HTTP engine. Each
 * call builds a parameter map, wraps it in a request, attaches a response listener, and then sends
 * it as a GET or a JSON POST. Results reach the caller only through the onResult callback as an
 * Either. Left carries the code and message from getFailureCodeMsg, and Right carries the token or
 * a DynamicPublishResult. The class keeps no fields, so calls share no state beyond the token that
 * is passed to STSTokenManager.
 */
package com.alvevo.wedding.dynamic.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.lib_tencent_cos.STSTokenBean
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.dynamic.request.DynamicSendRequest
import com.alvevo.wedding.dynamic.request.DynamicVideoSendRequest
import com.alvevo.wedding.live.model.ImageFeedBean
import com.alvevo.wedding.live.model.VideoFeedBean
import com.alvevo.wedding.setting.model.VideoElementBean
import com.alvevo.wedding.upload.GetSTSTokenRequest
import com.zenredex.lib.net.HttpEngineFactory

class DynamicSendService {

    companion object {

    }


    fun getSTSTokenWithCallback(
        type: Int,
        onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit
    ) {
        LivingLog.logDebug("DynamicSendService", "---getSTSTokenWithCallback---type:$type")
        val map = HashMap<String, String>()
        // The int type goes into the map as its decimal string, so type 3 is sent as "3".
        map["type"] = type.toString()
        val request = GetSTSTokenRequest(map)
        val bean = HttpEngineFactory.create()
        bean.setRequest(request)
        bean.setRequestListener { _, response ->
            LivingLog.logDebug("DynamicSendService", "---getSTSToken---httpData:${response.getData()}")
            // Success here is judged by the payload's class, not by the response code, so any
            // other payload goes to Left.
            if (response.getData() is STSTokenBean) {
                val data = response.getData() as STSTokenBean
                // The token is stored before onResult runs, not after it.
                STSTokenManager.save(data)
                onResult(Either.Right(data))
            } else {
                val error = getFailureCodeMsg(response)
                onResult(Either.Left(error))
            }
        }
        // The listener is attached before get() fires the request, so the response has a handler.
        bean.get()
    }

    fun sendImageDynamic(
        images: List<ImageElementBean>,
        content: String?,
        topic: String?,
        reportInfo: ReportInfoBean?,
        onResult: (Either<Failure.FailureCodeMsg, DynamicPublishResult>) -> Unit
    ) {
        // images is always put in the map, even when the list is empty, while null optional fields
        // are left out rather than sent as null.
        val map = HashMap<String, Any>()
        map["images"] = images
        if (topic != null) {
            map["topic"] = topic
        }
        if (content != null) {
            map["content"] = content
        }
        if (reportInfo != null) {
            map["report_info"] = reportInfo
        }
        val request = DynamicSendRequest(map)
        val bean = HttpEngineFactory.create()
        bean.setRequest(request)
        bean.setRequestListener { _, response ->
            LivingLog.logDebug("DynamicSendService", "---sendImageDynamic---httpData:${response.getData()}")
            // Code 200 counts as success even when the payload is not an ImageFeedBean, and then
            // the result carries no imageBean.
            if (response.getCode() == 200) {
                val result = DynamicPublishResult()
                result.success = true
                val data = response.getData()
                if (data is ImageFeedBean) {
                    result.imageBean = data
                    // The returned feed is forced to show as not liked with zero likes, whatever
                    // the server sent.
                    data.image.liked = false
                    data.image.likes = 0
                }
                onResult(Either.Right(result))
            } else {
                val error = getFailureCodeMsg(response)
                onResult(Either.Left(error))
            }
        }
        bean.postJson()
    }

    fun sendVideoDynamic(
        video: VideoElementBean,
        content: String?,
        topic: String?,
        reportInfo: ReportInfoBean?,
        onResult: (Either<Failure.FailureCodeMsg, DynamicPublishResult>) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["video"] = video
        // Optional fields are left out when null, the same as in the image path.
        topic?.let {
            map["topic"] = it
        }
        content?.let {
            map["content"] = it
        }
        reportInfo?.let {
            map["report_info"] = it
        }
        val request = DynamicVideoSendRequest(map)
        val bean = HttpEngineFactory.create()
        bean.setRequest(request)
        bean.setRequestListener { _, response ->
            LivingLog.logDebug("DynamicSendService", "---sendVideoDynamic---httpData:${response.getData()}")
            if (response.getCode() == 200) {
                val result = DynamicPublishResult()
                result.success = true
                val data = response.getData()
                // As with images, a 200 with another payload still succeeds, just without a
                // videoBean.
                if (data is VideoFeedBean) {
                    result.videoBean = data
                    data.video.liked = false
                    data.video.likes = 0
                }
                onResult(Either.Right(result))
            } else {
                val error = getFailureCodeMsg(response)
                onResult(Either.Left(error))
            }
        }
        bean.postJson()
    }

}
