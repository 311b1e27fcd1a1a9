/*
 * Shows a full-width dialog for composing party chat input. It switches between the system
 * keyboard, a face panel and a quick-speak panel, and both panels share one container. inputType
 * records the active mode, and a root layout listener turns keyboard shifts or the dialog's own
 * height into a height reported through listener.onInputTypeChanged; lastHeight stops repeat
 * reports. Typed, quick or picked content goes to the listener, and sendText routes text to the
 * mention callback when it still holds the mention tag. Callers set mention, preset text and
 * autoShowFace before onStart, whose delayed task reads them.
 */
package com.alvevo.wedding.party.input

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPartyInputDialogBinding
import com.alvevo.wedding.emotion.model.EmotionItemBean
import com.alvevo.wedding.input.QuickSpeakFragment
import com.alvevo.wedding.input.QuickSpeakListener
import com.alvevo.wedding.message.tencentim.face.Emoji
import com.alvevo.wedding.message.tencentim.face.FaceManager
import com.alvevo.wedding.party.model.BiaoqingItemBean
import com.alvevo.wedding.party.ui.PartyQuickClickListener
import com.alvevo.wedding.party.ui.PartyQuickHorizontalAdapter
import com.alvevo.wedding.party.ui.PartyQuickItemDecoration
import com.alvevo.wedding.statistics.EventManager

/**
 * listener is a var so clearListener can drop it; barrageList feeds both the horizontal quick
 * strip (only when showQuick is true) and the quick-speak panel.
 */
