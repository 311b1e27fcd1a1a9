/*
 * Implements the generic GetService contract for the recommend feed: the page parameters' map
 * becomes the body of a JSON POST, and the reply is turned into an Either of Failure or FeedsBean.
 * RecommendUseCase calls run and passes its callback through unchanged.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetService
import com.bralefen.kotlin.PageParamsAny
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.home.request.RecommendRequest
import com.alvevo.wedding.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class RecommendService : GetService<PageParamsAny, FeedsBean> {
    override fun run(params: PageParamsAny, onResult: (Either<Failure, FeedsBean>) -> Unit) {
        val request = RecommendRequest(params.map)
        val dispatcher = HttpEngineFactory.create()
        dispatcher.setRequest(request)
        dispatcher.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val httpCode = response!!.code
                val httpData = response.data
                LivingLog.logDebug("", "---getFeeds---httpCode:$httpCode,httpData:$httpData")
                // Success depends only on the code: a 200 response is taken to carry a FeedsBean
                // and goes straight to Right.
                if (httpCode == 200) {
                    val feedsBean = httpData as FeedsBean
                    onResult(Either.Right(feedsBean))
                } else {
                    // On failure, a FailureCodeMsg already in the response data is passed on as
                    // is; anything else becomes a MsgFailure holding the localized unknown-error
                    // string.
                    if (httpData is Failure.FailureCodeMsg) {
                        onResult(Either.Left(httpData))
                    } else {
                        val msg = StringUtils.getString(R.string.string_unknown_error)
                        onResult(Either.Left(Failure.MsgFailure(msg)))
                    }
                }
            }
        })
        dispatcher.postJson()
    }
}
