/*
 * Gets the target user when a message action is tapped.
 */
package com.alvevo.wedding.message.ui.half

import com.alvevo.wedding.message.msgbean.UserOperatorBean

interface UserRecommendAdapterListener {
    fun onMessageClick(userTarget: UserOperatorBean)
}
