/*
 * Wraps a nullable list of FailedInvitedTargetBean entries in the failed field.
 */
package com.alvevo.wedding.singlegroup.model

data class InviteFailedBean(val failed: List<FailedInvitedTargetBean>?)
