/*
 * Chat input bar that lets the user type a message or pick emoji from a panel, then hands the
 * trimmed text to a ChatInputLayoutListener. The leading button toggles panelMode between the soft
 * keyboard (-1) and the emoji panel (2). The panel is a FaceFragment placed into frameLayout
 * through the FragmentManager given by setFragmentManager, so that must be set before the panel
 * opens or the fragment is never attached. Emoji clicks and typed text both pass through
 * FaceManager.setFaceText, and layout changes are reported through the listener's onInputClear,
 * often after a short delay.
 */
package com.alvevo.wedding.message.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ChatListInputLayoutBinding
import com.alvevo.wedding.message.tencentim.face.Emoji
import com.alvevo.wedding.message.tencentim.face.FaceFragment
import com.alvevo.wedding.message.tencentim.face.FaceManager

@SuppressLint("ClickableViewAccessibility")
class ChatInputLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), TextWatcher {

    // -1 = 无面板 2 = 表情
    private var panelMode = 0
    /**
     * Captured in beforeTextChanged and compared in afterTextChanged to decide whether the text
     * needs reformatting.
     */
    private var lastText: String? = null
    /**
     * Last line count seen; when the field's line count differs, it is updated and onInputClear
     * fires.
     */
    private var lineCount = 0
    private var listener: ChatInputLayoutListener? = null
    private var fragmentManager: FragmentManager? = null
    private var faceFragment: FaceFragment? = null