class PartyInputDialogFragment(
    private var listener: PartyInputDialogListener? = null,
    private val showQuick: Boolean = true,
    private val barrageList: List<String>? = null,
    private val hint: String? = null
) : DialogFragment(), PartyQuickClickListener {

    // 当前输入类型：系统输入法、表情、快速发言
    private var inputType: Int = PartyInputType.TYPE_SYSTEM.ordinal
    // 上次回调给listener的输入区域高度
    private var lastHeight: Int = 0

    /**
     * The input bar height plus one pixel. It is added to the keyboard height in keyboard mode,
     * and in panel mode it is the floor a dialog height must exceed before it is reported. It
     * becomes quickInputHeight + 1 while the barrage strip is visible.
     */
    private var inputHeight = defaultInputHeight + 1

    // 弹出软键盘时预填到输入框的文字
    private var presetText: String? = null
    // @用户的ID
    private var mentionId: String? = null
    // @用户的名字
    private var mentionName: String? = null

    /**
     * Null until onCreateView runs, so every view access goes through a safe call.
     */
    private var binding: LayoutPartyInputDialogBinding? = null
    /**
     * Both panel fragments are created lazily on first use and then reused; each show replaces the
     * same container, so only one is attached at a time.
     */
    private var faceFragment: FaceFragment2? = null
    private var quickSpeakFragment: QuickSpeakFragment? = null
    /**
     * When true, onStart opens the face panel instead of the keyboard, and presetText is then not
     * applied, because only the keyboard branch fills it in.
     */
    private var autoShowFace = true
    private val quickAdapter: PartyQuickHorizontalAdapter = PartyQuickHorizontalAdapter(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Constructor arguments such as the listener and barrage list are not part of saved state,
        // so a recreated instance would start with defaults; it dismisses itself instead.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen_Party)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutPartyInputDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Resetting lastHeight means the next height computed on this instance is reported even if it
     * equals the last one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LivingLog.logWarn("PartyInputDialogFragment", "-----onDismiss")
        lastHeight = 0
        listener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        LivingLog.logWarn("PartyInputDialogFragment", "onResume")
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        if (window != null) {
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.onWindowAttributesChanged(layoutParams)
        }
        dialog?.setCanceledOnTouchOutside(true)

        // 延迟切换到表情面板或软键盘，并填入预设文字
        binding?.root?.postDelayed({
            // The task runs 100 ms later, when the fragment may already be gone, so it stops if no
            // longer added.
            if (!isAdded) return@postDelayed
            when {
                autoShowFace -> showFacePanel()
                else -> {
                    showSoftInput()
                    // The preset text is written only when non-empty, and the cursor is moved to
                    // its end so typing continues after it.
                    if (!TextUtils.isEmpty(presetText)) {
                        binding?.inputEditText?.run {
                            setText(presetText)
                            val text = this.text
                            val length = text?.length ?: 0
                            setSelection(length)
                        }
                    }
                }
            }
        }, 100)
        LivingLog.logWarn("PartyInputDialogFragment", "onStart")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LivingLog.logWarn("PartyInputDialogFragment", "onViewCreated")
        binding?.root?.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            LivingLog.logWarn(
                "PartyInputDialogFragment",
                "onLayoutChange, top:$top, bottom:$bottom; oldTop:$oldTop, oldBottom:$oldBottom"
                        + ", inputType:$inputType"
                        + ", dialogHeight:${binding?.inputDialogLayout?.height}"
                        + ", lastHeight:$lastHeight"
                        + ", inputHeight:$inputHeight"
            )
            // In keyboard mode, a shrinking root bottom means the keyboard opened. For example,
            // oldBottom 2200 and bottom 1400 with inputHeight 169 give y = 969. The oldBottom > 0
            // test in the second branch skips the first layout, which grows from 0.
            if (inputType == PartyInputType.TYPE_SYSTEM.ordinal) {
                //系统输入法弹出来
                if (oldBottom > bottom && bottom > 0) {
                    val y: Int = oldBottom - bottom + inputHeight
                    // lastHeight is updated even when unchanged, so the listener hears each
                    // distinct height once per run of equal values.
                    if (y != lastHeight) {
                        listener?.onInputTypeChanged(y)
                    }
                    lastHeight = y
                } else if (oldBottom < bottom && oldBottom > 0) { //系统输入法收回去
                    if (inputHeight != lastHeight) {
                        listener?.onInputTypeChanged(inputHeight)
                    }
                    lastHeight = inputHeight
                }
            } else {
                //自定义面板时按对话框高度重新设置高
                val height: Int = binding?.inputDialogLayout?.height ?: 0
                // With a panel open, the dialog layout height includes the panel; heights not
                // above inputHeight mean no panel is showing yet and are ignored.
                if (height > inputHeight) {
                    if (height != lastHeight) {
                        listener?.onInputTypeChanged(height)
                    }
                    lastHeight = height
                }
            }
        }

        // 点击空白处退出
        binding?.root?.setOnClickListener {
            // Taps on the transparent area outside the content dismiss the dialog, because the
            // content layout below consumes its own taps.
            dismiss()
        }

        binding?.inputContentLayout?.setOnClickListener {
            // 点击内容区域'啥也不做'，消耗事件，避免传递到root
        }

        binding?.changeInputIcon?.setOnClickListener {
            // The icon toggles: face mode goes to the keyboard, while keyboard or quick mode goes
            // to the face panel.
            when (inputType) {
                PartyInputType.TYPE_FACE.ordinal -> showSoftInput()
                else -> showFacePanel()
            }
        }

        binding?.changeInputQuick?.setOnClickListener {
            showQuickPanel()
        }

        // 处理软键盘发送键
        binding?.inputEditText?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes the send action so the IME does not apply its default;
                // other actions fall through to the EditText.
                EditorInfo.IME_ACTION_SEND -> {
                    sendInput()

                    true
                }
                else -> false
            }
        }
        if (hint != null) {
            binding?.inputEditText?.hint = hint
        }
        // Touching the text box forces keyboard mode; returning false lets the EditText still
        // handle the touch, such as cursor placement.
        binding?.inputEditText?.setOnTouchListener { _, _ ->
            showSoftInput()
            false
        }
        binding?.listQuick?.let {
            it.adapter = quickAdapter
            it.addItemDecoration(
                PartyQuickItemDecoration(
                    DisplayUtils.dpToPx(8F),
                    DisplayUtils.dpToPx(10F),
                    DisplayUtils.dpToPx(8F)
                )
            )
        }
        // The strip is filled only when showQuick is set and a list was given; otherwise
        // updateQuickBarrage is never called and inputHeight keeps its default.
        if (showQuick) {
            barrageList?.let { updateQuickBarrage(it) }
        }
    }

    /**
     * After this, no callback, including onDismiss, reaches the old listener.
     */
    fun clearListener() {
        listener = null
    }

    /**
     * Both values must be non-null for sendText to treat a message as a mention.
     */
    fun setMention(id: String?, name: String?) {
        this.mentionId = id
        this.mentionName = name
    }

    fun setPresetText(text: String?) {
        this.presetText = text
    }

    private fun updateQuickBarrage(list: List<String>) {
        when {
            list.isNotEmpty() -> {
                LivingLog.logWarn("PartyInputDialogFragment", "updateQuickBarrage, has barrage")
                // The taller bar height keeps the keyboard and panel heights reported to the
                // listener correct while the strip is shown.
                inputHeight = quickInputHeight + 1
                binding?.quickBarrageLayout?.visibility = View.VISIBLE
                quickAdapter.setQuickItems(list)
            }

            else -> {
                LivingLog.logWarn("PartyInputDialogFragment", "updateQuickBarrage, no barrage")
                inputHeight = defaultInputHeight + 1
                binding?.quickBarrageLayout?.visibility = View.GONE
            }
        }
    }

    // 点击弹幕快速回复
    override fun onQuickTextClick(text: String) {
        // Quick replies from the strip go straight to onTextInput, skipping the mention check and
        // the length limit.
        EventManager.reportEventValue("party_quickreply", "输入框")
        listener?.onTextInput(text)
    }

    private fun sendInput() {
        // The trim drops spaces and control characters at both ends, so whitespace-only input
        // counts as empty.
        val content = binding?.inputEditText?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast(
                AppEnv.getContext(),
                "消息不能为空"
            )
            return
        }
        // The limit applies after trimming. On rejection the text stays in the box; it is cleared
        // only after a successful send.
        if (content.length > 140) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString(R.string.contents_more_than_140)
            )
            return
        }
        sendText(content)
        binding?.inputEditText?.setText("")
    }

    private fun showSoftInput() {
        LivingLog.logVerbose("PartyInputDialogFragment", "showSoftInput")
        // inputType is set before the panel is hidden, so the layout change that follows is
        // handled by the keyboard branch of the listener.
        inputType = PartyInputType.TYPE_SYSTEM.ordinal
        hidePanel()
        binding?.changeInputIcon?.setImageResource(R.drawable.party_input_face)
        binding?.inputEditText?.requestFocus()
        val imm: InputMethodManager =
                AppEnv.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.inputEditText?.let { inputEditText ->
            imm.showSoftInput(inputEditText, 0)
        }
    }

    private fun showQuickPanel() {
        // Returning early stops repeated taps from replacing the fragment again.
        if (inputType == PartyInputType.TYPE_QUICK.ordinal) {
            //已经是quick状态
            return
        }
        inputType = PartyInputType.TYPE_QUICK.ordinal
        binding?.changeInputIcon?.setImageResource(R.drawable.party_input_face)
        if (quickSpeakFragment == null) {
            // Quick-speak messages pass through sendText, so the mention rule applies, but they
            // bypass the text box and the 140-character check.
            quickSpeakFragment = QuickSpeakFragment(object : QuickSpeakListener {

                override fun onQuickSpeak(msg: String) {
                    // 快速发言, 直接回调，不更新到输入框
                    sendText(msg)
                }
            })
        }
        // The barrage list is pushed again on every show, not only when the fragment is created.
        quickSpeakFragment?.setBarrages(barrageList)
        // hideSoftInput also hides the panel and clears focus, so the panel is made visible and
        // focus restored right after.
        hideSoftInput()
        quickSpeakFragment?.let { fragment ->
            binding?.inputPanelLayout?.visibility = View.VISIBLE
            binding?.inputEditText?.requestFocus()
            childFragmentManager.beginTransaction()
                    .replace(R.id.input_panel_layout, fragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun sendText(text: String) {
        // A mention is sent only while the text still contains "@" plus mentionName. For example,
        // with mentionName "Ann", "@Ann hi" goes to onSpecialMessageSent, but if the tag was
        // deleted the text goes to onTextInput.
        if (mentionId != null && mentionName != null && text.contains("@${mentionName}")) {
            listener?.onSpecialMessageSent(text, mentionId!!, mentionName!!)
        } else {
            listener?.onTextInput(text)
        }
    }

    private fun dispatchEmotion(emotionItemBean: EmotionItemBean) {
        listener?.onEmotionPicked(emotionItemBean)
    }

    private fun dispatchBiaoqing(biaoqingItemBean: BiaoqingItemBean) {
        listener?.onMessageSent(biaoqingItemBean.uri)
    }

    private fun hideSoftInput() {
        LivingLog.logWarn("PartyInputDialogFragment", "hideSoftInput")
        val imm: InputMethodManager =
                AppEnv.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.inputEditText?.windowToken?.let { windowToken ->
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
        binding?.inputEditText?.clearFocus()
        hidePanel()
    }

    private fun hidePanel() {
        binding?.inputPanelLayout?.visibility = View.GONE
    }

    private fun showFacePanel() {
        inputType = PartyInputType.TYPE_FACE.ordinal
        binding?.changeInputIcon?.setImageResource(R.drawable.party_input_keyboard)
        if (faceFragment == null) {
            faceFragment = FaceFragment2(object : FaceInputListener {
                override fun onFaceClose() {
                    // Closing the face panel sends whatever is in the text box, with the same
                    // empty and length checks.
                    this@PartyInputDialogFragment.sendInput()
                }

                override fun onEmotionSelected(emotion: EmotionItemBean) {
                    dispatchEmotion(emotion)
                }

                override fun onBiaoqingSelected(faceItem: BiaoqingItemBean) {
                    dispatchBiaoqing(faceItem)
                }

                override fun onEmojiSelected(emoji: Emoji) {
                    // selectionStart falls back to -1 when the view is missing, and the insert is
                    // then skipped. After insertion, FaceManager re-renders the whole text.
                    val start: Int = binding?.inputEditText?.selectionStart ?: -1
                    if (start < 0) return
                    val editable: Editable? = binding?.inputEditText?.text
                    editable?.insert(start, emoji.code)
                    // 解析表情
                    FaceManager.setFaceText(binding?.inputEditText, editable?.toString(), true)
                }

                override fun onFaceBackspace() {
                    // Backspace deletes a whole bracketed tag when possible. With "ab[x]" and the
                    // cursor at 5, the scan starts at index 3 and finds '[' at 2. If
                    // FaceManager.isEmojiTag accepts "[x]", indexes 2 to 5 are deleted; otherwise
                    // only the ']' is deleted.
                    var start: Int = binding?.inputEditText?.selectionStart ?: 0
                    var sel: Editable? = binding?.inputEditText?.text
                    if (start > 0) {
                        when {
                            sel != null && sel[start - 1] == ']' -> {
                                // 光标前是"[...]"形式的表情时整体删除
                                var flag: Boolean = false
                                var j: Int = start - 2
                                while (j >= 0) {
                                    if (sel[j] == '[') {
                                        val str = sel.subSequence(j, start).toString()
                                        if (FaceManager.isEmojiTag(str)) {
                                            sel.delete(j, start)
                                            flag = true
                                        }
                                        // The scan stops at the nearest '[' whether or not it
                                        // forms a tag, so an earlier bracket is never tried.
                                        break
                                    }
                                    j--
                                }
                                if (!flag) {
                                    sel?.delete(start - 1, start)
                                }
                            }
                            else -> {
                                sel?.delete(start - 1, start)
                            }
                        }
                    }
                }
            })
        }
        // Same sequence as the quick panel: hide the keyboard, then show the container, restore
        // focus and swap in the face fragment.
        hideSoftInput()
        faceFragment?.let { fragment ->
            binding?.inputPanelLayout?.visibility = View.VISIBLE
            binding?.inputEditText?.requestFocus()
            childFragmentManager.beginTransaction()
                .replace(R.id.input_panel_layout, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * This takes effect only if called before onStart's delayed task runs.
     */
    fun setAutoShowFace(auto: Boolean) {
        autoShowFace = auto
    }

    companion object {
        /**
         * Both heights are converted from dp to pixels once, when the companion object is first
         * initialised.
         */
        private val defaultInputHeight = DisplayUtils.dpToPx(56F)
        private val quickInputHeight = DisplayUtils.dpToPx(108F)
    }
}
