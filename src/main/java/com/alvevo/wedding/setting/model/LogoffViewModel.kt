/*
 * Runs the account-deletion flow: three pages (notice, confirm, phone code) shown one at a time in
 * a single container, plus the network calls behind them. showFragment hides the page recorded by
 * tag and then adds or re-shows the target, and it records that page so handleBack can step back
 * from phone to confirm to notice. Each network method builds its own engine, sets the request and
 * listener, then sends it, and posts the outcome to a LiveData field for the views to observe.
 * canSubmit is true only after both checkboxes are set and requestLogoffCode has succeeded.
 */
package com.alvevo.wedding.setting.model

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.login.request.GetLogoffCodeRequest
import com.alvevo.wedding.setting.request.LogoffBeforeRequest
import com.alvevo.wedding.setting.request.LogoffCancelRequest
import com.alvevo.wedding.setting.request.LogoffDeleteRequest
import com.alvevo.wedding.setting.view.LogoffConfirmFragment
import com.alvevo.wedding.setting.view.LogoffNoticeFragment
import com.alvevo.wedding.setting.view.LogoffPhoneFragment
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class LogoffViewModel : ViewModel() {

    val step = MutableLiveData<Int>()
    val agreed = MutableLiveData<Boolean>()
    val logoffResult = MutableLiveData<Boolean>()
    val userInfoBeforeCancel = MutableLiveData<UserInfoBeforeCancelBean>()
    val noticeChecked = MutableLiveData<Boolean>()
    val confirmChecked = MutableLiveData<Boolean>()
    private val codeSent = MutableLiveData<Boolean>()
    val codeResult = MutableLiveData<Either<Failure, Boolean>>()

    val noticeFragment = LogoffNoticeFragment()
    val confirmFragment = LogoffConfirmFragment()
    val phoneFragment = LogoffPhoneFragment()
    private var currentFragment: Fragment? = null
    private var currentTag: String? = null

    /**
     * Returns true when it moved back one page, and false when the notice page, or no page, is
     * current, so the caller can handle back itself.
     */
    fun handleBack(fm: FragmentManager): Boolean {
        return when (currentFragment) {
            confirmFragment -> {
                // 从说明确认页返回注销须知
                showFragment(fm, noticeFragment, "notice_frag")
                true
            }

            phoneFragment -> {
                // 从输码页返回说明确认页
                showFragment(fm, confirmFragment, "confirm_frag")
                true
            }
            // 注销须知页不消费返回
            else -> false
        }
    }

    fun showFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        val tr = fm.beginTransaction()
        // The old page is found by its stored tag rather than by reference, and on the first call
        // no tag is stored, so nothing is hidden.
        currentTag?.let { fm.findFragmentByTag(it) }?.let {
            tr.hide(it)
        }
        // Looking the target up by tag means a page already in the manager is shown again instead
        // of added twice, while currentFragment records the passed instance for handleBack's
        // equality checks.
        val existing = fm.findFragmentByTag(tag)
        if (existing == null) {
            tr.add(R.id.frag_container, fragment, tag)
        } else {
            tr.show(existing)
        }
        currentTag = tag
        currentFragment = fragment
        // This commits even if the host's state is already saved, though such a transaction is not
        // restored afterwards.
        tr.commitAllowingStateLoss()
    }

    fun loadUserInfoBeforeCancel(){
        val request = LogoffBeforeRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                val data = response?.data
                // A missing response counts as code 400, so the bean is published only for a 200
                // whose data is a UserInfoBeforeCancelBean; a 200 with other data goes to the
                // toast branch.
                if ((response?.code ?: 400) == 200 && data is UserInfoBeforeCancelBean){
                    userInfoBeforeCancel.value = data
                }else{
                    ToastUtils.showShortToast(AppEnv.getContext(),(response?.data as Failure.FailureCodeMsg).message)
                }
            }
        })
        engine.get()
    }

    fun cancelLogoff(){
        val request = LogoffCancelRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                // Both the outcomes here and those of deleteAccount go to logoffResult, so an
                // observer cannot tell which call produced a value.
                if ((response?.code ?: 400) == 200) {
                    // The status is written before logoffResult, so observers reacting to true
                    // already see the new status.
                    UserUtils.setStatus(1)
                    logoffResult.value = true
                } else {
                    logoffResult.value = false
                    ToastUtils.showShortToast(AppEnv.getContext(),(response?.data as Failure.FailureCodeMsg).message)
                }
            }
        })
        engine.get()
    }

    fun canSubmit(): Boolean {
        return noticeChecked.value == true && confirmChecked.value == true && codeSent.value == true
    }

    /**
     * 账号注销接口
     * 参数：
     *  - mobile  --手机号
     *  - code    --验证码
     */
    fun deleteAccount(mobile: String, code: String) {
        // The body carries the keys mobile and code and is sent as a JSON POST, while the other
        // calls here use GET.
        val hashMap = hashMapOf<String, String>()
        hashMap["mobile"] = mobile
        hashMap["code"] = code
        val request = LogoffDeleteRequest(hashMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                if ((response?.code ?: 400) == 200) {
                    UserUtils.setStatus(4)
                    logoffResult.value = true
                } else {
                    logoffResult.value = false
                    ToastUtils.showShortToast(AppEnv.getContext(),(response?.data as Failure.FailureCodeMsg).message)
                }
            }
        })
        engine.postJson()
    }

    /**
     * 注销发送验证码
     */
    fun requestLogoffCode(mobile: String?) {
        // A null mobile leaves codeResult and codeSent untouched, so canSubmit stays false if no
        // code was ever sent.
        if (mobile == null) return

        val hashMap = hashMapOf<String, String>(
            "region" to "+86",
            "mobile" to mobile
        )
        val request = GetLogoffCodeRequest(hashMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                // On a failed resend codeSent goes back to false, so one earlier success followed
                // by one failure makes canSubmit return false.
                if ((response?.code ?: 400) == 200) {
                    codeResult.value = Either.Right(true)
                    codeSent.value = true
                } else {
                    // setValue is used here and elsewhere, which LiveData allows only on the main
                    // thread, so the listener is expected to be called there.
                    codeResult.value = Either.Left(response?.data as Failure.FailureCodeMsg)
                    codeSent.value = false
                }
            }
        })
        engine.get()
    }

    companion object

}
