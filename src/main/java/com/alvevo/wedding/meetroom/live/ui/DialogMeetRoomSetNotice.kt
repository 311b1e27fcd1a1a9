/*
 * Shows a dialog where the user edits a live room's notice and submits it through
 * MeetRoomSetNoticeService. newInstance puts the live id and any existing notice into the fragment
 * arguments. onViewCreated reads them back, closes the dialog at once if the id is empty, fills in
 * the input and wires a character counter and two click targets. Tapping the subtitle runs
 * saveNotice, which rejects blank input and closes the dialog only when the service reports
 * success.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.DialogMeetroomSetnoticeBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomSetNoticeService
import com.alvevo.wedding.statistics.EventManager
import kotlin.jvm.JvmStatic

class DialogMeetRoomSetNotice : DialogFragment() {

    private var viewCache: HashMap<Any?, Any?>? = null
    private lateinit var binding: DialogMeetroomSetnoticeBinding
    private val noticeService: MeetRoomSetNoticeService = MeetRoomSetNoticeService()
    private var liveId: String? = null
    private var notice: String? = null

    private fun saveNotice() {
        // Trimming makes input that is only whitespace count as empty, so it triggers the toast
        // below.
        val noticeStr = binding.noticeInput.text.toString().trim()
        if (TextUtils.isEmpty(noticeStr)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入你的房间公告")
            return
        }
        // The field is updated before the request, so it holds the new text even if the save later
        // fails.
        notice = noticeStr

        // The id is non-empty here, because onViewCreated closes the dialog before wiring the save
        // click when it is empty.
        liveId?.let { id ->
            noticeService.setNotice(id, noticeStr) { succeed ->
                if (succeed) {
                    EventManager.reportEventFrom("livingroom_notice_success", "遇见房")
                    // On failure the dialog stays open with the text kept, so the user can try
                    // again.
                    dismiss()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SetNoticeDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMeetroomSetnoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones written in newInstance.
        liveId = arguments?.getString("msg_live_id")
        notice = arguments?.getString("msg_notice")

        if (TextUtils.isEmpty(liveId)) {
            dismiss()
            return
        }

        binding.noticeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length over 100, so 37 characters gives "37/100". This code
                // only displays the limit and does not enforce it.
                binding.saveText.text = (s?.length ?: 0).toString() + "/100"
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        notice?.let {
            // setText triggers onTextChanged, so the counter starts from the prefilled text. The
            // selection then puts the cursor after the last character.
            binding.noticeInput.setText(it)
            binding.noticeInput.setSelection(it.length)
        }

        binding.titleText.setOnClickListener {
                DisplayUtils.hideKeyboard(binding.noticeInput)
            dismiss()
        }

        binding.subtitleText.setOnClickListener {
                saveNotice()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        @JvmStatic
        fun newInstance(liveId: String, notice: String?): DialogMeetRoomSetNotice {
            val dialog = DialogMeetRoomSetNotice()
            val args = Bundle()
            args.putString("msg_live_id", liveId)
            // When the key is left out, getString returns null and no prefill happens.
            if (notice != null) {
                args.putString("msg_notice", notice)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
