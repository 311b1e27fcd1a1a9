package com.alvevo.wedding.home

import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean

/**
 * Orders invite records newest first, by the time the invite message carried.
 */
class InviteRecordComparator : Comparator<MsgLinkInviteBean> {
    override fun compare(o1: MsgLinkInviteBean, o2: MsgLinkInviteBean): Int = o2.timestamp.compareTo(o1.timestamp)
}
