/*
 * Lets the user edit and save a room notice in a dialog fragment. newInstance packs the live id
 * and the optional current notice into arguments, and onViewCreated reads them back. It closes at
 * once when there is no id, and otherwise pre-fills the input and wires the cancel and save taps.
 * saveNotice sends the trimmed text through PartySetNoticeService and, on success, posts a
 * SetNoticeBean on the event bus before the dialog closes.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogMeetroomSetnoticeBinding
import com.alvevo.wedding.party.model.PartySetNoticeService

class DialogPartySetNotice : DialogFragment() {

    private lateinit var binding: DialogMeetroomSetnoticeBinding
    private var liveId: String? = null
    private var notice: String? = null
    private val noticeService = PartySetNoticeService()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMeetroomSetnoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because DialogFragment applies it when it builds its dialog, which
        // happens after onCreate and before the view is created.
        setStyle(STYLE_NORMAL, R.style.NoBackgroundDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveId = arguments?.getString("msg_live_id")
        notice = arguments?.getString("msg_notice")
        if (TextUtils.isEmpty(liveId)) {
            dismiss()
            return
        }

        // The watcher is added before setText, so the counter also reflects the pre-filled notice,
        // e.g. a 12-character notice shows 12/100.
        binding.noticeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.saveText.text = (s?.length ?: 0).toString() + "/100"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        if (notice != null) {
            binding.noticeInput.setText(notice)
            binding.noticeInput.setSelection(notice!!.length)
        }

        binding.titleText.setOnClickListener {
            DisplayUtils.hideKeyboard(binding.noticeInput)
            dismiss()
        }
        binding.subtitleText.setOnClickListener {
            saveNotice()
        }
    }

    private fun saveNotice() {
        // Trimming makes whitespace-only input count as empty, so it is rejected with a toast.
        val content = binding.noticeInput.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入你的房间公告")
            return
        }
        notice = content

        val id = liveId ?: return
        // Only the success case is handled, so when the call fails the dialog stays open with the
        // text still in place.
        noticeService.setNotice(id, content) { success ->
            if (success) {
                val currentId = liveId
                if (currentId != null) {
                    EventBusManager.getInstance().eventBus.post(
                        SetNoticeBean(currentId, content)
                    )
                }
                dismiss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(liveId: String, notice: String?): DialogPartySetNotice {
            val fragment = DialogPartySetNotice()
            val bundle = Bundle().apply {
                putString("msg_live_id", liveId)
                // The notice key is left out when it is null, so onViewCreated reads null and
                // leaves the input empty.
                notice?.let { putString("msg_notice", it) }
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
