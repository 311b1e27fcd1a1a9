/*
 * Reply to a sent message; a positive pay lowers the cached balance.
 */
package com.alvevo.wedding.message.model

data class IMIDBean(
    val receiver: String,
    val key: String,
    val pay: Long?
)
