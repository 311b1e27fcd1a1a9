/*
 * Holds a payload with its display duration and a totalShow flag, false by default.
 */
package com.alvevo.wedding.base

class SnackBean(
    val duration: Int,
    val data: Any,
    val totalShow: Boolean = false
)
