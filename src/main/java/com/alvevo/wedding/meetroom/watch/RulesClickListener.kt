/*
 * Opens the meet-room rules page through JumpUtils.HalfH5Inner with the current uid as both user
 * and author and the title hidden, then reports a rules-click statistics event.
 */
package com.alvevo.wedding.meetroom.watch

import android.view.View
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.statistics.EventManager

private object RulesClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val uid = UserUtils.getUid()
        JumpUtils.HalfH5Inner.create(H5UrlConstants.MEET_ROOM_RULES)
            .setUserId(uid)
            .setAuthorId(uid)
            .setShowTitle(false)
            .open()
        EventManager.reportEventValue(
            "seven_livingroom_rules_click",
            "meet_livingroom_rules_consumer"
        )
    }
}
