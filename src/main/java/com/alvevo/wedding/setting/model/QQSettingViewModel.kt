/*
 * Sends a new QQ contact value to the server and reports the outcome through updateResult. A
 * response whose data is a UserDetailBean counts as success: the cached user detail in UserManager
 * is replaced, updateResult becomes true and an event is logged. Any other response shows its
 * failure message as a toast and sets updateResult to false.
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

class QQSettingViewModel : ViewModel() {
    val pendingStatus = MutableLiveData<Boolean>()

    val updateResult = MutableLiveData<Boolean>()

    /**
     * The argument is sent under the "qq" key as a one-entry JSON map.
     */
    fun updateQq(wechat: String) {
        val map = HashMap<String, String>()
        map["qq"] = wechat
        val request = UpdateContactRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse?) {
                    // Success depends on the type of the returned data, not on the response code.
                    if (response?.getData() is UserDetailBean) {
                        // 刷新用户信息
                        val userBean = response.getData() as UserDetailBean
                        // Hands UserManager both the parsed bean and the raw response body.
                        UserManager.updateUserDetail(userBean, response.getBody())

                        updateResult.value = true

                        EventManager.reportEvent("qq_setup_successful")
                    } else {
                        val msg = response?.getData() as Failure.FailureCodeMsg
                        ToastUtils.showShortToast(AppEnv.getContext(), msg.message)

                        updateResult.value = false
                    }
                }
            })
        }.postJson()
    }
}
