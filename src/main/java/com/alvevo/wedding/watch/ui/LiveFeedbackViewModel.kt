/*
 * Loads the feedback options and submits the user's answers through the HTTP engine. loadConfig
 * requests the config by identity and publishes the titles, each unselected, through
 * feedbackItems. submitFeedback posts the score, optional titles and optional detail as JSON, and
 * runs the callback only on code 200. A failure in either call shows the server's message as a
 * toast.
 */
package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.watch.request.LiveFeedbackConfigRequest
import com.alvevo.wedding.watch.request.LiveFeedbackRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LiveFeedbackViewModel : ViewModel() {

    val feedbackItems = MutableLiveData<List<FeedbackItem>>()
    val resultCode = MutableLiveData<Int>()

    fun loadConfig(uid: String) {
        val params: HashMap<String, String> = HashMap()
        params["identity"] = uid
        val request = LiveFeedbackConfigRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // Requires both code 200 and a LiveFeedbackConfigBean payload; a 200 carrying any
                // other data takes the error toast path.
                if (response.code == 200 && response.data is LiveFeedbackConfigBean) {
                    val configBean = response.data as LiveFeedbackConfigBean
                    // setValue is used here, so this listener must be called on the main thread.
                    feedbackItems.value = configBean.title.map { FeedbackItem(it, false) }
                } else {
                    val errorBean = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), errorBean.message)
                }
            }
        })
        httpEngine.get()
    }

    fun submitFeedback(
        uid: String,
        titles: List<String>?,
        detail: String?,
        score: Int,
        successCallback: () -> Unit
    ) {
        val params: HashMap<String, Any> = HashMap()
        params["matchmaker"] = uid
        params["score"] = score
        // title is added only when non-null, and detail only when non-empty. matchmaker and score
        // are always sent.
        titles?.let { params["title"] = it }
        detail?.let {
            if (!TextUtils.isEmpty(detail)) {
                params["detail"] = it
            }
        }
        val request = LiveFeedbackRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "感谢您的反馈")
                    successCallback.invoke()
                } else {
                    val errorBean = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), errorBean.message)
                }
            }
        })
        httpEngine.postJson()
    }
}
