/*
 * Shows the account verification screen with three items: phone, real name and in-person
 * verification. The phone item is always shown as verified, while the other two take their state
 * from the view model's user detail LiveData, which is reloaded on every resume. Each click
 * handler reads the latest loaded detail to decide whether to show a toast or open the matching
 * verification activity and report a click event.
 */
package com.alvevo.wedding.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityVerifySettingBinding
import com.alvevo.wedding.setting.model.VerifyModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.VerifyPhoneActivity
import com.alvevo.wedding.user.VerifyRealNameActivity
import com.alvevo.wedding.user.VerifyZhenrenActivity

class VerifyActivity : BaseActivity() {

    private lateinit var viewModel: VerifyModel
    private lateinit var binding: ActivityVerifySettingBinding

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifySettingBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(VerifyModel::class.java)
        setContentView(binding.root)

        initViews()
        initVerifyData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a verification screen reloads the detail and the
        // observer refreshes the item badges.
        viewModel.loadMyDetail()
    }

    private fun initViews() {
        binding.topBar.setTitle(R.string.str_account_verify)

        // Set once and never changed by the observer, yet clicking still opens the phone screen.
        binding.firstItem.setVerified(true)

        binding.firstItem.setOnClickListener {
            startPhoneVerify()
        }

        binding.secondItem.setOnClickListener {
            startRealNameVerify()
        }

        binding.thirdItem.setOnClickListener {
            startPeopleVerify()
        }
    }

    private fun initVerifyData() {
        viewModel.userDetailLiveData.observe(this, Observer {
            // A null detail, meaning not loaded yet, counts as unverified, so both badges start
            // cleared.
            val verifyRealName = it?.name_verified == true
            binding.secondItem.setVerified(verifyRealName)
            val verifyPeople = it?.people_verified == true
            binding.thirdItem.setVerified(verifyPeople)
        })
    }

    private fun startPhoneVerify() {
        val intent = Intent(this, VerifyPhoneActivity::class.java)
        startActivity(intent)
        EventManager.reportEvent("phone_attestation_click")
    }

    private fun startRealNameVerify() {
        // If the detail has not loaded yet, the value is null, the check fails and the real-name
        // screen opens anyway.
        if (viewModel.userDetailLiveData?.value?.name_verified == true) {
            // 已经认证
            ToastUtils.showShortToast(AppEnv.getContext(), "已认证")
            return
        }
        val intent = Intent(this, VerifyRealNameActivity::class.java)
        startActivity(intent)
        EventManager.reportEvent("realname_attestation_click")
    }

    /**
     * The checks run in order: avatar present, avatar not under review, real name verified,
     * in-person not yet verified. The first failing check shows a toast and stops. With no loaded
     * detail, the avatar is null and the upload-avatar toast is shown.
     */
    private fun startPeopleVerify() {
        val avatar = viewModel.userDetailLiveData?.value?.avatar
        if (TextUtils.isEmpty(avatar)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请先上传真人头像")
            return
        } else if (viewModel.userDetailLiveData?.value?.isAvatarVerifing() == true) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请等待头像审核结果")
            return
        }

        if (viewModel.userDetailLiveData?.value?.name_verified != true) {
            ToastUtils.showShortToast(AppEnv.getContext(), "实名认证完成后才能真实头像认证")
            return
        } else if (viewModel.userDetailLiveData?.value?.people_verified == true) {
            ToastUtils.showShortToast(AppEnv.getContext(), "已认证")
            return
        }
        val intent = Intent(this, VerifyZhenrenActivity::class.java)
        startActivity(intent)
        EventManager.reportEvent("immortal_attestation_click")
    }
}
