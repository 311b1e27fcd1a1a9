/*
 * Sends verification-code, login, logoff-cancel and logout requests and publishes each outcome to
 * its own MutableLiveData as an Either. On code 200 the Either is Right with the returned data;
 * otherwise it is Left with a FailureCodeMsg. Every request follows the same order: build a map or
 * JSON string, create an engine, set the request, attach a RequestListener, then call get() or
 * postJson(). A successful login saves the user through UserManager.updateUserDetail, requests an
 * avatar STS token, and then sets up permissions, the statistics uid and the push account, with
 * the IM login gated differently per method. fastLogin publishes nothing and handles its outcome
 * itself, tearing the session down on failure. Results are assigned through LiveData.value, which
 * must be called on the main thread, so the listeners are expected to run there.
 */
package com.alvevo.wedding.login.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.statistics.EventAgentWrapper
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.lib_tencent_cos.STSType
import com.alvevo.wedding.config.UserPermissionService
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.login.BindingInfoBean
import com.alvevo.wedding.login.LoginEasyLoginRequest
import com.alvevo.wedding.login.OneKeyLoginActivity
import com.alvevo.wedding.login.request.FastLoginRequest
import com.alvevo.wedding.login.request.GetAuthCodeRequest
import com.alvevo.wedding.login.request.LoginByAuthCodeRequest
import com.alvevo.wedding.login.request.LoginByAuthRequest
import com.alvevo.wedding.login.request.LoginOutRequest
import com.alvevo.wedding.message.tpns.TPNSMessageManager
import com.alvevo.wedding.party.PartyManager
import com.alvevo.wedding.popup.ActivePopupManager
import com.alvevo.wedding.setting.request.LogoffCancelRequest
import com.alvevo.wedding.upload.UploadService
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.wallet.FirstRechargeActivity
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

/**
 * LoginService
 * <p>
 * function: 封装 登陆/注销 相关事务
 */
class LoginService {

    /**
     * Guards easyLogin against overlapping calls. It is set before the request is sent and cleared
     * only at the end of its onResponse, so a second easyLogin made while a response is pending
     * returns without sending anything.
     */
    private var easyLoginInProgress = false

