/*
 * Drives a phone-verification screen: it requests a rebind code, updates the bound mobile, fetches
 * the current mobile, and runs an unbind code request followed by code verification. Each action
 * builds a request, gets a fresh engine from HttpEngineFactory, and writes the outcome into a
 * private MutableLiveData that the screen reads through a getter. The only state shared between
 * flows is codeSent, which requestRebindCode sets and canSubmit reads together with the
 * caller-written protocolAgreed and mobileValid flags. Results are assigned with value rather than
 * posted, so every onResponse must be delivered on the main thread.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.request.GetMobileRequest
import com.alvevo.wedding.user.request.ReBindCodeRequest
import com.alvevo.wedding.user.request.UnBindCodeRequest
import com.alvevo.wedding.user.request.UnBindVerifyRequest
import com.alvevo.wedding.user.request.UpdateMobileRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class VerifyPhoneViewModel : ViewModel() {

    private val countdown = MutableLiveData<Int>()
    private val unBindResult = MutableLiveData<Boolean>()
    private val unBindVerifyResult = MutableLiveData<Boolean>()
    /**
     * protocolAgreed and mobileValid are set only by callers through their getters; this class
     * only reads them, in canSubmit.
     */
    private val protocolAgreed = MutableLiveData<Boolean>()
    private val mobileValid = MutableLiveData<Boolean>()
    /**
     * Private, so only requestRebindCode changes it: true after a 200 reply, false after any other
     * reply.
     */
    private val codeSent = MutableLiveData<Boolean>()
    private val phoneResult: MutableLiveData<Either<Failure, PhoneBean>> = MutableLiveData()
    private val rebindCodeResult: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()
    private val updateMobileResult: MutableLiveData<Either<Failure, Boolean>> = MutableLiveData()

    /**
     * Sends mobile and code as a JSON body; a 200 reply publishes Right(true), and any other reply
     * publishes the response data as a Left.
     */
    fun updateMobile(mobile: String, code: String) {
        val request = UpdateMobileRequest(
            HashMap<String, String>().apply {
                put("mobile", mobile)
                put("code", code)
            }
        )
        // A new engine per call means overlapping calls are not cancelled; whichever response
        // arrives last leaves its value in the LiveData.
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    updateMobileResult.value = Either.Right(true)
                } else {
                    // The error branch expects getData() to hold a FailureCodeMsg; any other type
                    // throws ClassCastException here.
                    updateMobileResult.value = Either.Left(response.getData() as Failure.FailureCodeMsg)
                }
            }
        })
        engine.postJson()
    }

    /**
     * Null counts as not true, so before any code request codeSent is still null and this returns
     * false even when the other two flags are true.
     */
    fun canSubmit(): Boolean {
        return protocolAgreed.value == true && mobileValid.value == true && codeSent.value == true
    }

    fun getPhoneResult(): MutableLiveData<Either<Failure, PhoneBean>> {
        return phoneResult
    }

    /**
     * GET with no parameters; on a 200 reply the data is cast to PhoneBean and published as Right.
     */
    fun fetchMobile() {
        val request = GetMobileRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    phoneResult.value = Either.Right(response.getData() as PhoneBean)
                } else {
                    phoneResult.value = Either.Left(response.getData() as Failure.FailureCodeMsg)
                }
            }
        })
        engine.get()
    }

    fun getRebindCodeResult(): MutableLiveData<Either<Failure, Boolean>> {
        return rebindCodeResult
    }

    fun getMobileValid(): MutableLiveData<Boolean> {
        return mobileValid
    }

    fun getProtocolAgreed(): MutableLiveData<Boolean> {
        return protocolAgreed
    }

    fun getCountdown(): MutableLiveData<Int> {
        return countdown
    }

    fun getUnBindResult(): MutableLiveData<Boolean> {
        return unBindResult
    }

    fun getUnBindVerifyResult(): MutableLiveData<Boolean> {
        return unBindVerifyResult
    }

    fun getUpdateMobileResult(): MutableLiveData<Either<Failure, Boolean>> {
        return updateMobileResult
    }

    /**
     * Sends the fixed region together with the given mobile through a GET request.
     */
    fun requestRebindCode(mobile: String) {
        val request = ReBindCodeRequest(
            HashMap<String, String>().apply {
                put("region", "+86")
                put("mobile", mobile)
            }
        )
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    // rebindCodeResult is set first, so an observer of it that calls canSubmit
                    // still sees the previous codeSent value.
                    rebindCodeResult.value = Either.Right(true)
                    codeSent.value = true
                } else {
                    rebindCodeResult.value = Either.Left(response.getData() as Failure.FailureCodeMsg)
                    codeSent.value = false
                }
            }
        })
        engine.get()
    }

    /**
     * Needs no input; unBindResult ends true on a 200 reply or on error code 1005, otherwise a
     * short toast shows the server message and it ends false.
     */
    fun requestUnBindCode() {
        val request = UnBindCodeRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    unBindResult.value = true
                } else {
                    val errorResponse = getFailureCodeMsg(response)
                    // error code 1005 is treated like a success
                    if (errorResponse.code == 1005) {
                        unBindResult.value = true
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), errorResponse.message)
                        unBindResult.value = false
                    }
                }
            }
        })
        engine.get()
    }

    /**
     * Posts the entered code as JSON; a failure shows the toast before publishing false, so the
     * error text is already on screen when observers see false.
     */
    fun verifyUnBindCode(code: String) {
        val request = UnBindVerifyRequest(
            HashMap<String, String>().apply {
                put("code", code)
            }
        )
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.getCode() == 200) {
                    unBindVerifyResult.value = true
                } else {
                    val errorResponse = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), errorResponse.message)
                    unBindVerifyResult.value = false
                }
            }
        })
        engine.postJson()
    }
}
