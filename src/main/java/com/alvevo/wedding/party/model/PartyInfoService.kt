/*
 * Fetches a party room's info over HTTP by group id, then joins the matching IM group and reports
 * the outcome through one callback; quitting leaves the group again. getPartyInfo passes a good
 * response straight on to enterIMRoom, so onResult receives a Left when the HTTP call fails, or
 * else whatever the join produces. LiveService's cached room id is the shared state here: it is
 * set after a successful join and cleared after a successful quit.
 */
package com.alvevo.wedding.party.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.LiveService
import com.alvevo.wedding.party.request.PartyInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import java.util.HashMap

class PartyInfoService {
    private val tag = "party_room"

    /**
     * bgResult fires before the join starts and only when group_bg is non-empty, so a caller may
     * receive a background even when the join then fails.
     */
    fun getPartyInfo(
        groupId: String,
        bgResult: (String) -> Unit,
        onResult: (Either<Failure.FailureCodeMsg, ChatGroupGetInfoBean>) -> Unit
    ) {
        val req = HashMap<String, String>()
        // The group id travels under the key "identity".
        req["identity"] = groupId
        val request = PartyInfoRequest(req)
        val ci = HttpEngineFactory.create()
        ci.setRequest(request)
        ci.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest, iResponse: IResponse) {
                val response = iResponse.getData()
                // Both checks must pass: a 200 whose data is not a ChatGroupGetInfoBean, or the
                // bean with another code, goes to the Left branch.
                if (iResponse.code == 200 && response is ChatGroupGetInfoBean) {
                    val info = response
                    val groupBg = info.data.group_bg
                    if (!groupBg.isNullOrEmpty()) {
                        bgResult.invoke(groupBg)
                    }

                    enterIMRoom(info, onResult)
                } else {
                    onResult.invoke(Either.Left(getFailureCodeMsg(iResponse)))
                }
            }
        })
        // The request and listener are attached first, then get() sends it.
        ci.get()
    }

    fun enterIMRoom(
        liveInfoBean: ChatGroupGetInfoBean,
        onResult: (Either<Failure.FailureCodeMsg, ChatGroupGetInfoBean>) -> Unit
    ) {
        // The group joined is group_id from the fetched bean, not the groupId argument of
        // getPartyInfo; an empty string is passed as the second argument.
        V2TIMManager.getInstance().joinGroup(
            liveInfoBean.data.group_id,
            "",
            object : V2TIMCallback {
                override fun onSuccess() {
                    LogManager.getInstance()
                        .log(tag, "party enterIMRoom success, " + liveInfoBean.data.group_id)
                    // onResult runs before the cached room id is updated, so code inside it still
                    // reads the previous id.
                    onResult(Either.Right(liveInfoBean))
                    LiveService.setCachedRoomId(liveInfoBean.data.group_id)
                }

                override fun onError(code: Int, desc: String) {
                    LogManager.getInstance()
                        .log(
                            tag,
                            "party enterIMRoom err groupId = ${liveInfoBean.data.group_id}, code = ${code}, desc = ${desc}"
                        )
                    // The IM error code and description become the FailureCodeMsg, and the cached
                    // room id is left unchanged.
                    onResult.invoke(Either.Left(Failure.FailureCodeMsg(code, desc)))
                }
            }
        )
    }

    /**
     * The caller gets no result back; both outcomes are only logged.
     */
    fun quitIMRoom(groupId: String) {
        V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logWarn(tag, "quitIMRoom success, $groupId")
                // Cleared only on success. A failed quit leaves the cached room id pointing at this
                // group.
                LiveService.setCachedRoomId("")
            }

            override fun onError(code: Int, desc: String?) {
                LivingLog.logWarn(tag, "quitIMRoom error, $code, $desc")
            }
        })
    }
}
