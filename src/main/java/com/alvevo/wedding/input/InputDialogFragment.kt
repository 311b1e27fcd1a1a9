/*
 * Shows a full-width message input dialog that switches between the system keyboard, an emoji
 * panel and a quick-speak panel. When enabled, it also shows a row of up to three quick barrage
 * phrases loaded from an activity-scoped view model. The current mode lives in inputType: the show
 * methods set it, and the layout-change listener reads it to work out how tall the input area is.
 * Each new height goes out through onTypeChanged, skipped when it equals lastHeight. Text leaves
 * through onTextSubmit, from sendInput, barrage and quick-speak taps, or custom faces. onStart
 * opens the keyboard after a short delay and restores text passed earlier to setPendingText.
 */
package com.alvevo.wedding.input

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutInputDialogBinding
import com.alvevo.wedding.message.tencentim.face.Emoji
import com.alvevo.wedding.message.tencentim.face.FaceFragment
import com.alvevo.wedding.message.tencentim.face.FaceManager

class InputDialogFragment (private var listener: InputDialogListener? = null,
                           private val quickBarrageEnabled: Boolean = true,
                           private val hint: String? = null)
    : DialogFragment() {

    companion object {
        /**
         * Both bounds are converted to pixels once, when the companion is initialized; inputHeight
         * is later set to one of them plus one, depending on whether the barrage row is shown.
         */
        private val minInputHeight = DisplayUtils.dpToPx(48f)
        private val maxInputHeight = DisplayUtils.dpToPx(108f)
    }

    /**
     * Set in onCreateView; every later access goes through ?. so calls made while no view exists
     * do nothing.
     */
    private var binding: LayoutInputDialogBinding? = null

    private var faceFragment: FaceFragment? = null
    private var quickSpeakFragment: QuickSpeakFragment? = null
    private var viewModel: InputDialogViewModel? = null

    /**
     * The last height sent through onTypeChanged, compared before each report so the same height
     * is not sent twice in a row; onDismiss resets it to 0 so the next showing reports again.
     */
    private var lastHeight: Int = 0
    /**
     * Applied in the delayed task of each onStart with the cursor at its end; a null or empty
     * value leaves the field as it is.
     */
    private var pendingText: String? = null

    /**
     * Holds an InputType ordinal, not the enum; showSoftInput, showFacePanel and
     * showQuickSpeakPanel each set it, and the layout listener and emoji button branch on it.
     */
    private var inputType: Int = InputType.TYPE_SYSTEM.ordinal
    /**
     * Height of the input area with no keyboard or panel; starts at the no-barrage value and
     * subscribeQuickBarrage switches it to maxInputHeight + 1 when phrases exist.
     */
    private var inputHeight = minInputHeight + 1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Constructor arguments are not saved with the fragment, so an instance restored from
        // saved state would have no listener and default options; it is dismissed at once instead.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.InputDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inputBinding = LayoutInputDialogBinding.inflate(inflater, container, false)
        this.binding = inputBinding
        return inputBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LivingLog.logWarn("InputDialogFragment", "-----onDismiss")
        lastHeight = 0
        listener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        LivingLog.logWarn("InputDialogFragment", "onResume")
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)

        // Runs 100 ms later rather than inline: it switches to keyboard mode, then fills in
        // pendingText and moves the cursor to the end.
        binding?.root?.postDelayed({
            showSoftInput()
            if (!TextUtils.isEmpty(pendingText)) {
                binding?.messageInput?.setText(pendingText)
                binding?.messageInput?.setSelection(binding?.messageInput?.text?.length ?: 0)
            }
        }, 100)
        LivingLog.logWarn("InputDialogFragment", "onStart")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LivingLog.logWarn("InputDialogFragment", "onViewCreated")

        val activity = activity
        // Scoped to the activity, so this view model and its loaded barrages are shared with the
        // activity and outlive each dialog instance.
        viewModel = if (activity != null) {
            ViewModelProviders.of(activity)
                .get(InputDialogViewModel::class.java)
        } else {
            null
        }

        // In keyboard mode the root's bottom edge moves as the keyboard opens or closes; in panel
        // modes the measured height of toolLayout is reported instead.
        binding?.root?.addOnLayoutChangeListener { _: View?, _: Int, top: Int, _: Int, bottom: Int, _: Int, oldTop: Int, _: Int, oldBottom: Int ->
            LivingLog.logWarn("InputDialogFragment", "onLayoutChange, top:" + top + ", bottom:" + bottom + "; oldTop:" + oldTop + ", oleBottom:" + oldBottom + ", inputType:" + inputType + ", dialogHeight:" + binding?.toolLayout?.height + ", lastHeight:" + lastHeight + ", inputHeight:" + inputHeight)

            if (inputType == InputType.TYPE_SYSTEM.ordinal) {
                if (oldBottom > bottom && bottom > 0) {
                    // 这种情况是键盘弹出
                    val newHeight = oldBottom - bottom + inputHeight
                    if (newHeight != lastHeight) {
                        listener?.onTypeChanged(newHeight)
                    }
                    lastHeight = newHeight
                } else if (oldBottom < bottom && oldBottom > 0) {
                    // 这种情况是键盘收起
                    if (inputHeight != lastHeight) {
                        // On close only the input area remains, so inputHeight itself is reported.
                        listener?.onTypeChanged(inputHeight)
                    }
                    lastHeight = inputHeight
                }
            } else {
                // A panel height is reported only once it is laid out taller than the bare input
                // area and differs from the last report.
                val newHeight = binding?.toolLayout?.height ?: 0
                if (newHeight <= inputHeight) {
                    return@addOnLayoutChangeListener
                }
                if (newHeight == lastHeight) {
                    return@addOnLayoutChangeListener
                }
                listener?.onTypeChanged(newHeight)
                lastHeight = newHeight
            }
        }
        // Taps on the root that no child view handles close the dialog.
        binding?.root?.setOnClickListener {
            dismiss()
        }
        // Toggles between emoji mode and keyboard mode; from quick-speak mode it opens the emoji
        // panel.
        binding?.emojiIcon?.setOnClickListener {
            // 如果现在在表情界面
            if (inputType == InputType.TYPE_FACE.ordinal) {
                // 显示键盘，需要输入底部的 layout 会消失
                showSoftInput()
            } else {
                // 显示表情界面，需要显示底部的 layout
                showFacePanel()
            }
        }

        binding?.sendText?.setOnClickListener {
            showQuickSpeakPanel()
        }

        // Only the IME send action is consumed; other actions return false and keep their default
        // handling.
        binding?.messageInput?.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendInput()
                return@setOnEditorActionListener true
            }
            false
        }

        if (hint != null) {
            binding?.messageInput?.setHint(hint)
        }

        // Returning false lets the EditText still handle the touch, so cursor placement works
        // while the keyboard is brought back.
        binding?.messageInput?.setOnTouchListener { _: View?, _: MotionEvent? ->
            // 显示键盘
            showSoftInput()
            false
        }

        // The three text views become one-tap phrases; the observer is attached before
        // loadBarrages starts the load.
        if (quickBarrageEnabled) {
            binding?.cancelText?.let { setupBarrageClick(it) }
            binding?.hintText?.let { setupBarrageClick(it) }
            binding?.countText?.let { setupBarrageClick(it) }
            subscribeQuickBarrage()
            viewModel?.loadBarrages()
        }
    }

    /**
     * The text is read at tap time, so it sends whatever subscribeQuickBarrage last put in the
     * view.
     */
    private fun setupBarrageClick(textView: TextView) {
        textView.setOnClickListener {
            listener?.onTextSubmit(textView.text.toString())
        }
    }

    /**
     * 显示表情界面
     */
    private fun showFacePanel() {
        inputType = InputType.TYPE_FACE.ordinal
        binding?.emojiIcon?.setImageResource(R.drawable.ic_keyboard)
        // Created once and reused, while its click listener is set again on every call.
        if (faceFragment == null) {
            faceFragment = FaceFragment()
        }
        // 隐藏键盘
        hideSoftInput()

        // 显示表情界面
        faceFragment?.setOnEmojiClickListener(object : FaceFragment.OnEmojiClickListener {
            override fun onSend() {
                sendInput()
            }

            override fun onEmojiClick(emoji: Emoji) {
                // selectionStart is -1 when the field has no selection, and then nothing is
                // inserted.
                val index = binding?.messageInput?.selectionStart ?: -1
                if (index < 0) {
                    return
                }
                val message = binding?.messageInput?.text
                message?.insert(index, emoji.code)
                // The code is first inserted as plain text, then setFaceText re-renders the whole
                // content from its string.
                FaceManager.setFaceText(binding?.messageInput, message?.toString(), true)
            }

            override fun onDeleteClick() {
                val index = binding?.messageInput?.selectionStart ?: 0
                val message = binding?.messageInput?.text
                if (index <= 0) {
                    return
                }
                var processed = false
                // If the char before the cursor is ']', only the nearest '[' before it is tried;
                // for "ab[xy]" with cursor 6 it tests "[xy]" (indices 2 to 6) and deletes it if
                // isEmojiTag accepts it, else one char is removed.
                if (message != null && message[index - 1] == ']') {
                    for (i in index - 2 downTo 0) {
                        if (message[i] == '[') {
                            val filter = message.subSequence(i, index).toString()
                            if (FaceManager.isEmojiTag(filter)) {
                                message.delete(i, index)
                                processed = true
                            }
                            break // get out
                        }
                    }
                }
                if (!processed && message != null) {
                    message.delete(index - 1, index)
                }
            }

            // Custom faces are submitted at once as their code instead of being inserted into the
            // input.
            override fun onCustomFaceClick(index: Int, emoji: Emoji) {
                LivingLog.logWarn("InputDialogFragment", "onCustomFaceClick, " + emoji.code)
                listener?.onTextSubmit(emoji.code)
            }
        })

        // hideSoftInput above hid this layout and cleared focus, so both are restored after it;
        // the reverse order would leave the panel hidden.
        binding?.bottomLayout?.visibility = View.VISIBLE
        binding?.messageInput?.requestFocus()
        faceFragment?.let { fragment ->
            childFragmentManager.beginTransaction()
                .replace(R.id.dialog_bottom_layout, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 显示快速聊天界面
     */
    private fun showQuickSpeakPanel() {
        // A repeated tap while the panel is shown does nothing, so the fragment is not replaced
        // again.
        if (inputType == InputType.TYPE_QUICK.ordinal) {
            return
        }
        inputType = InputType.TYPE_QUICK.ordinal
        binding?.emojiIcon?.setImageResource(R.drawable.ic_emoji)
        if (quickSpeakFragment == null) {
            // Created once; phrases go straight to onTextSubmit and never touch the input field.
            quickSpeakFragment = QuickSpeakFragment(object : QuickSpeakListener {
                override fun onQuickSpeak(msg: String) {
                    listener?.onTextSubmit(msg)
                }
            })
        }
        // 隐藏键盘
        hideSoftInput()
        // 显示快速聊天界面
        quickSpeakFragment?.let { fragment ->
            binding?.bottomLayout?.visibility = View.VISIBLE
            // As in showFacePanel, layout and focus are restored after hideSoftInput took them
            // away.
            binding?.messageInput?.requestFocus()
            childFragmentManager.beginTransaction()
                .replace(R.id.dialog_bottom_layout, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 显示输入法键盘
     */
    private fun showSoftInput() {
        LivingLog.logVerbose("InputDialogFragment", "showSoftInput")
        // Switching to keyboard mode and hiding the panel first makes the next layout change count
        // as a keyboard height.
        inputType = InputType.TYPE_SYSTEM.ordinal
        hideInputPanel()
        binding?.emojiIcon?.setImageResource(R.drawable.ic_emoji)
        binding?.messageInput?.requestFocus()
        val context = AppEnv.getContext()
        // The input method service comes from AppEnv's context rather than the dialog's.
        val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.messageInput?.let { service.showSoftInput(it, 0) }
    }

    /**
     * 隐藏输入法键盘
     */
    private fun hideSoftInput() {
        LivingLog.logWarn("InputDialogFragment", "hideSoftInput")
        val context = AppEnv.getContext()
        val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val windowToken = binding?.messageInput?.windowToken
        // The token is null when the input is not attached to a window; then only focus and panel
        // are cleared.
        if (windowToken != null) {
            service.hideSoftInputFromWindow(windowToken, 0)
        }
        binding?.messageInput?.clearFocus()
        hideInputPanel()
    }

    /**
     * 隐藏底部输入框 Layout
     */
    private fun hideInputPanel() {
        binding?.bottomLayout?.visibility = View.GONE
    }

    /**
     * 发送输入框内容
     */
    private fun sendInput() {
        val editable = binding?.messageInput?.text
        val text = editable.toString()
        // Trims chars with code 32 or less from both ends: before the first visible char the loop
        // moves start forward, afterwards it reads from end and moves it back. "  ab " gives start
        // 2, end 3, "ab".
        var start = 0
        var end = text.length - 1

        var valid = false
        for (i in start..end) {
            val c = text[if (!valid) i else end]
            if (c.code <= 32) {
                if (!valid) {
                    start++
                } else {
                    end--
                }
            } else {
                if (!valid) {
                    valid = true
                } else {
                    break
                }
            }
        }

        // Empty input leaves end at -1 and all-blank input moves start past end; both give "" and
        // the toast.
        val text2Send = text.subSequence(start, end + 1).toString()
        if (TextUtils.isEmpty(text2Send)) {
            ToastUtils.showLongToast(AppEnv.getContext(), "消息不能为空")
            return
        }
        // The limit applies to the trimmed text: 140 chars pass, 141 are rejected with the input
        // kept.
        if (text2Send.length > 140) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.feed_post_text_limit_hints))
            return
        }
        listener?.onTextSubmit(text2Send)
        // The field is cleared only after a successful submit.
        binding?.messageInput?.setText("")
    }

    private fun subscribeQuickBarrage() {
        activity ?: return
        // Tied to the view lifecycle, so updates stop when the dialog's view is destroyed.
        viewModel?.barrageLiveData?.observe(viewLifecycleOwner, Observer { bean ->
            if (bean == null || !bean.isValid()) {
                LivingLog.logWarn("InputDialogFragment", "subscribeQuickBarrage, no barrage")
                // Without phrases the barrage row is hidden and the base height drops, changing
                // what the layout listener reports.
                inputHeight = minInputHeight + 1
                binding?.inputLayout?.visibility = View.GONE
            } else {
                LivingLog.logWarn("InputDialogFragment", "subscribeQuickBarrage, has barrage")
                inputHeight = maxInputHeight + 1
                binding?.inputLayout?.visibility = View.VISIBLE
                val barrages = bean.barrages
                val count = barrages?.size ?: 0
                // Entries fill the three views in order and any beyond the third are ignored; the
                // second and third views are hidden when they have no entry.
                if (count > 0) {
                    binding?.cancelText?.visibility = View.VISIBLE
                    binding?.cancelText?.text = barrages?.get(0)
                }
                if (count > 1) {
                    binding?.hintText?.visibility = View.VISIBLE
                    binding?.hintText?.text = barrages?.get(1)
                } else {
                    binding?.hintText?.visibility = View.GONE
                }
                if (count > 2) {
                    binding?.countText?.visibility = View.VISIBLE
                    binding?.countText?.text = barrages?.get(2)
                } else {
                    binding?.countText?.visibility = View.GONE
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Afterwards dismissals and submissions are no longer forwarded.
     */
    fun detachListener() {
        listener = null
    }

    /**
     * Takes effect only at the next onStart.
     */
    fun setPendingText(text: String?) {
        pendingText = text
    }
}
