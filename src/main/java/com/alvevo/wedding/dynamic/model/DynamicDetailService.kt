/*
 * Sends the network calls behind a feed item's detail view: loading the item, paging its comments
 * and their replies, and adding or deleting a comment. Each method fills a fresh string map of
 * parameters, wraps it in a request, creates a new engine from HttpEngineFactory, sets the request
 * and a listener, and only then sends with get() or postJson(). The three reads hand the caller an
 * Either, with Right for a 200 response whose data has the expected type and Left otherwise. Add
 * and delete call back only on success and show a toast on failure. On success they also post an
 * adjusted comment count on the "comment_num_changed" LiveDataBus channel. No state is kept
 * between calls except the TAG constant.
 */
package com.alvevo.wedding.dynamic.model

import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.comment.model.CommentNumChangedBean
import com.alvevo.wedding.comment.request.AddCommentRequest
import com.alvevo.wedding.comment.request.DeleteCommentRequest
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.dynamic.request.CommentRepliesRequest
import com.alvevo.wedding.dynamic.request.CommentsRequest
import com.alvevo.wedding.dynamic.request.DynamicDetailRequest
import com.alvevo.wedding.statistics.EventManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class DynamicDetailService {

    companion object {

        const val TAG = "DynamicDetailService"

    }

    /**
     * Right requires both HTTP 200 and a DynamicBean payload; a 200 carrying any other data type
     * still becomes Left through getFailureCodeMsg.
     */
    fun getDetail(relateId: String, onResult: (Either<Failure.FailureCodeMsg, DynamicBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["feed_id"] = relateId

        val request = DynamicDetailRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        // The listener is set before get() sends the request, so the response handler is in place
        // when the call starts.
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug("", "---getDetail---httpCode:${response.getCode()},httpData:${response.getData()}")
                if (response.getCode() == 200 && response.getData() is DynamicBean) {
                    onResult(Either.Right(response.getData() as DynamicBean))
                } else {
                    onResult(Either.Left(getFailureCodeMsg(response)))
                }
            }
        })
        engine.get()

    }

    /**
     * commentCount is the count the caller already shows, and the broadcast value is derived from
     * it rather than from the server; for example, 5 is posted as 6. position is not sent and only
     * comes back in onResult.
     */
    fun addComment(relateId: String, content: String, quoteId: String?, quoteUserId: String?, commentCount: Long, position: Int, onResult: (position: Int, bean: CommentDetailBean)-> Unit) {
        val params = HashMap<String, String>()
        params["relate_id"] = relateId
        params["content"] = content
        // TextUtils.isEmpty is true for both null and "", so empty quote ids are left out of the
        // body, and the !! below runs only on non-null values.
        if (!TextUtils.isEmpty(quoteId))
            params["quote_id"] = quoteId!!
        if (!TextUtils.isEmpty(quoteUserId))
            params["quote_user_id"] = quoteUserId!!
        val request = AddCommentRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.getCode() == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.comment_success))
                    // The count is posted before the payload is checked, so it rises even when no
                    // CommentDetailBean comes back.
                    LiveDataBus.getInstance().getLiveData("comment_num_changed", CommentNumChangedBean::class.java).postValue(CommentNumChangedBean(relateId, commentCount + 1))
                    // On a 200 without a CommentDetailBean payload, onResult is skipped while the
                    // toast and the event report still happen.
                    if (response.getData() is CommentDetailBean)
                        onResult(position, response.getData() as CommentDetailBean)
                    EventManager.reportEvent("home_trends_comment__success")
                } else if (response.getData() is Failure.FailureCodeMsg) {
                    val bean = response.getData() as Failure.FailureCodeMsg
                    LivingLog.logDebug(TAG, "---addComment---code:${bean.code},message:${bean.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), bean.message)
                } else {
                    LivingLog.logDebug(TAG, "---addComment---code:${response.getCode()},message:${response.getMessage()}")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.request_error))
                }
            }

        })
        engine.postJson()

    }

    /**
     * offset is passed through as given, and each page asks for 20 comments.
     */
    fun getComments(relateId: String, offset: String, onResult: (Either<Failure.FailureCodeMsg, CommentsTiledBean>)-> Unit) {
        val params = HashMap<String, String>()
        params["relate_id"] = relateId
        params["offset"] = offset
        params["count"] = "20"
        val request = CommentsRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug("", "---getComments---httpCode:${response.getCode()},httpData:${response.getData()}")
                if (response.getCode() == 200 && response.getData() is CommentsTiledBean)
                    onResult(Either.Right(response.getData() as CommentsTiledBean))
                else
                    onResult(Either.Left(getFailureCodeMsg(response)))
            }

        })
        engine.get()
    }

    /**
     * quoteId picks the comment whose replies are loaded, and each page asks for up to 100.
     */
    fun getCommentReplies(relateId: String, quoteId: String, offset: String, onResult: (Either<Failure.FailureCodeMsg, CommentsTiledBean>)-> Unit) {
        val params = HashMap<String, String>()
        params["relate_id"] = relateId
        params["quote_id"] = quoteId
        params["offset"] = offset
        params["count"] = "100"
        val request = CommentRepliesRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug("", "---getCommentReplies---httpCode:${response.getCode()},httpData:${response.getData()}")
                if (response.getCode() == 200 && response.getData() is CommentsTiledBean)
                    onResult(Either.Right(response.getData() as CommentsTiledBean))
                else
                    onResult(Either.Left(getFailureCodeMsg(response)))
            }

        })
        engine.get()
    }

    /**
     * The broadcast count is commentCount - 1, for example 3 becomes 2; onResult receives the same
     * commentId that was sent.
     */
    fun deleteComment(relateId: String, commentId: String, commentCount: Long, onResult: (commentId: String)-> Unit) {
        val params = HashMap<String, String>()
        params["relate_id"] = relateId
        params["comment_id"] = commentId
        val request = DeleteCommentRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.getCode() == 200) {
                    // The count is posted before onResult, so listeners on the bus see the new
                    // total before the caller removes the comment.
                    LiveDataBus.getInstance().getLiveData("comment_num_changed", CommentNumChangedBean::class.java).postValue(CommentNumChangedBean(relateId, commentCount - 1))
                    onResult(commentId)
                } else if (response.getData() is Failure.FailureCodeMsg) {
                    val bean = response.getData() as Failure.FailureCodeMsg
                    LivingLog.logDebug(TAG, "---deleteComment---code:${bean.code},message:${bean.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), bean.message)
                } else {
                    LivingLog.logDebug(TAG, "---deleteComment---code:${response.getCode()},message:${response.getMessage()}")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.request_error))
                }
            }

        })
        // The two write calls send their parameters with postJson(), while the three reads use
        // get().
        engine.postJson()
    }



}
