/*
 * Fetches face recognition parameters with a GET request and publishes the result through a
 * LiveData that holds either a failure or the parsed bean. Observers of faceIdResult receive each
 * response after requestFaceId runs.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.request.TencentFaceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

class TencentFaceService {

    companion object

    /**
     * This is set through value rather than postValue, so the request listener must run on the
     * main thread.
     */
    val faceIdResult = MutableLiveData<Either<Failure.FailureCodeMsg, TencentFaceIDBean>>()

    /**
     * 获取腾讯人脸识别的数据
     */
    fun requestFaceId() {
        val request = TencentFaceRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(RequestListener { _, httpResponse ->
            if (httpResponse.getCode() == 200) {
                val result = httpResponse.getData() as TencentFaceIDBean
                faceIdResult.value = Either.Right(result)
            } else {
                faceIdResult.value = Either.Left(getFailureCodeMsg(httpResponse))
            }
        })
        engine.get()
    }

}
