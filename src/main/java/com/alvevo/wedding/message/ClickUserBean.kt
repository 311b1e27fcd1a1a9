/*
 * Holds a user id and an optional flag that defaults to null.
 */
package com.alvevo.wedding.message

data class ClickUserBean(
    val uid : String,
    val myster: Boolean? = null
)
