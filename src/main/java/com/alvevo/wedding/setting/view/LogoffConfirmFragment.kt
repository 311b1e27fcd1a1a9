/*
 * Shows the confirmation step of an account logoff request. It displays the xitang balance and
 * remaining money fetched from the view model, each with its number coloured. The LogoffViewModel
 * is scoped to the activity, so other fragments of that activity that request the same class share
 * its state and navigation. onViewCreated wires the views, then asks the view model to load the
 * user info that fills them. The binding is only valid between onCreateView and onDestroyView.
 */
package com.alvevo.wedding.setting.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentLogoffConfirmBinding
import com.alvevo.wedding.setting.model.LogoffViewModel

/**
 * 提交注销申请, 确认页面
 */
class LogoffConfirmFragment : BaseFragment() {

    private var binding : FragmentLogoffConfirmBinding ?= null
    private lateinit var viewModel: LogoffViewModel

    /**
     * Colours only the first occurrence of target, from indexOf to indexOf plus its length. For s
     * "余额 12 元" and target "12" the span covers indexes 3 to 5. EXCLUSIVE_INCLUSIVE extends the
     * span over text later inserted at its end.
     */
    private fun highlightText(s: String, target: String, color: Int): SpannableStringBuilder {
        val text = SpannableStringBuilder(s)

        val startIndex = s.indexOf(target)
        val endIndex = startIndex + target.length

        val colorSpan = ForegroundColorSpan(color)

        text.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        return text
    }

    private fun initView() {
        binding?.topBar?.setTitle("申请注销账号")
        binding?.topBar?.setLeftClickListener(View.OnClickListener {
            viewModel.handleBack(requireFragmentManager())
        })

        // The next step is only clickable after the agreement box is ticked.
        binding?.agreeCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            binding?.noticeText?.isEnabled = isChecked
        }
        binding?.secondActionText?.setOnClickListener {
            JumpUtils.H5Inner
                .forUrl(H5UrlConstants.LOGOFF_URL)
                .open()
        }

        binding?.noticeText?.setOnClickListener {
            // The next step is the phone fragment held by the shared view model, added under the
            // tag phone_frag.
            viewModel.showFragment(requireFragmentManager(), viewModel.phoneFragment, "phone_frag")
        }

        // Observed with the view's lifecycle as owner, so the observer is removed when the view is
        // destroyed. Missing amounts show as 0.
        viewModel.userInfoBeforeCancel.observe(viewLifecycleOwner) {
            val xitang = it.xitang ?: 0L
            val xitangStr = xitang.toString()
            val xiTangText = StringUtils.getString(R.string.logoff_confirm_xitang, xitangStr)

            binding?.titleText?.apply {
                text = highlightText(xiTangText, xitangStr,
                    AppEnv.getContext().resources.getColor(R.color.adbb3e));
            }

            val restMoney = it.rest ?: 0L
            // The formatted string is both inserted into the message and passed as the highlight
            // target, so the two always match.
            val restMoneyString = NumberUtils.formatMoney(restMoney)
            val restMoneyContent = StringUtils.getString(R.string.logoff_confirm_rmb, restMoneyString)
            binding?.descriptionText?.apply {
                text = highlightText(restMoneyContent, restMoneyString,
                    AppEnv.getContext().resources.getColor(R.color.adbb3e));
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, not the fragment, so state survives switching between the logoff
        // fragments.
        viewModel = ViewModelProviders.of(activity!!).get(LogoffViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentLogoffConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the released view hierarchy is not kept alive; later binding?. calls then do
        // nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the observer are set up before the load starts.
        initView()
        viewModel.loadUserInfoBeforeCancel()
    }


}
