/*
 * One page of friend members, with more and next paging fields.
 */
package com.alvevo.wedding.friends.model

data class FriendListBean(val more: Boolean, val next: String, val members: List<FriendInfoBean>?)
