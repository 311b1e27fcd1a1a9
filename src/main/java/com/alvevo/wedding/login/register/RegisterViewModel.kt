/*
 * Drives the registration form, which takes gender, nickname, age and an optional avatar, and then
 * submits the profile. Without an avatar, submitRegistration calls registerUser directly. With
 * one, it stores the path and requests an STS token; the observer from observeUploadToken then
 * calls doUpload, which uploads to COS and registers with the object key. Token, upload and
 * exception failures are all posted into userService.userDetail, exposed as userDetailResult, so
 * one LiveData carries both the profile result and upload errors. The upload continues only if
 * observeUploadToken has registered an observer on the token result.
 */
package com.alvevo.wedding.login.register

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5Util
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.CosManager
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.lib_tencent_cos.STSType
import com.alvevo.wedding.login.request.RecommendNicknameRequest
import com.alvevo.wedding.upload.UploadService
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import kotlinx.coroutines.launch
import java.io.File

/**
 * 注册页 ViewModel：管理性别、昵称、年龄的填写，上传头像并提交注册信息。
 */
class RegisterViewModel : ViewModel() {

    // 用户服务
    private val userService = UserService()

    // 上传服务
    private var uploadService = UploadService()
    /**
     * Keeps the local file path between the token request and the token's arrival; doUpload reads
     * it with !!.
     */
    private var avatarPath = MutableLiveData<String>()

    // “完成”按钮是否可用：需填写性别、昵称、年龄
    val submitEnabled = MutableLiveData<Boolean>()

    /**
     * Both null and 0 count as not chosen in updateSubmitEnabled.
     */
    val gender = MutableLiveData<Int>() // 默认未选

    val nickname = MutableLiveData<String>()

    /**
     * Stored as text but parsed with toInt when registering, so a non-numeric value throws
     * NumberFormatException.
     */
    val age = MutableLiveData<String>()

    // 年龄选项的索引
    val ageIndex = MutableLiveData<Int>()

    // 推荐的昵称
    val recommendedNickname = MutableLiveData<String>()

    private var uploading = MutableLiveData<Boolean>()

    // 存储用户上传的头像URL
    var uploadedAvatarUrl = MutableLiveData<String>()
    /**
     * Local path of the chosen image; a non-empty value sends submitRegistration down the upload
     * path.
     */
    val avatar = MutableLiveData<String>()
    
    val intentIndex = MutableLiveData<Int>()

    private fun stsUploadFailed() {
        uploading.value = false
    }

