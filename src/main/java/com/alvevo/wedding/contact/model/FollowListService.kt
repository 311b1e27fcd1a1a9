/*
 * Provides the network calls behind the follow list: a paged fetch of followed users and
 * cancelling a follow. getFollowList reports through the callback it is given and shows a toast on
 * failure. cancelFollow reports only through the shared result LiveData, which FollowListViewModel
 * exposes. After a successful cancel, it also deletes the instant-messaging conversation with that
 * uid. Both calls treat code 200 as success and turn other codes into a FailureCodeMsg.
 */
package com.alvevo.wedding.contact.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.contact.request.FollowCancelRequest
import com.alvevo.wedding.contact.request.FollowListRequest
import com.alvevo.wedding.friends.model.FriendListBean
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.imsdk.v2.V2TIMCallback

class FollowListService {

    /**
     * On success it holds Right with the uid whose follow was cancelled, and on failure Left with
     * the error. It is assigned through value, which LiveData allows only on the main thread, so
     * the response listener must run there.
     */
    val result = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()

    /**
     * Paging works as in the fans list: offset is the previous page's next cursor, "0" to start,
     * with 10 items per page.
     */
    fun getFollowList(
        offset: String,
        onResult: (Either<Failure.FailureCodeMsg, FriendListBean>) -> Unit
    ) {
        val paramMap = HashMap<String, String>()
        paramMap["offset"] = offset
        paramMap["count"] = "10"
        val followListRequest = FollowListRequest(paramMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(followListRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    // Assumes the response data was parsed as a FriendListBean; any other type
                    // throws ClassCastException here.
                    val fansListBean = response.data as FriendListBean
                    onResult(Either.Right(fansListBean))
                } else {
                    val failureCodeMsg = getFailureCodeMsg(response)
                    onResult(Either.Left(failureCodeMsg))
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                }
            }
        })
        engine.get()
    }

    /**
     * The map is typed Any because identities takes a list; the single uid is wrapped in a
     * one-element list. Failure shows no toast and only sets result.
     */
    fun cancelFollow(uid: String) {
        val paramMap = HashMap<String, Any>()
        paramMap["identities"] = listOf(uid)
        val followListRequest = FollowCancelRequest(paramMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(followListRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    // result is set before the conversation delete starts, so observers learn of
                    // the cancel whatever happens to that delete.
                    result.value = Either.Right(uid)
                    // The outcome of the delete is only logged; an error there does not change the
                    // Right already posted.
                    ConversationManagerKit.getInstance().deleteConversation(uid, false, object : V2TIMCallback {
                        override fun onSuccess() {
                            LogManager.getInstance().log("follow", "delete success, uid:$uid")
                        }

                        override fun onError(code: Int, desc: String?) {
                            LogManager.getInstance()
                                .log("follow", "delete failed, uid:$uid, code:$code, desc:$desc")
                        }
                    })
                } else {
                    result.value = Either.Left(getFailureCodeMsg(response))
                }
            }
        })
        engine.postJson()
    }


}
