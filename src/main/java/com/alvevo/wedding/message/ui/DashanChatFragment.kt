/*
 * Dialog that hosts a ChatListFragment for one chat and fills the window. newInstance packs the
 * ChatInfo2 and an optional full-screen flag into the arguments; onCreate picks the theme from the
 * flag, onStart stretches the window, and onViewCreated passes the same arguments on to the child
 * fragment.
 */
package com.alvevo.wedding.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DashanChatDialogBinding
import com.alvevo.wedding.message.model.ChatInfo2

class DashanChatFragment : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DashanChatDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null fullScreen in newInstance leaves the key absent, so this reads false and the
        // dash_chat dialog theme is used.
        val fullScreen = arguments?.getBoolean(KEY_FULL_SCREEN, false) ?: false
        val theme = if (fullScreen) R.style.Theme_AppCompat_Light_Dialog_Alert else R.style.dash_chat_Theme_AppCompat_Dialog
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DashanChatDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to match its parent in both directions at y 0; this is done in
        // onStart, once the dialog window exists.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.y = 0
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on outsideView close the dialog, alongside setCanceledOnTouchOutside below.
        binding?.outsideView?.setOnClickListener { dismiss() }

        val chatInfo = arguments?.getParcelable<ChatInfo2>(KEY_CHAT_INFO)
        if (null == chatInfo) {
            dismiss()
        }
        val chatFragment = ChatListFragment()
        // The child gets the very same Bundle, so it sees the chatInfo and key_full_screen
        // entries.
        chatFragment.arguments = arguments
        childFragmentManager.beginTransaction()
                .replace(R.id.chat_list_fragment, chatFragment, "dashan_chat_fragment")
                .commitAllowingStateLoss()
    }

    companion object {
        private const val KEY_CHAT_INFO = "chatInfo"
        private const val KEY_FULL_SCREEN = "key_full_screen"

        @JvmStatic
        fun newInstance(chatInfo: ChatInfo2, fullScreen: Boolean?): DashanChatFragment {
            val fragment = DashanChatFragment()
            val args = Bundle()
            args.putParcelable(KEY_CHAT_INFO, chatInfo)
            if (null != fullScreen) {
                args.putBoolean(KEY_FULL_SCREEN, fullScreen)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
