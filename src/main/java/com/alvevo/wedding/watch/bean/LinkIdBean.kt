/*
 * Pairs a live stream id with a link_id as a plain value holder.
 */
package com.alvevo.wedding.watch.bean

data class LinkIdBean(
    val live_id:String,
    val link_id: String
)
