/*
 * Banner payload whose element list may itself be null, not only empty.
 */
package com.alvevo.wedding.live.model

data class FeedBannerInfoBean(
    val elements: List<BannerElementBean>?
)
