/*
 * Shows a report dialog where the user picks one of eight violation reasons, or picks "other" and
 * types a description. It then sends the report through ViolationService and closes after any
 * result. The reason list comes from ViolationAdapter, which calls back into onViolationSelected.
 * That callback records the selection and either enables submit or swaps the list for the text
 * input. The submit handler reads the adapter's selection and builds a ViolationBean from the
 * constructor ids. handleResult shows a toast for success or failure and then dismisses.
 */
package com.alvevo.wedding.user.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.base.BaseDialogFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.DialogViolationBinding
import com.alvevo.wedding.user.model.ViolationBean
import com.alvevo.wedding.user.model.ViolationService
import com.alvevo.wedding.user.model.ViolationType

class DialogViolation(
    /** 所属者id  */
    val ownerId: String? = null,
    /** 目标id  */
    val target_id: String = "",
    /** 附加id  */
    val extraId: String? = null,
    /** 举报业务类型  */
    val bizType: Int = 0,
    /** 举报子类型 */
    val bizSubtype: Int = 0
) : BaseDialogFragment(313f), SelectItemListener {
    private var binding: DialogViolationBinding? = null

    private var adapter: ViolationAdapter? = null
    private var service: ViolationService = ViolationService()
    // 列表中“其他”项的位置
    private var othersIndex: Int = 7

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the framework rebuilds the fragment through the no-argument constructor,
        // so every report id would come back as its default; the dialog closes itself instead.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DialogViolationBinding.inflate(inflater, container, false)
        return this.binding?.getRoot()
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        // Tapping outside never closes the dialog; the close icon wired in onViewCreated is the
        // in-dialog way out.
        if (dialog != null) dialog.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireNotNull(binding)

        val mList: MutableList<ViolationType> = ArrayList<ViolationType>()
        mList.add(ViolationType.Violation_Type_Politics)  //涉政敏感
        mList.add(ViolationType.Violation_Type_Illegal)  //违法犯罪
        mList.add(ViolationType.Violation_Type_Vulgar)  //低俗色情
        mList.add(ViolationType.Violation_Type_Harass)  //骚扰谩骂
        mList.add(ViolationType.Violation_Type_Fake_Avatar)  //头像不当
        mList.add(ViolationType.Violation_Type_Fake_Gender)  //虚假资料
        mList.add(ViolationType.Violation_Type_Ad)  //广告行为
        mList.add(ViolationType.Violation_Type_Others)  //其他
        adapter = ViolationAdapter(mList, this)

        // A plain vertical list of reasons; the layout names no layout manager.
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.addItemDecoration(ViolationItemDecoration())
        binding.listView.setAdapter(adapter)

        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The counter shows, for example, "12/300" for 12 characters. Submit is enabled only
            // while the raw text is non-empty, so "other" cannot be sent until something is typed.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val size = charSequence?.length ?: 0
                binding.titleView.setText("${size}/300")
                binding.submitView.setEnabled(size > 0)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        binding.submitView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no selection, type is null and the click does nothing.
                val type: ViolationType? = adapter?.getSelectedViolation()
                type?.let {
                    if (type == ViolationType.Violation_Type_Others) {
                        val textContent: String = binding.inputView.getText()?.toString()
                            ?.trim() ?: ""
                        // Whitespace-only input such as "   " has length 3 and enables the button,
                        // but it trims to empty, so it is caught here with a toast and nothing is
                        // sent.
                        if (TextUtils.isEmpty(textContent)) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "请输入举报内容")
                            return
                        }

                        val bean =
                            ViolationBean(it.getCode(), ownerId, target_id, extraId, textContent)
                        service.reportViolation(bean, bizType, bizSubtype) {r->handleResult(r) }
                    } else {
                        // For preset reasons the type's own description is sent as the report
                        // text, so the input box is never read.
                        val bean = ViolationBean(
                            it.getCode(), ownerId, target_id, extraId,
                            it.getDescription()
                        )
                        service.reportViolation(bean, bizType, bizSubtype) {r->handleResult(r) }
                    }
                }
            }
        })

        binding.imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    override fun onViolationSelected(position: Int, bean: ViolationType) {
        adapter?.setSelectedPosition(position)
        val binding = requireNotNull(binding)
        // Choosing "other" hides the list and shows the input container, leaving submit as the
        // text watcher last set it; any other choice can be submitted at once.
        if (othersIndex == position) {
            binding.listView.visibility = View.INVISIBLE
            binding.containerLayout.visibility = View.VISIBLE
        } else {
            binding.submitView.setEnabled(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Whether the result is a failure, whose server message is shown, or a success, the dialog is
     * dismissed after the toast.
     */
    private fun handleResult(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(
            { failure -> ToastUtils.showShortToast(AppEnv.getContext(), failure.message) },
            { ToastUtils.showShortToast(AppEnv.getContext(), "感谢您的举报，我们会尽快核实处理，缘来有您更精彩") })
        dismiss()
    }
}
