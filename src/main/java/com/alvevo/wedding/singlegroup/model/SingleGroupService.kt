/*
 * Sends the network calls behind a single-group feature: a paged user list, a top-three preview,
 * joining, quitting and inviting users by uid. Each method copies its arguments into a parameter
 * map, picks a request class (by isProom where there are two), creates a new engine, attaches a
 * one-off listener and sends with get or postJson. Replies are never returned from the methods.
 * Instead the listener writes them into the public MutableLiveData fields, which view models
 * expose and screens observe. Join and quit share joinLiveData and also show toasts directly.
 * Values are assigned directly, which LiveData only permits on the main thread.
 */
package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.R
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.SingleUserDataBean
import com.alvevo.wedding.proom.live.request.ProomLinkMultiInviteRequest
import com.alvevo.wedding.singlegroup.request.GetSingleGroupRequest
import com.alvevo.wedding.singlegroup.request.JoinSingleGroupRequest
import com.alvevo.wedding.singlegroup.request.LinkMultiInviteRequest
import com.alvevo.wedding.singlegroup.request.ProomGetSingleGroupRequest
import com.alvevo.wedding.singlegroup.request.QuitSingleGroupRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class SingleGroupService {
    
    /**
     * Used as the log tag by every debug line below; it resolves to the class's simple name.
     */
    val tag : String = SingleGroupService::class.java.simpleName
    
    /**
     * Right carries a page of users; Left wraps the failure together with whether it was a refresh
     * or an append, so an observer can tell which kind of load failed.
     */
    val pageLiveData = MutableLiveData<Either<PageFailure, SingleUserDataBean>>()
    val top3LiveData = MutableLiveData<Either<Failure, SingleUserDataBean>>()
    /**
     * Right holds the server's InviteFailedBean after a 200 reply; any other reply becomes Left.
     */
    val inviteLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, InviteFailedBean>>()
    /**
     * Shared by join and quit: true after a successful join, false after a successful quit;
     * failures post nothing here and only show a toast.
     */
    val joinLiveData = MutableLiveData<Boolean>()
    
    fun fetchSingleUserPage(uid: String, liveId: String?, liveType: Int?, gender: Int?, offset: Int?, count: Int?, isProom: Boolean) {
        // Only an offset of exactly 0 counts as a refresh; null or any other value, e.g. 30, is
        // treated as an append.
        val listType = if (offset == 0) PageListType.REFRESH else PageListType.APPEND
        val params = HashMap<String, String>()
        params["uid"] = uid
        // Each optional argument is added only when non-null, so the server sees the key as absent
        // rather than as an empty value.
        liveId?.let { params["live_id"] = it }
        liveType?.let { params["live_type"] = liveType.toString() }
        gender?.let { params["gender"] = it.toString() }
        offset?.let { params["offset"] = it.toString() }
        count?.let { params["count"] = it.toString() }
        // The same params go to one of two endpoints; isProom picks which request class is used.
        val request = if (isProom) {
            ProomGetSingleGroupRequest(params)
        } else {
            GetSingleGroupRequest(params)
        }
        // A fresh engine is created per call and must have its request and listener set before
        // get() sends it.
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(
                httpRequest: IRequest,
                response: IResponse
            ) {
                val httpData = response.data
                // Success is judged by the body type alone, not the status code: any
                // SingleUserDataBean is delivered.
                if (httpData is SingleUserDataBean) {
                    LivingLog.logDebug(tag, "---getSingleUserDataBean---httpCode:${response.code},httpData:${response.data}")
                    // The list type is stamped onto the bean as its ordinal, so the Right value
                    // also tells observers whether to replace or append.
                    httpData.pageType = listType.ordinal
                    pageLiveData.value = Either.Right(httpData)
                } else {
                    val error = getFailureCodeMsg(response)
                    LivingLog.logDebug(tag, "---getSingleUserDataBean---code:${error.code},message:${error.message}")
                    pageLiveData.value = Either.Left(PageFailure(listType, error))
                }
            }
        })
        httpEngine.get()
    }
    
    fun fetchTop3SingleUserData(uid: String, liveId: String?, liveType: Int?, isProom: Boolean) {
        val params = HashMap<String, String>()
        params["uid"] = uid
        liveId?.let { params["live_id"] = it }
        liveType?.let { params["live_type"] = liveType.toString() }
        // Fixed to the first three entries of the same list the paged call reads.
        params["offset"] = "0"
        params["count"] = "3"
        val request = if (isProom) {
            ProomGetSingleGroupRequest(params)
        } else {
            GetSingleGroupRequest(params)
        }
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(
                httpRequest: IRequest,
                response: IResponse
            ) {
                val httpData = response.data
                if (httpData is SingleUserDataBean) {
                    LivingLog.logDebug(tag, "---getTop3SingleUserData---httpCode:${response.code},httpData:${response.data}")
                    // Unlike the paged call, no pageType is set here.
                    top3LiveData.value = Either.Right(httpData)
                } else {
                    val error = getFailureCodeMsg(response)
                    LivingLog.logDebug(tag, "---getTop3SingleUserData---code:${error.code},message:${error.message}")
                    top3LiveData.value = Either.Left(error)
                }
            }
        })
        httpEngine.get()
    }
    
    fun joinGroup(authorId: String, liveId: String?) {
        val params = HashMap<String, String>()
        params["author_id"] = authorId
        liveId?.let { params["live_id"] = it }
        val request = JoinSingleGroupRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(
                httpRequest: IRequest,
                response: IResponse
            ) {
                // Only the status code decides success; the body is not read on a 200.
                if (response.code == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.join_single_group_success))
                    joinLiveData.value = true
                } else {
                    val data = response.data
                    // Prefer the server's own message when the body is a FailureCodeMsg; otherwise
                    // fall back to a generic retry message.
                    if (data is Failure.FailureCodeMsg) {
                        LivingLog.logDebug(tag, "---joinGroup---code:${data.code},message:${data.message}")
                        ToastUtils.showShortToast(AppEnv.getContext(), data.message)
                    } else {
                        LivingLog.logDebug(tag, "---joinGroup---code:${response.code},message:${response.message}")
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
                    }
                }
            }
        })
        httpEngine.postJson()
    }
    
    fun inviteUsers(liveId: String, seatId: Int?, uids: List<String>, source: Int?, isProom: Boolean) {
        // Values are typed Any because targets is a list of beans while seat_id and source stay
        // Ints; postJson below sends them as a JSON body.
        val params = HashMap<String, Any>()
        // Each uid becomes one target entry, in the order given; an empty list still sends the
        // request, just with no targets.
        val targets = uids.map { InviteTargetBean(it) }.toMutableList()
        params["live_id"] = liveId
        params["targets"] = targets
        seatId?.let { params["seat_id"] = it }
        source?.let { params["source"] = it }
        val request = if (isProom) {
            ProomLinkMultiInviteRequest(params)
        } else {
            LinkMultiInviteRequest(params)
        }
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(
                httpRequest: IRequest,
                response: IResponse
            ) {
                // Both a 200 and an InviteFailedBean body are required; a 200 with any other body
                // is reported as a failure.
                if (response.code == 200 && response.data is InviteFailedBean) {
                    val data = response.data as InviteFailedBean
                    inviteLiveData.value = Either.Right(data)
                } else {
                    val error = getFailureCodeMsg(response)
                    inviteLiveData.value = Either.Left(error)
                }
            }
        })
        httpEngine.postJson()
    }

    fun quitGroup(authorId: String, liveId: String?) {
        val params = HashMap<String, String>()
        params["author_id"] = authorId
        liveId?.let { params["live_id"] = it }
        val request = QuitSingleGroupRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(
                httpRequest: IRequest,
                response: IResponse
            ) {
                // Mirrors joinGroup, but posts false before showing the toast.
                if (response.code == 200) {
                    //退群成功
                    joinLiveData.value = false
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.quit_single_group_success))
                } else {
                    //退群失败
                    val data = response.data
                    if (data is Failure.FailureCodeMsg) {
                        ToastUtils.showShortToast(AppEnv.getContext(), data.message)
                        LivingLog.logDebug(tag, "---quitGroup---code:${data.code},message:${data.message}")
                    } else {
                        LivingLog.logDebug(tag, "---quitGroup---code:${response.code},message:${response.message}")
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_request_failure_later_retry))
                    }
                }
            }
        })
        httpEngine.postJson()
    }

}
