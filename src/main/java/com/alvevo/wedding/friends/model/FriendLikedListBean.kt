/*
 * One page of liked-by members, with paging, payment and unread fields.
 */
package com.alvevo.wedding.friends.model

data class FriendLikedListBean(
    val more: Boolean,
    val next: String,
    val members: List<FriendInfoBean>?,
    val pay_for_more: PayForMoreBean?,
    val need_pay: Boolean?,
    var unRead: Int?
)
