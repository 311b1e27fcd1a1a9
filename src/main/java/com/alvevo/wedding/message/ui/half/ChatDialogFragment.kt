/*
 * Hosts a ChatFragment inside a full-window dialog. The dialog closes itself when the
 * activity-scoped ChatActivityViewModel sets scrollToBottom to true. The factories pack the chat
 * info and flags into arguments, and onCreate reads key_bottom to choose the style. onViewCreated
 * then passes those same arguments to the child fragment before wiring up the view model. Tapping
 * the divider view also dismisses the dialog.
 */
package com.alvevo.wedding.message.ui.half

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.manager.LogManager
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ChatDialogBinding
import com.alvevo.wedding.message.model.ChatActivityViewModel
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.ui.ChatFragment

class ChatDialogFragment : DialogFragment() {

    private var binding: ChatDialogBinding? = null
    private var viewModel: ChatActivityViewModel? = null

    /**
     * Both factories set key_is_dialog. Only the two-argument one sets key_bottom, which selects the
     * bottom sheet style.
     */
    companion object {
        @JvmStatic
        fun newInstance(chatInfo: ChatInfo2): ChatDialogFragment {
            return ChatDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("chatInfo", chatInfo)
                    putBoolean("key_is_dialog", true)
                }
            }
        }

        @JvmStatic
        fun newInstance(chatInfo: ChatInfo2, isRecommend: Boolean): ChatDialogFragment {
            return ChatDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("chatInfo", chatInfo)
                    putBoolean("key_is_dialog", true)
                    putBoolean("key_bottom", isRecommend)
                }
            }
        }

    }

    /**
     * 关闭会话
     *
     */
    override fun dismiss() {
        // fragmentManager is null while the fragment is not attached, and the base dismiss relies
        // on it, so this case only logs and returns.
        if (fragmentManager == null) {
            LogManager.getInstance().log("chat_fragment", "chat dialog can not dismiss")
            return
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean returns false for a missing key, so the one-argument factory gives
        // StandardDialog. The value is null only when arguments is null, which also gives
        // StandardDialog.
        val bottom = arguments?.getBoolean("key_bottom")
        setStyle(STYLE_NORMAL,
            if (bottom == true) R.style.BottomSheetDialog else R.style.StandardDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Unlike the half-height dialogs, this window is MATCH_PARENT in both directions and sets
        // no gravity, so it fills the screen.
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                y = 0
                dialog?.onWindowAttributesChanged(this)
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.divider?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        val chatInfo: ChatInfo2? = arguments?.getParcelable("chatInfo") // 聊天信息封装类
        if (chatInfo == null) {
            dismiss()
        }

        ChatFragment().let {
            // The child gets the very same Bundle, so it sees whatever keys the factory stored,
            // including chatInfo and key_is_dialog.
            it.arguments = arguments
            // If the binding is gone, onViewCreated returns here and the view model below is never
            // wired up.
            childFragmentManager.beginTransaction()
                .replace(binding?.frame?.id ?: return, it, "im_chat_fragment")
                .commitAllowingStateLoss()
        }

        viewModel = activity?.run {
            // Scoping the view model to the activity means any fragment in that activity that asks
            // for this class gets the same instance.
            ViewModelProviders.of(this).get(ChatActivityViewModel::class.java)
        }
        // Reset before observing because LiveData hands a new observer its current value at once;
        // a true left over from earlier would otherwise close this dialog immediately.
        viewModel?.scrollToBottom?.value = false

        activity?.let {
            // Observed with the dialog's view as owner. When scrollToBottom becomes true, the dialog
            // closes.
            viewModel?.scrollToBottom?.observe(viewLifecycleOwner, Observer { close ->
                if (close == true) {
                    dismiss()
                }
            })
        }
    }
}
