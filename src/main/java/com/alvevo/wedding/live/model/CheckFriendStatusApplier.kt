/*
 * Writes one friend status into the view model, taking the value for the handler's key out of the
 * result map.
 */
package com.alvevo.wedding.live.model

internal class CheckFriendStatusApplier(private val handler: CheckIsFriendHandler) {
    fun applyFriendStatus(map: Map<String, Boolean>) {
        val isMyFriend = map[handler.key]
        // A map without the key leaves the model untouched, and entries for other keys are never
        // read.
        if (isMyFriend != null) {
            handler.model.updateFriendStatus(handler.key, isMyFriend)
        }
    }
}
