/*
 * Sends the apply-list request and the multi-target invite request, using the proom or the regular
 * request class according to isProom. Each call creates a new HTTP engine, attaches a listener and
 * starts the request. The listener wraps the response in an Either and posts it to the matching
 * LiveData, applies or inviteFailed. The methods return nothing, so callers get results only by
 * observing those fields.
 */
package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.request.LinkAppliesRequest
import com.alvevo.wedding.proom.live.request.ProomLinkAppliesRequest
import com.alvevo.wedding.proom.live.request.ProomLinkMultiInviteRequest
import com.alvevo.wedding.singlegroup.model.InviteFailedBean
import com.alvevo.wedding.singlegroup.model.InviteTargetBean
import com.alvevo.wedding.singlegroup.request.LinkMultiInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LinkApplyService {
    private val tag = LinkApplyService::class.java.simpleName

    /*申请连麦list列表*/
    val applies = MutableLiveData<Either<Failure, LinkAppliesBean>>()
    /**
     * Holds multi-invite outcomes: Right carries the InviteFailedBean from a successful call, and
     * Left carries a failure code and message.
     */
    val inviteFailed = MutableLiveData<Either<Failure.FailureCodeMsg, InviteFailedBean>>()

    /*请求申请连麦list*/
    fun requestApplies(identity: String, isProom: Boolean) {
        val params = HashMap<String, String>()
        params["identity"] = identity
        val request: CommonHttpRequest = if (isProom)
            ProomLinkAppliesRequest(params) else LinkAppliesRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug(tag,"---getApplies---httpCode:${response.code},httpData:${response.data}")
                // There are three outcomes. A parsed LinkAppliesBean becomes Right, and a parsed
                // FailureCodeMsg is passed on as Left. Any other payload, including null, becomes
                // a Left built from the HTTP code and message.
                if (response.data is LinkAppliesBean) {
                    applies.value = Either.Right(response.data as LinkAppliesBean)
                } else if (response.data is Failure.FailureCodeMsg) {
                    applies.value = Either.Left(response.data as Failure.FailureCodeMsg)
                } else {
                    applies.value = Either.Left(Failure.FailureCodeMsg(response.code, response.getMessage()))
                }
            }
        })
        // The list is fetched with GET, while the invite calls here post JSON.
        engine.get()
    }

    fun requestMultiInvite(
        live_id: String, seatId: Int?, uids: List<String>,
        source: Int?, isProom: Boolean
    ) {
        // Values are typed Any because the body mixes a string, a list of target objects and
        // optional ints.
        val params = HashMap<String, Any>()
        val uList = ArrayList<InviteTargetBean>()
        // Each uid becomes one InviteTargetBean. An empty uids list still sends the request, with
        // an empty targets list.
        for (uid in uids) {
            uList.add(InviteTargetBean(uid))
        }
        params["live_id"] = live_id
        params["targets"] = uList
        // Optional fields are added only when non-null. For example, seatId = 2 puts seat_id 2 in
        // the body, while null leaves the key out entirely.
        seatId?.apply {
            params["seat_id"] = this
        }
        source?.apply {
            params["source"] = this
        }
        val request: CommonHttpRequest = if (isProom) ProomLinkMultiInviteRequest(params)
            else LinkMultiInviteRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Success needs both code 200 and an InviteFailedBean payload; a 200 response with
                // any other payload still becomes Left.
                if (response.code == 200 && response.data is InviteFailedBean) {
                    inviteFailed.value = Either.Right(response.data as InviteFailedBean)
                } else {
                    inviteFailed.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }

}
