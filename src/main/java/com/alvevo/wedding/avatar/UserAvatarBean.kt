/*
 * Carries what an avatar view needs to draw one user: picture and frame URLs, gender, live type,
 * and online and status flags, with the last three flags optional.
 */
package com.alvevo.wedding.avatar

import android.text.TextUtils

data class UserAvatarBean(
    val avatar:String?,
    val isMale:Boolean,
    val isLiving:Boolean,
    val liveType:Int,
    val isOnline:Boolean,
    val avatar_frame:String?,
    val isLinking:Boolean? = null,
    val not_disturb:Boolean? = null,
    val mystery:Boolean? = null
) {
    /**
     * Null and empty strings both count as no frame.
     */
    fun hasAvatarFrame():Boolean{
        return !TextUtils.isEmpty(avatar_frame)
    }
}
