/*
 * Sends a new contact value to the server and reports the outcome through wechatUpdateResult.
 * updateWechat builds a one-entry map under the key "wechat", wraps it in UpdateContactRequest and
 * posts it through a fresh engine from HttpEngineFactory. The listener then either stores the
 * returned user detail in UserManager and emits true, or shows the failure message as a toast and
 * emits false.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.setting.request.UpdateContactRequest
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class WechatSettingViewModel : ViewModel() {
    val wechatUpdateState = MutableLiveData<Boolean>()
    /**
     * Set to true only when the response data is a UserDetailBean and UserManager has been updated
     * with it; otherwise set to false.
     */
    val wechatUpdateResult = MutableLiveData<Boolean>()

    fun updateWechat(wechat: String) {
        val requestMap = hashMapOf<String, String>()
        requestMap["wechat"] = wechat
        val request = UpdateContactRequest(requestMap)
        HttpEngineFactory.create().apply {
            setRequest(request)
            // The listener is attached before postJson() so the response handler is already in
            // place when the call is made.
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    if (response.getData() is UserDetailBean) {
                        val userDetailBean = response.getData() as UserDetailBean
                        UserManager.updateUserDetail(userDetailBean, response.getBody())
                        wechatUpdateResult.value = true;
                        EventManager.reportEvent("weixin_setup_successful")
                    } else {
                        val failureCodeMsg = response.getData() as Failure.FailureCodeMsg
                        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                        wechatUpdateResult.value = false;
                    }
                }
            })
            postJson()
        }
    }

}
