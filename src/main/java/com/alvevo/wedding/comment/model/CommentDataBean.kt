/*
 * One Parcelable page of comments, with a next cursor, a more flag, a total as a string and a
 * mutable pageType.
 */
package com.alvevo.wedding.comment.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentDataBean constructor(
    val more: Boolean,
    val next: String,
    val comments: List<CommentBean?>?,
    val total: String?,
    var pageType: Int
) : Parcelable
