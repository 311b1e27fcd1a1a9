/*
 * Sends greeting list and delete requests, creating a fresh HTTP engine for each call. List
 * results go back through the caller's callback. Delete results are posted to the shared result
 * LiveData, so observers of result only see deletions. A response code of 200 becomes
 * Either.Right, and any other code becomes Either.Left built by getFailureCodeMsg.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.setting.request.GreetDeleteRequest
import com.alvevo.wedding.setting.request.GreetListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class DazhaohuListService {
    /**
     * One instance is shared by every deleteGreet call and exposed by the view model, so each
     * delete outcome replaces the previous value.
     */
    val result = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()
    fun getDazhaohuList(
        offset: String,
        onResult: (Either<Failure.FailureCodeMsg, GreetListBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["offset"] = offset
        params["count"] = "30"
        // Page size is fixed at 30, and the type filter is the ordinal of TEXT, so reordering the
        // GreetType constants changes what is requested.
        params["type"] = GreetType.TEXT.ordinal.toString()

        val request = GreetListRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    // The cast assumes that a 200 payload is always a GreetListBean.
                    val bean = response.getData() as GreetListBean

                    onResult(Either.Right(bean))
                } else {
                    val failureMsg = getFailureCodeMsg(response)
                    onResult(Either.Left(failureMsg))
                }
            }
        })
        engine.get()
    }

    fun deleteGreet(id: String) {
        val params = HashMap<String, String>()
        params["identity"] = id
        val request = GreetDeleteRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(httpRequest: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    // Right carries the deleted id so an observer can drop that entry, for example
                    // by passing it to the view model's removeGreet.
                    result.value = Either.Right(id)
                } else {
                    val failureMsg = getFailureCodeMsg(response)
                    result.value = Either.Left(failureMsg)
                }
            }
        })
        engine.postJson()
    }
}
