package com.alvevo.wedding.message.model

import android.os.Parcelable
import com.alvevo.wedding.message.msgbean.FriendshipBean
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import kotlinx.android.parcel.Parcelize

/**
 * The chat a chat screen shows: id is the other user's uid (type 1, C2C) or a group id.
 */
@Parcelize
class ChatInfo2(
    var id: String = "",
    var chatName: String? = null,
    var type: Int = 1,
    var userTarget: UserOperatorBean? = null,
    var mySelf: UserOperatorBean? = null,
    var roomId: String? = null,
    var roomType: Int = 0,
    var friendshipBean: FriendshipBean? = null,
    var online: String? = null,
    var onlineStatus: Int = 0,
    var isBlocked: Boolean = false
) : Parcelable
