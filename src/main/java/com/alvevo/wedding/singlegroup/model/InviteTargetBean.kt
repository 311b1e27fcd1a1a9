/*
 * Carries one non-null guest_id string for a single target entry.
 */
package com.alvevo.wedding.singlegroup.model

data class InviteTargetBean(
    val guest_id: String
)
