/*
 * Wraps the block-related HTTP calls: block, unblock, a block-status check and one page of blocked
 * users. Each call builds its own params map and creates a fresh client from HttpEngineFactory, so
 * calls share no client. It attaches a listener and fires the request, so the method returns
 * before any answer. Block, unblock and the check publish their outcome to LiveData fields owned
 * by this instance, while the list fetch answers through a callback. A successful block or unblock
 * also posts a BlockStatusBean on the "blocked" LiveDataBus channel.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.setting.request.BlockCancelRequest
import com.alvevo.wedding.setting.request.BlockCheckRequest
import com.alvevo.wedding.setting.request.BlockListRequest
import com.alvevo.wedding.setting.request.BlockRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BlockService {
    /**
     * On success, each of the two result fields holds Right with the uid that was acted on.
     */
    private val blockResult = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()
    private val unblockResult = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()
    private val blockCheckResult = MutableLiveData<Either<Failure.FailureCodeMsg, Map<String, Boolean>>>()

    fun block(uid: String) {
        val params = HashMap<String, Any>()
        params["target"] = uid
        val request = BlockRequest(params)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(req: IRequest?, resp: IResponse) {
                LivingLog.logDebug("", "---block---httpCode:${resp.getCode()},httpData:${resp.getData()}")
                // Only HTTP 200 counts as success, and any other code becomes Left through
                // getFailureCodeMsg.
                if (resp.getCode() == 200) {
                    LiveDataBus.getInstance().getLiveData("blocked", BlockStatusBean::class.java)
                        .postValue(BlockStatusBean(uid, true))
                    // setValue, unlike the bus postValue above, must run on the main thread, so
                    // this relies on the listener being called there.
                    blockResult.value = Either.Right(uid)
                } else {
                    blockResult.value =
                        Either.Left(getFailureCodeMsg(resp))
                }
            }
        })
        // Sends the request. The listener fires later, so callers must observe blockResult rather
        // than read it right after block returns.
        httpClient.postJson()
    }

    fun unblock(uid: String) {
        val params = HashMap<String, Any>()
        params["target"] = uid
        val request = BlockCancelRequest(params)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(req: IRequest?, resp: IResponse) {
                LivingLog.logDebug("", "---block---httpCode:${resp.getCode()},httpData:${resp.getData()}")
                if (resp.getCode() == 200) {
                    LiveDataBus.getInstance().getLiveData("blocked", BlockStatusBean::class.java)
                        .postValue(BlockStatusBean(uid, false))
                    unblockResult.value = Either.Right(uid)
                } else {
                    unblockResult.value =
                        Either.Left(getFailureCodeMsg(resp))
                }
            }
        })
        httpClient.postJson()
    }

    fun checkBlocked(uids: List<String>) {
        val params = HashMap<String, Any>()
        // The whole uid list goes in one request under "ids".
        params["ids"] = uids
        val request = BlockCheckRequest(params)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(req: IRequest?, resp: IResponse) {
                LivingLog.logDebug("", "---block---httpCode:${resp.getCode()},httpData:${resp.getData()}")
                if (resp.getCode() == 200) {
                    // The response data is cast to a map of String to Boolean before being
                    // published.
                    val data = resp.getData() as Map<String, Boolean>
                    blockCheckResult.value = Either.Right(data)
                } else {
                    blockCheckResult.value =
                        Either.Left(getFailureCodeMsg(resp))
                }
            }
        })
        httpClient.postJson()
    }

    fun getBlocked(offset: String, onResult: (Either<Failure.FailureCodeMsg, BlockedBean>) -> Unit) {
        // Uses a String-valued map, since offset and count are both sent as strings.
        val params = HashMap<String, String>()
        params["offset"] = offset
        // The page size is fixed at 30 per request.
        params["count"] = "30"
        val request = BlockListRequest(params)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(req: IRequest?, resp: IResponse) {
                LivingLog.logDebug("", "---block---httpCode:${resp.getCode()},httpData:${resp.getData()}")
                // A 200 whose data is not a BlockedBean also takes the Left branch, so the
                // callback gets exactly one result per response.
                if (resp.getCode() == 200 && resp.getData() is BlockedBean) {
                    val data = resp.getData() as BlockedBean
                    // Reports through the callback instead of a field, so each caller decides the
                    // page type. BlackListViewModel uses this to tell refresh from append.
                    onResult(Either.Right(data))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(resp)))
                }
            }
        })
        // The list is fetched with GET, while the other three calls use postJson.
        httpClient.get()
    }

    /**
     * These return the MutableLiveData itself, so callers can observe it and can also set it.
     */
    fun getBlockResult() = blockResult
    fun getUnblockResult() = unblockResult
    fun getBlockCheckResult() = blockCheckResult
}
