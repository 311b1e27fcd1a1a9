package com.alvevo.wedding.party.model

/**
 * Limits of the send dialog and the default wish.
 */
data class HongbaoConfigBean(
    val min_num: Int,
    val max_num: Int,
    val min_xitang: Int,
    val max_xitang: Int,
    val wish_desc: String?,
)
