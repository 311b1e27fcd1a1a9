/*
 * Holds a user profile and converts it into the two other user types. toInfoBean fills a
 * UserInfoBean from core identity fields plus fixed false and null values, while toUser builds a
 * message-database User that blanks a hidden location and stores the name plate as JSON.
 */
package com.alvevo.wedding.message.msgbean

import android.os.Parcelable
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.message.db.User
import com.alvevo.wedding.setting.model.CupidExtendInfoBean
import com.alvevo.wedding.user.model.LevelPlateBean
import com.alvevo.wedding.user.model.NamePlateBean
import com.alvevo.wedding.user.model.NobilityBean
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class UserOperatorBean(
	val uid: String,
	val nickname: String?,
	val avatar: String?,
	val gender: Int?,
	val age: Int?,
	val simple: String?,
	val signature: String?,
	val is_matchmaker: Boolean?,
	val matchmaker_level: Int?,
	val is_friend: Boolean?,
	var is_liked_passive: Boolean? = null,
	var is_liked_active: Boolean? = null,
	val online_status: Int? = null,
	val online: String? = null,
	var prentice: Int? = null,
	val location: String? = null,
	val avatar_frame: String? = null,//头像框
	val name_verified: Boolean? = null,//实名认证
	val people_verified: Boolean? = null,//人工认证
	val profession: String? = null,//职业
	val height: Int? = null,//身高
	val hometown: String? = null,//家乡
	val name_plate: NamePlateBean? = null,//名牌
	var show_wall: List<CupidExtendInfoBean>? = null,//展示墙
	var level_plate: LevelPlateBean? = null, //等级名牌
	val im_bubble_box: IMBubbleBoxBean? = null,
	val nobility_info: NobilityBean? = null, //贵族信息
) : Parcelable, Serializable {
	fun isMale(): Boolean {
		// A missing gender counts as 0, so only 1 reports male; null or 2 returns false.
		return (gender ?: 0) == 1
	}

	fun toInfoBean(): UserInfoBean {
		// Only uid, nickname, avatar, gender, age, simple and avatar_frame carry over; the other
		// positions always get false or null, whatever is_friend or the like flags hold.
		return UserInfoBean(
			uid,
			nickname,
			avatar,
			gender,
			age,
			false,
			false,
			null,
			null,
			null,
			simple,
			avatar_frame
		)
	}

	fun toUser(): User {
		// Location becomes empty text when it equals the localized private-location string, so
		// that marker is not stored as a real place.
		return User(
			uid,
			nickname,
			avatar,
			gender,
			age,
			simple,
			signature,
			null,
			null,
			if (StringUtils.getString(R.string.private_location) == location) "" else location,
			avatar_frame,
			is_matchmaker,
			matchmaker_level,
			null,
			0,
			0,
			0,
			JSONUtils.toJson(name_plate)
		)
	}
}
