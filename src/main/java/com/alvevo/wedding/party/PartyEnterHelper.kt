/*
 * Fetches party info for a group id and opens PartyActivity with it once the request succeeds and
 * the user is neither live streaming nor linked on mic. The callback receives true just before the
 * launch, and false with an explanatory toast on a failed response or a blocked state. The
 * activity is held through a WeakReference so a pending request does not keep it alive. If it has
 * been collected by the time the response arrives, neither the callback nor the launch happens.
 */
package com.alvevo.wedding.party

import android.app.Activity

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.party.model.ChatGroupGetInfoBean
import com.alvevo.wedding.party.request.PartyInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

import java.lang.ref.WeakReference
import java.util.HashMap

class PartyEnterHelper(activity: Activity) {
    private var activityRef: WeakReference<Activity>? = WeakReference(activity)

    /**
     * 加入房间
     */
    fun joinParty(groupId: String, from: String?, callback: (Boolean) -> Unit) {
        val params = HashMap<String, String>()
        // The group id is sent under the "identity" key.
        params["identity"] = groupId
        val request = PartyInfoRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    // Success needs both code 200 and data of the expected type; anything else
                    // shows the message from getFailureCodeMsg.
                    if (response.getCode() == 200 && response.getData() is ChatGroupGetInfoBean) {
                        val groupInfo = response.getData() as ChatGroupGetInfoBean
                        activityRef?.let { ref ->
                            ref.get()?.let { activity ->
                                if (ActivityConstants.isLiving()) {
                                    ToastUtils.showShortToast(AppEnv.getContext(), "请专心直播哦～")
                                    callback(false)
                                } else if (ActivityConstants.isLinking()) {
                                    ToastUtils.showShortToast(AppEnv.getContext(), "连麦中，不支持跳转直播间")
                                    callback(false)
                                } else {
                                    // The caller hears true before the launch is started.
                                    callback(true)
                                    PartyActivity.launch(activity, groupInfo, from)
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), getFailureCodeMsg(response).message)
                        callback(false)
                    }
                }
            })
            get()
        }
    }
}
