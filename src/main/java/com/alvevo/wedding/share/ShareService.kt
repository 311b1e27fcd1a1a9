/*
 * Wraps the two share endpoints in callback form. Each method fills a parameter map, wraps it in a
 * request, creates a fresh engine, attaches a listener and fires the call. The result reaches
 * onResult as an Either: Right on success, or Left with the code and message taken from the
 * response.
 */
package com.alvevo.wedding.share

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ShareService {
    fun getShareContent(type: Int, liveId: String?, onResult: (Either<Failure.FailureCodeMsg, ShareContentBean>) -> Unit) {
        val map = hashMapOf<String, String>()
        // Stored as text because ShareRequest accepts only String values; a null liveId leaves
        // live_id out entirely.
        map["type"] = type.toString()
        if (liveId != null) {
            map["live_id"] = liveId
        }
        val request = ShareRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object: RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Success depends on the parsed data type, not on the status code: if the body did
                // not become a ShareContentBean, the caller gets a Left.
                if (response.data is ShareContentBean) {
                    onResult(Either.Right(response.data as ShareContentBean))
                }
                else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.get()
    }

    fun shareResult(type: Int, showId: String?, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val map = hashMapOf<String, Any>()
        // Kept as an Int because this map is sent as JSON, so type goes out as a number; showId
        // travels under the live_id key.
        map["type"] = type
        if (showId != null) {
            map["live_id"] = showId
        }
        val request = ShareResultRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object: RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Only code 200 counts as success; the response data is ignored, and Right always
                // carries true.
                if (response.code == 200) {
                    onResult(Either.Right(true))
                }
                else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.postJson()
    }

}
