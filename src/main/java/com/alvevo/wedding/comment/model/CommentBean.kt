/*
 * Parcelable data class for one comment, holding its text, author, quoted user, like state and
 * counts as strings, and a nested page of replies; liked and likes are var so they can be changed
 * in place.
 */
package com.alvevo.wedding.comment.model

import android.os.Parcelable

import com.alvevo.wedding.user.model.UserItemBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentBean constructor(
    val relate_id: String,
    val content: String,
    val quote_id: String?,
    val comment_id: String?,
    val user_info: UserItemBean?,
    var liked: Boolean?,
    var likes: String?,
    val replies_total: String?,
    val added_at: String?,
    val replies: CommentDataBean?,
    val quote_user: UserItemBean?
) : Parcelable
