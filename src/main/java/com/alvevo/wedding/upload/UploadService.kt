/*
 * Fetches an STS token for a given type with a GET request and stores any successful token in
 * STSTokenManager. The outcome goes either to a shared LiveData or to a lambda the caller passes
 * in. Each call builds its own single-entry params map and a fresh engine, so calls run
 * independently of each other. The LiveData keeps only the latest value it was given. Failures are
 * wrapped as Either.Left through getFailureCodeMsg, and successes as Either.Right.
 */
package com.alvevo.wedding.upload

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.lib_tencent_cos.STSTokenBean
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UploadService {
    val tag = UploadService::class.java.simpleName
    /**
     * Only requestSTSToken writes this; getSTSTokenWithCallback reports to its lambda instead and
     * never touches it.
     */
    private val stsTokenResult = MutableLiveData<Either<Failure.FailureCodeMsg, STSTokenBean>>()

    fun getStsTokenResult(): MutableLiveData<Either<Failure.FailureCodeMsg, STSTokenBean>> {
        return stsTokenResult
    }

    /**
     * 获取STS token
     */
    fun requestSTSToken(type: Int) {
        LivingLog.logDebug(tag, "---getSTSToken---type:$type")
        val params = HashMap<String, String>()
        params.put("type", type.toString())
        val request = GetSTSTokenRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.logDebug(tag, "---getSTSToken---httpData:${response.data}")
                // Success is decided by the response code alone, and the payload is then cast
                // straight to STSTokenBean.
                if (response.code == 200) {
                    val bean = response.data as STSTokenBean

                    // 保存TOKEN到manager中
                    STSTokenManager.save(bean)

                    // The token is saved before observers are notified of the Right value.
                    stsTokenResult.setValue(Either.Right(bean))
                } else {
                    stsTokenResult.setValue(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.get()
    }

    fun getSTSTokenWithCallback(type: Int, onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit) {
        val params = HashMap<String, String>()
        params.put("type", type.toString())
        val request = GetSTSTokenRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.data
                // Unlike requestSTSToken, this path ignores response.code and judges success by
                // the payload's type, so any payload that is not a bean becomes a Left.
                if (data is STSTokenBean) {
                    // 保存TOKEN到manager中
                    STSTokenManager.save(data)
                    onResult(Either.Right(data))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.get()
    }
}
