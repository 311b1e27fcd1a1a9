/*
 * Holds a seat_id with its sn string and an optional forward_sn.
 */
package com.alvevo.wedding.watch.bean

data class LinkStreamBean(
    val seat_id: Int,
    val sn: String,
    val forward_sn: String?
)
