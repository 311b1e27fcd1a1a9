/*
 * Immutable data class holding a nullable point_uid and point_name.
 */
package com.alvevo.wedding.message.msgbean

data class BarragePointBean(
        val point_uid: String?,
        val point_name: String?
)
