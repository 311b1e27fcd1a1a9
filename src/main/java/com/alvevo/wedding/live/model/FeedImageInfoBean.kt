/*
 * Image post payload whose comments, likes, poster and liked are var, so they can change on an
 * existing instance.
 */
package com.alvevo.wedding.live.model

data class FeedImageInfoBean(
    val list: List<ImageElementBean>?,
    var comments: Long?,
    var likes: Long?,
    val location: String?,
    val content: String?,
    var poster: FeedPosterBean?,
    var liked: Boolean?,
    val topic: String?
)
