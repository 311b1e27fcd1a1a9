/*
 * Changes the user's chat_type through the user-info endpoint. On success, it stores the returned
 * user detail in UserManager and then publishes it through userDetailLiveData. On failure, it
 * shows a short toast with the failure message. The LiveData stays empty until an update succeeds.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.request.ModifyUserInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CallSettingViewModel : ViewModel() {
    private val userDetailLiveData = MutableLiveData<UserDetailBean>()

    fun getUserDetail() = userDetailLiveData

    fun updateChatType(value: Any) {
        val innerMap = HashMap<String, Any>()
        // value is untyped. For example, 1 yields params {chat_setting: {chat_type: 1}}, and the
        // client sends that map as JSON.
        innerMap["chat_type"] = value
        val params = HashMap<String, Any>()
        params["chat_setting"] = innerMap
        val request = ModifyUserInfoRequest(params)
        val httpClient = HttpEngineFactory.create()
        httpClient.setRequest(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(req: IRequest?, resp: IResponse) {
                if (resp.getCode() == 200) {
                    // This assumes a 200 response always carries a UserDetailBean.
                    val bean = resp.getData() as UserDetailBean
                    // UserManager gets the bean and the raw body before observers are notified
                    // below.
                    UserManager.updateUserDetail(bean, resp.getBody())
                    // setValue requires the listener to run on the main thread.
                    getUserDetail().setValue(bean)
                } else {
                    val failure = getFailureCodeMsg(resp)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        httpClient.postJson()
    }
}
