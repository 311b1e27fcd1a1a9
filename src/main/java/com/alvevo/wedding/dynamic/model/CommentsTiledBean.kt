package com.alvevo.wedding.dynamic.model

/**
 * A page of comments; next is the cursor of the following page.
 */
data class CommentsTiledBean(
    val comments: List<CommentDetailBean>?,
    val more: Boolean,
    val next: String?
)
