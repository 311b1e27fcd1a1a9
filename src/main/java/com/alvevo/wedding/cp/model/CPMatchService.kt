/*
 * Sends match and cancel requests to the server, creating a new HTTP engine for each call. Each
 * method builds a parameter map, wraps it in a request object, attaches a listener and then posts
 * it as JSON. match turns each reply into an Either for its callback, while cancelMatch sends its
 * request and reports nothing back.
 */
package com.alvevo.wedding.cp.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.cp.request.CPMatchApplyRequest
import com.alvevo.wedding.cp.request.CPMatchCancelRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CPMatchService {

    fun cancelMatch(){
        val param = HashMap<String, Any>()
        val request = CPMatchCancelRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener{
            override fun onResponse(request: IRequest?, response: IResponse?) {
                // the cancel result is ignored
            }

        })
        engine.postJson()
    }

    /**
     * Reports Right whenever the response data is already a CPMatchBean, whatever the response
     * code; any other data, including null, becomes Left through getFailureCodeMsg.
     */
    fun match(voice:Boolean, times:Int, searchAfter:String?, onResult:(Either<Failure.FailureCodeMsg, CPMatchBean>)->Unit){
        val param = HashMap<String, Any>()
        param["is_voice"] = voice
        // times carries the caller's page counter, which starts at 1 and rises by one after each
        // successful reply.
        param["times"] = times
        // The map holds only non-null values, so on the first request the cursor is left out
        // entirely rather than sent as null.
        if(searchAfter != null){
            param["search_after"] = searchAfter
        }
        val request = CPMatchApplyRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener{
            override fun onResponse(request: IRequest, response: IResponse) {
                if(response.data is CPMatchBean){
                    val result = response.data as CPMatchBean
                    onResult(Either.Right(result))
                }else{
                    val error = getFailureCodeMsg(response)
                    onResult(Either.Left(error))
                }
            }
        })
        engine.postJson()
    }
}
