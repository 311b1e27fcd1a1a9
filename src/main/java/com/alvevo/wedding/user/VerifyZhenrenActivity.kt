/*
 * Runs the verification screen: tapping label6 shows a loading dialog, disables the button and
 * asks the view model to verify, while label4 opens an in-app web page for the current user. The
 * verify result comes back as an Either through the view model's LiveData. A failure shows its
 * message and re-enables the button, and a success shows a toast, closes the screen and reports an
 * event. The lifecycle overrides only wrap their super calls in trace markers.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ActivityVerifyZhenrenBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.VerifyZhenrenViewModel

class VerifyZhenrenActivity : BaseActivity() {
    private lateinit var binding: ActivityVerifyZhenrenBinding
    private lateinit var viewModel: VerifyZhenrenViewModel

    /**
     * Created on the first call to showLoadingDialog and reused after that, so it stays null until
     * the first verify tap.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    private fun initView() {
        binding.topBar.setTitle(R.string.mine_verify_zhenren)
        binding.label6.setOnClickListener {
            showLoadingDialog()
            // Blocks a second verify request while one is pending; only the failure branch turns
            // it back on, because success closes the screen.
            binding.label6.isEnabled = false
            viewModel.verify()
        }
        binding.label4.setOnClickListener {
            JumpUtils.H5Inner
                .forUrl(H5UrlConstants.zhenren)
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .open()
        }

        // The observer is tied to this activity's lifecycle, so results arrive only while it is
        // started. The left side is a failure with a message, and the right side's UserDetailBean
        // is not read.
        viewModel.getVerifyResult().observe(this, Observer { result: Either<Failure.FailureCodeMsg, UserDetailBean> ->
            result.either({ failure: Failure.FailureCodeMsg ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                dismissLoadingDialog()
                binding.label6.isEnabled = true
            }, { userDetailBean: UserDetailBean ->
                dismissLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), "真人认证成功")
                finish()
                // finish() only asks for the activity to close, so this report still runs.
                EventManager.reportEvent("immortal_attestation_pass")
            })
        })
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // The binding and view model must exist before initView, because it reads both lateinit
        // fields and would throw if either were unset.
        binding = ActivityVerifyZhenrenBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(VerifyZhenrenViewModel::class.java)
        setContentView(binding.getRoot())
        initView()
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onCreate", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(z: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(z)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.user.VerifyZhenrenActivity", "onRestart", false)
    }
}
