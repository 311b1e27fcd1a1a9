/*
 * Posts a Zhenren verification request with no parameters and publishes the outcome on
 * zhenrenResult. On a 200 reply the data is cast to UserDetailBean, handed with the raw body to
 * UserManager.updateUserDetail, then published as Right. Other replies publish the result of
 * getFailureCodeMsg as Left.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.request.VerifyZhenrenRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class VerifyZhenrenService {
    private val zhenrenResult = MutableLiveData<Either<FailureCodeMsg, UserDetailBean>>()

    fun getZhenrenResult(): MutableLiveData<Either<FailureCodeMsg, UserDetailBean>> {
        return zhenrenResult
    }

    /**
     * Each call uses a new engine, so repeated calls are not merged; each reply overwrites
     * zhenrenResult in arrival order.
     */
    fun verifyZhenren() {
        val request = VerifyZhenrenRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    val result = response.getData() as UserDetailBean
                    UserManager.updateUserDetail(result, response.getBody())
                    zhenrenResult.value = Either.Right(result)
                } else {
                    zhenrenResult.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }
}
