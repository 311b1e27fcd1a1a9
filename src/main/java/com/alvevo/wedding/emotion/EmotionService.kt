/*
 * Fetches the emotion list and sends a chosen emotion over HTTP, and reports each outcome through
 * LiveData rather than return values. Each call builds its own request and engine. The response
 * listener writes into emotionList or sendResult, so callers observe those fields and then call
 * loadEmotions or sendEmotion. If several responses arrive, the last one to arrive replaces the
 * earlier value.
 */
package com.alvevo.wedding.emotion

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.emotion.model.EmotionBean
import com.alvevo.wedding.emotion.request.EmotionListRequest
import com.alvevo.wedding.emotion.request.EmotionSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class EmotionService {
    /**
     * Right holds the parsed list on success and Left holds the failure built from the response,
     * so observers must handle both sides.
     */
    val emotionList = MutableLiveData<Either<Failure.FailureCodeMsg, EmotionBean>>()
    val sendResult = MutableLiveData<Boolean>()

    fun loadEmotions() {
        val request = EmotionListRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    LivingLog.logDebug(
                        "",
                        "---getEmotion---httpCode:${response.code},httpData:${response.data}"
                    )
                    // A 200 whose data is not an EmotionBean still counts as a failure, and this
                    // check is what lets the cast below succeed.
                    if (response.code == 200 && response.data is EmotionBean) {
                        emotionList.value = Either.Right(response.data as EmotionBean)
                    } else {
                        emotionList.value = Either.Left(getFailureCodeMsg(response))
                    }
                }
            })
            get()
        }
    }

    /**
     * Sends the emotion id and live id as a JSON body; on failure it shows a toast as well as
     * posting false.
     */
    fun sendEmotion(id: String, liveId: String) {
        val params = HashMap<String, String>()
        params["emotion_id"] = id
        params["live_id"] = liveId
        val request = EmotionSendRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    LivingLog.logDebug(
                        "",
                        "---sendEmotion---httpCode:${response.code},httpData:${response.data}"
                    )
                    // Only the HTTP code decides the result; the response body is not read.
                    if (response.code == 200) {
                        sendResult.value = true
                    } else {
                        sendResult.value = false
                        ToastUtils.showShortToast(AppEnv.getContext(), getFailureCodeMsg(response).message)
                    }
                }
            })
            postJson()
        }
    }
}
