/*
 * Collects a nickname, gender, birthday and optional invite code to finish a new account's
 * registration, then hands off to the home screen. Each edit goes into a RegisterViewModel2
 * LiveData field and calls checkRegisterEnabled, and the canRegister result enables the submit
 * label. Submitting shows a loading dialog and calls register. The register-result observer then
 * either opens MainActivity at once or, when bindBroker returns true, leaves that to the
 * bindSuccess observer. Observers are attached in onCreate before bindListeners seeds the default
 * birthday and invite code.
 */
package com.alvevo.wedding.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.dialog.LoadingDialog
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
import com.alvevo.wedding.databinding.ActivityCompleteRegInfo2Binding
import com.alvevo.wedding.home.model.ActiveDotService
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.location.LocationInfo
import com.alvevo.wedding.location.LocationRequestListener
import com.alvevo.wedding.location.Map360
import com.alvevo.wedding.location.requestLocation
import com.alvevo.wedding.login.register.RegisterViewModel2
import com.alvevo.wedding.openinstall.OpenInstallManager
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.ui.DialogWheelSelectDateFragment

class CompleteRegInfoActivity2 : BaseActivity() {
    private lateinit var binding:ActivityCompleteRegInfo2Binding
    //用户uid
    private lateinit var userUid: String

    private val tag: String = CompleteRegInfoActivity2::class.java.simpleName
    private lateinit var viewModel: RegisterViewModel2
    //操作提示
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set only when location permission is already granted on the Tg20 channel, so that onDestroy
     * can stop the location it started.
     */
    private var map360: Map360? = null

    fun getLogTag(): String {
        return tag
    }

    //返回键：上报事件后处理退出
    private fun handleBackPress() {
        // The event is reported before the exit check, so it fires even when the user then cancels
        // the discard dialog.
        EventManager.reportEvent("logon_register_data_return")
        handleExit()
    }

    //隐藏loaing提示
    private fun hideLoadingDialog() {
        loadingDialog?.isShowing
        loadingDialog?.hide()
    }

