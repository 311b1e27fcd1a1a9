package com.alvevo.wedding.search.model

/**
 * @Pakage com.alvevo.wedding.search.model
 * @Description: 搜索回复item
 */
data class SearchKeywordsBean(
     val keywords: List<String>?
)
