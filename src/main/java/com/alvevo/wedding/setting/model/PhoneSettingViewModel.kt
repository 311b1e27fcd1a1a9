/*
 * Handles changing the bound phone number. requestCode asks for a verification code for a number
 * and posts the outcome to codeSent. updateContact then submits the number with that code and
 * posts the outcome to updateResult. Failures are shown as toasts.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.setting.request.GetContactCodeRequest
import com.alvevo.wedding.setting.request.UpdateContactRequest
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PhoneSettingViewModel : ViewModel() {

    val contactSaved = MutableLiveData<Boolean>()

    val codeSending = MutableLiveData<Boolean>()

    /** 发送验证码状态:true：发送成功，false：发送失败 **/
    val codeSent = MutableLiveData<Boolean>()

    /** 修改手机号结果 **/
    val updateResult = MutableLiveData<Boolean>()

    /**
     * 验证码
     */
    fun requestCode(phone: String) {
        val hashMap = hashMapOf<String, String>(
            "region" to "+86",
            "mobile" to phone
        )
        val request = GetContactCodeRequest(hashMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                if ((response?.code ?: 400) == 200) {
                    codeSent.value = true
                } else {
                    val msg = getFailureCodeMsg(response)
                    // A failure with code 1005 is treated like success: codeSent becomes true and
                    // no toast is shown, so the view goes on as if a code was sent.
                    if (msg?.code == 1005) {
                        codeSent.value = true
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), msg?.message)
                        codeSent.value = false
                    }
                }
            }
        })
        engine.get()
    }

    /**
     * 修改绑定联系方式接口
     */
    fun updateContact(mobile: String, code: String) {

        val hashMap = hashMapOf<String, String>(
            "mobile" to mobile,
            "code" to code
        )

        val request = UpdateContactRequest(hashMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                // Success is judged here by the type of the payload rather than by the response
                // code. The new user detail and the raw body are stored through UserManager, then
                // true is posted and an analytics event is reported.
                if (response?.data is UserDetailBean) {
                    UserManager.updateUserDetail(
                        response.data as UserDetailBean,
                        response.body
                    )
                    updateResult.value = true
                    EventManager.reportEvent("phone_setup_successful")
                }else{
                    ToastUtils.showShortToast(AppEnv.getContext(),(response?.data as Failure.FailureCodeMsg).message)
                    updateResult.value = false
                }
            }
        })
        engine.postJson()
    }


}
