/*
 * Holds the emotion list returned by the list request.
 */
package com.alvevo.wedding.emotion.model

data class EmotionBean(
    val list: List<EmotionItemBean>
)
