/*
 * One page of contributing users, with paging fields and the page's refresh-or-append type.
 */
package com.alvevo.wedding.contribution.model

import com.alvevo.wedding.user.model.UserItemBean

data class ContributionBean(
    val data: List<UserItemBean>?,
    val more: Boolean,
    val next: String,
    val total: String?,
    var pageType: Int // PageListType ordinal (refresh / append)
)
