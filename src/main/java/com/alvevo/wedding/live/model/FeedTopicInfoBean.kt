/*
 * Holds a feed's topic elements; the list itself may be null.
 */
package com.alvevo.wedding.live.model

data class FeedTopicInfoBean(
    val elements: List<DynamicTopicElementBean>?,
)
