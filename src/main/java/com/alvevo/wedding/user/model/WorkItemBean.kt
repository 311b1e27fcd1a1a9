/*
 * Pairs a cate string with a list of sub strings.
 */
package com.alvevo.wedding.user.model

data class WorkItemBean(
    val cate: String,
    val sub: List<String>,
)
