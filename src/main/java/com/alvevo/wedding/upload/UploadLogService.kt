/*
 * Wraps the two gateway calls used by the upload flow. Each method builds its request, creates a
 * fresh client from HttpEngineFactory, and attaches a listener that maps the response to Either:
 * Right on success, Left from getFailureCodeMsg otherwise. It then fires the request with get or
 * postJson. Results reach the caller only through onResult, and neither method returns anything.
 */
package com.alvevo.wedding.upload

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

class UploadLogService {
    private val tag = UploadLogService::class.java.simpleName

    /**
     * 获取 sts 秘钥请求
     */
    fun requestStsToken(type: Int, onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit) {
        LivingLog.logDebug(tag, "---getSTSTokenWithCallback---type:${type}")
        val params = HashMap<String, String>()
        // The type is sent as a string query parameter, e.g. ordinal 2 becomes type=2.
        params["type"] = type.toString()
        val request = GetSTSTokenRequest(params)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // the token carries credentials, so only its type is logged
                val httpData = response.data
                LivingLog.logDebug(tag, "---getSTSToken---httpData:${if (httpData is STSTokenBean) "STSTokenBean" else httpData}")
                // Success here depends on whether response.data is an STSTokenBean, not on the
                // HTTP code.
                when (response.data) {
                    is STSTokenBean -> {
                        val tokenBean: STSTokenBean = response.data as STSTokenBean
                        // The token is stored in STSTokenManager before onResult runs.
                        STSTokenManager.save(tokenBean)
                        onResult(Either.Right(tokenBean))
                    }
                    else -> {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            }
        })
        httpClient.get()
    }

    fun reportLog(path: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, String>()
        params["path"] = path
        val request = UploadLogRequest(params)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.logDebug(tag, "---reportLog---httpData:${response.data}")
                // Here only the HTTP code decides success. response.data is logged but never read.
                when (response.code) {
                    200 -> {
                        onResult(Either.Right(true))
                    }
                    else -> {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            }
        })
        // Posts the report. Its only parameter is path, which holds the COS object key.
        httpClient.postJson()
    }
}
