/*
 * Holds one match reply: avatars, voice and video prices and income text, a paging cursor, a tip
 * and a frequency.
 */
package com.alvevo.wedding.cp.model

data class CPMatchBean(
    val avatars:List<String>?,
    val voice_price: Int?,
    val video_price: Int?,
    val voice_income:String?,
    val video_income:String?,
    val search_after: String?,
    val tip:String?,
    val frequency:Long?
)
