/*
 * Fetches three user lists over the HTTP engine and posts each outcome to its own LiveData as an
 * Either: Right with the parsed bean, or Left with a PageFailure. Each fetch copies its non-null
 * arguments into a string map, picks a request class from isProom, sets the request and a listener
 * on a fresh engine, then calls get(). The listener sorts the response into one of three cases:
 * the expected bean, a server Failure.FailureCodeMsg, or anything else, which becomes a
 * FailureCodeMsg built from the HTTP code and message. For paged lists, an offset of 0 means
 * REFRESH and any other offset means APPEND, so observers can tell whether to replace rows or add
 * them.
 */
package com.alvevo.wedding.live.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.live.request.GetAudienceRequest
import com.alvevo.wedding.live.request.GetLinkFriendsRequest
import com.alvevo.wedding.live.request.GetOnlineNewUserRequest
import com.alvevo.wedding.message.model.RecommendUserBean
import com.alvevo.wedding.proom.live.request.ProomGetAudienceRequest
import com.alvevo.wedding.proom.live.request.ProomGetLinkFriendsRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserDataService {

    val tag: String = UserDataService::class.java.simpleName

    /**
     * Receives getAudiences results; only the latest value is kept, so a later call's result
     * replaces an earlier one for observers.
     */
    val audiencesLiveData: MutableLiveData<Either<PageFailure, UserDataBean>> =
        MutableLiveData<Either<PageFailure, UserDataBean>>()
    /**
     * Example: offset 0 gives REFRESH and offset 30 gives APPEND; a null offset is not equal to 0,
     * so it also gives APPEND, and the offset key is left out of the map.
     */
    fun getAudiences(target: String?, offset: Int?, count: Int?, isProom: Boolean) {
        val pageType = if (offset == 0) PageListType.REFRESH else PageListType.APPEND
        val data = HashMap<String, String>()
        // Only non-null arguments go into the map, so a null argument leaves its key absent rather
        // than sending an empty value.
        target?.let {
            data["target"] = it
        }
        offset?.let {
            data["offset"] = offset.toString()
        }
        count?.let {
            data["count"] = count.toString()
        }
        // Both request classes take the same parameter map; isProom alone decides which endpoint
        // class is used.
        val request = if (isProom) {
            ProomGetAudienceRequest(data)
        } else {
            GetAudienceRequest(data)
        }
        // Each call creates its own engine, so concurrent calls do not share a listener; the
        // request and listener are set before get() so the response has somewhere to go.
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // The data's runtime type decides success; a response whose data is neither this
                // bean nor FailureCodeMsg falls through to the HTTP-level failure branch.
                if (response.data is UserDataBean) {
                    LivingLog.logDebug(
                        tag,
                        "---getAudiences---httpCode:" + response.code + ",httpData:" + response.data
                    )
                    val bean = response.data as UserDataBean
                    // The bean is changed in place to carry the ordinal computed before the
                    // request was sent, not a value read from the response.
                    bean.pageType = pageType.ordinal
                    // LiveData.value uses setValue, which requires the main thread, so this relies
                    // on the listener being called there.
                    audiencesLiveData.value = Either.Right(bean)
                } else {
                    // A FailureCodeMsg in data is passed on unchanged, keeping the server's own
                    // code and message.
                    if (response.data is Failure.FailureCodeMsg) {
                        val msg = response.data as Failure.FailureCodeMsg
                        LivingLog.logDebug(
                            tag,
                            "---getAudiences---code:" + msg.code + ",message:" + msg.message
                        )
                        audiencesLiveData.value =
                            Either.Left(PageFailure(pageType, msg))
                    } else {
                        LivingLog.logDebug(
                            tag,
                            "---getAudiences---httpCode:" + response.code + ",httpMessage:" + response.message
                        )
                        // Fallback case: a failure is built from the transport-level code and
                        // message, and tagged with the same page type so the view knows which load
                        // failed.
                        audiencesLiveData.value =
                            Either.Left(
                                PageFailure(
                                    pageType,
                                    Failure.FailureCodeMsg(response.code, response.message)
                                )
                            )
                    }
                }
            }
        })
        httpEngine.get()
    }

    private val userLiveData: MutableLiveData<Either<PageFailure, UserDataBean>> =
        MutableLiveData<Either<PageFailure, UserDataBean>>()

    /**
     * Carries RecommendUserBean rather than UserDataBean; it is filled by getOnlineNewUsers, which
     * does no paging.
     */
    val onlineNewUsersLiveData: MutableLiveData<Either<PageFailure, RecommendUserBean>> =
        MutableLiveData<Either<PageFailure, RecommendUserBean>>()//新人房


    /**
     * Takes no parameters and always reports REFRESH. Unlike the paged fetches, it does not write
     * a page type onto the bean on success; the type is only used in failures.
     */
    fun getOnlineNewUsers() {
        val pageType = PageListType.REFRESH
        val request = GetOnlineNewUserRequest()
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Same three-way sorting as getAudiences, but it checks for RecommendUserBean.
                if (response.data is RecommendUserBean) {
                    LivingLog.logDebug(
                        tag,
                        "---getOnlineNewUsers---httpCode:" + response.code + ",httpData:" + response.data
                    )
                    val bean = response.data as RecommendUserBean
                    onlineNewUsersLiveData.value = Either.Right(bean)
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        val msg = response.data as Failure.FailureCodeMsg
                        LivingLog.logDebug(
                            tag,
                            "---getOnlineNewUsers---code:" + msg.code + ",message:" + msg.message
                        )
                        onlineNewUsersLiveData.value =
                            Either.Left(PageFailure(pageType, msg))
                    } else {
                        LivingLog.logDebug(
                            tag,
                            "---getOnlineNewUsers---httpCode:" + response.code + ",httpMessage:" + response.message
                        )
                        onlineNewUsersLiveData.value =
                            Either.Left(
                                PageFailure(
                                    pageType,
                                    Failure.FailureCodeMsg(response.code, response.message)
                                )
                            )
                    }
                }
            }
        })
        httpEngine.get()
    }

    /**
     * Receives getOnlineUsers results, with the same REFRESH or APPEND tagging as
     * audiencesLiveData.
     */
    val onlineUsersLiveData: MutableLiveData<Either<PageFailure, UserDataBean>> =
        MutableLiveData<Either<PageFailure, UserDataBean>>()

    /**
     * Works like getAudiences, and also sends live_id and live_type when they are non-null;
     * live_type is sent as its decimal string.
     */
    fun getOnlineUsers(
        target: String?,
        offset: Int?,
        count: Int?,
        liveId: String?,
        liveType: Int?,
        isProom: Boolean
    ) {
        val pageType = if (offset == 0) PageListType.REFRESH else PageListType.APPEND
        val data = HashMap<String, String>()
        target?.let {
            data["target"] = it
        }
        offset?.let {
            data["offset"] = offset.toString()
        }
        count?.let {
            data["count"] = count.toString()
        }
        liveId?.let {
            data["live_id"] = liveId
        }
        liveType?.let {
            data["live_type"] = liveType.toString()
        }
        // isProom picks the link-friends request class for that kind of room; the map is the same
        // in both cases.
        val request = if (isProom) {
            ProomGetLinkFriendsRequest(data)
        } else {
            GetLinkFriendsRequest(data)
        }

        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.data is UserDataBean) {
                    LivingLog.logDebug(
                        tag,
                        "---getOnlineUsers---httpCode:" + response.code + ",httpData:" + response.data
                    )
                    // As in getAudiences, the bean is tagged with the page type chosen from the
                    // offset that was sent.
                    val bean = response.data as UserDataBean
                    bean.pageType = pageType.ordinal
                    onlineUsersLiveData.value = Either.Right(bean)
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        val msg = response.data as Failure.FailureCodeMsg
                        LivingLog.logDebug(
                            tag,
                            "---getOnlineUsers---code:" + msg.code + ",message:" + msg.message
                        )
                        onlineUsersLiveData.value =
                            Either.Left(PageFailure(pageType, msg))
                    } else {
                        LivingLog.logDebug(
                            tag,
                            "---getOnlineUsers---httpCode:" + response.code + ",httpMessage:" + response.message
                        )
                        onlineUsersLiveData.value =
                            Either.Left(
                                PageFailure(
                                    pageType,
                                    Failure.FailureCodeMsg(response.code, response.message)
                                )
                            )
                    }
                }
            }
        })
        httpEngine.get()
    }

}
