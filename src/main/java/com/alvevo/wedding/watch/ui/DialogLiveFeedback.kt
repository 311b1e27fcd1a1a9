/*
 * Shows a bottom-sheet form where the viewer scores a host on one of three options, picks any
 * number of feedback tags and writes an optional remark. The chosen score lives in the view
 * model's resultCode LiveData: updateScore writes it, and an observer marks the matching option as
 * selected. Tags arrive through feedbackItems into the adapter, and this fragment, acting as the
 * adapter's click listener, toggles them. Observers are attached before loadConfig(uid) runs, and
 * submission is refused until a score exists.
 */
package com.alvevo.wedding.watch.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.DialogLiveFeedbackBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.ui.TagItemDecoration

class DialogLiveFeedback(
    private val liveId: String = "",
    private val uid: String = "",
    private val male: Boolean = false
) : DialogFragment(), LiveFeedbackClickListener {

    private var binding: DialogLiveFeedbackBinding? = null
    private var viewModel: LiveFeedbackViewModel? = null
    private val adapter = LiveFeedbackAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment gets the constructor defaults, so uid would be empty; it dismisses
        // itself instead of showing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.bottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogLiveFeedbackBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so it is sized here: full width, wrapped height,
        // placed at the bottom edge.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.y = 0
            params.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this)[LiveFeedbackViewModel::class.java]
        if (male) {
            binding?.tipText?.text = "月老评分（必填）"
            binding?.countText?.text = "请选择对该月老的反馈（可多选）"
        } else {
            binding?.tipText?.text = "红娘评分（必填）"
            binding?.countText?.text = "请选择对该红娘的反馈（可多选）"
        }
        binding?.let { it ->
            val spaceH = DisplayUtils.dpToPx(4f)
            val spaceV = DisplayUtils.dpToPx(8f)
            it.optionList.addItemDecoration(
                TagItemDecoration(
                    spaceH, spaceV, spaceH, spaceV
                )
            )
            it.optionList.adapter = adapter
            it.optionList.layoutManager = AutoLayoutManager()
        }
        binding?.inputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 50, e.g. 12 characters gives 12/50, or 0 for
                // null text. This counter does not itself cap the input.
                binding?.hintText?.text = "${s?.length ?: 0}/50"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding?.closeIcon?.setOnClickListener {
            dismiss()
        }
        // lengthText is the control that triggers submission.
        binding?.lengthText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // A null resultCode means no score option has been tapped yet, so submission stops
                // with a toast.
                val score = viewModel?.resultCode?.value
                if (score == null) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "请选择对红娘的评分")
                    return
                }
                val content = adapter.getSelectedTitles()
                // The remark is trimmed, and it falls back to an empty string when the binding is
                // gone.
                val remark = binding?.inputEdit?.text?.toString()?.trim() ?: ""
                // The dialog closes only when the view model invokes this callback.
                viewModel?.submitFeedback(uid, content, remark, score) {
                    dismiss()
                }
            }
        })
        // titleText, cancelText and submitText act as score options 1, 2 and 3.
        binding?.titleText?.setOnClickListener {
            updateScore(1)
        }
        binding?.cancelText?.setOnClickListener {
            updateScore(2)
        }
        binding?.submitText?.setOnClickListener {
            updateScore(3)
        }
        viewModel?.feedbackItems?.observe(this) {
            // A null list is ignored, and the current tags stay.
            if (it != null) {
                adapter.replaceItems(it)
            }
        }
        viewModel?.resultCode?.observe(this) {
            // Exactly one option shows as selected for values 1 to 3; null or any other value
            // clears all three.
            binding?.titleText?.isSelected = it == 1
            binding?.cancelText?.isSelected = it == 2
            binding?.submitText?.isSelected = it == 3
        }
        viewModel?.loadConfig(uid)
    }

    private fun updateScore(score: Int) {
        val lastScore = viewModel?.resultCode?.value
        // Writes only on a change, so tapping the selected option again neither clears it nor
        // re-notifies observers: 2 then 2 keeps 2, while 2 then 3 sets 3.
        if (lastScore == null || lastScore != score) {
            viewModel?.resultCode?.value = score
        }
    }

    override fun onFeedbackItemClick(position: Int, item: FeedbackItem) {
        // Flips the flag on the adapter's item object in place and redraws only that row.
        item.select = !item.select
        adapter.notifyItemChanged(position)
    }

}
