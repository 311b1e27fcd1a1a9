/*
 * One page of blocked users: a more flag, the next offset and a nullable list.
 */
package com.alvevo.wedding.setting.model

data class BlockedBean(
    val more: Boolean,
    val next: String,
    val data: MutableList<BlockedUserInfoBean>?
)
