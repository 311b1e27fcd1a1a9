/*
 * Holds one video feed entry: the required video element plus mutable comment and like counts,
 * poster and liked state.
 */
package com.alvevo.wedding.live.model

import com.alvevo.wedding.setting.model.VideoElementBean

data class FeedVideoInfoBean (
    val item: VideoElementBean,
    var comments : Long?,
    var likes : Long?,
    val location : String?,
    val content: String?,
    var poster : FeedPosterBean?,
    var liked : Boolean?,
    val topic: String?
)
