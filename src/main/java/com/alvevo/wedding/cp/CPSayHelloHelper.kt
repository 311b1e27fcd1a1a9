/*
 * Gates sending a greeting to another user behind two checks and reports every outcome through one
 * onResult callback. First, the local user must have an avatar, either live or under review. Then
 * a server check either sends at once or asks for confirmation in a dialog. The activity is held
 * weakly, and each UI step re-reads that reference before showing anything.
 */
package com.alvevo.wedding.cp

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.cp.model.CPHelloCheckBean
import com.alvevo.wedding.cp.model.CPSayHelloService
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.wallet.HalfRechargeActivity
import java.lang.ref.WeakReference

/**
 * Holds the activity only weakly, so a pending network callback does not keep a finished screen
 * alive.
 */
class CPSayHelloHelper(activity: FragmentActivity) {
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * One service instance per helper, shared by the check call and the send call.
     */
    private var sayHelloService: CPSayHelloService = CPSayHelloService()

    init {
        activityRef = WeakReference(activity)
    }

    /**
     * @param uid 发送消息目标用户ID
     * @param from 来源
     * @param onResult 执行结果 true 成功发送 false 没有发送成功
     */
    fun checkAndSayHello(uid: String, from: String, onResult: ((isSuccess: Boolean) -> Unit)) {
        //头像
        if (!UserManager.isAvatarReviewing() && TextUtils.isEmpty(UserUtils.getAvatar())
            && TextUtils.isEmpty(UserUtils.getReviewingAvatar())
        ) {
            //没有上传头像
            ToastUtils.showShortToast(AppEnv.getContext(), "上传正脸照设为头像后才能发消息哦")
            // The check passes if the avatar is under review or if either avatar URL is set.
            // Otherwise the request stops here with false, before any network call.
            showUploadAvatarDialog()
            onResult.invoke(false)
            return
        }
        // An error reports false. Null or empty content means no warning is needed, so the
        // greeting is sent directly. Any other content is shown in a confirmation dialog first.
        sayHelloService.sayHelloCheck(uid) {
            it.either({
                onResult.invoke(false)
                // Unit is returned explicitly because each branch of either must produce a value.
                Unit
            }) { cpHelloCheck ->
                if (TextUtils.isEmpty(cpHelloCheck.content)) {
                    doSayHello(uid, from, onResult)
                } else {
                    showConfirmDialog(cpHelloCheck, uid, from, onResult)
                }
                Unit
            }
        }
    }


    /**
     * Sends the greeting and maps the outcome to onResult. On the error path, every branch also
     * toasts the server's message.
     */
    private fun doSayHello(uid: String, from: String, onResult: ((isSuccess: Boolean) -> Unit)) {
        sayHelloService.sayHello(uid, false) {
            it.either({ it ->
                if (it.code == 104) {
                    // Code 104 reports failure and opens the half-screen recharge page, passing
                    // the caller's from value and the IM recharge title.
                    onResult.invoke(false)
                    activityRef?.get()?.let { activity ->
                        HalfRechargeActivity.startFromContext(
                            activity,
                            from,
                            StringUtils.getString(R.string.recharge_title_im)
                        )
                    }
                } else if (it.code == 133) {
                    // Code 133 counts as success even though it arrives on the error path. Its
                    // message is still toasted below.
                    onResult.invoke(true)
                } else {
                    onResult.invoke(false)
                }
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                Unit
            }) {
                onResult.invoke(true)
                ToastUtils.showShortToast(AppEnv.getContext(), "打招呼消息已发送，等待回复")
                Unit
            }
        }
    }

    /**
     * Any dialog already registered under the same tag is removed in the same transaction that
     * shows the new one, so repeated calls leave a single upload dialog.
     */
    private fun showUploadAvatarDialog() {
        activityRef?.get()?.let { activity ->
            val dialog = DialogUploadAvatarFragment()
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            fragmentManager.findFragmentByTag("say_hello_select_avatar")
                ?.let { transaction.remove(it) }
            dialog.show(transaction, "say_hello_select_avatar")
        }
    }

    private fun showConfirmDialog(
        cpHelloCheck: CPHelloCheckBean,
        uid: String,
        from: String,
        onResult: ((isSuccess: Boolean) -> Unit)
    ) {
        activityRef?.get()?.let { activity ->
            val dialog =
                ConfirmDialog(activity, object : ConfirmDialogListener {

                    override fun onConfirm() {
                        // Confirm sends through doSayHello, which reports the result. Cancel
                        // reports false.
                        doSayHello(uid, from, onResult)
                    }

                    override fun onCancel() {
                        onResult.invoke(false)
                    }

                })
            dialog.setTitleText("通知")
            // Content is non-empty here because the null or empty case went to doSayHello. The
            // fallbacks only cover a null content or button.
            dialog.setContentText(cpHelloCheck.content ?: "提示")
            dialog.setSureText(cpHelloCheck.button ?: "发送")
            dialog.show()
        }
    }
}

/**
 * A top-level property evaluated on each read, so it follows the current user's CP status at that
 * moment.
 */
val sayHelloText: String
    // One of two fixed strings: accompany (CP) users get the chat-up wording.
    get() = if (UserManager.isCpUser()) "\u642d\u8baa" else "\u6253\u62db\u547c"