    private val binding: ChatListInputLayoutBinding = ChatListInputLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
        // Touching the field switches to keyboard mode; returning false lets the EditText still
        // handle the touch itself, such as placing the cursor.
        binding.mentionEditText.setOnTouchListener { _, _ ->
            panelMode = -1
            showSoftInput2()
            listener?.onKeyboardVisibilityChanged(false)
            false
        }
        binding.mentionEditText.setOnKeyListener { _, _, _ -> false }
        binding.mentionEditText.addTextChangedListener(this)
        // Only the IME send action is consumed (returns true); blank or whitespace-only text shows
        // a toast instead of sending.
        binding.mentionEditText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (binding.mentionEditText.text.trim().isNotEmpty()) {
                    sendText()
                } else ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().resources.getString(R.string.message_list_send_1))
                true
            } else false
        }

        // From emoji mode this hides the panel, shows the keyboard and reports false; from any
        // other mode it opens the emoji panel, shows the keyboard icon and reports true.
        binding.leadingImageView.setOnClickListener {
            if (panelMode == 2) {
                panelMode = -1
                binding.frameLayout.visibility = View.GONE
                binding.leadingImageView.setImageResource(R.drawable.chat_input_leading_image_view)
                binding.mentionEditText.visibility = View.VISIBLE
                showSoftInput2()
                listener?.onKeyboardVisibilityChanged(false)
            } else {
                panelMode = 2
                binding.leadingImageView.setImageResource(R.drawable.chat_input_layout_keyboard)
                showFaceViewGroup()
                listener?.onKeyboardVisibilityChanged(true)
            }
        }
    }

    /**
     * Sends the trimmed text and clears the field; callers check for non-blank text first.
     * Clearing fires afterTextChanged with empty text, which does nothing there.
     */
    private fun sendText() {
        var message = binding.mentionEditText.text.toString()
        message = message.trim()
        listener?.onTextSend(message)
        binding.mentionEditText.setText("")
    }

    /**
     * 显示表情布局
     */
    private fun showFaceViewGroup() {
        LivingLog.logWarn("ChatInputLayout", "showFaceViewGroup")
        // Created once and reused on later openings; its click listener is set again on every
        // opening.
        if (faceFragment == null) {
            faceFragment = FaceFragment()
        }
        // hideSoftInput sets frameLayout to GONE, so the panel must be made visible after it.
        // Focus is requested again after hideSoftInput clears it, so the cursor stays in place for
        // emoji insertion.
        hideSoftInput()
        binding.frameLayout.visibility = View.VISIBLE
        binding.mentionEditText.requestFocus()

        faceFragment?.setOnEmojiClickListener(object : FaceFragment.OnEmojiClickListener {
            override fun onSend() {
                if (binding.mentionEditText.text.trim().isNotEmpty()) {
                    sendText()
                } else ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().resources.getString(R.string.message_list_send_1))
            }

            override fun onEmojiClick(emoji: Emoji) {
                val idx = binding.mentionEditText.selectionStart
                val editable = binding.mentionEditText.text
                // The emoji code is inserted at the cursor, then the whole text is run through
                // FaceManager.setFaceText.
                editable.insert(idx, emoji.code)
                FaceManager.setFaceText(binding.mentionEditText, editable.toString(), true)
            }

            override fun onCustomFaceClick(index: Int, emoji: Emoji) { }

            // Example: text ab[xy] with the cursor at 6. The char at 5 is ], the scan finds [ at
            // 2, and if FaceManager.isEmojiTag accepts [xy] the range 2 to 6 is deleted; otherwise
            // only the ] is. A cursor at 0 deletes nothing.
            override fun onDeleteClick() {
                val cursorIndex = binding.mentionEditText.selectionStart
                val editable = binding.mentionEditText.text
                if (cursorIndex <= 0) return
                // 如果删除前一个字符为 ]，就需要向前找到 [ 并尝试删除。
                if (editable[cursorIndex - 1] == ']') {
                    // 向前寻找 [，中间必须是这一堆的表情字符串。
                    var found = false
                    for (i in cursorIndex - 2 downTo 0) {
                        // 找到了 [
                        if (editable[i] == '[') {
                            val faceSymbolText = editable.subSequence(i, cursorIndex).toString()
                            // 是表情字符，就认为不需要删除[]中间的某一个字符，而是删除整个表情字符串。
                            val faceRemove = FaceManager.isEmojiTag(faceSymbolText)
                            if (faceRemove) {
                                editable.delete(i, cursorIndex)
                                found = true
                            }
                            // Stops at the nearest [ whether or not it forms a tag, so a non-tag,
                            // or a ] with no [ before it, falls back to deleting one char.
                            break
                        }
                    }
                    if (!found) {
                        editable.delete(cursorIndex - 1, cursorIndex)
                    }
                } else {
                    editable.delete(cursorIndex - 1, cursorIndex)
                }
            }
        })
        faceFragment?.let {
            // With no FragmentManager the transaction is skipped and the panel stays empty;
            // replace keeps a single face fragment in frame_layout.
            fragmentManager?.beginTransaction()?.replace(R.id.frame_layout, it)?.commitAllowingStateLoss()
        }

        postDelayed({ listener?.onInputClear() }, 100)
    }

    /**
     * Runs only for non-blank text. Reformatting happens only when the string differs from the one
     * captured in beforeTextChanged, so a change that leaves the characters the same is not
     * reformatted again.
     */
    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s.toString().trim())) {
            if (binding.mentionEditText.lineCount != lineCount) {
                lineCount = binding.mentionEditText.lineCount
                listener?.onInputClear()
            }
            if (!TextUtils.equals(lastText, binding.mentionEditText.text.toString())) {
                FaceManager.setFaceText(binding.mentionEditText, binding.mentionEditText.text.toString(), true)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        lastText = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {  }

    /**
     * Hides the keyboard, drops focus and hides the emoji panel; panelMode and the button icons
     * are left as they are.
     */
    fun hideSoftInput() {
        LivingLog.logWarn("ChatInputLayout", "hideSoftInput")
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.mentionEditText.windowToken, 0)
        binding.mentionEditText.clearFocus()
        binding.frameLayout.visibility = View.GONE
    }

    fun setListener(handler: ChatInputLayoutListener) {
        listener = handler
    }

    fun setFragmentManager(fm: FragmentManager?) {
        fragmentManager = fm
    }

    /**
     * Returns to keyboard mode by hiding the panel, resetting both icons, focusing the field and
     * asking the IME to show. Callers set panelMode to -1 themselves, and onInputClear is posted
     * 200 ms later only when a listener is set.
     */
    fun showSoftInput2() {
        LivingLog.logVerbose("ChatInputLayout", "showSoftInput")
        binding.frameLayout.visibility = View.GONE
        binding.trailingImageView.setImageResource(R.drawable.chat_input_layout_voice_checked)
        binding.leadingImageView.setImageResource(R.drawable.chat_input_leading_image_view)
        binding.mentionEditText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.mentionEditText, 0)
        if (listener != null) {
            postDelayed({ listener?.onInputClear() }, 200)
        }
    }

    companion object
}
