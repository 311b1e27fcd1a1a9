/*
 * Runs the account-removal verification screen. One field feeds a code request, and both fields
 * feed the removal request, sent through the activity-scoped LogoffViewModel. Text watchers on the
 * fields set the view model's two ready flags, and observers on those flags recompute whether the
 * submit text is enabled. Each button disables itself and shows the shared loading dialog before
 * its request. The codeResult and logoffResult observers dismiss the dialog and either restore the
 * button or move on, and a successful removal clears local session data and replaces this activity
 * with the login activity.
 */
package com.alvevo.wedding.setting.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentLogoffPhoneBinding
import com.alvevo.wedding.login.CountDownTimerUtils
import com.alvevo.wedding.login.OneKeyLoginActivity
import com.alvevo.wedding.login.model.LoginService
import com.alvevo.wedding.setting.model.LogoffViewModel

class LogoffPhoneFragment : BaseFragment() {
    private var binding: FragmentLogoffPhoneBinding? = null
    /**
     * Obtained from the host activity, so every fragment of that activity shares these flags and
     * results.
     */
    private lateinit var viewModel: LogoffViewModel
    private var loadingDialog: LoadingDialog? = null
    private var countDownTimerUtils: CountDownTimerUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!).get(LogoffViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLogoffPhoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Runs for each new view, so listeners and observers bind to the current binding. Observers
     * tied to viewLifecycleOwner are removed when that view is destroyed, so a recreated view does
     * not stack duplicates.
     */
    private fun initView() {
        binding?.run {
            topBar.setTitle("手机号码验证")
            topBar.setLeftClickListener(View.OnClickListener {
                viewModel.handleBack(requireFragmentManager())
            })
            secondActionText.setOnClickListener {
                JumpUtils.H5Inner.forUrl(H5UrlConstants.LOGOFF_URL).open()
            }
            firstActionText.setOnClickListener {
                // Stays disabled until codeResult arrives, so repeated taps cannot send several
                // code requests. Only the failure branch turns it back on.
                it.isEnabled = false
                showLoading()
                viewModel.requestLogoffCode(binding?.codeEdit?.text.toString())
            }
            firstIcon.setOnClickListener {
                binding?.codeEdit?.setText("")
            }
            secondIcon.setOnClickListener {
                binding?.phoneEdit?.setText("")
            }
            titleText.setOnClickListener {
                // Disabled while the request is in flight. Both fields are read at tap time, the
                // code field first and then the phone field.
                it.isEnabled = false
                showLoading()
                viewModel.deleteAccount(
                    binding?.codeEdit?.text.toString(),
                    binding?.phoneEdit?.text.toString()
                )
            }
        }
        // The clear icon and the ready flag follow an 11-character entry
        binding?.codeEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    // At 10 characters the icon is hidden and the flag is false. Typing the 11th
                    // character shows the icon and sets the flag true, and deleting one character
                    // hides it again.
                    if (length == 11) {
                        binding?.firstIcon?.visibility = View.VISIBLE
                        viewModel.noticeChecked.value = true
                    } else {
                        binding?.firstIcon?.visibility = View.GONE
                        viewModel.noticeChecked.value = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The clear icon and the ready flag follow a 4-character entry
        binding?.phoneEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    // Same rule at exactly 4 characters: at 3 or 5 characters the icon is hidden
                    // and confirmChecked is false.
                    if (length == 4) {
                        binding?.secondIcon?.visibility = View.VISIBLE
                        viewModel.confirmChecked.value = true
                    } else {
                        binding?.secondIcon?.visibility = View.GONE
                        viewModel.confirmChecked.value = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // A change to either flag recomputes the submit state. canSubmit takes no arguments, so
        // the result comes from the view model alone.
        viewModel.noticeChecked.observe(viewLifecycleOwner, Observer {
            updateConfirmButton()
        })
        viewModel.confirmChecked.observe(viewLifecycleOwner, Observer {
            updateConfirmButton()
        })
        viewModel.codeResult.observe(viewLifecycleOwner, Observer { result ->
            result.either({
                dismissLoading()
                binding?.firstActionText?.isEnabled = true
                when (it) {
                    is Failure.FailureCodeMsg -> ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        it.message
                    )
                    else -> ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString(R.string.network_error)
                    )
                }
            }, {
                dismissLoading()
                // On success the request button is not re-enabled here; the countdown is started
                // on it instead.
                startCountDown()
            })
        })
        viewModel.logoffResult.observe(viewLifecycleOwner, Observer {
            dismissLoading()
            // A false result dismisses the loading dialog and re-enables submit; the user stays on
            // this screen.
            if (it) {
                // Account removed: drop the session and return to the login screen
                activity?.let { act ->
                    STSTokenManager.clear()
                    LoginService().logOut()
                    UserUtils.clearUserData()
                    OneKeyLoginActivity.launch(act)
                    act.finish()
                }
            } else {
                updateConfirmButton()
            }
        })
    }

    private fun updateConfirmButton() {
        binding?.titleText?.isEnabled = viewModel.canSubmit()
    }

    private fun showLoading() {
        // Built on first use and kept, so one dialog instance serves both requests.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.show()
    }

    private fun dismissLoading() {
        // The guard lets each result observer call this even when the dialog is already closed.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun startCountDown() {
        if (countDownTimerUtils == null) {
            // A 60000 ms total with 1000 ms ticks gives a 60-second countdown that ticks once per
            // second. The timer is built once per view, bound to that view's request button, and
            // restarted after each later successful request.
            countDownTimerUtils = CountDownTimerUtils(binding?.firstActionText, 60000, 1000)
        }
        countDownTimerUtils?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed view. The timer holds the old button, so it is
        // cancelled and nulled to let the next view build one bound to its own button.
        binding = null
        countDownTimerUtils?.cancel()
        countDownTimerUtils = null
    }
}
