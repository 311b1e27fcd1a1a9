/*
 * Loads pages of the friend list and removes friends, pairing a removal with deletion of the local
 * IM conversation. getFriendList sends a GET with a fixed count of 10 and reports through a
 * callback, also toasting the error on failure. cancel posts the uid list as JSON, publishes the
 * outcome on deleteResult and, only on HTTP 200, asks ConversationManagerKit to delete a
 * conversation, logging how that went.
 */
package com.alvevo.wedding.friends.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.contact.request.FollowCancelRequest
import com.alvevo.wedding.friends.request.FriendListRequest
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.imsdk.v2.V2TIMCallback

class FriendListService {
    val deleteResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    /**
     * Unlike the liked list, a failure here calls onResult with the Left and then shows a short
     * toast with its message, so callers need not toast it again.
     */
    fun getFriendList(offset: String, onResult: (Either<Failure.FailureCodeMsg, FriendListBean>) -> Unit) {
        val param: Map<String, String> = HashMap<String, String>().also { map ->
            map["offset"] = offset
            map["count"] = "10"
        }
        val pR = FriendListRequest(param)
        HttpEngineFactory.create().run {
            setRequest(pR)
            setRequestListener(object : RequestListener {
                override fun onResponse(baseRequest: IRequest?, response: IResponse) {
                    LivingLog.logDebug("", "---getFriendList---httpCode:${response.code},httpData:${response.data}")
                    if (response.code == 200) {
                        // The as cast requires data to already be a FriendListBean; anything else
                        // throws before onResult runs.
                        val bean = response.data as FriendListBean
                        onResult(Either.Right(bean))
                    } else {
                        val msg = getFailureCodeMsg(response)
                        onResult(Either.Left(msg))
                        ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                    }
                }
            })
            get()
        }
    }

    /**
     * The map value is the whole list, so the request carries every uid under "identities" rather
     * than one string field.
     */
    fun cancel(uids: List<String>) {
        val param: Map<String, List<String>> = HashMap<String, List<String>>().also { map ->
            map["identities"] = uids
        }
        val pR = FollowCancelRequest(param)
        HttpEngineFactory.create().run {
            setRequest(pR)
            setRequestListener(object : RequestListener {
                override fun onResponse(baseRequest: IRequest?, response: IResponse) {
                    if (response.code == 200) {
                        // deleteResult is set before the conversation deletion starts, so
                        // observers see success whether or not the IM deletion later fails; that
                        // outcome is only logged under the "follow" tag.
                        deleteResult.value = Either.Right(true)
                        // The conversation is deleted for uids[0] only, even when several uids
                        // were cancelled.
                        val uid = uids[0]
                        ConversationManagerKit.getInstance().deleteConversation(uid, false, object : V2TIMCallback {
                            override fun onError(code: Int, desc: String?) {
                                LogManager.getInstance().log("follow", "friend delete failed, uid:$uid, code:$code, desc:$desc")
                            }

                            override fun onSuccess() {
                                LogManager.getInstance().log("follow", "friend delete success, uid:$uid")
                            }
                        })
                    } else {
                        deleteResult.value = Either.Left(getFailureCodeMsg(response))
                    }
                }
            })
            postJson()
        }
    }
}
