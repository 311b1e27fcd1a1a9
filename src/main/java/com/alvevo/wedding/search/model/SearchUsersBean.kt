package com.alvevo.wedding.search.model

/**
 * @Pakage com.alvevo.wedding.search.model
 * @Description: 搜索用户列表
 */
data class SearchUsersBean(
    val accounts: List<SearchUserItemBean>?
)
