/*
 * One banner entry: a required image string, plus an optional schema and title.
 */
package com.alvevo.wedding.watch.bean

data class LiveBannerItemBean(
    val image: String,
    val schema: String?,
    val title: String?
)
