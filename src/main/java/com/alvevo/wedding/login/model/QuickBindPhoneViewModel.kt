/*
 * Backs the quick phone-binding screen. easyLogin passes the ticket token together with a
 * BindingInfoBean to its own LoginService, so the one-tap login can bind that account. The
 * service's easyLogin and logoff-cancel results are exposed unchanged.
 */
package com.alvevo.wedding.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.login.BindingInfoBean
import com.alvevo.wedding.user.model.UserDetailBean

/**
 *  QuickBindPhoneViewModel
 *  <p>
 *  function: 快速绑定手机号
 */
class QuickBindPhoneViewModel : ViewModel() {

    private val loginService = LoginService()

    /**
     * A null bindingInfo, or one with sourceType -1, turns this into a plain one-tap login with no
     * binding.
     */
    fun easyLogin(token: String, bindingInfo: BindingInfoBean?): Unit {
        loginService.easyLogin(token, bindingInfo)
    }

    val easyLoginResult: MutableLiveData<Either<Failure, UserDetailBean>>
        get() = loginService.easyLoginResult

    val logoffCancelResult: MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>
        get() = loginService.logoffCancelResult

    fun cancelLogoff() {
        loginService.cancelLogoff()
    }

    var enabled: Boolean = true
}
