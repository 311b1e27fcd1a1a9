/*
 * Nullable permission flags, one per key the service requests.
 */
package com.alvevo.wedding.config

data class UserPermissionValueBean(
    val encrypt_live: Boolean?,
    val jiaoyou_live: Boolean?,
    val meet_live: Boolean?,
    val show_room_start: Boolean?
)
