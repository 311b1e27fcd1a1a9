/*
 * Shows a dialog for one contact. If the contact is not yet paid, it offers to pay the configured
 * price to reveal the contact details. If it is already paid, it shows those details. newInstance
 * packs the contact and the paid flag into arguments, and onCreate reads them back and gets a
 * fragment-scoped PayContactViewModel. onViewCreated subscribes to the view model's resultLiveData
 * first, then picks the pay state or the result state. A success from either request swaps to the
 * result state and fills in the phone, WeChat and QQ rows. Failures either close the dialog, open
 * the recharge screen or do nothing.
 */
package com.alvevo.wedding.contact

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.constants.H5UrlConstants
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.DialogPayContactBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import kotlin.jvm.JvmStatic

class PayContactFragment : DialogFragment() {

    private lateinit var binding: DialogPayContactBinding
    /**
     * Null when the argument is missing. Every use is wrapped in let, so then no name, avatar or
     * phone is shown and no request is sent.
     */
    private var bean: PayContactBean? = null
    /**
     * Chooses the starting state: true shows the result area and loads the contact, false shows
     * the pay area.
     */
    private var hasPay = false
    private lateinit var viewModel: PayContactViewModel

    companion object {
        @JvmStatic
        fun newInstance(contact: PayContactBean, hasPay: Boolean): PayContactFragment {
            val fragment = PayContactFragment()
            val bundle = Bundle().apply {
                putParcelable("key_pay_contact", contact)
                putBoolean("key_has_pay", hasPay)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun observeViewModel() {
        // Failures are toasted in the view model. Here, a failure on an already paid contact
        // closes the dialog, and an unpaid one stays open except for the recharge jump.
        // A failure already held before this view was created was handled then and is skipped.
        val stale = viewModel.resultLiveData.value
        // A new observer gets the latest held value right away. A held success simply redraws the
        // result state, while a held failure is filtered by the stale check.
        viewModel.resultLiveData.observe(this, Observer {
            // The first lambda handles Left (a failure) and the second handles Right (the
            // contact).
            it.either(
                { e ->
                    if (it === stale) {
                        // handled before the view was recreated
                    } else if (hasPay) {
                        dismiss()
                    } else {
                        // Only code 104 reacts here. It opens the recharge screen and leaves the
                        // dialog open, and any other code leaves the pay area unchanged.
                        if (e.code == 104) {
                            // 余额不足
                            context?.let { ctx ->
                                HalfRechargeActivity.startFromContext(
                                    ctx,
                                    "invest_ask_for_contact",
                                    StringUtils.getString(R.string.recharge_title_contact)
                                )
                            }
                        }
                    }
                },
                { r ->
                    showResultState()
                    binding.contactResultPhone.text = "手机号：${r.phone}"
                    // TextUtils.isEmpty is true for null as well as "", so a missing or empty
                    // WeChat or QQ value hides its whole row.
                    if (!TextUtils.isEmpty(r.wechat)) {
                        binding.contactResultWechatLayout.visibility = View.VISIBLE
                        binding.contactResultWechat.text = "微信号：${r.wechat}"
                    } else {
                        binding.contactResultWechatLayout.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(r.qq)) {
                        binding.contactResultQqLayout.visibility = View.VISIBLE
                        binding.contactResultQq.text = "QQ号：${r.qq}"
                    } else {
                        binding.contactResultQqLayout.visibility = View.GONE
                    }
                }
            )
        })
    }

    /**
     * Can run before any result has arrived, as on the paid path. The copy buttons read
     * viewModel.result when clicked, so they copy the latest loaded value, or null if nothing has
     * loaded yet.
     */
    private fun showResultState() {
        binding.contactPayContainer.visibility = View.GONE
        binding.contactResultContainer.visibility = View.VISIBLE

        binding.contactResultClose.setOnClickListener {
            dismiss()
        }
        binding.contactResultPhoneCopy.setOnClickListener {
            UserUtils.copyToClipboard(viewModel.result?.phone, "")
        }
        binding.contactResultWechatCopy.setOnClickListener {
            UserUtils.copyToClipboard(viewModel.result?.wechat, "")
        }
        binding.contactResultQqCopy.setOnClickListener {
            UserUtils.copyToClipboard(viewModel.result?.qq, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.MyDialogTheme)
        bean = arguments?.getParcelable("key_pay_contact")
        hasPay = arguments?.getBoolean("key_has_pay", false) ?: false
        // Scoped to this fragment, so the view model and its held result outlive view recreation.
        // That is why the observer needs the stale check.
        viewModel = ViewModelProviders.of(this).get(PayContactViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPayContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog's window exists by then. The dialog is wrapped to
        // its content and centred.
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribes before either request can be started below.
        observeViewModel()

        bean?.let {
            binding.contactNickname.text = it.nickname
            FrescoImageLoader.getInstance().loadImage(
                binding.contactAvatar,
                it.avatar.toMiddleImageUrl(),
                UserManager.getDefaultAvatar(it.isMale),
                ""
            )
        }
        // The result area appears at once with empty fields, which fill in when loadContact
        // answers.
        if (hasPay) {
            showResultState()
            bean?.let {
                viewModel.loadContact(it.uid)
            }
        } else {
            binding.contactPayContainer.visibility = View.VISIBLE
            binding.contactResultContainer.visibility = View.GONE
            bean?.let {
                binding.contactPhone.setText("手机号：${it.phone}")
            }
            // The price is read once for the labels, but the click handler reads contactPrice
            // again when clicked.
            val price = GlobalConfigService.contactPrice
            binding.contactPrice.setText("赠送${price}喜糖，即可获得Ta的联系方式")
            binding.contactSubmit.setText("直接索要 支付${price}喜糖")
            binding.contactSubmit.setOnClickListener {
                EventManager.reportEvent("suoyao_button_click")
                // Uses the cached balance with no network call. For example, with balance 5 and
                // price 10 it opens recharge and dismisses without sending a request.
                val exist = BalanceService.getCachedBalance()
                if (exist < GlobalConfigService.contactPrice) {
                    context?.let { ctx ->
                        HalfRechargeActivity.startFromContext(
                            ctx,
                            "invest_ask_for_contact",
                            StringUtils.getString(R.string.recharge_title_contact)
                        )
                    }
                    dismiss()
                    return@setOnClickListener
                }
                bean?.let {
                    val uid = it.uid
                    // An empty uid sends nothing, and the dialog stays as it is.
                    if (!TextUtils.isEmpty(uid)) {
                        viewModel.payForContact(uid)
                    }
                }
            }
        }
        // Opens the in-app help page, passing the current user's uid as both the user id and the
        // target id.
        binding.contactHelp.setOnClickListener {
            val uid: String = UserUtils.getUid()
            JumpUtils.createH5Inner(H5UrlConstants.CONTACT_HELP)
                .setUserId(uid)
                .setTargetId(uid)
                .setShowTitle(false)
                .setImmerse(true)
                .open()
        }
    }
}
