/*
 * Data holder with one nullable Boolean flag, so null must be handled.
 */
package com.alvevo.wedding.live.model

data class LiveConfigBean(
        val has_recommend_user: Boolean?
)
