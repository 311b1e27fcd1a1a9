/*
 * Wraps a nullable list of character label items for selection.
 */
package com.alvevo.wedding.user.model

data class SelectCharacterBean(
    val character: List<SelectLabelItemBean>?
)
