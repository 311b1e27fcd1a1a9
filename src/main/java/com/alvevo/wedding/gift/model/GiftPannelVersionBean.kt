/*
 * Data pair of a platform string and a version string.
 */
package com.alvevo.wedding.gift.model

data class GiftPannelVersionBean(val platform: String, val version: String)
