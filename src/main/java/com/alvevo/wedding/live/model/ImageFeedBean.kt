/*
 * Feed item carrying image info; init sets the inherited type to the image type.
 */
package com.alvevo.wedding.live.model

class ImageFeedBean (
    val image : FeedImageInfoBean
) : FeedBean() {
    init {
        this.type = FeedType.FEED_TYPE_IMAGE.value
    }
}
