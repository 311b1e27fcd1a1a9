/*
 * Sends a greeting request and a greeting-check request for a target user and reports each outcome
 * through an Either callback. Each call creates its own HTTP engine, sets the request and
 * listener, then posts JSON. sayHello reports only a plain success flag. sayHelloCheck returns the
 * server's check data and also shows a toast for any error.
 */
package com.alvevo.wedding.cp.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.cp.request.CPSayHelloCheckRequest
import com.alvevo.wedding.cp.request.CPSayHelloRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CPSayHelloService {
    fun sayHello(uid:String, customGreet:Boolean, onResult: (Either<Failure.FailureCodeMsg, Boolean>)->Unit){
        val param = HashMap<String, Any>()
        param["target"] = uid
        // custom_greet is sent only when requested; when false, the key is absent rather than set
        // to false.
        if(customGreet){
            param["custom_greet"] = true
        }
        val request = CPSayHelloRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener{
            override fun onResponse(request: IRequest?, response: IResponse) {

                // Success depends on code 200 alone and the response body is not read; no toast is
                // shown on failure, so showing the error is left to the caller.
                if(response.code == 200){
                    onResult(Either.Right(true))
                }else{
                    val error = getFailureCodeMsg(response)
                    onResult(Either.Left(error))
                }
            }
        })
        engine.postJson()
    }

    fun sayHelloCheck(uid:String, onResult: (Either<Failure.FailureCodeMsg, CPHelloCheckBean>)->Unit){
        val param = HashMap<String, Any>()
        param["target"] = uid
        val request = CPSayHelloCheckRequest(param)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener{
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Both conditions must hold: a 200 reply whose data is not a CPHelloCheckBean is
                // still treated as a failure.
                if(response.code == 200
                    && response.data is CPHelloCheckBean){
                    val result = response.data as CPHelloCheckBean
                    onResult(Either.Right(result))
                }else{
                    val error = getFailureCodeMsg(response)
                    // Unlike sayHello, this method shows the error as a toast before the callback
                    // runs, so callers need not show it again.
                    ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                    onResult(Either.Left(error))
                }
            }
        })
        engine.postJson()
    }
}
