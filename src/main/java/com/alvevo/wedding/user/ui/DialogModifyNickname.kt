/*
 * Full-screen editor for the user's nickname. The caller sets the starting value with setNickname
 * before show, and that value becomes the baseline onBackPressed compares against. A TextWatcher
 * runs each edit through filterNickname and refreshes a length counter. Saving calls the
 * activity-scoped ModifyUserViewModel's updateAccount with the "nickname" key, from either the top
 * bar's right button or the unsaved-changes prompt. Back is blocked when the field is empty, opens
 * the prompt when the text has changed, and closes the dialog directly only when the text is
 * unchanged.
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
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.login.filterNickname
import com.alvevo.wedding.databinding.DialogModifyNicknameBinding
import com.alvevo.wedding.user.model.ModifyUserViewModel

class DialogModifyNickname(context: Activity) : Dialog(context, R.style.ModifyInfoDialogStyle) {

    private val binding: DialogModifyNicknameBinding = DialogModifyNicknameBinding.inflate(LayoutInflater.from(context))
    /**
     * The cast requires the passed Activity to be a FragmentActivity; any other Activity throws
     * ClassCastException when the dialog is constructed.
     */
    private val viewModel: ModifyUserViewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)

    /**
     * Trimmed baseline set by setNickname. If setNickname is never called it stays empty, so any
     * non-empty input counts as a change when the user goes back.
     */
    private var originalName: String = ""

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
        binding.topBar.setRightText(context.getString(R.string.user_modify_save))
        // Routes the top bar's back button through the same checks as the system back key.
        binding.topBar.setLeftClickListener { onBackPressed() }
        binding.topBar.setRightClickListener { confirmNickname() }
        binding.modifyNicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val edit = binding.modifyNicknameInput.text.toString()
                val filterEdit = filterNickname(edit)
                // Replace the input with its filtered form and tell the user
                if (filterEdit != null && !TextUtils.equals(edit, filterEdit)) {
                    // This setText fires afterTextChanged again. The nested pass rewrites the text
                    // only if filterNickname changes its own output, so the first pass that
                    // changes nothing ends the chain.
                    binding.modifyNicknameInput.setText(filterEdit)
                    // setText moves the cursor, so it is put back after the last character to keep
                    // typing at the end.
                    binding.modifyNicknameInput.setSelection(filterEdit.length)
                    ToastUtils.showShortToast(context, StringUtils.getString(R.string.reg_type_nickname_toast))
                }
                // Counts the filtered text, not the field. If filterNickname returns null the
                // counter reads 0/8 even while the field holds, say, 3 characters.
                binding.modifyNicknameCount.text = "${filterEdit?.length ?: 0}/8"
            }
        })
    }

    fun setNickname(name: String) {
        // Trimmed, so " ab " appears in the field as "ab", and back navigation compares later
        // edits against "ab".
        originalName = name.trim()
        binding.modifyNicknameInput?.setText(originalName)
    }

    private fun confirmNickname() {
        val nickname = binding.modifyNicknameInput.text.toString()
        // Only a zero-length field is rejected; text made only of spaces gets through.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "昵称不可为空")
            return
        }
        // Sends the raw, untrimmed field text under the "nickname" key.
        viewModel.updateAccount("nickname", nickname)
    }

    private fun showUnsavedDialog() {
        val dialog = CustomDialogNew(context)
        dialog.setTitleText("提示")
        dialog.setMessageText("昵称已修改，退出前要保存吗？")
        dialog.setFirstButtonText("不保存")
        dialog.setSecondButtonText("保存")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            // Saves through the same path as the top bar's save button, while onCancel closes the
            // editor without saving.
            override fun onConfirm() {
                confirmNickname()
            }

            override fun onDismiss(obj: Any?) {
            }

            override fun onCancel() {
                this@DialogModifyNickname.dismiss()
            }
        })
        dialog.show()
    }

    override fun onBackPressed() {
        val nickname = binding.modifyNicknameInput.text.toString()
        // An empty field blocks leaving altogether, even when the baseline was empty too.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "昵称不可为空")
            return
        }
        // Compares the untrimmed field with the trimmed baseline, so typing only a trailing space
        // still counts as a change and opens the prompt.
        if (!TextUtils.equals(this.originalName, nickname)) {
            showUnsavedDialog()
            return
        }
        super.onBackPressed()
    }

    override fun show() {
        super.show()
        // After the window is shown, moves the cursor to the end of any preset text; an empty
        // field is skipped, since there is nothing to pass it.
        binding.modifyNicknameInput?.text?.length?.takeIf { it > 0 }?.let {
            binding.modifyNicknameInput?.setSelection(it)
        }
    }
}
