/*
 * Sends two HTTP requests for live-room gift missions and publishes their results through two
 * LiveData fields that callers observe. requestGiftMissionDone posts target and level. A response
 * counts as success only with code 200 and a LiveGiftMissionBean as data; success updates
 * giftMissionLiveData, and any other response shows a toast. requestMissionInfo sends a GET and,
 * on the same kind of check with LiveMissionInfoBean, updates missionInfoLiveData.
 */
package com.alvevo.wedding.mission

import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.mission.model.LiveGiftMissionBean
import com.alvevo.wedding.mission.model.LiveMissionInfoBean
import com.alvevo.wedding.mission.request.LiveGiftMissionDoneRequest
import com.alvevo.wedding.mission.request.LiveGiftMissionRequest
import com.zenredex.lib.net.HttpEngineFactory

// 直播间送礼任务
class LiveGiftMissionService {
    /**
     * Updated with value rather than postValue, so the request listeners must run on the main
     * thread.
     */
    val missionInfoLiveData = MutableLiveData<LiveMissionInfoBean>()
    val giftMissionLiveData = MutableLiveData<LiveGiftMissionBean>()

    fun requestGiftMissionDone(uid: String, level: String) {
        val params = HashMap<String, String>().apply {
            this["target"] = uid
            this["level"] = level
        }
        val request = LiveGiftMissionDoneRequest(params)
        val builder = HttpEngineFactory.create()
        builder.setRequest(request)
        builder.setRequestListener { _, response ->
            if (response.code == 200 && response.data is LiveGiftMissionBean) {
                giftMissionLiveData.value = response.data as LiveGiftMissionBean
            } else {
                val msg = getFailureCodeMsg(response)
                ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
            }
        }
        builder.postJson()
    }

    fun requestMissionInfo() {
        val request = LiveGiftMissionRequest()
        val builder = HttpEngineFactory.create()
        builder.setRequest(request)
        builder.setRequestListener { _, response ->
            if (response.code == 200 && response.data is LiveMissionInfoBean) {
                missionInfoLiveData.value = response.data as LiveMissionInfoBean
            } else {
                getFailureCodeMsg(response)
            }
        }
        builder.get()
    }
}
