/*
 * Loads the current user's detail through UserDetailService and publishes it in
 * userDetailLiveData.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserDetailService

class VerifyModel : ViewModel() {

    val userDetailLiveData = MutableLiveData<UserDetailBean?>()

    private var userDetailService = UserDetailService()

    fun loadMyDetail() {
        val uid = UserUtils.getUid()
        userDetailService.getUserDetail(uid) {
            // The first branch ignores its value and posts the cached detail from UserManager,
            // which may be null; the second posts the freshly fetched bean.
            it.either({
                userDetailLiveData.value = UserManager.getUserDetail()
            }, { userBean ->
                userDetailLiveData.value = userBean
            })
        }
    }
}
