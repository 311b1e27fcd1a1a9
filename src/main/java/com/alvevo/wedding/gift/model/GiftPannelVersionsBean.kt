/*
 * Wraps a nullable list of platform and version pairs.
 */
package com.alvevo.wedding.gift.model

data class GiftPannelVersionsBean(val list: List<GiftPannelVersionBean>?)
