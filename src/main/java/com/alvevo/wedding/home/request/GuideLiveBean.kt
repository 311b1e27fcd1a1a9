/*
 * A data holder with one nullable live_id string, so equals and copy involve only that field.
 */
package com.alvevo.wedding.home.request

data class GuideLiveBean(
    val live_id: String?,
)
