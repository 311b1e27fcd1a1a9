/*
 * Recommended message text; isSystem is true only when source equals 1.
 */
package com.alvevo.wedding.message.model

data class IMRecommendBean(
    val text: String,
    val source: Int?,
    val pay_type: Int?
) {
    fun isSystem(): Boolean = (source == 1)
}
