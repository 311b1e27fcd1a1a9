/*
 * Data for one page of user items, with more, next and optional total.
 */
package com.alvevo.wedding.proom.watch.model

import com.alvevo.wedding.user.model.UserItemBean

data class VipListBean(
    val more: Boolean,
    val next: String,
    val total: Long?,
    val data: List<UserItemBean>?
)
