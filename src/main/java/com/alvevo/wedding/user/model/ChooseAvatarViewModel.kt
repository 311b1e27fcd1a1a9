/*
 * Uploads a chosen avatar image in two stages and reports the outcome through LiveData.
 * uploadAvatar stores the path and requests a storage token from UploadService. When the observer
 * set up in observeResults sees a successful token, it uploads the file to object storage under a
 * random key, then asks UserService to save that key as the account avatar. Upload failures are
 * written into the same account update result, so one observer shows the toast and clears the
 * loading flag for both stages.
 */
package com.alvevo.wedding.user.model

import android.content.Context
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
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.CosManager
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.lib_tencent_cos.STSType
import com.alvevo.wedding.upload.UploadService
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.transfer.TransferState
import kotlinx.coroutines.launch
import java.io.File

class ChooseAvatarViewModel : ViewModel() {

    private val userService = UserService()
    private val uploadService = UploadService()

    /**
     * Holds the path between the token request and the token callback, so if uploadAvatar runs
     * twice before a token arrives, the later path is the one uploaded.
     */
    private val filePathLiveData = MutableLiveData<String>()
    private val loadingState = MutableLiveData<Boolean>()
    /**
     * The token result last acted on, compared by reference so a redelivered value, as when the
     * observer is registered again, does not start a second upload.
     */
    private var lastTokenResult: Any? = null

    /**
     * First set to the uploaded file's access URL, then replaced by reviewing_avatar once the
     * account update succeeds, if the server returns one.
     */
    val avatarUrlLiveData = MutableLiveData<String>()

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun observeResults(owner: LifecycleOwner) {
        uploadService.getStsTokenResult().observe(owner) {
            if (it === lastTokenResult) return@observe
            lastTokenResult = it
            it.either({ fail ->
                LogManager.getInstance().log("choose_avatar", "getToken failed, ${fail.code} ${fail.message}")
                hideLoading()
            }) {
                // Runs once per successful token result and uploads whatever path uploadAvatar
                // stored last.
                doUpload(AppEnv.getContext(), filePathLiveData.value)
            }
        }

        userService.accountUpdateResult.observe(owner) {
            // Receives the server's answer to the avatar update and also the failures doUpload
            // posts here; only FailureCodeMsg failures get a toast, but every failure clears the
            // loading flag.
            it.either.either({ fail ->
                if (fail is Failure.FailureCodeMsg) {
                    LogManager.getInstance().log("choose_avatar", "updateAvatar failed, ${fail.code} ${fail.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), "${fail.message}")
                }
                hideLoading()
            }) { userDetail ->
                userDetail.reviewing_avatar?.let {
                    avatarUrlLiveData.value = it
                }
                showLoading()
            }
        }
    }

    fun uploadAvatar(filePath: String) {
        filePathLiveData.value = filePath
        uploadService.requestSTSToken(STSType.STS_AVATAR.ordinal)
    }

    private fun doUpload(context: Context, path: String?) {
        viewModelScope.launch {

            // Hashing the user id, current millis and a random number gives repeated uploads by
            // one user distinct object names under the token's directory.
            val bucketKey = "${STSTokenManager.directory}/" + MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())

            val cosObject = cosObject {
                bucket = cosBucket {
                    service = CosManager(context).cosService
                    name = "${STSTokenManager.bucket}"
                }
                key = bucketKey
            }

            val file = File(path)

            val onProgress: (Long, Long) -> Unit = { completeSize: Long, totalSize: Long ->
                LivingLog.logDebug("choose_avatar", "upload onProgress: $completeSize / $totalSize")
            }
            val onStateChanged: (TransferState) -> Unit = {
                LivingLog.logDebug("choose_avatar", "upload state is : $it")
            }

            try {
                // upload suspends this coroutine until the transfer ends.
                val uploadCosResult = cosObject.upload(file, onProgress = onProgress, onStateChanged = onStateChanged)
                LivingLog.logDebug(
                    "choose_avatar",
                    "---upload---httpCode:" + uploadCosResult.httpCode + ",accessUrl:" + uploadCosResult.accessUrl + ", bucketKey:" + bucketKey
                )

                // Only an exact 200 counts as success, and the server is then sent the object key
                // rather than the access URL; any other code is posted as a failure carrying the
                // HTTP code and message.
                if (uploadCosResult.httpCode == 200) {
                    //成功
                    avatarUrlLiveData.value = uploadCosResult.accessUrl

                    //调用修改头像的接口
                    userService.updateAccountField("avatar", bucketKey)
                } else {
                    //失败
                    userService.accountUpdateResult.value = UpdateAccountResult(
                        "avatar", "",
                        Either.Left(Failure.FailureCodeMsg(uploadCosResult.httpCode, uploadCosResult.httpMessage))
                    )
                }
            } catch (e: Exception) {
                // Any exception from the upload is reported with code -1 and its message.
                LivingLog.logInfo("choose_avatar", "error:" + e.message)

                //失败
                userService.accountUpdateResult.value = UpdateAccountResult(
                    "avatar", "",
                    Either.Left(Failure.FailureCodeMsg(-1, e.message))
                )
            }
        }
    }

    private fun showLoading() {
        loadingState.value = true
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    companion object
}
