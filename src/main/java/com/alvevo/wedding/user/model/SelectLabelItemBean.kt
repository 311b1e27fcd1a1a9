/*
 * Holds one selectable label key and its nullable selection state.
 */
package com.alvevo.wedding.user.model

data class SelectLabelItemBean(val key: String, val selected: Boolean?)
