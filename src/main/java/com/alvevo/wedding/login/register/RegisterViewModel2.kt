/*
 * Holds the registration form's gender, nickname, birthday and invite code as LiveData, and runs
 * the requests behind the form. The screen writes the fields, calls checkRegisterEnabled to
 * refresh canRegister, and then calls register. register hands the profile to UserService, whose
 * userDetail LiveData getRegisterResult exposes. requestRecommendNickname and bindBroker each
 * build a one-off HTTP engine and later publish their outcome into recommendedNickname and
 * bindSuccess.
 */
package com.alvevo.wedding.login.register

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.login.request.BindBrokerRequest
import com.alvevo.wedding.login.request.RecommendNicknameRequest
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class RegisterViewModel2 : ViewModel() {

    private val userService = UserService()

    /**
     * This derived flag is only recomputed by checkRegisterEnabled, so that method must run after
     * any field changes.
     */
    val canRegister = MutableLiveData<Boolean>() // gender nick birthday
    /**
     * This is the gender code; checkRegisterEnabled treats both 0 and null as not chosen.
     */
    val male = MutableLiveData<Int>()
    val nickname = MutableLiveData<String>()
    val birthday = MutableLiveData<String>()
    /** 推荐昵称  */
    val recommendedNickname = MutableLiveData<String>()

    /** 邀请码  */
    val inviteCode = MutableLiveData<String>()

    /** 绑定邀请码结果  */
    val bindSuccess: MutableLiveData<Boolean> = MutableLiveData()

    fun checkRegisterEnabled() {
        // All four conditions must hold. For example, male 1, nickname "Ann" and birthday "" give
        // false, because the empty birthday fails TextUtils.isEmpty.
        canRegister.value = male.value != null &&
                male.value != 0 &&
                !TextUtils.isEmpty(nickname.value) &&
                !TextUtils.isEmpty(birthday.value)
    }

    fun register() {
        // A missing birthday falls back to "1990-01-01", and the parsed value is divided by 1000
        // before it is sent.
        val birthdayTimestamp = TimeUtils.parseDate(this.birthday.value ?: "1990-01-01", "yyyy-MM-dd") / 1000
        // This needs male and nickname to be non-null, which checkRegisterEnabled requires before
        // enabling registration.
        userService.updateProfileWithBirthday(male.value!!, nickname.value!!, birthdayTimestamp)
    }

    fun requestRecommendNickname() {
        val params = HashMap<String, String>()
        // Gender is sent only once one is chosen; without it the request carries no query
        // parameters.
        male.value?.let { params["gender"] = it.toString() }
        val request = RecommendNicknameRequest(params)
        val http = HttpEngineFactory.create()
        http.setRequest(request)
        http.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, httpResponse: IResponse) {
                // Only a 200 response carrying a non-empty String updates recommendedNickname; any
                // other outcome keeps the previous suggestion.
                if (httpResponse.code == 200 &&
                    httpResponse.data is String) {
                    val nickname = httpResponse.data as String
                    if (!TextUtils.isEmpty(nickname)) {
                        recommendedNickname.value = nickname
                    }
                }
            }
        })
        http.get()
    }

    fun getRegisterResult(): MutableLiveData<Either<Failure, UserDetailBean>> {
        // This returns the service's own LiveData object, so observers receive whatever the
        // profile update posts there.
        return userService.userDetail
    }

    /** 绑定邀请码 */
    fun bindBroker(): Boolean {
        // This returns false without any network call. The true below only means the request was
        // sent; the real outcome arrives later through bindSuccess.
        if (TextUtils.isEmpty(inviteCode.value)) {
            return false
        }
        val params = HashMap<String, String>()
        inviteCode.value?.let { params["invite_code"] = it }
        val request = BindBrokerRequest(params)
        val http = HttpEngineFactory.create()
        http.setRequest(request)
        http.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, httpResponse: IResponse) {
                if (httpResponse.code == 200) {
                    bindSuccess.value = true
                } else {
                    // A non-200 response shows the server's failure message as a toast and then
                    // reports false.
                    val failure = getFailureCodeMsg(httpResponse)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    bindSuccess.value = false
                }
            }
        })
        http.postJson()
        return true
    }

}
