/*
 * Backs the one-key login screen. It starts a third-party login with type 3, or a one-tap
 * easyLogin without binding data, through its own LoginService. It also re-exposes that service's
 * results and its logoff cancellation. loginByOpenId keeps the openId and accessToken it was given
 * in fields the screen can read later.
 */
package com.alvevo.wedding.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.login.PhoneInfoBean
import com.alvevo.wedding.user.model.UserDetailBean

/**
 * OneKeyLoginViewModel
 * <p>
 * function: 一键登陆模型
 */
class OneKeyLoginViewModel : ViewModel() {

    private val loginService = LoginService()

    /**
     * Both values are stored before the request is sent, so they stay set whatever the login
     * outcome.
     */
    fun loginByOpenId(openId: String, accessToken: String) {
        this.openId = openId
        this.accessToken = accessToken
        loginService.loginByAuth(3, openId, accessToken)
    }

    fun easyLogin(token: String) {
        // Null binding info means only ticket_id is sent. A second call while one is pending is
        // ignored by LoginService.
        loginService.easyLogin(token, null)
    }

    val loginByAuthResult: MutableLiveData<Either<Failure, UserDetailBean>>
        get() = loginService.loginByAuthResult

    val easyLoginResult: MutableLiveData<Either<Failure, UserDetailBean>>
        get() = loginService.easyLoginResult

    val logoffCancelResult: MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>
        get() = loginService.logoffCancelResult

    fun cancelLogoff() {
        loginService.cancelLogoff()
    }

    /**
     * Owned by this view model rather than by the service; no code here assigns a value to it.
     */
    val phoneInfoResult: MutableLiveData<PhoneInfoBean> = MutableLiveData()

    var openId: String? = null
    var accessToken: String? = null
    var extraToken: String? = null

    var enabled: Boolean = true
}
