/*
 * Bundles matchmaker info, level and text; valid only when the angel carries a non-empty uid.
 */
package com.alvevo.wedding.proom.live.model

import android.text.TextUtils
import com.alvevo.wedding.user.model.MatchmakerInfoBean

data class AngelCanCrownBean(
    val angel: MatchmakerInfoBean?,
    val level: Int?,
    val text: String?
) {
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(angel?.uid)
    }
}
