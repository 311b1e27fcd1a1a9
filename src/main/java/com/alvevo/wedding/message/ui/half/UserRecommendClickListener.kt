/*
 * Gets the target user for a message tap, or the user bean for a profile tap.
 */
package com.alvevo.wedding.message.ui.half

import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.model.UserItemBean

interface UserRecommendClickListener {
    fun onMessageClick(userTarget: UserOperatorBean)
    fun onProfileClick(bean: UserItemBean?)
}
