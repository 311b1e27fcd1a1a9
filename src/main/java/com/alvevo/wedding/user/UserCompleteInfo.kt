/*
 * Holds a profile completeness count, the score's fixed maximum, and two section-complete flags.
 */
package com.alvevo.wedding.user

data class UserCompleteInfo(
    val total: Int,
    val count: Int,
    val baseComplete: Boolean,
    val requireComplete: Boolean
)
