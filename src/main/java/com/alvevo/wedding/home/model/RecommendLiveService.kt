/*
 * Fetches one recommended live and passes it to the caller only if it is valid; every other
 * outcome ends in a short toast instead of a callback.
 */
package com.alvevo.wedding.home.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.home.request.RecommendLiveRequest
import com.alvevo.wedding.home.ui.RecommendLiveBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class RecommendLiveService {

    fun getRecommendLive(onResult: (RecommendLiveBean) -> Unit) {
        val request = RecommendLiveRequest()
        val dispatcher = HttpEngineFactory.create()
        dispatcher.setRequest(request)
        dispatcher.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val httpCode = response!!.code
                val httpData = response.data
                if (httpCode == 200 && httpData != null && httpData is RecommendLiveBean) {
                    // A well-formed 200 response can still be rejected by isValid, which shows a
                    // fixed toast and leaves onResult uncalled.
                    if (httpData.isValid()) {
                        onResult(httpData)
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "暂时没有适合的人~")
                    }
                } else {
                    // For non-200 codes or unexpected data, the message extracted from the
                    // response is shown as the toast text.
                    val failureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                }
            }
        })
        dispatcher.get()
    }
}