    /**
     * On success this holds response.data as it came, untyped.
     */
    val authCodeResult = MutableLiveData<Either<Failure, Any>>()
    /**
     * Requests a verification code for mobile in region with a GET. On code 200 the raw data goes
     * to authCodeResult untouched. On any other code the failure is passed on as described below.
     */
    fun getAuthCode(region: String, mobile: String): Unit {
        val map = HashMap<String, String>().apply {
            put("region", region)
            put("mobile", mobile)
        }
        val request = GetAuthCodeRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.logDebug(
                    logTag,
                    "---getAuthCode---data:" + response.data
                )
                if (response.code == 200) {
                    authCodeResult.value = Either.Right(response.data)
                } else {
                    // When data already is a FailureCodeMsg, it is forwarded as is. Otherwise one
                    // is built from the response fields; for example, code 500 with message "busy"
                    // gives FailureCodeMsg(500, "busy").
                    if (response.data is Failure.FailureCodeMsg) {
                        val failureCodeMsg =
                            response.data as Failure.FailureCodeMsg
                        authCodeResult.value = Either.Left(
                            failureCodeMsg
                        )
                    } else {
                        authCodeResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                response.code,
                                response.message
                            )
                        )
                    }
                }
            }
        })
        // The listener is attached before get() sends the request, so the response cannot be
        // missed.
        engine.get()
    }

    /**
     * Initialized with the other properties at construction, so it is set before any listener in
     * this class reads it.
     */
    val logTag = LoginService::class.java.simpleName
    /**
     * Left here is always a FailureCodeMsg, narrower than the Failure used by the other results,
     * because cancelLogoff builds it with getFailureCodeMsg.
     */
    val logoffCancelResult =
        MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>()

    /**
     * Asks the server to cancel a pending account logoff. Success needs both code 200 and data
     * that is a UserDetailBean. Any other response, including a 200 carrying other data, yields a
     * Left built by getFailureCodeMsg from the response.
     */
    fun cancelLogoff(): Unit {
        val request = LogoffCancelRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200 && response.data is UserDetailBean) {
                    val userDetailBean =
                        response.data as UserDetailBean
                    // The user is saved before the IM login and before the result is published, so
                    // observers of logoffCancelResult already see the updated UserManager state.
                    UserManager.updateUserDetail(
                        userDetailBean,
                        response.body
                    )
                    UserManager.loginIM(userDetailBean.uid)
                    // ordinal turns the STS_AVATAR enum into the Int that requestSTSToken takes.
                    UploadService().requestSTSToken(STSType.STS_AVATAR.ordinal)
                    logoffCancelResult.value = Either.Right(userDetailBean)
                } else {
                    logoffCancelResult.value = Either.Left(
                        getFailureCodeMsg(response)
                    )
                }
            }
        })
        engine.get()
    }

    /**
     * Shared by loginByMobile and loginByAuthCode, so an observer cannot tell which of the two
     * calls produced a value.
     */
    val loginByAuthCodeResult =
        MutableLiveData<Either<Failure, UserDetailBean>>()

    /**
     * Plain phone login. The sourceType of -1 makes loginByAuthCode leave out the bind block, so
     * the empty openId and token are never sent.
     */
    fun loginByMobile(region: String, mobile: String, code: String): Unit {
        loginByAuthCode(region, mobile, code, -1, "", "")
    }

    /**
     * Logs in with a phone verification code and can also bind a third-party account given by
     * sourceType, openId and accessToken. The body is sent as a JSON string through postJson. On
     * code 200 the data is cast to UserDetailBean, the session is set up, and
     * loginByAuthCodeResult gets Right. Other codes give Left the same way as in getAuthCode.
     */
    fun loginByAuthCode(
        region: String, mobile: String, code: String,
        sourceType: Int, openId: String, accessToken: String,
    ): Unit {
        val map = HashMap<String, Any?>()
        // -1 is the no-binding marker. Any other value, for example 3 from LoginViewModel, adds a
        // bind object holding source_type, source_id and token_code next to region, mobile and
        // code.
        if (sourceType != -1) {
            map.put(
                "bind",
                HashMap<String, Any?>().apply {
                    put("source_type", sourceType)
                    put("source_id", openId)
                    put("token_code", accessToken)
                }
            )
        }
        map.put("region", region)
        map.put("mobile", mobile)
        map.put("code", code)
        // The nested HashMap is serialized as a nested JSON object, so bind arrives as an object
        // field rather than as flat keys.
        val jsonStr = Gson().toJson(map)
        val request = LoginByAuthCodeRequest(jsonStr)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    LivingLog.logDebug(
                        logTag,
                        "---loginByAuthCode---httpResponse.data:" + response.data
                    )
                    val userDetailBean =
                        response.data as UserDetailBean
                    UserManager.updateUserDetail(
                        userDetailBean,
                        response.body
                    )
                    UploadService().requestSTSToken(STSType.STS_AVATAR.ordinal)
                    // A user whose account is in logoff gets every setup step except the IM login.
                    // cancelLogoff performs that IM login once the logoff is cancelled.
                    if (!userDetailBean.isLogOffing()) {
                        UserManager.loginIM(userDetailBean.uid)
                    }
                    // Permissions, the statistics uid and the push account are set up only after
                    // the user is saved, and all three key on the same uid.
                    UserPermissionService().requestPermission()
                    EventAgentWrapper.setUid(userDetailBean.uid)
                    TPNSMessageManager.upsertAccount(userDetailBean.uid)
                    loginByAuthCodeResult.value = Either.Right(userDetailBean)
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        val failureCodeMsg =
                            response.data as Failure.FailureCodeMsg
                        loginByAuthCodeResult.value = Either.Left(
                            failureCodeMsg
                        )
                    } else {
                        loginByAuthCodeResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                response.code,
                                response.message
                            )
                        )
                    }
                }
            }
        })
        engine.postJson()
    }

    val loginByAuthResult = MutableLiveData<Either<Failure, UserDetailBean>>()

    /**
     * Logs in with a third-party identity alone, posting type, open_id and access_token as JSON.
     * Success and failure handling match loginByAuthCode, except that the IM login depends on
     * gender rather than logoff state and comes before the STS request.
     */
    fun loginByAuth(type: Int, openId: String, accessToken: String): Unit {
        val map = HashMap<String, Any>()
        map.put("type", type)
        map.put("open_id", openId)
        map.put("access_token", accessToken)
        val request = LoginByAuthRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    val userDetailBean =
                        response.data as UserDetailBean
                    UserManager.updateUserDetail(
                        userDetailBean,
                        response.body
                    )
                    // The IM login happens only when gender is specified. A user with an
                    // unspecified gender is still saved and gets the remaining setup, just without
                    // IM.
                    if (!userDetailBean.unSpecifiedGender()) {
                        UserManager.loginIM(userDetailBean.uid)
                    }
                    UploadService().requestSTSToken(STSType.STS_AVATAR.ordinal)
                    UserPermissionService().requestPermission()
                    EventAgentWrapper.setUid(userDetailBean.uid)
                    TPNSMessageManager.upsertAccount(userDetailBean.uid)
                    loginByAuthResult.value = Either.Right(userDetailBean)
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        val failureCodeMsg =
                            response.data as Failure.FailureCodeMsg
                        loginByAuthResult.value = Either.Left(
                            failureCodeMsg
                        )
                    } else {
                        loginByAuthResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                response.code,
                                response.message
                            )
                        )
                    }
                }
            }
        })
        engine.postJson()
    }

    val easyLoginResult = MutableLiveData<Either<Failure, UserDetailBean>>()

    /**
     * One-tap login with a ticket_id that can also bind an account from bindingInfo. If
     * bindingInfo is null or its sourceType is -1, only ticket_id is sent. Result handling mirrors
     * loginByAuth, with the results going to easyLoginResult.
     */
    fun easyLogin(ticket_id: String, bindingInfo: BindingInfoBean?): Unit {
        if (easyLoginInProgress) {
            return
        }
        easyLoginInProgress = true
        val map = HashMap<String, Any?>().apply { put("ticket_id", ticket_id) }
        if (bindingInfo != null && bindingInfo.sourceType != -1) {
            map.put("bind", HashMap<String, Any?>().apply {
                put("source_type", bindingInfo.sourceType)
                put("source_id", bindingInfo.sourceID)
                // token_code is added only when present, so the bind object may hold just
                // source_type and source_id.
                if (bindingInfo.tokenCode !== null) {
                    put("token_code", bindingInfo.tokenCode)
                }
            })
        }
        val request = LoginEasyLoginRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    val userDetailBean =
                        response.data as UserDetailBean
                    UserManager.updateUserDetail(
                        userDetailBean,
                        response.body
                    )
                    if (!userDetailBean.unSpecifiedGender()) {
                        UserManager.loginIM(userDetailBean.uid)
                    }
                    UploadService().requestSTSToken(STSType.STS_AVATAR.ordinal)
                    UserPermissionService().requestPermission()
                    EventAgentWrapper.setUid(userDetailBean.uid)
                    TPNSMessageManager.upsertAccount(userDetailBean.uid)
                    easyLoginResult.value = Either.Right(userDetailBean)
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        val failureCodeMsg =
                            response.data as Failure.FailureCodeMsg
                        easyLoginResult.value = Either.Left(
                            failureCodeMsg
                        )
                    } else {
                        easyLoginResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                response.code,
                                response.message
                            )
                        )
                    }
                }
                // Cleared after both the success and the failure branch, so the next easyLogin
                // call can send again.
                easyLoginInProgress = false
            }
        })
        engine.postJson()
    }

    /**
     * Restores the session of an already stored user with a GET and publishes no LiveData. A 200
     * with a user in logoff, or any non-200 response, clears STS tokens, logs out, clears user
     * data and opens OneKeyLoginActivity. A normal 200 runs the usual setup with an unconditional
     * IM login.
     */
    fun fastLogin(): Unit {
        val request = FastLoginRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 200) {
                    LivingLog.logDebug(
                        logTag,
                        "---fastLogin---httpResponse.data:" + response.data
                    )
                    val userDetailBean =
                        response.data as UserDetailBean
                    // A logging-off user is never passed to updateUserDetail; the session is torn
                    // down instead.
                    if (userDetailBean.isLogOffing()) {
                        STSTokenManager.clear()
                        logOut()
                        UserUtils.clearUserData()
                        OneKeyLoginActivity.launch(AppEnv.getContext())
                    } else {
                        UserManager.updateUserDetail(
                            userDetailBean,
                            response.body
                        )
                        UserManager.loginIM(userDetailBean.uid)
                        UploadService().requestSTSToken(STSType.STS_AVATAR.ordinal)
                        UserPermissionService().requestPermission()
                        EventAgentWrapper.setUid(userDetailBean.uid)
                        TPNSMessageManager.upsertAccount(userDetailBean.uid)
                    }
                } else {
                    val failureCodeMsg =
                        getFailureCodeMsg(response)
                    LivingLog.logDebug(
                        logTag,
                        "---fastLogin---failed, failureCodeMsg:" + failureCodeMsg
                    )
                    // STS tokens are dropped before logOut sends the logout request. Local data is
                    // then cleared, the login screen is opened from the application context, and
                    // the failure message is shown as a toast.
                    STSTokenManager.clear()
                    logOut()
                    UserUtils.clearUserData()
                    OneKeyLoginActivity.launch(AppEnv.getContext())
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        failureCodeMsg.message
                    )
                }
            }
        })
        engine.get()
    }

    /**
     * Resets party state, leaves IM and clears local user data before sending the logout GET. That
     * GET has no listener, so its response is not examined. Afterwards the statistics uid is set
     * to null, pending popups are cancelled and the first-recharge shown flag is reset to false.
     */
    fun logOut() {
        PartyManager.reset()
        UserManager.logoutIM()
        UserUtils.clearUserData()
        val request = LoginOutRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.get()
        EventAgentWrapper.setUid(null)
        ActivePopupManager.cancelPendingShow()
        FirstRechargeActivity.setFirstRechargeShown(false)
    }
}
