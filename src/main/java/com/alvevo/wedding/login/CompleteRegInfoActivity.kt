/*
 * Collects avatar, nickname, gender and age on the screen that completes registration, then
 * submits them and opens the tag screen on success. Views write user input into the shared
 * RegisterViewModel's LiveData fields, and observers write those fields back into the views and
 * recompute whether submit is enabled. The result observer is attached in onCreate before the
 * views exist, and setupListeners registers every other observer before seeding intentIndex. For
 * one channel the screen also starts location work, which onDestroy stops.
 */
package com.alvevo.wedding.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.dialog.DialogWheelSelectOneItemFragment
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.dialog.WheelBean
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityCompleteRegInfoBinding
import com.alvevo.wedding.home.model.ActiveDotService
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.location.LocationInfo
import com.alvevo.wedding.location.LocationRequestListener
import com.alvevo.wedding.location.Map360
import com.alvevo.wedding.location.requestLocation
import com.alvevo.wedding.login.register.RegisterViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment

/**
 * Clicks, the nickname filter, the age wheel and the avatar result only write into the view model;
 * the observers registered in setupListeners are what update the views.
 */
class CompleteRegInfoActivity : BaseActivity() {

    private lateinit var binding: ActivityCompleteRegInfoBinding
    val logTag = CompleteRegInfoActivity::class.java.simpleName
    private var loadingDialog: LoadingDialog? = null
    private var userUid: String? = null
    private lateinit var viewModel: RegisterViewModel
    /**
     * Set only when the channel needs location and the permission check passes; otherwise it stays
     * null and the stop call in onDestroy does nothing.
     */
    private var map360: Map360? = null

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(
            false,
            true,
            -1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userUid = UserUtils.getUid()
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        // The observer is only registered here; callbacks can arrive later, after the binding is
        // inflated.
        subscribeCompleteRegInfo(viewModel.userDetailResult)
        binding = ActivityCompleteRegInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Submit starts disabled until updateSubmitEnabled decides otherwise.
        viewModel.submitEnabled.value = false
        viewModel.observeUploadToken(this)
        setupListeners()
        // 获取定位
        if (AppEnv.isTg20Channel ()) {
            // Without the permission, requestLocation is asked to obtain a location and only
            // reports whether it succeeded; with it, Map360 is started directly.
            if (!PermissionManager().checkPermissionGranted(AppEnv.getContext ())) {
                EventManager.reportEvent("ditui_location")
                requestLocation(this, object : LocationRequestListener {
                    override fun onLocationResult(result: LocationInfo?, isSuccess: Boolean) {
                        EventManager.reportEventValue("ditui_location_result", if (isSuccess) "true" else "false")
                    }
                })
            } else {
                map360 = Map360(this)
                map360?.startLocation()
            }
        }

        ActiveDotService().reportActive("completeReg")
    }

