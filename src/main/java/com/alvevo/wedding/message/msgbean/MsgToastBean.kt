package com.alvevo.wedding.message.msgbean

import android.os.Parcelable
import com.alvevo.wedding.user.model.UserInfoBean
import kotlinx.android.parcel.Parcelize

/**
 * 弹 Toast 广播
 */
@Parcelize
data class MsgToastBean(
    val text: String?,
    val receiver: UserInfoBean?
) : BaseCustomMsgBean(), Parcelable
