/*
 * Wraps a nullable list of IMRecommendBean items as one response body.
 */
package com.alvevo.wedding.message.model

data class IMRecommendListBean(
    val data: List<IMRecommendBean>?
)
