package com.alvevo.wedding.dynamic.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 点赞的动态实体
 */
@Parcelize
data class DynamicPraiseBean (
    val feed_id: String,
    var liked: Boolean,
    var likes: Long,
    var sixin: Boolean
): Parcelable
