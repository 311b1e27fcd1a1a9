/*
 * Holds an amount, a total and avatar strings, each possibly null.
 */
package com.alvevo.wedding.friends.model

data class PayForMoreBean (
    val amount: String?,
    val total: String?,
    val avatars:List<String>?,
)
