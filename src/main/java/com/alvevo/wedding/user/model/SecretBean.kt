/*
 * Pairs a token string with a sign string; neither may be null.
 */
package com.alvevo.wedding.user.model

data class SecretBean(
    val token: String,
    val sign: String
)
