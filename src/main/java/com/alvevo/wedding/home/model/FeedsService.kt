/*
 * Wraps five feed endpoints; each builds its own request object from the caller's parameters,
 * sends it through a fresh HTTP engine and maps the response to an Either for the callback. All
 * five share one result rule: HTTP 200 yields the FeedsBean, a response whose data is already a
 * FailureCodeMsg passes that failure on, and anything else becomes a generic network-error
 * message. The class holds no state, so calls are independent and may run in any order.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.home.request.FeedsRequest
import com.alvevo.wedding.home.request.JiaoyouFeedsRequest
import com.alvevo.wedding.home.request.LiveEndRequest
import com.alvevo.wedding.home.request.PartyFeedsRequest
import com.alvevo.wedding.home.request.YuleFeedsRequest
import com.alvevo.wedding.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FeedsService {

    /**
     * Posts the caller's params as JSON through FeedsRequest and reports either the page or the
     * failure to onResult.
     */
    fun getFeeds(
        params: HashMap<String, Any>,
        onResult: (Either<Failure, FeedsBean>) -> Unit
    ) {
        val request = FeedsRequest(params)
        // A new engine is created on every call, so no request or listener is shared between
        // concurrent fetches.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug("", "---getFeeds---httpCode:${response.getCode()},httpData:${response.getData()}")
                    // The data of a 200 response is cast to FeedsBean without a check, so it must
                    // already have been parsed into that type.
                    if (response.getCode() == 200) {
                        val bean = response.getData() as FeedsBean
                        onResult(Either.Right(bean))
                    } else if (response.getData() is Failure.FailureCodeMsg) {
                        onResult(Either.Left(response.getData() as Failure.FailureCodeMsg))
                    } else {
                        onResult(Either.Left(Failure.MsgFailure(
                            StringUtils.getString(R.string.network_error)
                        )))
                    }
                }

            })
        }.postJson()
    }

    /**
     * Follows the same flow as getFeeds but posts through JiaoyouFeedsRequest, with the identical
     * three-way result mapping.
     */
    fun getJiaoyouFeeds(
        params: HashMap<String, Any>,
        onResult: (Either<Failure, FeedsBean>) -> Unit
    ) {
        val request = JiaoyouFeedsRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug("", "---getJiaoyouFeeds---httpCode:${response.getCode()},httpData:${response.getData()}")
                    if (response.getCode() == 200) {
                        val bean = response.getData() as FeedsBean
                        onResult(Either.Right(bean))
                    } else if (response.getData() is Failure.FailureCodeMsg) {
                        onResult(Either.Left(response.getData() as Failure.FailureCodeMsg))
                    } else {
                        onResult(Either.Left(Failure.MsgFailure(
                            StringUtils.getString(R.string.network_error)
                        )))
                    }
                }

            })
        }.postJson()
    }

    /**
     * Unlike the other four methods, this one takes String-only params plus a hasLocation flag for
     * LiveEndRequest, and it is sent as a GET rather than a JSON POST.
     */
    fun getLiveEndList(
        hasLocation: Boolean,
        params: HashMap<String, String>,
        onResult: (Either<Failure, FeedsBean>) -> Unit
    ) {
        val request = LiveEndRequest(hasLocation, params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug("", "---getFeeds---httpCode:${response.getCode()},httpData:${response.getData()}")
                    if (response.getCode() == 200) {
                        val bean = response.getData() as FeedsBean
                        onResult(Either.Right(bean))
                    } else if (response.getData() is Failure.FailureCodeMsg) {
                        onResult(Either.Left(response.getData() as Failure.FailureCodeMsg))
                    } else {
                        onResult(Either.Left(Failure.MsgFailure(
                            StringUtils.getString(R.string.network_error)
                        )))
                    }
                }

            })
        }.get()
    }

    /**
     * Posts through PartyFeedsRequest and uses the shared result mapping.
     */
    fun getPartyFeeds(
        params: HashMap<String, Any>,
        onResult: (Either<Failure, FeedsBean>) -> Unit
    ) {
        val request = PartyFeedsRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug("", "---getPartyFeeds---httpCode:${response.getCode()},httpData:${response.getData()}")
                    if (response.getCode() == 200) {
                        val bean = response.getData() as FeedsBean
                        onResult(Either.Right(bean))
                    } else if (response.getData() is Failure.FailureCodeMsg) {
                        onResult(Either.Left(response.getData() as Failure.FailureCodeMsg))
                    } else {
                        onResult(Either.Left(Failure.MsgFailure(
                            StringUtils.getString(R.string.network_error)
                        )))
                    }
                }

            })
        }.postJson()
    }

    /**
     * Posts through YuleFeedsRequest; like the others, it calls onResult exactly once for each
     * response received.
     */
    fun getYuleFeeds(
        params: HashMap<String, Any>,
        onResult: (Either<Failure, FeedsBean>) -> Unit
    ) {
        val request = YuleFeedsRequest(params)
        // The request is started only after the request and listener are both set inside apply, so
        // the callback is in place before any response can arrive.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    LivingLog.logDebug("", "---getYuleFeeds---httpCode:${response.getCode()},httpData:${response.getData()}")
                    if (response.getCode() == 200) {
                        val bean = response.getData() as FeedsBean
                        onResult(Either.Right(bean))
                    } else if (response.getData() is Failure.FailureCodeMsg) {
                        onResult(Either.Left(response.getData() as Failure.FailureCodeMsg))
                    } else {
                        onResult(Either.Left(Failure.MsgFailure(
                            StringUtils.getString(R.string.network_error)
                        )))
                    }
                }

            })
        }.postJson()
    }
}
