/*
 * One emotion entry with its id, title and icon string.
 */
package com.alvevo.wedding.emotion.model

data class EmotionItemBean(
    val emotion_id: String,
    val title: String,
    val icon: String
)
