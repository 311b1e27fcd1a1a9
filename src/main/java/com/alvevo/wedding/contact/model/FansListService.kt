/*
 * Wraps two network calls for the fans list: a paged fetch of fans and a follow-back request for
 * one fan. Each call builds a string parameter map, wraps it in a request object and hands it to a
 * new engine from HttpEngineFactory with a listener. Results reach the caller through the callback
 * passed in, not through return values. A response code of 200 counts as success; any other code
 * becomes a FailureCodeMsg via getFailureCodeMsg, and its message is shown as a short toast.
 */
package com.alvevo.wedding.contact.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.contact.request.BackStarRequest
import com.alvevo.wedding.contact.request.FansListRequest
import com.alvevo.wedding.friends.model.FriendListBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FansListService {

    /**
     * FansListViewModel exposes this same LiveData instance as its own result.
     */
    val result = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()

    /**
     * Sends the uid under "target". onResult is called only with true and only on a 200 response,
     * before a fixed success toast. On failure only the error toast appears and the callback is
     * never invoked.
     */
    fun backStar(
        uid: String,
        onResult: (Boolean) -> Unit
    ) {
        val paramMap = HashMap<String, String>()
        paramMap["target"] = uid
        val backStarRequest = BackStarRequest(paramMap)

        val engine = HttpEngineFactory.create()
        engine.setRequest(backStarRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    onResult(true)
                    ToastUtils.showShortToast(AppEnv.getContext(), "已互为好友 发消息免费")
                } else {
                    val failureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                }
            }
        })
        engine.postJson()
    }

    // Intentionally a no-op.
    fun removeFan(uid: String) {
    }

    /**
     * offset is the cursor returned as next by the previous page, with "0" for the first page. The
     * page size is fixed at 10.
     */
    fun getFansList(
        offset: String,
        onResult: (Either<Failure.FailureCodeMsg, FriendListBean>) -> Unit
    ) {
        val paramMap = HashMap<String, String>()
        paramMap["offset"] = offset
        paramMap["count"] = "10"
        val fansListRequest = FansListRequest(paramMap)

        val engine = HttpEngineFactory.create()
        engine.setRequest(fansListRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    // The cast assumes the response data was parsed as a FriendListBean; any other
                    // type throws ClassCastException inside the listener.
                    val fansListBean = response.data as FriendListBean
                    onResult(Either.Right(fansListBean))
                } else {
                    val failureCodeMsg = getFailureCodeMsg(response)
                    // The caller gets the Left before the toast is shown, so paging state can
                    // settle even while the message is displayed.
                    onResult(Either.Left(failureCodeMsg))
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                }
            }
        })
        engine.get()
    }
}
