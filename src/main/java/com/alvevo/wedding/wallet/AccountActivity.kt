/*
 * Shows the wallet account page: the balance, the frozen amount, and daily, weekly and monthly
 * income, with links that open in-app web pages. Each onResume shows a loading dialog and asks
 * AccountViewModel for the balance. The callback dismisses the dialog, then either toasts the
 * failure message or fills the five amount views.
 */
package com.alvevo.wedding.wallet

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders

import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityAccountBinding
import com.alvevo.wedding.wallet.model.WalletBalanceBean

/**
 * 我的钱包-账户首页.
 * Account center page.
 */
class AccountActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountBinding
    private lateinit var viewModel: AccountViewModel
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        // Because it comes from the ViewModel provider, the same AccountViewModel is kept across
        // configuration changes.
        viewModel = ViewModelProviders.of(this)[AccountViewModel::class.java]
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The balance reloads each time the page returns to the foreground, not only when it is
        // created.
        loadBalance()
    }

    private fun initView() {
        binding.topBar.setTitle(R.string.wallet_zhzx_title)
        binding.topBar.setRightText(R.string.account_detail, R.color.black)
        // The right button and the two clickable views below all open web pages with the same
        // options: the user's id, sharing off, immersive and white.
        binding.topBar.setRightClickListener(View.OnClickListener {
            JumpUtils.H5Inner.forUrl(H5UrlConstants.ACCOUNT_HELP_URL)
                .setUserId(UserUtils.getUid()).setShare(false)
                .setImmerse(true)
                .setWhite(true)
                .open()
        })

        // The five views given this font are the ones updateBalance fills with amounts.
        binding.accountText.typeface = FontsManager.getAlternateBoldFont()
        binding.phoneText.typeface = FontsManager.getAlternateBoldFont()
        binding.emailText.typeface = FontsManager.getAlternateBoldFont()
        binding.addressText.typeface = FontsManager.getAlternateBoldFont()
        binding.birthdayText.typeface = FontsManager.getAlternateBoldFont()

        binding.signText.setOnClickListener {
            JumpUtils.H5Inner.forUrl(H5UrlConstants.ACCOUNT_SIGN_URL)
                .setUserId(UserUtils.getUid()).setShare(false)
                .setImmerse(true)
                .setWhite(true)
                .open()
        }
        binding.avatarImage.setOnClickListener {
            JumpUtils.H5Inner.forUrl(H5UrlConstants.ACCOUNT_AVATAR_URL)
                .setUserId(UserUtils.getUid()).setShare(false)
                .setImmerse(true)
                .setWhite(true)
                .open()
        }

    }

    private fun loadBalance() {
        showLoading()
        // either runs its first function for a failure and its second for a balance, and both
        // branches dismiss the dialog first.
        viewModel.fetchBalance { result ->
            result.either(
                { failure ->
                    dismissLoading()
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                },
                { walletBean ->
                    dismissLoading()
                    updateBalance(walletBean)
                }
            )
        }
    }

    private fun showLoading() {
        // One dialog is created on first use and reused, so each onResume load shows the same
        // instance.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setCancelable(true)
        }
        loadingDialog?.show()
    }

    private fun dismissLoading() {
        // The balance callback can arrive after the activity is destroyed, and then dismissing is
        // skipped. Any throw from dismiss is caught and printed.
        if (isDestroyed) {
            return
        }
        try {
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }

    }

    private fun updateBalance(walletBean: WalletBalanceBean) {
        // Any null amount, including a missing income object, shows as a formatted 0. accountText
        // gets balance_p and phoneText gets frozen; emailText, addressText and birthdayText get
        // the day, week and month income.
        binding.accountText.text = NumberUtils.formatMoney(walletBean.balance_p ?: 0)
        binding.phoneText.text = NumberUtils.formatMoney(walletBean.frozen ?: 0)
        binding.emailText.text = NumberUtils.formatMoney(walletBean.income?.day ?: 0)
        binding.addressText.text = NumberUtils.formatMoney(walletBean.income?.week ?: 0)
        binding.birthdayText.text = NumberUtils.formatMoney(walletBean.income?.month ?: 0)
    }
}
