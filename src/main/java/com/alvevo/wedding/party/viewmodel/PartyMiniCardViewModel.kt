/*
 * Backs a party user mini card. It exposes UserService's card LiveData and a role LiveData, and
 * forwards kick and silence actions to PartyChatManageService with empty callbacks, so those
 * results are not observed here.
 */
package com.alvevo.wedding.party.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.party.model.PartyChatManageService
import com.alvevo.wedding.party.model.PartyGetRoleService
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.UserService

class PartyMiniCardViewModel : ViewModel() {
    private val userService = UserService()
    private val chatManageService = PartyChatManageService()
    private val roleService = PartyGetRoleService()

    var roleLiveData = MutableLiveData<Int>()
    /**
     * Shares the service's LiveData instance, so fetches started by updateRemark arrive here.
     */
    val miniCard: MutableLiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>> = userService.userMiniCard

    fun updateRemark(uid: String, remark: String?) {
        userService.fetchUserMiniCard(uid, remark)
    }


    fun kickUser(userId: String, roomId: String, seconds: Int) {
        chatManageService.kick(roomId, userId, seconds) {}
    }


    fun silenceUser(userId: String, roomId: String) {
        chatManageService.silence(roomId, userId) {}
    }

    fun cancelSilence(userId: String, roomId: String) {
        chatManageService.unSilence(roomId, userId) {}
    }

    fun loadUserRole(uid: String, roomId: String) {
        roleService.getPartyRole(roomId, uid) {
            // A failed lookup is ignored, leaving roleLiveData at its previous value.
            it.either({
 Unit
            }, {
                // Assigned through value, which LiveData accepts only on the main thread.
                roleLiveData.value = it.role
                Unit
            })
        }
    }
}
