/*
 * Builds the query for one page of contributing users, posts it as JSON and publishes the outcome
 * on resultLiveData as Right(bean) or Left(PageFailure). Callers invoke fetchContributions and
 * observe the LiveData rather than getting a return value. Each result carries whether it was a
 * refresh or an append, so an observer can replace or extend its list.
 */
package com.alvevo.wedding.contribution.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.kotlin.Either
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.contribution.request.GetContributionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

/**
 * Contribution - get remote data service
 */

class ContributionService {

    private val tag = ContributionService::class.java.simpleName

    val resultLiveData: MutableLiveData<Either<PageFailure, ContributionBean>> = MutableLiveData()

    fun fetchContributions(
        uid: String?,
        liveId: String?,
        offset: Int?,
        count: Int?
    ) {
        // Only an offset of exactly 0 counts as a refresh; offset 20, for example, gives APPEND.
        // The type is fixed here so the asynchronous callback can tag both success and failure
        // with it.
        val type = if (offset != 0) {
            PageListType.APPEND
        } else {
            PageListType.REFRESH
        }
        // Null arguments are left out of the map rather than sent, so the server sees only the
        // fields given; offset and count go as strings.
        val params = HashMap<String, String>()
        uid?.let {
            params["uid"] = it
        }
        liveId?.let {
            params["live_id"] = it
        }
        offset?.let {
            params["offset"] = it.toString()
        }
        count?.let {
            params["count"] = it.toString()
        }

        GetContributionRequest(params).also { request ->
            val httpEngine = HttpEngineFactory.create()
            httpEngine.setRequest(request)
            httpEngine.setRequestListener(object : RequestListener {
                override fun onResponse(
                    request: IRequest?,
                    response: IResponse
                ) {
                    // Any reply whose data did not parse into a ContributionBean takes the failure
                    // branch, whatever its code.
                    if (response?.data is ContributionBean) {
                        LivingLog.logDebug(
                            tag,
                            "---getContributionData---httpCode:${response?.code},httpData:${response?.data}"
                        )
                        val contributionBean = response?.data as ContributionBean
                        // pageType is mutable so the ordinal chosen before the request can be
                        // stamped onto the parsed bean.
                        contributionBean.pageType = type.ordinal
                        resultLiveData.value = Either.Right(contributionBean)
                    } else {
                        val codeMsg = getFailureCodeMsg(response)
                        LivingLog.logDebug(
                            tag,
                            "---getContributionData---code:${codeMsg.code},message:${codeMsg.message}"
                        )
                        // The failure keeps the page type, so observers can tell a failed refresh
                        // from a failed load-more.
                        resultLiveData.value =
                            Either.Left(PageFailure(type, codeMsg))
                    }
                }
            })

            // Sends the request; results reach callers only through the listener above.
            httpEngine.postJson()
        }
    }

}
