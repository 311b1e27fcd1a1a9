/*
 * Carries a uid and its new blocked state on the "blocked" bus.
 */
package com.alvevo.wedding.setting.model

data class BlockStatusBean(val uid: String, val blocked: Boolean)
