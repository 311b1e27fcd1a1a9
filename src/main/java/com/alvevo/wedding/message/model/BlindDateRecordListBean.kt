/*
 * One history page: its records, a has-more flag and the next cursor.
 */
package com.alvevo.wedding.message.model

data class BlindDateRecordListBean(
    val more: Boolean, val next: String, val data: MutableList<BlindDateRecordBean>?
)
