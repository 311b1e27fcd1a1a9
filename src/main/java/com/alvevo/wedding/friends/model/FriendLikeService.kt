/*
 * Sends the friend actions accept, apply and cancel-like, and fetches pages of members who liked
 * the user, each through a fresh HTTP engine. Each action method builds a string map, wraps it in
 * its request type, attaches a listener and posts it as JSON. The listener turns HTTP 200 into
 * Either.Right(true) and any other code into Either.Left from getFailureCodeMsg, stored in that
 * action's LiveData field. The list fetch issues a GET and hands its result to a caller-supplied
 * callback instead.
 */
package com.alvevo.wedding.friends.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.friends.request.FriendAcceptRequest
import com.alvevo.wedding.friends.request.FriendApplyRequest
import com.alvevo.wedding.friends.request.FriendCancelLikeRequest
import com.alvevo.wedding.friends.request.FriendLikedListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FriendLikeService {
    val ignoreResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()
    /**
     * cancelLikeResult, acceptResult and applyResult are each written only by their own method's
     * listener, and a repeated call overwrites the earlier value.
     */
    val cancelLikeResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()
    val acceptResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()
    val applyResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    fun accept(uid: String, reason: String? = null) {
        val param: Map<String, String> = HashMap<String, String>().also { map ->
            map["target"] = uid
            // When reason is null the "reason" key is left out entirely rather than sent empty, so
            // the map holds one or two entries.
            if (reason != null) {
                map["reason"] = reason
            }
        }
        val pR = FriendAcceptRequest(param)
        HttpEngineFactory.create().run {
            setRequest(pR)
            setRequestListener(object : RequestListener {
                override fun onResponse(baseRequest: IRequest?, response: IResponse) {
                    LivingLog.logDebug("FriendLikeService", "---accept---httpCode:${response.code},httpData:${response.data}")
                    // Only exactly 200 counts as success; any other code, even another 2xx,
                    // becomes a Left.
                    if (response.code == 200) {
                        acceptResult.value = Either.Right(true)
                    } else {
                        acceptResult.value = Either.Left(getFailureCodeMsg(response))
                    }
                }
            })
            // The listener is attached before postJson sends the request, so the response always
            // has a handler.
            postJson()
        }
    }

    /**
     * All three arguments are sent unchanged as "target", "amount" and "dcsn", with no validation
     * here.
     */
    fun apply(uid: String, amount: String, dcsn: String) {
        val param: Map<String, String> = HashMap<String, String>().also { map ->
            map["target"] = uid
            map["amount"] = amount
            map["dcsn"] = dcsn
        }
        val pR = FriendApplyRequest(param)
        HttpEngineFactory.create().run {
            setRequest(pR)
            setRequestListener(object : RequestListener {
                override fun onResponse(baseRequest: IRequest?, response: IResponse) {
                    LivingLog.logDebug("FriendLikeService", "---accept---httpCode:${response.code},httpData:${response.data}")
                    if (response.code == 200) {
                        applyResult.value = Either.Right(true)
                    } else {
                        applyResult.value = Either.Left(getFailureCodeMsg(response))
                    }
                }
            })
            postJson()
        }
    }

    fun cancelLike(uid: String) {
        val param: Map<String, String> = HashMap<String, String>().also { map ->
            map["target"] = uid
        }
        val pR = FriendCancelLikeRequest(param)
        HttpEngineFactory.create().run {
            setRequest(pR)
            setRequestListener(object : RequestListener {
                override fun onResponse(baseRequest: IRequest?, response: IResponse) {
                    LivingLog.logDebug("FriendLikeService", "---cancelLike---httpCode:${response.code},httpData:${response.data}")
                    if (response.code == 200) {
                        cancelLikeResult.value = Either.Right(true)
                        // Only after a successful cancel is a FriendLikeResult with uid and false
                        // posted on the shared event bus, after the LiveData update; a failed
                        // request posts nothing.
                        EventBusManager.getInstance().eventBus.post(FriendLikeResult(uid, false))
                    } else {
                        cancelLikeResult.value = Either.Left(getFailureCodeMsg(response))
                    }
                }
            })
            postJson()
        }
    }

    /**
     * One page of the members who liked the current user, from offset, ten at a time.
     */
    fun requestLikedList(offset: String, onResult: (Either<Failure.FailureCodeMsg, FriendLikedListBean>) -> Unit) {
        // count is fixed at "10", so the caller moves between pages only by the offset it passes.
        val param = hashMapOf("offset" to offset, "count" to "10")
        HttpEngineFactory.create().run {
            setRequest(FriendLikedListRequest(param))
            setRequestListener(object : RequestListener {
                override fun onResponse(baseRequest: IRequest?, response: IResponse) {
                    if (response.code == 200) {
                        // The as cast requires response.data to already be a FriendLikedListBean;
                        // null or any other type throws here instead of reaching onResult.
                        onResult(Either.Right(response.data as FriendLikedListBean))
                    } else {
                        onResult(Either.Left(getFailureCodeMsg(response)))
                    }
                }
            })
            get()
        }
    }
}
