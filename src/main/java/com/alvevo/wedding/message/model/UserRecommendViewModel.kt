/*
 * Loads recommended users into an RlwViewModel list. refresh sends a GET request, and the listener
 * then publishes either a REFRESH PageList into pageListLiveData or a PageFailure into
 * failureLiveData. Any non-empty heading text from the response is posted to textLiveData.
 * loadMore does nothing, so only the refresh load ever fills the list.
 */
package com.alvevo.wedding.message.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.message.request.UserRecommendRequest
import com.alvevo.wedding.user.model.UserItemBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserRecommendViewModel(application: Application) :
    RlwViewModel<UserItemBean>(application) {

    /**
     * Holds the recommendation heading. It stays unchanged when a response has null or empty text,
     * so a heading from an earlier refresh remains.
     */
    val textLiveData = MutableLiveData<String>()

    override fun refresh() {
        loadRecommendUsers()
    }

    override fun loadMore() {
    }

    private fun loadRecommendUsers() {
        val request = UserRecommendRequest()
        val httpTask = HttpEngineFactory.create()
        httpTask.setRequest(request)
        httpTask.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.logDebug("", "---getFeeds---httpCode:${response.code},httpData:${response.data}")
                if (response.code == 200 && response.data is RecommendUserBean) {
                    val bean = response.data as RecommendUserBean
                    // Replaces the list with the returned users as one REFRESH page. bean.user may
                    // be null here.
                    pageListLiveData.value = PageList(
                        bean.user, false,
                        PageListType.REFRESH
                    )
                    if (!TextUtils.isEmpty(bean.text)) {
                        textLiveData.value = bean.text
                    }
                } else {
                    // On failure the message is both toasted and posted as a REFRESH PageFailure,
                    // so the list can show its failure state.
                    val msg: FailureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                    failureLiveData.value = PageFailure(
                        PageListType.REFRESH,
                        msg
                    )
                }
            }
        })
        httpTask.get()
    }

}
