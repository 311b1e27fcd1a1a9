/*
 * Entry payload: a list of suited users and a total, both nullable.
 */
package com.alvevo.wedding.home.model

data class SuitedEntryBean (
    val accounts: List<SuitedUserBean>?,
    val total: Int?
)