    /**
     * Stops any running location updates and dismisses the loading dialog, which hideLoadingDialog
     * only hides, so no dialog window outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        map360?.stopLocation()
        loadingDialog?.dismiss()
    }

    private fun setupListeners() {
        binding.ivArrow.setOnClickListener {
            exitRegistration()
        }

        binding.avatarLayout.setOnClickListener {
            val intentIndex = viewModel.intentIndex.value
            // When intentIndex is 2, a click on the avatar area is ignored and the avatar dialog
            // never opens.
            if (intentIndex != null && intentIndex == 2) {
                return@setOnClickListener
            }
            showAvatarDialog()
        }

        binding.editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // setText below fires this callback again with the filtered text, which then matches
            // its own filtered form, so the recursion stops after one level. For example "ab c!"
            // becomes "abc" with the caret at 3 and one toast, and nickname ends up "abc" from
            // both calls.
            override fun afterTextChanged(s: Editable?) {
                LivingLog.logVerbose("addTextChangedListener", "---afterTextChanged---${s?.toString()}")
                val strs = binding.editInput.text.toString()
                val str = filterNickname(strs)
                LivingLog.logVerbose("addTextChangedListener", "---onTextChanged---strs:$strs,str:$str")
                if (str != null && !TextUtils.equals(strs, str)) {
                    binding.editInput.setText(str)
                    binding.editInput.setSelection(str.length)
                    ToastUtils.showShortToast (
                        AppEnv.getContext (),
                        StringUtils.getString(R.string.register_nick_format_error)
                    )
                }
                viewModel.nickname.value = str
                viewModel.updateSubmitEnabled()
            }
        })

        binding.nameLayout.setOnClickListener {
            // nameLayout and sexLayout store the fixed values 1 and 2; the gender observer
            // highlights each layout only when the stored value equals the matching Gender
            // ordinal.
            viewModel.gender.value = 1
        }

        binding.sexLayout.setOnClickListener {
            viewModel.gender.value = 2
        }

        binding.jobLayout.setOnClickListener {
            EventManager.reportEvent("nicheng_change")
            // The suggestion arrives through recommendedNickname and is written into editInput, so
            // it passes through the nickname filter.
            viewModel.loadRecommendedNickname()
        }

        binding.nameValue.setOnClickListener {
            EventManager.reportEvent("logon_age_choose_click")
            showAgeWheel()
        }

        binding.submitText.setOnClickListener {
            EventManager.reportEvent("logon_register_data_next")
            showLoadingDialog()
            viewModel.submitRegistration()
        }

        viewModel.recommendedNickname.observe(this, Observer { suggestedNickname ->
            if (!TextUtils.isEmpty(suggestedNickname)) {
                // setText triggers the text watcher, which filters the suggestion and stores it as
                // the nickname.
                binding.editInput.setText(suggestedNickname)
                binding.editInput.setSelection(suggestedNickname.length)
            }
        })

        viewModel.gender.observe(this, Observer { gender ->
            binding.nameLayout.isSelected = gender != null && gender == Gender.MALE.ordinal
            binding.sexLayout.isSelected = gender != null && gender == Gender.FEMALE.ordinal
            viewModel.updateSubmitEnabled()
        })

        viewModel.age.observe(this, Observer { age ->
            binding.nameValue.text = age
            viewModel.updateSubmitEnabled()
        })

        viewModel.submitEnabled.observe(this, Observer { enabled ->
            binding.submitText.isEnabled = enabled
        })

        viewModel.avatar.observe(this, Observer { file ->
            FrescoImageLoader.getInstance().loadImage(
                binding.avatarSdv,
                "file:///$file",
                "avatar"
            )
        })

        // Index 0 shows the city row and 1 hides it; any other value leaves its visibility
        // unchanged.
        viewModel.intentIndex.observe(this, Observer { index ->
            if (index != null && index == 0) {
                binding.cityLayout.setVisibility(View.VISIBLE)
            } else if (index != null && index == 1) {
                binding.cityLayout.setVisibility(View.GONE)
            }
        })
        // Seeded only after the observer exists, so the city row is shown on first display.
        viewModel.intentIndex.value = 0
        binding.submitText.isEnabled = false
    }

    private fun showAvatarDialog() {
        // Removing an existing fragment with the same tag in the same transaction keeps at most
        // one avatar dialog on screen.
        val dialogFragment = DialogUploadAvatarFragment.newInstance(1)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val tag = "select_avatar"
        val oldFragment = fragmentManager.findFragmentByTag(tag)
        if (oldFragment != null) {
            fragmentTransaction.remove(oldFragment)
        }
        dialogFragment.show(fragmentTransaction, tag)
        EventManager.reportEvent("logon_touxiang_enter_click")
    }

    private fun showAgeWheel() {
        val allAges = ArrayList<String>()
        val startAge = 18
        val endAge = 75
        // Builds 58 entries, "18" through "75", so list index i is age 18 + i.
        for (age in startAge..endAge) {
            allAges.add(age.toString())
        }
        val ageIndex: Int = if (viewModel.ageIndex.value != null) {
            viewModel.ageIndex.value!!
        } else
            7
        val dialogFragment = DialogWheelSelectOneItemFragment.createOneItemDialog(
            "年龄",
            WheelBean(allAges.toTypedArray(), ageIndex)
        )
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val tag = "select_age"
        val oldFragment = fragmentManager.findFragmentByTag(tag)
        if (oldFragment != null) {
            fragmentTransaction.remove(oldFragment)
        }
        dialogFragment.setOnOkClickListener { index, item ->
            viewModel.ageIndex.value = index
            viewModel.age.value = item
        }
        dialogFragment.show(fragmentTransaction, tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 20 with RESULT_OK and a non-null Intent is handled; the path is then
        // stored as the avatar and intentIndex moves to 1, which hides the city row.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && data != null) {
            val avatar = data.getStringExtra("avatar_result_choose_path")
            viewModel.avatar.value = avatar
            viewModel.intentIndex.value = 1
        }
    }

    private fun exitRegistration() {
        EventManager.reportEvent("logon_register_data_return")
        confirmExit()
    }

    private fun confirmExit() {
        // Any of a non-empty avatar, a non-empty nickname or a set age counts as entered data.
        var hasData: Boolean = !TextUtils.isEmpty(viewModel.avatar.value)
        if (!TextUtils.isEmpty(viewModel.nickname.value) || viewModel.age.value != null) {
            hasData = true
        }
        // The screen closes at once only when gender is also unset; otherwise confirming the
        // dialog closes it and cancelling keeps the user on the screen.
        if (viewModel.gender.value == null && !hasData) {
            finish()
        } else {
            val dialog = CustomDialogNew(this)
            dialog.setFirstButtonText(StringUtils.getString(R.string.dialog_button_cancel))
            dialog.setMessageText(StringUtils.getString(R.string.register_exit_text))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(param: Any?) {}
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {}
            })
            dialog.show()
        }
    }

    private fun showLoadingDialog() {
        // The dialog is created once and reused for every submit.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.setMessage(StringUtils.getString(R.string.dialog_loading_des))
        }
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.isShowing
        // Hiding keeps the instance for the next submit; onDestroy dismisses it.
        loadingDialog?.hide()
    }

    private fun subscribeCompleteRegInfo(userDetailResultLiveData: LiveData<Either<Failure, UserDetailBean>>?) {
        if (userDetailResultLiveData != null) {
            userDetailResultLiveData.observe(this, Observer {
                if (it != null) {
                    // Both branches hide the loading dialog shown by the submit click, so it never
                    // stays up after a result.
                    it.either({ failure ->
                        hideLoadingDialog()
                        when (failure) {
                            is Failure.FailureCodeMsg -> {
                                LivingLog.logInfo(
                                    logTag,
                                    "---subscribeCompleteRegInfo--- errcode:${failure.code},errmsg:${failure.message}"
                                )
                                // A coded failure shows the server's own message; other failures
                                // show a generic server error string.
                                ToastUtils.showShortToast(this, failure.message)
                            }
                            else -> {
                                LivingLog.logInfo(logTag, "---subscribeCompleteRegInfo--- errmsg:$failure")
                                ToastUtils.showShortToast(this, StringUtils.getString(R.string.server_error_3))
                            }
                        }
                    }, { userDetailBean ->
                        LivingLog.logDebug(logTag, "---subscribeCompleteRegInfo--- either:$it")
                        hideLoadingDialog()
                        // The first-login flag is set before RegTagActivity opens.
                        MainActivity.setFirstLogin(true)
                        RegTagActivity.start(this)
                    })
                }

            })

        }
    }

    override fun onBackPressed() {
        // super is not called, so back takes the same confirm-before-exit path as the arrow.
        exitRegistration()
    }

    /**
     * 启动完善注册信息页面
     * */
    companion object {
        @JvmStatic
        fun start(context: Activity) {
            // When isSupported is true the caller is finished and CompleteRegInfoActivity2 opens
            // instead; otherwise this screen opens and the caller stays on the back stack.
            if (AppEnv.isSupported()) {
                context.startActivity(Intent(context, CompleteRegInfoActivity2::class.java))
                context.finish()
                return
            }
            context.startActivity(Intent(context, CompleteRegInfoActivity::class.java))
        }
    }
}

/** The nickname with every character other than a letter or digit (Chinese included) removed. */
internal fun filterNickname(text: String): String = text.filter { Character.isLetterOrDigit(it) }
