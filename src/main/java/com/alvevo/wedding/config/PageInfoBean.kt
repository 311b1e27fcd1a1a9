/*
 * Page configuration with its list of link entries.
 */
package com.alvevo.wedding.config

data class PageInfoBean(
    val uid: String?,
    val name: String?,
    val en_name: String?,
    val url_list: List<UrlItemBean>?
)
