/*
 * Wraps three server calls for PK: fetching PK info for a live id, matching and cancelling. Each
 * call takes a fresh engine from HttpEngineFactory, attaches a listener and sends a GET. On
 * success the caller's callback runs; on failure a short toast shows the failure message and the
 * callback is not called. Match and cancel each keep their own pending flag, which drops repeat
 * calls until the listener gets a response.
 */
package com.alvevo.wedding.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.request.PKCancelRequest
import com.alvevo.wedding.live.request.PKInfoRequest
import com.alvevo.wedding.live.request.PKMatchRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LivePKService {

    /**
     * 避免多次重复点击
     */
    private var matchPending = false
    /**
     * Guards cancelPK the same way matchPending guards matchPK; the two flags are independent, so
     * a match and a cancel can be in flight together.
     */
    private var cancelPending = false

    fun getPKInfo(liveId: String, onResult: (PKInfoBean) -> Unit) {
        val request = PKInfoRequest(hashMapOf(Pair("identity", liveId)))
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(
                    request: IRequest,
                    response: IResponse) {
                    // Success is judged by the type of the parsed data, not by the response code,
                    // so any response without a PKInfoBean falls through to the toast.
                    if (response.data is PKInfoBean) {
                        val data = response.data as PKInfoBean
                        return onResult(data)
                    } else {
                        val failure = getFailureCodeMsg(response)
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }
                }
            })
            get()
        }
    }

    fun cancelPK(onResult: (Boolean) -> Unit) {
        // A second tap while a cancel request is in flight returns at once, and its callback is
        // never called.
        if (cancelPending) return
        cancelPending = true

        val request = PKCancelRequest()
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    // Cleared before the code check so that a failed cancel still allows a retry.
                    cancelPending = false
                    // Only code 200 counts as success; the callback is only ever passed true, so
                    // callers learn of failure only through the toast.
                    if (response.code == 200) {
                        return onResult(true)
                    }
                    val failure = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            })
            get()
        }
    }

    fun matchPK(onResult: (Boolean) -> Unit) {
        if (matchPending) return
        matchPending = true

        val request = PKMatchRequest()
        HttpEngineFactory.create().run {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    // Reset on every response, success or not, so the user can match again after a
                    // failure.
                    matchPending = false
                    if (response.code == 200) {
                        return onResult(true)
                    }
                    val failure = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            })
            get()

        }
    }

}
