/*
 * Collects a four-character room password through a code input view and hands it to a listener.
 * Outside setup mode this happens as soon as input arrives; in setup mode it happens only when the
 * confirm text is tapped. The input callback stores each value in password, and the tap handler
 * checks that value again. Every way of closing hides the keyboard, and onStart refocuses the
 * input and raises the keyboard each time the dialog starts.
 */
package com.alvevo.wedding.live.ui

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogLivePasswordBinding
import com.wynsbin.vciv.VerificationCodeInputView

class DialogLivePassword(context: Context) :
    Dialog(context, R.style.JiaYuanDialogTheme) {

    private val binding: DialogLivePasswordBinding = DialogLivePasswordBinding.inflate(LayoutInflater.from(context))

    var listener: DialogLivePasswordListener? = null

    private var password: String? = null

    /**
     * Stays false unless enableSetupMode runs; while it is true, the input callback only stores
     * the text and confirmation waits for the messageText tap.
     */
    private var setupMode: Boolean = false

    init {
        setContentView(binding.root)

        binding.messageText.setOnClickListener {
            // A null or empty value, or one shorter than four characters such as "12", shows a
            // toast instead of confirming; this handler does not dismiss the dialog after a
            // confirm.
            if (TextUtils.isEmpty(password) || (password?.length ?: 0) < 4) {
                ToastUtils.showShortToast(AppEnv.getContext(), "请输入4位数字密码")
            } else {
                listener?.onPasswordConfirmed(password!!)
            }
        }

        binding.tipText.setOnClickListener {
            listener?.onPasswordCancelled()
            dismiss()
        }

        binding.codeInput.C(object : VerificationCodeInputView.OnInputListener {
            override fun a(str: String?) {
                password = str
                if (!setupMode) {
                    if (TextUtils.isEmpty(password) || (password?.length ?: 0) < 4) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "请输入4位数字密码")
                    } else {
                        listener?.onPasswordConfirmed(password!!)
                    }
                }
            }

            override fun b() {
            }
        })

        // Hiding the keyboard here as well as in the cancel and dismiss overrides covers each way
        // the dialog can close.
        setOnDismissListener {
            DisplayUtils.hideKeyboard(binding.codeInput)
        }
    }

    override fun cancel() {
        DisplayUtils.hideKeyboard(binding.codeInput)
        super.cancel()
    }

    override fun dismiss() {
        DisplayUtils.hideKeyboard(binding.codeInput)
        super.dismiss()
    }

    fun enableSetupMode() {
        setupMode = true

        binding.dividerLine.visibility = View.VISIBLE
        binding.bottomLine.visibility = View.VISIBLE
        binding.titleText.text = "房间密码设置"
        binding.messageText.text = "确认开启"
    }

    override fun onStart() {
        super.onStart()

        window?.decorView?.setPadding(0, 0, 0, 0)
        val wlp: WindowManager.LayoutParams? = window?.attributes
        wlp?.width = DisplayUtils.dpToPx(311f)
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = wlp

        // Posted so that focus and the keyboard request run after the input view is attached to
        // the shown window.
        binding.codeInput.post(object: Runnable {

            override fun run() {
                binding.codeInput.requestFocus()
                binding.codeInput.c()
                DisplayUtils.showKeyboard(binding.codeInput)
            }
        })
    }
}
