/*
 * Share payload parsed from the server: title plus optional subtitle, photo and schema.
 */
package com.alvevo.wedding.share

data class ShareContentBean(
    val title: String,
    val sub_title: String?,
    val photo: String?,
    val schema: String?
)
