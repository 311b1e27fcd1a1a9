/*
 * Wraps the one-key phone login SDK singleton and turns its callbacks into the app's
 * PhoneLoginListener and GetPhoneInfoListener calls. initSDK and getPhoneInfo log the status code,
 * the raw result and the elapsed milliseconds. getPhoneInfo passes the raw result string through
 * whether or not it succeeds. loginAuth takes the token from the result JSON on success and passes
 * an empty string otherwise.
 */
package com.alvevo.wedding.login

import android.content.Context
import com.bralefen.manager.LogManager
import com.tencent.tendinsv.OneKeyLoginManager
import com.tencent.tendinsv.listener.InitListener
import com.tencent.tendinsv.listener.LoginAuthListener
import org.json.JSONObject

/**
 * 腾讯一键登录sdk管理类
 */
object TXOneKeyLoginManager {
    fun initSDK(context: Context){
        // Captured before init so the callback can log how long initialisation took.
        val timeStamp = System.currentTimeMillis()
        val appId = "YOUR_APP_ID"
        val oneKeyLoginManager = OneKeyLoginManager.getInstance()
        oneKeyLoginManager.init(context, appId, object : InitListener {
            override fun getInitStatus(i: Int, s: String) {
                val duration = System.currentTimeMillis() - timeStamp
                LogManager.getInstance().log("TXOneKeyLogin", "initSDK， code:$i, result:$s, duration:$duration")
            }
        })
    }

    fun loginAuth(loginListener: PhoneLoginListener) {
        val oneKeyLoginManager = OneKeyLoginManager.getInstance()
        oneKeyLoginManager.loginAuth(object : LoginAuthListener {
            override fun getLoginTokenStatus(i: Int, s: String) {
                // Only code 1000 counts as success. optString yields an empty string when there is
                // no "token" field, but JSONObject throws if s is not valid JSON. The log line
                // runs only after the listener has been called.
                if (i == 1000) {
                    //如果取token成功，直接取token
                    val token = JSONObject(s).optString("token")
                    loginListener.onPhoneLoginResult(true, token)
                } else {
                    loginListener.onPhoneLoginResult(false,"")
                }
                LogManager.getInstance().log("TXOneKeyLogin", "loginAuth， code:$i, result:$s")
            }
        })
    }

    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        val timeStamp = System.currentTimeMillis()
        val oneKeyLoginManager = OneKeyLoginManager.getInstance()
        oneKeyLoginManager.getPhoneInfo(object : com.tencent.tendinsv.listener.GetPhoneInfoListener {
            override fun getPhoneInfoStatus(i: Int, s: String) {
                val duration: Long = System.currentTimeMillis() - timeStamp
                LogManager.getInstance().log("TXOneKeyLogin", "getPhoneInfo， code:$i, result:$s, duration:$duration")
                // Only code 1022 is reported as success; the raw string s is passed in both cases.
                if (i == 1022) {
                 listener.onPhoneInfoResult(true,s)
                } else {
                    listener.onPhoneInfoResult(false,s)
                }
            }
        })
    }
}
