/*
 * Holds the real-name form state and forwards verification work to VerifyRealNameService and a
 * separate face-id service. The screen writes username and idNumber through their getters, calls
 * checkFormValid to refresh formValid, and calls submitRealName to send the trimmed values.
 * Results come back on the services' LiveData, which the getters hand out directly. loadMyDetail
 * fills userDetail from UserDetailService.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.UserManager

class VerifyRealNameViewModel : ViewModel() {

    /**
     * Plain flag, not LiveData: nothing is notified when setFaceVerifying changes it.
     */
    private var faceVerifying: Boolean = false

    private val userDetail = MutableLiveData<UserDetailBean>()
    private var userDetailService = UserDetailService()
    private val realNameService = VerifyRealNameService()
    private val tencentFaceService = TencentFaceService()
    private val formValid = MutableLiveData<Boolean>()
    private val username = MutableLiveData<String>()
    private val idNumber = MutableLiveData<String>()

    fun verifyFaceId(order_id: String) {
        realNameService.verifyFaceId(order_id)
    }

    /**
     * Trims both fields and treats null as empty; for example a name of "  A " with a 17-character
     * ID gives false.
     */
    fun checkFormValid() {
        val name = username.value?.trim().orEmpty()
        val id = idNumber.value?.trim().orEmpty()
        // an ID number has exactly 18 characters
        formValid.value = name.isNotEmpty() && id.length == 18
    }

    fun getIdNumber(): MutableLiveData<String> {
        return idNumber
    }

    fun getFormValid(): MutableLiveData<Boolean> {
        return formValid
    }

    fun getUserDetail(): MutableLiveData<UserDetailBean> {
        return userDetail
    }

    fun getUsername(): MutableLiveData<String> {
        return username
    }

    fun isFaceVerifying(): Boolean {
        return faceVerifying
    }

    fun loadMyDetail() {
        userDetailService.getUserDetail(UserUtils.getUid()) { either ->
            either.either({
                // fall back to the locally cached detail
                userDetail.value = UserManager.getUserDetail()
            }, {
                // On success the fetched detail replaces whatever userDetail held.
                userDetail.value = it
            })
        }
    }

    /**
     * Returns the service's own LiveData instance, so observers here see the values set inside
     * VerifyRealNameService.
     */
    fun getFaceIdResult(): MutableLiveData<Either<FailureCodeMsg, UserDetailBean>> {
        return realNameService.getFaceIdResult()
    }

    fun getRealNameResult(): MutableLiveData<Either<FailureCodeMsg, UserDetailBean>> {
        return realNameService.getRealNameResult()
    }

    fun getTencentFaceIdResult(): MutableLiveData<Either<FailureCodeMsg, TencentFaceIDBean>> {
        return tencentFaceService.faceIdResult
    }

    fun setFaceVerifying(faceVerifying: Boolean) {
        this.faceVerifying = faceVerifying
    }

    fun startTencentFace() {
        tencentFaceService.requestFaceId()
    }

    /**
     * Sends whatever the fields hold after trimming, even if checkFormValid last set false.
     */
    fun submitRealName() {
        val name = username.value?.trim().orEmpty()
        val id = idNumber.value?.trim().orEmpty()
        realNameService.verifyRealName(name, id)
    }
}
