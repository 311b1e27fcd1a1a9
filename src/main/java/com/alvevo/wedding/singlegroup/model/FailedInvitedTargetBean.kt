/*
 * Pairs a nullable guest_id with a nullable msg for one entry.
 */
package com.alvevo.wedding.singlegroup.model

data class FailedInvitedTargetBean(val guest_id: String?, val msg: String?)
