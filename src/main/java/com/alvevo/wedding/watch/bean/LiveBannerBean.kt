/*
 * Wraps a nullable list of LiveBannerItemBean entries for a live stream.
 */
package com.alvevo.wedding.watch.bean

data class LiveBannerBean(
    val list: List<LiveBannerItemBean>?
)
