/*
 * Carries one live room's details between Android components as a Parcelable, with the Parcelable
 * code generated by @Parcelize. It also answers two questions from its own fields:
 * convertType2DeductType turns live_type into a small integer code, and getMyLinkId finds the
 * signed-in user's link among seats.
 */
package com.alvevo.wedding.live.model

import android.os.Parcelable
import android.text.TextUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameBean
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveInfoBean constructor(
    val live_id: String,
    var live_type: Int?, // 直播间类型
    val title: String?, // 直播间标题
    val cover: String?, // 直播间封面
    var joined: Boolean?, // 是否已加入连线
    val matchmaker_info: MatchmakerInfoBean?, // 红娘信息
    var seats: MutableList<LinkSeat>?,// 嘉宾列表
    var match_info: MeetRoomGameBean?, // 对对碰信息
    var notice: String?, // 房间公告
    val start_at: Long?,
    val end_at: Long?,
    val time: Long?
) : Parcelable {


    /**
     * Maps live_type to 1 for normal, 2 for exclusive and 3 for exclusive voice; a null or any
     * other live_type gives 0.
     */
    fun convertType2DeductType(): Int {
        return when {
            live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                1
            }
            live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                2
            }
            live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
                3
            }
            else -> {
                0
            }
        }
    }

    /**
     * Walks seats in order and returns the link_id of the first seat whose user uid equals
     * UserUtils.getUid(); gives null when seats is null or empty, or when no seat matches.
     */
    fun getMyLinkId(): String? {
        seats?.let { list ->
            val uid = UserUtils.getUid()
            list.forEach { seat ->
                if (TextUtils.equals(uid, seat.user_info?.uid)) {
                    return seat.link_id
                }
            }
        }
        return null
    }
}
