/*
 * Turns typing, the keyboard's send action and button taps into outgoing chat messages and panel
 * changes. The panel below the field holds one fragment at a time, the emoji grid or the
 * listener's gift fragment, put there by a fragment transaction; tapping the same button while its
 * fragment shows closes the panel. Focus and panel are kept apart: opening a panel hides the
 * keyboard and clears focus, and focusing the field hides the panel. Sending uses the chat info
 * and message handler the owner has set.
 */
package com.alvevo.wedding.message.tencentim.chat.input

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.MessageInfo2
import com.alvevo.wedding.message.tencentim.MessageInfoUtil
import com.alvevo.wedding.message.tencentim.face.Emoji
import com.alvevo.wedding.message.tencentim.face.FaceFragment
import com.alvevo.wedding.message.tencentim.face.FaceManager

/**
 * The chat input bar: a text field with an emoji panel and send button, and a row of actions
 * (picture, gift, calls, contact, greeting) handed to the listener. A text is sent as a text
 * message of the chat; an empty text is refused with a toast.
 */
class InputLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Actions of the bottom row. getGiftFragment is asked each time the gift panel opens, and a
     * null answer leaves the panel as it is.
     */
    interface InputLayoutListener {
        fun onPayContactClick()
        fun onVoiceCallClick()
        fun onVideoCallClick()
        fun onPicClick()
        fun onDashanClick()
        fun getGiftFragment(): Fragment?
    }

    /**
     * Told when the field takes focus and again after a panel has been placed.
     */
    interface ChatInputHandler {
        fun onInputFocus()
    }

    /**
     * Gets each built text message together with the trimmed text it came from.
     */
    interface MessageHandler {
        fun onMessage(message: MessageInfo2, tts: String?)
    }

    private val inputText: TIMMentionEditText
    private val panel: View
    private val emojiButton: TextView
    private var fragmentManager: FragmentManager? = null
    private var inputLayoutListener: InputLayoutListener? = null
    private var chatInputHandler: ChatInputHandler? = null
    private var messageHandler: MessageHandler? = null
    private var chatInfo: ChatInfo2? = null
    private var dialogMode = false
    private var chatType: Int? = null
    /**
     * Created on the first emoji tap and then reused; isAdded tells whether it is the fragment now
     * in the panel.
     */
    private var faceFragment: FaceFragment? = null
    /**
     * The last gift fragment shown, kept to tell whether the panel now shows it.
     */
    private var giftFragment: Fragment? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.chat_input_layout, this)
        inputText = requireViewById(R.id.chat_input_text)
        panel = requireViewById(R.id.chat_input_panel)
        emojiButton = requireViewById(R.id.chat_input_emoji)
        emojiButton.setOnClickListener { togglePanel() }
        requireViewById<TextView>(R.id.chat_input_send).setOnClickListener { sendText() }
        // Only the send action is consumed; other editor actions keep their default handling.
        inputText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendText()
                true
            } else false
        }
        // Hiding the panel on focus keeps the keyboard and a panel from showing together.
        inputText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                panel.visibility = View.GONE
                chatInputHandler?.onInputFocus()
            }
        }
        requireViewById<View>(R.id.chat_input_pic).setOnClickListener { inputLayoutListener?.onPicClick() }
        requireViewById<View>(R.id.chat_input_gift).setOnClickListener { showGiftPanel() }
        requireViewById<View>(R.id.chat_input_voice_call).setOnClickListener { inputLayoutListener?.onVoiceCallClick() }
        requireViewById<View>(R.id.chat_input_video_call).setOnClickListener { inputLayoutListener?.onVideoCallClick() }
        requireViewById<View>(R.id.chat_input_contact).setOnClickListener { inputLayoutListener?.onPayContactClick() }
        requireViewById<View>(R.id.chat_input_dashan).setOnClickListener { inputLayoutListener?.onDashanClick() }
    }

    private fun sendText() {
        // Trimming turns a text of spaces only, such as "   ", into an empty one, which is refused
        // like no text.
        val text = inputText.text?.toString()?.trim()
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().resources.getString(R.string.message_list_send_1))
            return
        }
        // When no message can be built the method stops and the field keeps its text.
        val message = MessageInfoUtil.createTextMessage(chatInfo, text) ?: return
        messageHandler?.onMessage(message, text)
        // The field is cleared after the hand-over even when no handler is set.
        inputText.setText("")
    }

    private fun togglePanel() {
        // Closing gives focus back to the field, whose focus listener then also tells the chat
        // input handler.
        if (panel.visibility == View.VISIBLE && faceFragment?.isAdded == true) {
            panel.visibility = View.GONE
            inputText.requestFocus()
            return
        }
        hideSoftInput()
        val fragment = faceFragment ?: FaceFragment().also { faceFragment = it }
        fragment.setOnEmojiClickListener(object : FaceFragment.OnEmojiClickListener {
            override fun onSend() {
                sendText()
            }

            override fun onEmojiClick(emoji: Emoji) {
                // selectionStart is -1 when the field has no cursor, so the emoji then goes in at
                // the start; setFaceText re-renders the whole text so the new token shows as an
                // image.
                val index = inputText.selectionStart.coerceAtLeast(0)
                val editable = inputText.text ?: return
                editable.insert(index, emoji.code)
                FaceManager.setFaceText(inputText, editable.toString(), true)
            }

            override fun onDeleteClick() {
                val index = inputText.selectionStart
                val editable = inputText.text ?: return
                // Deletes one character before the cursor, or a whole emoji token. With
                // "hi[smile]" and the cursor at 9, the character before is ']' and the last '[' is
                // at 2; if "[smile]" is a known token, characters 2 to 9 go, while an unknown
                // bracketed text loses only its ']'.
                if (index <= 0) return
                var start = index - 1
                if (editable[index - 1] == ']') {
                    val open = editable.lastIndexOf("[", index - 1)
                    if (open >= 0 && FaceManager.isEmojiTag(editable.substring(open, index))) start = open
                }
                editable.delete(start, index)
            }

            override fun onCustomFaceClick(index: Int, emoji: Emoji) {
            }
        })
        showInPanel(fragment)
    }

    private fun showGiftPanel() {
        if (panel.visibility == View.VISIBLE && giftFragment?.isAdded == true) {
            panel.visibility = View.GONE
            return
        }
        // Without a listener or a gift fragment nothing changes and the keyboard stays open.
        val fragment = inputLayoutListener?.getGiftFragment() ?: return
        giftFragment = fragment
        hideSoftInput()
        showInPanel(fragment)
    }

    /** In a dialog the chat hands in its own fragment manager; in the chat screen the activity's holds the panel. */
    private fun showInPanel(fragment: Fragment) {
        // With neither manager available the panel stays as it was.
        val fm = fragmentManager ?: (context as? FragmentActivity)?.supportFragmentManager ?: return
        panel.visibility = View.VISIBLE
        // replace leaves only this fragment in the panel; commitAllowingStateLoss does not throw
        // once the activity state is saved, though the change may then be lost.
        fm.beginTransaction().replace(R.id.chat_input_panel, fragment).commitAllowingStateLoss()
        // The newest message stays in sight, as on text focus: once the panel holds the fragment and has its height.
        post { chatInputHandler?.onInputFocus() }
    }

    private fun hideSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputText.windowToken, 0)
        // Clearing focus lets the next tap on the field gain focus again, which fires the listener
        // that hides the panel.
        inputText.clearFocus()
    }

    /** Hides the keyboard and any open panel. */
    fun hideInput() {
        hideSoftInput()
        panel.visibility = View.GONE
    }

    fun setFragmentManager(fm: FragmentManager?) {
        fragmentManager = fm
    }

    fun setInputLayoutListener(listener: InputLayoutListener?) {
        inputLayoutListener = listener
    }

    fun setChatInputHandler(handler: ChatInputHandler?) {
        chatInputHandler = handler
    }

    fun setMessageHandler(handler: MessageHandler?) {
        messageHandler = handler
    }

    fun setChatInfo(chatInfo: ChatInfo2?) {
        this.chatInfo = chatInfo
    }

    fun setDialogMode(dialogMode: Boolean) {
        this.dialogMode = dialogMode
    }

    fun setChatType(chatType: Int?) {
        this.chatType = chatType
    }
}
