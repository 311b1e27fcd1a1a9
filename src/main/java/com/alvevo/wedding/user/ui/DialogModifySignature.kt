/*
 * Full-screen editor for the user's signature text, built like the nickname editor but with no
 * input filter and no empty check. setSignature stores a trimmed baseline and fills the field, and
 * a watcher shows the current length over 140. Saving sends the field under the "signature" key
 * through the activity-scoped ModifyUserViewModel and hides the keyboard. Back with changed text
 * opens the save prompt, while unchanged text closes the dialog directly. show puts the cursor at
 * the end and raises the keyboard.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.alvevo.wedding.R
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.immerse.ImmerseUtil
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.DialogModifyXinshengBinding
import com.alvevo.wedding.user.model.ModifyUserViewModel

class DialogModifySignature(context: Activity) : Dialog(context, R.style.ModifyInfoDialogStyle) {

    private val binding = DialogModifyXinshengBinding.inflate(LayoutInflater.from(context))
    /**
     * The cast requires the passed Activity to be a FragmentActivity, or construction throws
     * ClassCastException.
     */
    private val viewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)

    /**
     * Stays empty unless setSignature is called, in which case any typed text counts as a change
     * on back.
     */
    private var originalSignature: String = ""

    init {
        setContentView(binding.root)
        attachMarginWindowInsets(binding.topBar)

        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            ImmerseUtil.applyStatusBarColor(this, Color.WHITE)
            // Dark status bar icons on the white bar (what QMUI's light mode sets on API 23+).
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setupListeners()
    }

    private fun setupListeners() {
        binding.topBar.setTitle(R.string.user_modify_jiaoyou)
        binding.topBar.setRightText(context.getString(R.string.user_modify_save))
        binding.topBar.setLeftClickListener {
            // Hides the keyboard before the back checks, so it is gone whether the editor closes
            // or the prompt appears.
            DisplayUtils.hideKeyboard(binding.userModifyJiaoyouEt)
            onBackPressed()
        }
        binding.topBar.setRightClickListener { confirmSignature() }

        binding.userModifyJiaoyouEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the raw CharSequence as typed; for example, 5 characters show 5/140.
                binding.userModifyJiaoyouCount.text = "${s?.length ?: 0}/140"
            }
        })
    }

    fun setSignature(name: String) {
        originalSignature = name.trim()
        // setText triggers onTextChanged, so the counter is also refreshed for the preset text.
        binding.userModifyJiaoyouEt?.setText(originalSignature)
    }

    private fun confirmSignature() {
        val signature = binding.userModifyJiaoyouEt.text.toString()
        // Empty text is sent as it is, because this path has no empty check.
        viewModel.updateAccount("signature", signature)
        DisplayUtils.hideKeyboard(binding.userModifyJiaoyouEt)
    }

    private fun showUnsavedDialog() {
        val dialog = CustomDialogNew(context)
        dialog.setTitleText("提示")
        dialog.setMessageText("交友心声已修改，退出前要保存吗？")
        dialog.setFirstButtonText("不保存")
        dialog.setSecondButtonText("保存")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                // Saves through the same path as the top bar's save button, while onCancel closes
                // the editor without saving.
                confirmSignature()
            }

            override fun onDismiss(obj: Any?) {
            }

            override fun onCancel() {
                this@DialogModifySignature.dismiss()
            }
        })
        dialog.show()
    }

    override fun onBackPressed() {
        val signature = binding.userModifyJiaoyouEt.text.toString()
        // Any difference, including spaces added at either end, opens the prompt instead of
        // closing.
        if (!TextUtils.equals(originalSignature, signature)) {
            showUnsavedDialog()
            return
        }
        super.onBackPressed()
    }

    override fun show() {
        super.show()
        // Uses the baseline's length, which matches the field only while nothing has been typed
        // before show.
        if (!TextUtils.isEmpty(originalSignature)) {
            binding.userModifyJiaoyouEt?.setSelection(originalSignature.length)
        }
        // Raised after super.show so the input field belongs to a visible window when the keyboard
        // is requested.
        DisplayUtils.showKeyboard(binding.userModifyJiaoyouEt)
    }
}
