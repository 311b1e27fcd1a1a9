/*
 * Face ID response fields: nonce, order id, face id, sign and version.
 */
package com.alvevo.wedding.user.model

data class TencentFaceIDBean(
    val nonce: String,
    val order_id: String,
    val face_id: String,
    val sign: String,
    val version: String
)
