/*
 * Carries one report's violation type, optional ids and content for ViolationService.
 */
package com.alvevo.wedding.user.model

class ViolationBean(
    val type: Int,
    val uid: String?,
    val target_id: String?,
    val relate_id: String?,
    val content: String?

)
