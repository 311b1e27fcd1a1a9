/*
 * IM message about a feed interaction: text, feed and comment ids, and the feed's image.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.live.model.ImageElementBean

data class MsgIMInteractBean(
        val text: String?,
        val feed_id: String?,
        val unique_id: String?,
        val feed_image: ImageElementBean?,
        val comment_id: String?
) : MsgIMBean()
