/*
 * A dialog fragment where the user enters a red-packet count, a candy (喜糖) amount and a wish,
 * checks them against configured limits and the cached balance, and then sends the packet through
 * HongbaoSendViewModel. onCreate reads the group id and optional config from arguments.
 * onViewCreated creates the view model, feeds it that data, observes its config LiveData and wires
 * the inputs. The config overwrites maxNum and maxXitang, which both text watchers read on every
 * edit. A send tap runs validation, then a balance check, then a confirm dialog, and only
 * confirmation triggers sendHongbao.
 */
package com.alvevo.wedding.party.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutHongbaoSendDialogBinding
import com.alvevo.wedding.party.model.HongbaoConfigBean
import com.alvevo.wedding.party.model.HongbaoSendViewModel
import com.alvevo.wedding.party.model.RedPacketConfigBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class DialogHongbaoSendFragment : DialogFragment() {
    
    private var binding: LayoutHongbaoSendDialogBinding? = null
    private var viewModel: HongbaoSendViewModel? = null
    
    // 配置参数
    private var groupId: String? = null
    private var redPacketConfig: RedPacketConfigBean? = null

    /**
     * Default limits used until the observed config replaces them with max_num and max_xitang.
     */
    private var maxNum = 100
    private var maxXitang = 10000

    companion object {
        /**
         * The config is optional; when it is null the key is left out, and onCreate then leaves
         * redPacketConfig null.
         */
        fun newInstance(groupId: String, config: RedPacketConfigBean?): DialogHongbaoSendFragment {
            val dialog = DialogHongbaoSendFragment()
            val args = Bundle()
            args.putString("key_group_id", groupId)
            if (config != null) {
                args.putParcelable("key_red_packet_config", config)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * count and amount arrive already validated by the send click; the wish is read only at
     * confirm time, so edits made while the dialog is open are included.
     */
    private fun showConfirmDialog(count: Int, amount: Int) {
        val activity = activity ?: return
        CustomDialogNew(activity).apply {
            setMessageText("发送${amount}喜糖红包，确认发送红包吗？")
            setSecondButtonText("确认发送")
            setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(param: Any?) {}
                override fun onConfirm() {
                    // countInput holds the wish text; a blank entry falls back to the config's
                    // wish_desc, then to the built-in greeting.
                    val inputMessage = binding?.countInput?.text?.toString()?.trim().orEmpty()
                    val finalMessage = if (inputMessage.isEmpty()) {
                        viewModel?.getConfigLiveData()?.value?.wish_desc ?: "大吉大利，恭喜发财"
                    } else {
                        inputMessage
                    }
                    // Only the success path acts here; on failure the dialog stays open and this
                    // code shows nothing.
                    viewModel?.sendHongbao(count, amount, finalMessage) { success ->
                        if (success) {
                            EventManager.reportEvent("hongbao_send_success")
                            ToastUtils.showShortToast(AppEnv.getContext(), "发送成功")
                            // The callback may arrive after the fragment was removed, so hiding
                            // the keyboard and dismissing are skipped then.
                            if (this@DialogHongbaoSendFragment.isAdded) {
                                binding?.root?.let { DisplayUtils.hideKeyboard(it) }
                                this@DialogHongbaoSendFragment.dismissAllowingStateLoss()
                            }
                        }
                    }
                }

                override fun onCancel() {}
            })
            show()
        }
    }

    private fun initViews() {
        binding?.root?.apply {
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f))
            clipToOutline = true
        }
        
        // 个数输入框监听
        binding?.totalInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Writes the parsed count to viewModel.count on every edit. Example with maxNum 100:
            // typing "150" sets count to 100 and rewrites the field to "100". That setText fires
            // this watcher again, but 100 is not above the limit and the text length is unchanged,
            // so the loop stops. min_num is only shown as a hint and is not enforced here.
            override fun afterTextChanged(s: Editable?) {
                val amountStr = s?.toString()?.trim() ?: return
                if (amountStr.isNotEmpty()) {
                    val input = NumberUtils.parseIntOr(amountStr, 0)
                    if (input > maxNum) {
                        // 超出最大限额，重置为最大值
                        viewModel?.count = maxNum
                        ToastUtils.showShortToast(AppEnv.getContext(), "每次最多发放${maxNum}个红包")
                        binding?.totalInput?.setText(maxNum.toString())
                        binding?.totalInput?.setSelection(maxNum.toString().length)
                    } else {
                        viewModel?.count = input
                        // 解析后的数字比输入短（如有前导零）时，回写规范化后的数字
                        val newText = input.toString()
                        if (newText.length < amountStr.length) {
                            binding?.totalInput?.setText(newText)
                            binding?.totalInput?.setSelection(newText.length)
                        }
                    }
                } else {
                    // A cleared field resets the count so the view model never keeps a stale
                    // value.
                    viewModel?.count = 0
                }
            }
        })

        // 喜糖个数输入框监听
        binding?.messageInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Same clamping and normalising as the count watcher, but against maxXitang and into
            // viewModel.amount; min_xitang is only shown in the hint.
            override fun afterTextChanged(s: Editable?) {
                val amountStr = s?.toString()?.trim() ?: return
                if (amountStr.isNotEmpty()) {
                    val input = NumberUtils.parseIntOr(amountStr, 0)
                    if (input > maxXitang) {
                        // 超出最大限额，重置为最大值
                        viewModel?.amount = maxXitang
                        ToastUtils.showShortToast(AppEnv.getContext(), "每次最多发放${maxXitang}喜糖")
                        binding?.messageInput?.setText(maxXitang.toString())
                        binding?.messageInput?.setSelection(maxXitang.toString().length)
                    } else {
                        // 解析后的数字比输入短（如有前导零）时，回写规范化后的数字
                        viewModel?.amount = input
                        val newText = input.toString()
                        if (newText.length < amountStr.length) {
                            binding?.messageInput?.setText(newText)
                            binding?.messageInput?.setSelection(newText.length)
                        }
                    }
                } else {
                    viewModel?.amount = 0
                }
            }
        })

        // 发送
        binding?.unitText?.setOnClickListener(object : NoDoubleClickListener() {
            // The checks run in order: a non-zero count, then enough candies to give each packet
            // at least one, then the balance. Any failure shows a toast and returns before the
            // confirm dialog.
            override fun onNoDoubleClick(v: View?) {
                EventManager.reportEvent("hongbao_send")
                val amountStr = binding?.totalInput?.text?.toString()
                val wishStr = binding?.messageInput?.text?.toString()
                // Both values are parsed again from the fields rather than taken from the view
                // model, so what is checked is what is on screen.
                val number = NumberUtils.parseIntOr(amountStr, 0)
                val amount = NumberUtils.parseIntOr(wishStr, 0)
                
                if (number == 0) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "红包个数不能为空")
                    return
                }
                // Example: 5 packets with 3 candies is rejected; 5 packets with 5 candies passes.
                if (amount < number) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "喜糖个数不能小于红包数")
                    return
                }
                DisplayUtils.hideKeyboard(binding?.root)
                // The check uses the cached balance. If it is short, the user is sent to the
                // half-screen recharge page instead of confirming.
                if (amount > BalanceService.getCachedBalance()) {
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.toast_hongbao_balance_not_enough)
                    activity?.let {
                        HalfRechargeActivity.Companion.startFromContext(it, "invest_send_hongbao", StringUtils.getString(R.string.recharge_title_redpacket))
                    }
                    return;
                }
                showConfirmDialog(number, amount)
            }
        })

        // The balance label is filled once here and is not refreshed after a recharge or a send.
        binding?.titleText?.text = "喜糖余额 ${BalanceService.getCachedBalance()} 颗"
    }

    /**
     * Each non-null config raises or lowers the limits used by the watchers, updates the hints and
     * replaces the wish text.
     */
    private fun observeConfig() {
        viewModel?.getConfigLiveData()?.observe(this, object : Observer<HongbaoConfigBean?> {
            override fun onChanged(config: HongbaoConfigBean?) {
                if (config == null) return
                maxNum = config.max_num
                maxXitang = config.max_xitang

                binding?.totalInput?.hint = "${config.min_num}~${config.max_num}"
                binding?.messageInput?.hint = "${config.min_xitang}喜糖起"
                // This overwrites any wish the user already typed whenever a new config is
                // delivered.
                binding?.countInput?.setText(config.wish_desc)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent style lets the rounded root, clipped to an 8dp outline in initViews,
        // define the visible card.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_transparent)
        arguments?.let {
            groupId = it.getString("key_group_id")
            if (it.containsKey("key_red_packet_config")) {
                redPacketConfig = it.getParcelable("key_red_packet_config")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutHongbaoSendDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The listeners and callbacks use null-safe access, so after this they do nothing instead of
     * touching a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        viewModel = null
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            // Fixed width of 281dp with wrap-content height; changing it here only affects this
            // dialog's window.
            lp.width = DisplayUtils.dpToPx(281f)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.onWindowAttributesChanged(lp)
        }

        // The focus and keyboard request is delayed 100ms, presumably so the dialog window is
        // shown before the keyboard is asked for.
        binding?.root?.postDelayed({
            binding?.totalInput?.run {
                requestFocus()
                val imm = AppEnv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, 0)
            }
        }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is given the group id and config before initViews. Because the watchers
        // read maxNum and maxXitang on each edit, they use whatever limits the config has
        // delivered by then.
        viewModel = ViewModelProviders.of(this).get(HongbaoSendViewModel::class.java)
        viewModel?.setPacketId(groupId)
        observeConfig()
        viewModel?.updateConfig(redPacketConfig)
        initViews()
    }

    /**
     * Both closing paths, dismiss and back/outside cancel, hide the keyboard first so it does not
     * stay open over the host screen.
     */
    override fun dismiss() {
        binding?.root?.let { DisplayUtils.hideKeyboard(it) }
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        binding?.root?.let { DisplayUtils.hideKeyboard(it) }
        super.onCancel(dialog)
    }
}
