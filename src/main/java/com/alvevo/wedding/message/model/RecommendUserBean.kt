/*
 * Parcelable payload of a user recommendation response, holding optional heading text and an
 * optional list of users.
 */
package com.alvevo.wedding.message.model

import android.os.Parcelable
import com.alvevo.wedding.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecommendUserBean(val text: String?, val user: List<UserItemBean>?) : Parcelable
