/*
 * Backs the phone-number login screen. It forwards code requests, code logins and logoff
 * cancellation to its own LoginService and exposes that service's LiveData unchanged. The region
 * is fixed to +86, and when openId and accessToken were set beforehand, the code login also binds
 * that account as source type 3.
 */
package com.alvevo.wedding.login.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.user.model.UserDetailBean

/**
 * LoginViewModel
 * <p>
 * function: 电话登陆模型
 */
class LoginViewModel : ViewModel() {

    /**
     * Each view model owns a separate LoginService, so its LiveData values are not shared with
     * other screens.
     */
    private val loginService = LoginService()

    fun getAuthCode(mobile: String): Unit {
        loginService.getAuthCode("+86", mobile)
    }

    val authCodeResult: MutableLiveData<Either<Failure, Any>>
        get() = loginService.authCodeResult

    /**
     * TextUtils.isEmpty is true for both null and "", so both values are non-null when the !!
     * runs. If either is missing, the login is sent without a bind block.
     */
    fun loginWithCode(mobile: String, code: String): Unit {
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
            loginService.loginByAuthCode(
                "+86", mobile, code,
                3, openId!!, accessToken!!,
            )
        } else {
            loginService.loginByMobile("+86", mobile, code)
        }
    }

    val loginByAuthCodeResult: MutableLiveData<Either<Failure, UserDetailBean>>
        get() = loginService.loginByAuthCodeResult

    val logoffCancelResult: MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>
        get() = loginService.logoffCancelResult

    fun cancelLogoff() {
        loginService.cancelLogoff()
    }

    /**
     * Set by the screen before loginWithCode to turn the code login into one that also binds this
     * account.
     */
    var openId: String? = null
    var accessToken: String? = null

    var sourceType = 0

    companion object {}
}
