/*
 * Wrapper around the permission flags returned by the server.
 */
package com.alvevo.wedding.config

data class UserPermissionBean(
    val value: UserPermissionValueBean?
)