    private fun bindListeners() {
        //昵称监听
        binding.inputOne.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                LivingLog.logVerbose("addTextChangedListener", "---afterTextChanged---${s?.toString()}")
                // Re-reads the field instead of using s; the setText call below re-enters this
                // watcher with the filtered text.
                var s = binding.inputOne.text.toString()
                //过滤昵称中的特殊字符
                val str = filterNickname(s)
                LivingLog.logVerbose("addTextChangedListener", "---onTextChanged---strs:$s,str:$str")
                // A null result from the filter skips the rewrite, but the next step still stores
                // null as the nickname.
                if (str != null && !TextUtils.equals(s, str)) {//存在特殊字符
                    binding.inputOne?.setText(str)
                    binding.inputOne?.setSelection(str.length)
                    ToastUtils.showShortToast(AppEnv.getContext(),
                            StringUtils.getString(R.string.aye))
                }
                // Every edit, whether filtered or not, updates nickname and re-checks whether
                // registration can be submitted.
                viewModel.nickname.value = str
                viewModel.checkRegisterEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })

        // rowOne stores 1 and rowTwo stores 2; the male observer below sets each row's selected
        // state by comparing the value with the Gender ordinals.
        binding.rowOne.setOnClickListener {
            viewModel.male.value = 1
        }
        binding.rowTwo.setOnClickListener {
            viewModel.male.value = 2
        }
        binding.rowFour.setOnClickListener {
            EventManager.reportEvent("nicheng_change")
            // The suggestion arrives through recommendedNickname; writing it into inputOne runs
            // the text watcher, so it is filtered and stored as the nickname like typed text.
            viewModel.requestRecommendNickname()
        }
        binding.sectionLayout.setOnClickListener {
            EventManager.reportEvent("logon_birthday_choose_click")
            showBirthdayPicker()
        }
        binding.labelFive.setOnClickListener {
            EventManager.reportEvent("logon_register_data_next")
            // The invite code is read from inputTwo at submit time, so manual edits replace the
            // OpenInstall prefill.
            val inputOne = binding.inputTwo.text?.toString()
            viewModel.inviteCode.value = inputOne
            // The dialog stays up until the register-result observer or the bindSuccess observer
            // hides it.
            showLoadingDialog()
            viewModel.register()
        }

        viewModel.recommendedNickname.observe(this, Observer {
            // Empty suggestions are ignored, so the user's current text is kept.
            if (!TextUtils.isEmpty(it)) {
                binding.inputOne.setText(it)
                binding.inputOne.setSelection(it.length)
            }
        })
        viewModel.male.observe(this, Observer {
            binding.rowOne?.isSelected = it == Gender.MALE.ordinal
            binding.rowTwo?.isSelected = it == Gender.FEMALE.ordinal
            viewModel.checkRegisterEnabled()
        })

        viewModel.birthday.observe(this, Observer {
            binding.labelThree.text =it
            viewModel.checkRegisterEnabled()
        })

        viewModel.canRegister.observe(this, Observer {
            binding.labelFive.isEnabled = it
        })

        // Seeding the birthday makes handleExit treat it as filled from the start, unless a picker
        // callback later stores null.
        val default = "1990-01-01"
        viewModel.birthday.value = default
        // Disabled right away because the canRegister observer only delivers once the activity is
        // started.
        binding.labelFive.isEnabled = false

        // A non-empty OpenInstall code fills both inputTwo and the view model.
        val inviteCode = OpenInstallManager.getInviteCode()
        if (!TextUtils.isEmpty(inviteCode)) {
            binding.inputTwo.setText(inviteCode)
            viewModel.inviteCode.value = inviteCode
        }

        FrescoImageLoader.getInstance().loadResource(binding.avatarView, R.drawable.akk)
    }

    //显示生日操作面板
    private fun showBirthdayPicker() {
        // Falls back to the same default when birthday is null, for example after the picker
        // returned null.
        val birthday = viewModel.birthday.value ?:"1990-01-01"
        var selectDateFragment = DialogWheelSelectDateFragment.newInstance("生日", birthday)
        val ft = this@CompleteRegInfoActivity2.supportFragmentManager.beginTransaction()
        // Removing any picker still attached, in the same transaction, keeps a single
        // select_birthday dialog on screen.
        val prev = this@CompleteRegInfoActivity2.supportFragmentManager
                .findFragmentByTag("select_birthday")
        if (prev != null) {
            ft.remove(prev)
        }

        selectDateFragment.setOnOkClickListener(object : DialogWheelSelectDateFragment.OnOkClickListener {
            override fun onOkClick(dataStr: String?) {
                // Storing the picked string triggers the birthday observer, which shows the date
                // and re-checks submit.
                viewModel.birthday.value = dataStr
            }

        })
        selectDateFragment.show(ft, "select_birthday")
    }

    private fun handleExit() {
        // If any one field is filled, the user is asked to confirm. With the seeded birthday this
        // is usually true, so the screen closes without asking only when birthday is null and
        // nickname and gender are unset.
        val hasNickname = !TextUtils.isEmpty(viewModel.nickname.value)
        val hasBirthday = viewModel.birthday.value != null
        val hasGender = viewModel.male.value != null
        val flag = hasNickname || hasBirthday || hasGender
        if (flag) {
            //任一项已填写：询问用户是否放弃
            val customDialogNew = CustomDialogNew(this@CompleteRegInfoActivity2)
            customDialogNew.setMessageText(StringUtils.getString(R.string.v5))
            customDialogNew.setSecondButtonText(StringUtils.getString(R.string.vg))
            customDialogNew.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onCancel() {
                }

                override fun onDismiss(dialog: Any?) {
                }

                override fun onConfirm() {
                    // Only confirm closes the screen; cancel and dismiss leave the user on the
                    // form.
                    finish()
                }

            })
            customDialogNew.show()
        } else {
            finish()
        }
    }

    //显示操作提示
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.setMessage(StringUtils.getString(R.string.un))
        }
        loadingDialog?.show()
    }

    private fun subscribeCompleteRegInfo(liveData: LiveData<Either<Failure, UserDetailBean>>?) {
        liveData?.observe(this, Observer<Either<Failure, UserDetailBean>> { either ->
            either?.either({ failure ->
                hideLoadingDialog()
                // Coded failures show the server's message; any other failure shows a generic
                // string.
                if (failure is Failure.FailureCodeMsg) {
                    val error = failure
                    LivingLog.logInfo(getLogTag(),
                            "---subscribeCompleteRegInfo--- errcode:${error.code},errmsg:${error.message}")
                    ToastUtils.showShortToast(this@CompleteRegInfoActivity2, error.message)
                } else {
                    LivingLog.logInfo(getLogTag(), "---subscribeCompleteRegInfo--- errmsg:$failure")
                    ToastUtils.showShortToast(this@CompleteRegInfoActivity2, StringUtils.getString(R.string.xn))
                }

            }, {
                LivingLog.logDebug(getLogTag(), "---subscribeCompleteRegInfo--- either:$either")
                //执行完注册流程后，返回到首页，设置首次注册
                MainActivity.setFirstLogin(true)
                // A true result leaves the loading dialog up, and observeRegisterSuccess finishes
                // the flow once bindSuccess emits. A false result goes home now.
                val bindBroker = viewModel.bindBroker()//完成之前，尝试绑定经济人
                if (!bindBroker) {
                    hideLoadingDialog()
                    MainActivity.startNewTask(this)
                    finish()
                }
            })
        })
    }

    private fun observeRegisterSuccess() {
        viewModel.bindSuccess.observe(this, Observer { bindSuccess ->
            if (bindSuccess != null) {
                // Any non-null bindSuccess value ends the flow the same way.
                hideLoadingDialog()
                MainActivity.startNewTask(this)
                finish()
            }
        })
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userUid = UserUtils.getUid()
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel2::class.java)
        // Observers are attached before the layout is inflated. LiveData delivers nothing until
        // the activity starts, so binding is set by the time callbacks run.
        subscribeCompleteRegInfo(viewModel.getRegisterResult())
        observeRegisterSuccess()
        binding = ActivityCompleteRegInfo2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before bindListeners so the canRegister observer starts from false.
        viewModel.canRegister.value = false
        bindListeners()
        // Tg20 channel only. Without permission, requestLocation asks for it and reports the
        // first-upload flag. With permission, Map360 starts locating directly.
        if (AppEnv.isTg20Channel()) {
            if (!PermissionManager().checkPermissionGranted(AppEnv.getContext())) {
                EventManager.reportEvent("ditui_location")
                requestLocation(this, object:LocationRequestListener {

                    override fun onLocationResult(info: LocationInfo?, isFirstUpload: Boolean) {
                        EventManager.reportEventValue("ditui_location_result",
                                if (isFirstUpload) "true" else "false")
                    }

                })
            } else {
                Map360(this).also { map360 = it }.startLocation()
            }
        }
        // Requests a suggested nickname at once; it reaches inputOne through the
        // recommendedNickname observer.
        viewModel.requestRecommendNickname()
        ActiveDotService().reportActive("completeReg2")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the location started in onCreate and dismisses the loading dialog so it does not
        // outlive the window.
        map360?.stopLocation()
        loadingDialog?.dismiss()
    }
}
