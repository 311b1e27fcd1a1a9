/*
 * Mutable view state for one link-mic slot at a fixed position: the occupying seat, its on-mic
 * index, step, audio, lock, invite and offline-user fields.
 */
package com.alvevo.wedding.meetroom.live.model

import com.alvevo.wedding.live.model.LinkSeat

/**
 * 连麦麦位信息
 */
class MeetRoomLinkViewData(
    val position: Int = 0,
    var seat: LinkSeat? = null,
    var seatIndex: Int = -1, // 该麦位对应主播/用户(连麦者） 在麦上时的位置; -1 说明不在麦上
    var step: Int = MeetRoomStep.NORMAL.ordinal,
    var audioEnabled: Boolean = false,
    var offlineUser: MeetRoomOfflineUserBean? = null, // 离线用户信息
    var lastActiveTime: Long? = 0, // 上次活动时间
    var locked: Boolean = false, // 麦位是否锁定
    var invited: Boolean = false, // 是否邀请中
    var joinTime: Long? = null //进入麦位时间
) {

    /**
     *重置麦位移上来的用户
     */
    fun reset(){
        // -1 marks the slot as not on the mic, matching the default.
        seatIndex = -1
        offlineUser = null
        lastActiveTime = 0L
    }

    /**
     * 主播下麦重置
     */
    fun releaseSeat(){
        seat = null
        // From STEP_2 onward, seatIndex, offlineUser and lastActiveTime are kept and only the seat
        // is cleared.
        if(step < MeetRoomStep.STEP_2.ordinal){
            reset()
        }

    }

}
