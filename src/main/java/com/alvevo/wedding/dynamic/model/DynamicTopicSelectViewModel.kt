/*
 * Loads the topic list on each loadTopics call and publishes it through the topics LiveData. On
 * success, a null elements list becomes an empty list. On failure, a toast shows the error message
 * and topics keeps its old value.
 */
package com.alvevo.wedding.dynamic.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.live.model.DynamicTopicElementBean
import com.alvevo.wedding.live.model.FeedTopicInfoBean
import com.alvevo.wedding.topic.request.TopicConfigRequest
import com.zenredex.lib.net.HttpEngineFactory

class DynamicTopicSelectViewModel : ViewModel() {

    val topics: MutableLiveData<List<DynamicTopicElementBean>> = MutableLiveData()

    fun loadTopics() {
        val request = TopicConfigRequest()
        val bean = HttpEngineFactory.create()
        bean.setRequest(request)
        bean.setRequestListener { _, response ->
            if (response.getCode() == 200 && response.getData() is FeedTopicInfoBean) {
                // setValue is only allowed on the main thread, so this relies on the listener
                // being called there.
                topics.value =
                    (response.getData() as FeedTopicInfoBean).elements?.toMutableList()
                        ?: mutableListOf()
            } else {
                val error = getFailureCodeMsg(response)
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            }
        }
        bean.get()
    }

}
