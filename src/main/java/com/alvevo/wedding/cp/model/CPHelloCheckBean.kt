/*
 * Plain data holder for an optional content string and an optional button label.
 */
package com.alvevo.wedding.cp.model

data class CPHelloCheckBean(
    val content: String?,
    val button: String?
)
