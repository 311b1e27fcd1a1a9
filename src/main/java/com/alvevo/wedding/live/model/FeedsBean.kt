/*
 * One feed page: the more flag, the next value and a nullable item list.
 */
package com.alvevo.wedding.live.model

class FeedsBean(
    val more: Boolean,
    val next: String,
    var feeds: MutableList<FeedBean>?
)
