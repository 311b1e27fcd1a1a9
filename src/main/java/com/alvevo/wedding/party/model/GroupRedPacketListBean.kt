package com.alvevo.wedding.party.model

/**
 * The red packets of a group that can still be opened.
 */
data class GroupRedPacketListBean(val list: List<RedPacketInfoBean>?)
