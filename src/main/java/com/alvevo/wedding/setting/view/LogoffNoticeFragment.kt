/*
 * Shows the account logoff notice page: a WebView loads the notice page, and a single bottom
 * button either starts or cancels logoff. The button's label and enabled state follow the step
 * LiveData in a LogoffViewModel shared with the host activity. When step is 1 and the user has not
 * yet agreed, a 15-second countdown keeps the button disabled, then sets agreed to true. Clicks
 * either cancel a pending logoff or open the confirm fragment, and a true logoffResult finishes
 * the activity.
 */
package com.alvevo.wedding.setting.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralefen.baseui.base.BaseFragment
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.FragmentLogoffNoticeBinding
import com.alvevo.wedding.setting.model.LogoffViewModel
import com.alvevo.wedding.user.UserManager

class LogoffNoticeFragment : BaseFragment() {

    /**
     * Nulled in onDestroyView; every later access goes through a safe call, so timer callbacks
     * that fire after the view is gone do nothing.
     */
    private var binding: FragmentLogoffNoticeBinding? = null

    /**
     * Scoped to the activity, so agreed, step and confirmFragment outlive this fragment's view and
     * can be shared with the confirm fragment.
     */
    private lateinit var viewModel: LogoffViewModel
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!).get(LogoffViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLogoffNoticeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
    }

    /**
     * The timer is cancelled here as well as in onDestroy, so no countdown keeps running against a
     * view that has been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelCountDown()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 开始/重新开始倒计时
     */
    private fun startCountDown() {
        // Cancelling first means repeated step == 1 emissions restart the countdown rather than
        // running two timers that both write the label.
        cancelCountDown()
        countDownTimer = object : CountDownTimer(15 * 1000L, 1000L) {
            // Setting agreed to true means a later step == 1 emission enables the button at once
            // and does not restart the countdown.
            override fun onFinish() {
                binding?.titleText?.text = "申请注销"
                binding?.titleText?.isEnabled = true
                viewModel.agreed.value = true
            }

            override fun onTick(l: Long) {
                // Example: at 14990 ms remaining the label reads 申请注销(14s). Ticks with 500 ms or
                // less remaining are skipped, and onFinish then sets the final label.
                if (l > 500) {
                    binding?.titleText?.text = "申请注销(${l / 1000}s)"
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * 初始化
     */
    private fun setupViews() {
        binding?.topBar?.setTitle("注销须知")
        binding?.titleText?.setOnClickListener {
            // The branch follows UserManager's pending flag, not the current step value.
            if (UserManager.isLogoffPending()) {
                viewModel.cancelLogoff()
            } else {
                showConfirmDialog()
            }
        }

        viewModel.step.observe(viewLifecycleOwner, Observer {
            // Only step 1 is the apply state; null or any other value shows the enabled cancel
            // label.
            if (it != null && it == 1) {
                binding?.titleText?.text = "申请注销"
                if (viewModel.agreed.value == true) {
                    binding?.titleText?.isEnabled = true
                } else {
                    binding?.titleText?.isEnabled = false
                    startCountDown()
                }
            } else {
                binding?.titleText?.text = "取消注销"
                binding?.titleText?.isEnabled = true
            }
        })
        viewModel.logoffResult.observe(viewLifecycleOwner, Observer {
            // A false result is ignored, and the page stays open.
            if (it) {
                activity?.finish()
            }
        })

        // This seeds step from the stored status, and the observer registered above turns it into
        // the button state.
        viewModel.step.value = UserUtils.getStatus()
        initWebSettings()
        initWebChromeClient()
        binding?.webView?.run {
            loadUrl(H5UrlConstants.LOGIN_LOGOFF)
        }
    }

    private fun initWebChromeClient() {
        val webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                LivingLog.logWarn("LogoffNoticeFragment", "onReceivedTitle---TITLE=$title")
            }
        }
        binding?.webView?.webChromeClient = webChromeClient
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        val webSettings: WebSettings? = binding?.webView?.settings
        webSettings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            allowFileAccess = true
            domStorageEnabled = true
            databaseEnabled = true
            setAppCacheEnabled(true)
            mediaPlaybackRequiresUserGesture = false
            standardFontFamily = "sans-serif"
            fixedFontFamily = "monospace"
            sansSerifFontFamily = "sans-serif"
            serifFontFamily = "sans-serif"
            cursiveFontFamily = "cursive"
            fantasyFontFamily = "fantasy"
            textZoom = 100
            minimumFontSize = 8
            defaultFontSize = 16
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadsImagesAutomatically = false
            defaultTextEncodingName = "UTF-8"
            setNeedInitialFocus(true)
            setGeolocationEnabled(false)
            blockNetworkLoads = false
        }
    }


    /**
     * The dialog content is the activity-scoped confirmFragment, shown under the tag confirm_frag.
     */
    private fun showConfirmDialog() {
        viewModel.showFragment(
            requireFragmentManager(), viewModel.confirmFragment,
            "confirm_frag"
        )
    }

    companion object
}
