/*
 * Plain record of one ticket from a source user, with sender profile fields and separate voice and
 * video prices and incomes.
 */
package com.alvevo.wedding.cp.model

data class CPLinkInviteInfoBean(
    val ticket_id:String,
    val is_voice:Boolean?,
    val voice_income:String?,
    val video_income:String?,
    val source_id:String,
    val source_gender:Int?,
    val source_avatar:String?,
    val source_name:String?,
    val voice_price:Int?,
    val video_price:Int?
)
