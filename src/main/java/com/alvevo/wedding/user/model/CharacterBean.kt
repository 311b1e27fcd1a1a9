/*
 * Wraps optional character strings; hasData reports false for both null and empty lists.
 */
package com.alvevo.wedding.user.model

data class CharacterBean (val character: List<String>?) {
    fun hasData(): Boolean {
        return (character?.size ?: 0) > 0
    }
}
