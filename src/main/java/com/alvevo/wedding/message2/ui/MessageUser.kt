package com.alvevo.wedding.message2.ui

import com.alvevo.wedding.message.msgbean.IMBubbleBoxBean
import com.alvevo.wedding.user.model.Gender

/**
 * The other user of a chat as its message rows show them.
 */
class MessageUser {
    var userId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var gender: Int? = null
    var age: Int? = null
    var bubbleBox: IMBubbleBoxBean? = null
    /** Room the user is live in, and its live type. */
    var liveId: String? = null
    var liveType: Int? = null

    val isMale: Boolean
        get() = gender == Gender.MALE.ordinal
}
