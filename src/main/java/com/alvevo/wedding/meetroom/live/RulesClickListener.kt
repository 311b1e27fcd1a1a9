/*
 * Click listener that opens the living room rules H5 page through JumpUtils.HalfH5Inner without a
 * title, then reports a rules click event.
 */
package com.alvevo.wedding.meetroom.live

import android.view.View
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.statistics.EventManager

internal object RulesClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // The current user's uid is passed as both the user id and the author id.
        val uid = UserUtils.getUid()
        JumpUtils.HalfH5Inner.create(H5UrlConstants.LIVING_ROOM_RULES)
            .setUserId(uid)
            .setAuthorId(uid)
            .setShowTitle(false)
            .open()
        EventManager.reportEventFrom("seven_livingroom_rules_click", "meet_livingroom_rules_anchor")
    }
}
