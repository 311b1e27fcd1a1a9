/*
 * Runs a real-name verification screen: it loads the user's detail, then finishes at once if the
 * name is already verified, goes straight to face verification if only the ID is verified, or
 * shows a name and ID number form. Form edits flow into the view model, which publishes form
 * validity to enable the submit button; submitting posts the identity and, if the server accepts
 * the ID, requests face-verification parameters. Those parameters start the Tencent face SDK, and
 * on every SDK outcome an order number goes back through the view model for a final server check
 * whose name_verified flag decides the result. The loading dialog stays up across these
 * asynchronous steps. Launched through start, the screen returns 1 for success and 2 for failure.
 */
package com.alvevo.wedding.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityVerifyRealNameBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.TencentFaceIDBean
import com.alvevo.wedding.user.model.VerifyRealNameViewModel
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

class VerifyRealNameActivity : BaseActivity() {

    private var loadingDialog: LoadingDialog? = null
    private lateinit var binding: ActivityVerifyRealNameBinding
    private lateinit var viewModel: VerifyRealNameViewModel

    /**
     * 是否需要返回认证结果
     */
    private var requestForResult = false

    /**
     * Reports the view model's face-verifying flag: 1 when set, 2 otherwise. That flag is written
     * by finishWithResult, so a back press before any outcome reports whatever value the view
     * model already holds.
     */
    override fun onBackPressed() {
        if (requestForResult) {
            setResult(if (viewModel.isFaceVerifying()) 1 else 2)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyRealNameBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(VerifyRealNameViewModel::class.java)
        // Without the extra the flag stays false; start always puts it as true.
        if (intent.hasExtra(KEY_REQUEST_RESULT)) {
            requestForResult = intent.getBooleanExtra(KEY_REQUEST_RESULT, false)
        }
        setContentView(binding.root)
        initView()
        // initView runs first, so the observers are registered before the detail arrives and picks
        // the branch.
        viewModel.loadMyDetail()
    }

    /**
     * Stores the outcome in the view model before setting the result, so the codes match those
     * onBackPressed would report: 1 for success, 2 for failure.
     */
    private fun finishWithResult(success: Boolean) {
        viewModel.setFaceVerifying(success)

        if (requestForResult) {
            setResult(if (success) 1 else 2)
        }

        finish()
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.let { dialog ->
            dialog.dismiss()
        }
    }

    private fun initView() {
        binding.topBar.setTitle(R.string.verify_id)
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Each edit copies the text into the view model, with a null Editable giving null. It
            // then recomputes validity, which the getFormValid observer turns into the submit
            // button's enabled state.
            override fun afterTextChanged(s: Editable?) {
                viewModel.getUsername().value = s?.toString()
                viewModel.checkFormValid()
            }
        })
        binding.idNumberEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.getIdNumber().value = s?.toString()
                viewModel.checkFormValid()
            }
        })
        binding.submitText.setOnClickListener {
            // Disabled at once so a second tap cannot submit twice. Only the error branch of
            // getRealNameResult enables it again.
            binding.submitText.isEnabled = false
            showLoadingDialog()
            viewModel.submitRealName()
        }

        viewModel.getUserDetail().observe(this) {
            // A true name_verified wins whatever id_verified holds; for example true/false
            // finishes with success. Otherwise a true id_verified skips the form and starts face
            // verification. A null detail, or null or false flags, shows the form.
            val name_verified = it?.name_verified
            val id_verified = it?.id_verified

            // 实名认证成功
            when (name_verified) {
                true -> {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        "已认证"
                    )
                    finishWithResult(true)
                }
                else -> {
                    when (id_verified) {
                        true -> {
                            showLoadingDialog()
                            viewModel.startTencentFace()
                        }
                        else -> {
                            binding.contentLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // An error ends the screen with failure. A success hands the SDK parameters to
        // openCloudFaceService and leaves the loading dialog up until SDK login resolves.
        viewModel.getTencentFaceIdResult().observe(this) { result ->
            result.either({ error ->
                dismissLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                finishWithResult(false)
            }, { bean ->
                openCloudFaceService(bean)
            })
        }

        viewModel.getFormValid().observe(this) {
            binding.submitText.isEnabled = it
        }

        viewModel.getRealNameResult().observe(this) { result ->
            result.either({ error ->
                dismissLoadingDialog()
                // Restores the button to the current validity, treating an unset value as invalid.
                binding.submitText.isEnabled = viewModel.getFormValid().value ?: false
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            }, { bean ->
                when (bean.id_verified) {
                    true -> {
                        viewModel.startTencentFace()
                    }
                    else -> {
                        ToastUtils.showShortToast(AppEnv.getContext(), "身份证信息有误")
                        dismissLoadingDialog()
                    }
                }
            })
        }

        viewModel.getFaceIdResult().observe(this) { result ->
            result.either({ error ->
                dismissLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                finishWithResult(false)
            }, { bean ->
                dismissLoadingDialog()
                // The final decision comes from the server's name_verified flag, not from the
                // SDK's own result; null counts as failure. The event is still reported, because
                // finish only schedules the close.
                when (bean.name_verified) {
                    true -> {
                        ToastUtils.showShortToast(AppEnv.getContext(), "实名认证成功")
                        finishWithResult(true)
                        EventManager.reportEvent("realname_attestation_pass")
                    }
                    else -> {
                        ToastUtils.showShortToast(AppEnv.getContext(), "实名认证失败")
                        finishWithResult(false)
                    }
                }
            })
        }
    }

    /**
     * Builds the SDK input from the server bean plus the current user id in GRADE mode and passes
     * it in a Bundle under the key inputData.
     */
    private fun openCloudFaceService(bean: TencentFaceIDBean) {
        val bundle = Bundle()
        val inputData = WbCloudFaceVerifySdk.InputData(
            bean.face_id,
            bean.order_id,
            "YOUR_WB_APP_ID",
            bean.version,
            bean.nonce,
            UserUtils.getUid(),
            bean.sign,
            FaceVerifyStatus.Mode.GRADE,
            "YOUR_KEY_LICENCE"
        )
        bundle.putSerializable("inputData", inputData)
        // initSdk logs in asynchronously; startWbFaceVerifySdk is called only from onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, object : WbCloudFaceVerifyLoginListener {
            override fun onLoginSuccess() {
                dismissLoadingDialog()
                // 登录成功
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(
                    this@VerifyRealNameActivity,
                    object : WbCloudFaceVerifyResultListener {
                        override fun onFinish(result: WbFaceVerifyResult?) {
                            if (null != result) {
                                // A successful check uses the order number reported by the SDK. A
                                // failed or null result falls back to the bean's order_id, so the
                                // server check runs in every case.
                                if (result.isSuccess) {
                                    val orderNo: String = result.orderNo
                                    requestVerifyResult(orderNo)
                                } else {
                                    val error: WbFaceError? = result.error
                                    if (null != error) {
                                        LogManager.getInstance().log(
                                            TAG, "刷脸失败！" + "domain=" + error.domain + " ;"
                                                    + "code= " + error.code + " ;" + "desc=" + error.desc + ";" + "reason=" + error.reason
                                        )
                                        // Comparison-server failures also log liveRate and
                                        // similarity to help tell the two apart.
                                        if (error.domain == "WBFaceErrorDomainCompareServer") {
                                            LogManager.getInstance().log(
                                                TAG,
                                                "对比失败，" + "liveRate=" + result.liveRate + "; similarity=" + result.similarity
                                            )
                                        }
                                    } else {
                                        LogManager.getInstance().log(TAG, "sdk返回error为空！")
                                    }
                                    requestVerifyResult(bean.order_id)
                                }
                            } else {
                                LogManager.getInstance().log(TAG, "sdk返回结果为空！")
                                requestVerifyResult(bean.order_id)
                            }
                        }
                    })
            }

            override fun onLoginFailed(error: WbFaceError) {
                // 登录失败
                LogManager.getInstance().log(TAG, "onLoginFailed!")
                dismissLoadingDialog()
                // A login failure still asks the server for the order's result, so the
                // getFaceIdResult observer decides how the screen ends.
                requestVerifyResult(bean.order_id)

                // 失败原因 可以通过getDomain获取错误码自行分类 也可以直接使用getDesc直接提示用户
                LogManager.getInstance().log(
                    TAG,
                    "登录失败！" + "domain=" + error.domain + " ;" + "code= " + error.code + " ;" + "desc=" + error.desc + ";" + "reason=" + error.reason
                )
                // Parameter errors and other login errors get different toast prefixes; both
                // append the SDK's description.
                if (error.domain == "WBFaceErrorDomainParams") {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        "传入参数有误！" + error.desc
                    )
                } else {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        "登录刷脸sdk失败！" + error.desc
                    )
                }
            }

        })

    }

    /**
     * 认证接口返回认证结果
     */
    private fun requestVerifyResult(orderNo: String) {
        viewModel.verifyFaceId(orderNo)
    }

    private fun showLoadingDialog() {
        // Created lazily and reused, so every dismissLoadingDialog call acts on the same dialog;
        // before the first show the dismiss is a no-op.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {

        private const val TAG = "VerifyRealNameActivity"
        private const val REQUEST_CODE_FACE_VERIFY = 3001
        private const val KEY_REQUEST_RESULT = "req_for_result"

        /**
         * Needs an Activity because it launches for a result with request code 3001. It always
         * sets the flag to true, so the caller receives the codes set by finishWithResult or
         * onBackPressed.
         */
        fun start(context: Activity) {
            val intent = Intent(context, VerifyRealNameActivity::class.java)
            intent.putExtra(KEY_REQUEST_RESULT, true)
            context.startActivityForResult(intent, REQUEST_CODE_FACE_VERIFY)
        }
    }


}
