/*
 * Exposes a user's mini card result as LiveData and forwards room moderation actions to the room
 * service. miniCardLiveData is the same object as userService.userMiniCard, so both fetch methods
 * publish their results into it through the service, while mute, unmute and kick return nothing to
 * callers.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class MiniCardViewModel : ViewModel() {
    private val userService = UserService()
    private val roomService = RoomService()

    val miniCardLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>> = userService.userMiniCard
    fun loadMiniCard(
        userId: String,
        roomId: String,
    ) {
        userService.fetchUserMiniCard(userId, roomId)
    }

    fun fetchUserInfo(uid: String, liveid :String?) {
        userService.fetchUserMiniCard(uid, liveid)
    }

    fun muteUserInRoom(userId: String, roomId: String) {
        roomService.silence(userId, roomId)
    }

    fun unmuteUser(userId: String, roomId: String) {
        roomService.cancelSilence(userId, roomId)
    }

    fun kickUserFromRoom(
        userId: String,
        roomId: String
    ) {
        roomService.kick(userId, roomId)
    }
}