    private fun doUpload(context: Context, filePath: String) {
        viewModelScope.launch {
            // The key is the directory, a slash, and the MD5 of uid, current millis and a random
            // number, so repeated uploads by the same user get distinct keys.
            val bucketKey = STSTokenManager.directory + "/" + MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())
            val cosXmlObject = cosObject {
                bucket = cosBucket {
                    // A new CosManager is built from the given context for each upload.
                    service = CosManager(context).cosService
                    name = STSTokenManager.bucket.toString()
                }
                key = bucketKey
            }
            val filePath = File(filePath)
            try {
                // The result is awaited inside the coroutine; progress and state changes are only
                // logged.
                val cosXmlResult = cosXmlObject.upload(
                    file = filePath,
                    onProgress = { progress, total ->
                        LivingLog.logDebug("choose_avatar", "upload onProgress: $progress / $total")
                    },
                    onStateChanged = { state ->
                        LivingLog.logDebug("choose_avatar", "upload state is : ${state}")
                    }
                )
                LivingLog.logDebug(
                    "choose_avatar",
                    "---upload---httpCode:${cosXmlResult.httpCode},accessUrl:${cosXmlResult.accessUrl}, bucketKey:${bucketKey}"
                )
                // Only HTTP 200 counts as success; the bucket key, not accessUrl, goes to
                // registerUser, while accessUrl is kept in uploadedAvatarUrl.
                if (cosXmlResult.httpCode == 200) {
                    uploadedAvatarUrl.value = cosXmlResult.accessUrl
                    // Expects gender, nickname and age to be set; a missing one throws, and the
                    // catch below reports it with code -1.
                    registerUser(gender.value!!, nickname.value!!, age.value!!.toInt(), bucketKey)
                } else {
                    // A non-200 upload becomes a failure carrying the HTTP code and message, and
                    // no registration is sent.
                    userService.userDetail.value = Either.Left(
                        Failure.FailureCodeMsg(cosXmlResult.httpCode, cosXmlResult.httpMessage)
                    )
                }
            } catch (e: Exception) {
                // Any exception, including from the registerUser call above, is reported as a
                // failure with code -1.
                LivingLog.logInfo("choose_avatar", "error:${e.message}")
                userService.userDetail.value = Either.Left(
                    Failure.FailureCodeMsg(-1, e.message)
                )
            }
        }
    }

    fun loadRecommendedNickname() {
        // 获取用户性别
        val params = HashMap<String, String>()
        // With gender unset, the request is sent without a gender parameter.
        gender.value?.let {
            params["gender"] = it.toString()
        }
        val request = RecommendNicknameRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val code = response.code
                // The value is applied only for a 200 response whose data is a non-empty String;
                // otherwise recommendedNickname keeps its old value and no error is shown.
                if (code == 200 && response.data is String) {
                    val recommendedNicknameValue = response.data as String
                    if (!TextUtils.isEmpty(recommendedNicknameValue)) {
                        recommendedNickname.value = recommendedNicknameValue
                    }
                }
            }
        })
        httpEngine.get()
    }

    /**
     * 监听临时 token 的获取结果，成功后上传头像。
     */
    fun observeUploadToken(owner: LifecycleOwner) {
        uploadService.getStsTokenResult().observe(owner) {
            it.either(
                {
                    LogManager.getInstance()
                        .log("choose_avatar", "getToken failed, ${it.code} ${it.message}")
                    // A token failure resets the uploading flag and reports the failure's code and
                    // message through the shared result.
                    stsUploadFailed()
                    userService.userDetail.value = Either.Left(
                        Failure.FailureCodeMsg(it.code, it.message)
                    )
                },
                {
                    // Uses the application context rather than the owner; avatarPath has already
                    // been set by startAvatarUpload before the token was requested.
                    doUpload(AppEnv.getContext(), this.avatarPath.value!!)
                }
            )
        }
    }

    /**
     * Same instance as userService.userDetail, so upload failures and profile results reach the
     * same observers.
     */
    val userDetailResult: MutableLiveData<Either<Failure, UserDetailBean>>
        get() = userService.userDetail

    fun startAvatarUpload(filePath: String) {
        avatarPath.value = filePath
        // The token type is passed as the ordinal of STS_AVATAR.
        uploadService.requestSTSToken(STSType.STS_AVATAR.ordinal)
    }

    /**
     * 根据性别、昵称和年龄是否填写更新“完成”按钮可用状态。
     */
    fun updateSubmitEnabled() {
        val currentGender = gender.value
        val currentNickname = nickname.value
        val currentAge = age.value
        val genderOk = currentGender != null && currentGender != 0
        // Example: gender 1, nickname "a" and age "" give false, because the age is empty.
        submitEnabled.value =
            genderOk && !TextUtils.isEmpty(currentNickname) && !TextUtils.isEmpty(currentAge)
    }

    fun submitRegistration() {
        // A null or empty avatar registers at once with a null avatar; gender, nickname and age
        // must already be set, as updateSubmitEnabled checks.
        if(TextUtils.isEmpty(avatar.value)) {
            registerUser(gender.value!!, nickname.value!!, age.value!!.toInt(), null)
        } else {
            // 如果用户选择了头像，则上传
            startAvatarUpload(avatar.value!!)
        }
    }

    /**
     * 更新用户信息（昵称、性别、年龄、头像）。
     * @param gender 性别
     * @param nickname 昵称
     * @param age 年龄
     * @param avatarUrl 头像在 COS 中的对象 key（可为 null）
     */
    fun registerUser(gender: Int, nickname: String, age: Int, avatarUrl: String?) {
        userService.updateProfile(gender, nickname, age, avatarUrl)
    }
}
