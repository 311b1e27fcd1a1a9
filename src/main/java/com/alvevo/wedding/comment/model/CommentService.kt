/*
 * Sends comment actions to the server: adding a comment, liking a comment and cancelling a like.
 * Each action builds a string map body, wraps it in its own request type, creates a new HTTP
 * engine, attaches a listener and then posts JSON. Results reach the rest of the app only through
 * toasts, the commentAdded LiveData and, for additions, a LiveDataBus event. All three share the
 * same failure path: the message from a FailureCodeMsg is shown if the response carries one,
 * otherwise a generic string resource is shown.
 */
package com.alvevo.wedding.comment.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.comment.request.AddCommentRequest
import com.alvevo.wedding.comment.request.CancelLikeCommentRequest
import com.alvevo.wedding.comment.request.LikeCommentRequest
import com.alvevo.wedding.statistics.EventManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CommentService {

    /**
     * Tag for the debug logs written on failed responses.
     */
    val logTag: String = CommentService::class.java.simpleName

    private val pageResult = MutableLiveData<Either<PageFailure, CommentDataBean>>()

    /**
     * Set to true after each successful add and never reset here. It is set through value, which
     * LiveData accepts only on the main thread.
     */
    val commentAdded = MutableLiveData<Boolean>()

    /**
     * commentCount is the count before this comment, so the bus event carries commentCount + 1.
     * When shouldChangeNum is false, no count event is sent.
     */
    fun addComment(
        relateId: String,
        content: String,
        quoteId: String?,
        quoteUserId: String?,
        commentCount: Long,
        shouldChangeNum: Boolean
    ) {
        val body: HashMap<String, String> = hashMapOf()
        body["relate_id"] = relateId
        body["content"] = content
        // TextUtils.isEmpty is true for null as well as "", so the !! is reached only for a
        // non-empty id. A top-level comment sends only relate_id and content.
        if (!TextUtils.isEmpty(quoteId)) {
            body["quote_id"] = quoteId!!
        }
        if (!TextUtils.isEmpty(quoteUserId)) {
            body["quote_user_id"] = quoteUserId!!
        }
        val request = AddCommentRequest(body)
        // A new engine is made for each call, so concurrent requests do not share a listener.
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Only code 200 counts as success; every other code goes to the failure toast.
                if (response.code == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.comment_sent_success))
                    commentAdded.value = true
                    // Notify observers of the new comment count for this relate id
                    if (shouldChangeNum) {
                        // Observers look up this key with the same class. postValue is used here,
                        // so this step works from any thread. For example, relateId "a" with
                        // commentCount 5 posts ("a", 6).
                        LiveDataBus.getInstance().getLiveData("comment_num_changed", CommentNumChangedBean::class.java)
                            .postValue(CommentNumChangedBean(relateId, commentCount + 1))
                    }
                    EventManager.reportEvent("home_trends_comment__success")
                } else {
                    // The server's own message is preferred when the failure data is a
                    // FailureCodeMsg; any other response shows the generic resource string.
                    if (response.data is Failure.FailureCodeMsg) {
                        val ex: Failure.FailureCodeMsg = response.data as Failure.FailureCodeMsg
                        LivingLog.logDebug(logTag, "---addComment---code:" + ex.code + ",message:" + ex.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), ex.message)
                    } else {
                        LivingLog.logDebug(logTag,
                            "---addComment---code:" + response.code + ",message:" + response.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wa))
                    }
                }
            }
        })
        // The request and listener must be set before postJson; the result arrives later through
        // onResponse.
        engine.postJson()
    }

    /**
     * Sends relate_id and comment_id to cancel a like. On success it shows only a fixed toast; it
     * changes no CommentBean fields and posts no bus event.
     */
    fun cancelLikeComment(
        relateId: String,
        commentId: String
    ) {
        val body: HashMap<String, String> = hashMapOf()
        body["relate_id"] = relateId
        body["comment_id"] = commentId
        val request = CancelLikeCommentRequest(body)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "取消点赞成功")
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        val ex: Failure.FailureCodeMsg = response.data as Failure.FailureCodeMsg
                        LivingLog.logDebug(logTag, "---cancelLikeComment---code:" + ex.code + ",message:" + ex.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), ex.message)
                    } else {
                        LivingLog.logDebug(logTag, "---cancelLikeComment---code:" + response.code + ",message:" + response.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wa))
                    }
                }
            }
        })
        engine.postJson()
    }

    /**
     * Works like cancelLikeComment but uses LikeCommentRequest and a different success toast. It
     * does not change liked or likes here either.
     */
    fun likeComment(
        relateId: String,
        commentId: String
    ) {
        val body: HashMap<String, String> = hashMapOf()
        body["relate_id"] = relateId
        body["comment_id"] = commentId
        val request = LikeCommentRequest(body)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "点赞成功")
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        val ex: Failure.FailureCodeMsg = response.data as Failure.FailureCodeMsg
                        LivingLog.logDebug(logTag, "---likeComment---code:" + ex.code + ",message:" + ex.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), ex.message)
                    } else {
                        LivingLog.logDebug(logTag, "---likeComment---code:" + response.code + ",message:" + response.message)
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.wa))
                    }
                }
            }
        })
        // The call returns right away; the outcome is reported only through the toasts in the
        // listener.
        engine.postJson()
    }

}
