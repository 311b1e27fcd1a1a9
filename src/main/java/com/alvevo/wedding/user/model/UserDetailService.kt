/*
 * Reads and changes user profile data over HTTP, building a fresh engine with a request and a
 * listener for each call. Fetches use GET, and changes post the parameter map as JSON. Successful
 * responses for the logged-in user are passed with their raw body to UserManager. Callers learn
 * the outcome through callbacks or toasts.
 */
package com.alvevo.wedding.user.model

import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.cp.model.CPChatType
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.request.ModifyUserInfoRequest
import com.alvevo.wedding.user.request.UserDetailRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import java.util.HashMap

class UserDetailService {

    /**
     * Sends the uid as the identity parameter, and onResult receives either the parsed bean or a
     * code-and-message failure.
     */
    fun getUserDetail(uid: String, onResult: (Either<Failure.FailureCodeMsg, UserDetailBean>) -> Unit) {
        val map = HashMap<String, String>()
        map["identity"] = uid
        val userDetailRequest = UserDetailRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(userDetailRequest)
        engine.setRequestListener(RequestListener { _, httpResponse ->
            if (httpResponse.getCode() == 200) {
                val result = httpResponse.getData() as UserDetailBean
                // Only the current user's own detail refreshes UserManager, so viewing another
                // profile leaves the cached account unchanged.
                if (TextUtils.equals(uid, UserUtils.getUid())) {
                    UserManager.updateUserDetail(result, httpResponse.getBody())
                }
                onResult(Either.Right(result))
            } else {
                onResult(Either.Left(getFailureCodeMsg(httpResponse)))
            }
        })
        // The request is sent as a GET, and the listener fires later, so getUserDetail returns
        // before onResult runs.
        engine.get()

    }

    // 开启或关闭勿扰模式
    fun updateNotDisturb(notDisturb: Boolean, onResult: (UserDetailBean) -> Unit) {

        // Builds the body {"chat_setting": {"not_disturb": notDisturb}}, which updateDetail posts
        // as JSON.
        val chatSetting = java.util.HashMap<String, Any>()
        chatSetting["not_disturb"] = notDisturb

        val paramsMap = java.util.HashMap<String, Any>()
        paramsMap["chat_setting"] = chatSetting

        updateDetail(paramsMap) {
            // onResult runs only on success, and a failure is only shown as a toast.
            it.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { userBean ->
                onResult(userBean)
                if (notDisturb) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "勿扰已开启\n无法接听拨打视频和语音通话")
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "勿扰模式已关闭")
                }
            })
        }
    }

    /**
     * 修改自己的chat_type属性
     */
    fun updateChatBoth() {

        // Uses the same nested shape as updateNotDisturb, with chat_type set to
        // CPChatType.Both.code.
        val chatSetting = java.util.HashMap<String, Any>()
        chatSetting["chat_type"] = CPChatType.Both.code

        val paramsMap = java.util.HashMap<String, Any>()
        paramsMap["chat_setting"] = chatSetting

        // Unlike updateDetail, both outcomes end in toasts with no callback, though success still
        // refreshes UserManager.
        val request = ModifyUserInfoRequest(paramsMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(RequestListener { _, httpResponse ->
            if (httpResponse.getCode() == 200) {
                val result = httpResponse.getData() as UserDetailBean
                UserManager.updateUserDetail(result, httpResponse.getBody())
                ToastUtils.showShortToast(AppEnv.getContext(), "接听类型设置为支持视频和语音")
            } else {
                val failureMsg = getFailureCodeMsg(httpResponse)
                ToastUtils.showShortToast(AppEnv.getContext(), failureMsg.message)
            }
        })
        engine.postJson()
    }

    /**
     * Posts paramsMap as JSON. On a 200 response, the returned bean refreshes UserManager before
     * onResult is called.
     */
    fun updateDetail(paramsMap: HashMap<String, Any>, onResult: (Either<Failure.FailureCodeMsg, UserDetailBean>) -> Unit) {
        val userDetailRequest = ModifyUserInfoRequest(paramsMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(userDetailRequest)
        engine.setRequestListener(RequestListener { _, httpResponse ->
            if (httpResponse.getCode() == 200) {
                val result = httpResponse.getData() as UserDetailBean
                UserManager.updateUserDetail(result, httpResponse.getBody())
                onResult(Either.Right(result))
            } else {
                onResult(Either.Left(getFailureCodeMsg(httpResponse)))
            }
        })
        engine.postJson()

    }

}
