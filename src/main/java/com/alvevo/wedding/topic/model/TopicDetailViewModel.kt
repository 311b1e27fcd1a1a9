/*
 * Fetches one topic's detail over HTTP and publishes it through result, as either the parsed
 * DynamicTopicElementBean or a failure code and message. Callers set topic, call loadDetail, then
 * observe result. Each call builds and sends a fresh request.
 */
package com.alvevo.wedding.topic.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.DynamicTopicElementBean
import com.alvevo.wedding.topic.request.TopicDetailRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class TopicDetailViewModel : ViewModel() {
    var topic:String? = null
    var extra:String? = null
    var flag:Boolean = false
    val result = MutableLiveData<Either<Failure.FailureCodeMsg, DynamicTopicElementBean>>()

    fun loadDetail() {
        val params = HashMap<String, String>()
        // With topic null the request goes out with no query parameters at all.
        topic?.let {
            params["topic"] = it
        }
        val request = TopicDetailRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(abstractRequest: IRequest?, response: IResponse) {
                // Success needs both a 200 code and data already parsed as the detail bean. Any
                // other code, or a 200 whose data is null or of another type, is reported as a
                // Left.
                if (response.code == 200 && response.data is DynamicTopicElementBean) {
                    val data = response.data as DynamicTopicElementBean
                    result.value = Either.Right(data)
                } else {
                    val failureMsg = getFailureCodeMsg(response)
                    result.value = Either.Left(failureMsg)
                }
            }
        })
        httpEngine.get()
    }
}
