/*
 * Sends face-id and real-name verification requests and publishes each outcome as an Either of
 * FailureCodeMsg or UserDetailBean. Both methods follow one path: build a JSON request, post it
 * through a fresh engine, and on a 200 reply cast the data to UserDetailBean, pass it and the raw
 * body to UserManager.updateUserDetail, then publish Right. Other replies publish the
 * FailureCodeMsg from getFailureCodeMsg as Left. The two flows keep separate LiveData, so a
 * face-id result never appears on realNameResult.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.request.VerifyFaceIDRequest
import com.alvevo.wedding.user.request.VerifyRealNameRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class VerifyRealNameService {
    private val realNameResult = MutableLiveData<Either<FailureCodeMsg, UserDetailBean>>()

    fun verifyFaceId(order_id: String) {
        val request = VerifyFaceIDRequest(
            HashMap<String, String>().apply {
                put("order_id", order_id)
            }
        )
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    val result = response.getData() as UserDetailBean
                    // updateUserDetail has already returned by the time observers of faceIdResult
                    // are notified.
                    UserManager.updateUserDetail(result, response.getBody())
                    faceIdResult.value = Either.Right(result)
                } else {
                    faceIdResult.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }

    /**
     * Declared after verifyFaceId but initialized with the other properties during construction,
     * so it exists before any call.
     */
    private val faceIdResult = MutableLiveData<Either<FailureCodeMsg, UserDetailBean>>()

    fun getFaceIdResult(): MutableLiveData<Either<FailureCodeMsg, UserDetailBean>> {
        return faceIdResult
    }

    fun getRealNameResult(): MutableLiveData<Either<FailureCodeMsg, UserDetailBean>> {
        return realNameResult
    }

    /**
     * Values are sent as given, with no trimming or length check here; VerifyRealNameViewModel
     * trims them before calling.
     */
    fun verifyRealName(real_name: String, id_number: String) {
        val request = VerifyRealNameRequest(
            HashMap<String, String>().apply {
                put("real_name", real_name)
                put("id_number", id_number)
            }
        )
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    val result = response.getData() as UserDetailBean
                    UserManager.updateUserDetail(result, response.getBody())
                    realNameResult.value = Either.Right(result)
                } else {
                    realNameResult.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }
}
