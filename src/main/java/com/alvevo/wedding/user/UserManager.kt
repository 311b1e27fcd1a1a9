/*
 * Keeps the signed-in user's state in one singleton. updateUserDetail caches the latest
 * UserDetailBean in memory and copies its fields into UserUtils, and setPermissionValue caches the
 * live permissions. Most queries read one of these two stores. The in-memory checks return false
 * until updateUserDetail has run, while the UserUtils-backed checks read whatever was last stored
 * there. Paired lookup tables convert stored profile values into picker indexes and back, beside
 * the label arrays they index. Other helpers score profile completeness, format summary text, pick
 * badge and avatar drawables, and log the Tencent IM account in or out.
 */
package com.alvevo.wedding.user

import android.text.TextUtils
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.config.UserPermissionValueBean
import com.alvevo.wedding.live.model.FeedPosterBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.im.IMManager
import com.alvevo.wedding.message.tencentim.TIMKit
import com.alvevo.wedding.party.PartyManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserChangeEvent
import com.alvevo.wedding.user.model.UserDetailBean
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

object UserManager {
    /** Callers reach the object as UserManager.instance too. */
    val instance: UserManager
        get() = this


    /**
     * Last bean passed to updateUserDetail. It is null until the first call, and getUserDetail and
     * the currentUser-based checks near the end read it.
     */
    private var currentUser: UserDetailBean? = null
    /**
     * Written only through setPermissionValue. While it is null, every permission check below
     * returns false, except that canEnterLive still returns true for matchmakers.
     */
    private var permissionValue: UserPermissionValueBean? = null


    fun getUserDetail(): UserDetailBean? = currentUser

    fun setPermissionValue(value: UserPermissionValueBean?) {
        permissionValue = value
    }

    /**
     * Each live check compares with true, so a null permission object or a null flag reads as
     * disabled.
     */
    fun isEncryptLiveEnabled(): Boolean = permissionValue?.encrypt_live == true

    fun isJiaoyouLiveEnabled(): Boolean = permissionValue?.jiaoyou_live == true

    fun isMeetLiveEnabled(): Boolean = permissionValue?.meet_live == true

    fun isShowRoomStart(): Boolean = permissionValue?.show_room_start == true

    // 缓存用户详情，并把各字段写入 UserUtils
    fun updateUserDetail(userDetailBean: UserDetailBean, userDetail: String?) {
        // The previous user is captured before replacement so UserChangeEvent is posted only when
        // one was already cached; the first call posts nothing. The event is posted before the
        // UserUtils writes below.
        val oldUser = currentUser
        currentUser = userDetailBean
        if (oldUser != null) {
            EventBusManager.getInstance().eventBus.post(UserChangeEvent())
        }
        // Token and IM signature come from the nested secret; a null secret passes null to both
        // setters.
        UserUtils.setToken(userDetailBean.secret?.token)
        UserUtils.setTimSign(userDetailBean.secret?.sign)
        UserUtils.setUid(userDetailBean.uid)
        UserUtils.setNickname(userDetailBean.nickname)
        // Missing numbers are stored as 0 and missing strings as empty, except that status and
        // matchmaker_level default to 1 and the booleans to false.
        UserUtils.setGender(userDetailBean.gender ?: 0)
        UserUtils.setAge(userDetailBean.age ?: 0)
        UserUtils.setEducation(userDetailBean.education ?: 0)
        UserUtils.setLocation(userDetailBean.location ?: "")
        UserUtils.setAvatar(userDetailBean.avatar ?: "")
        UserUtils.setSignature(userDetailBean.signature ?: "")
        UserUtils.setProfession(userDetailBean.profession ?: "")
        UserUtils.setBirthday(userDetailBean.birthday ?: 0L)
        UserUtils.setIncome(userDetailBean.income ?: 0)
        UserUtils.setHometown(userDetailBean.hometown ?: "")
        UserUtils.setMarriage(userDetailBean.marriage ?: 0)
        UserUtils.setProperty(userDetailBean.property ?: 0)
        UserUtils.setCar(userDetailBean.car ?: 0)
        UserUtils.setHeight(userDetailBean.height ?: 0)
        UserUtils.setStatus(userDetailBean.status ?: 1)
        UserUtils.setAvatarStatus(userDetailBean.avatar_status ?: 0)
        UserUtils.setMatchmaker(userDetailBean.is_matchmaker ?: false)
        UserUtils.setMatchmakerLevel(userDetailBean.matchmaker_level ?: 1)
        UserUtils.setMobileBound(userDetailBean.mobile_bind ?: false)
        UserUtils.setPeopleVerified(userDetailBean.people_verified ?: false)
        UserUtils.setNameVerified(userDetailBean.name_verified ?: false)
        UserUtils.setIdVerified(userDetailBean.id_verified ?: false)
        // These three values pass through with no default, so a null reaches UserUtils as is.
        UserUtils.setReviewingAvatar(userDetailBean.reviewing_avatar)
        UserUtils.setAvatarFrame(userDetailBean.avatar_frame)
        UserUtils.setCardFrame(userDetailBean.card_frame)
        UserUtils.setIntent(userDetailBean.intent ?: 0)
        UserUtils.setAccompanyLevel(userDetailBean.accompany_level ?: 0)
        // Selection values are written only when selection is present; with a null selection the
        // earlier stored Se* values are left unchanged.
        userDetailBean.selection?.let {
            UserUtils.setSeLocation(it.location ?: "")
            UserUtils.setSeMinEducation(it.minimum_education ?: 0)
            UserUtils.setSeAgeFrom(it.age_from ?: 0)
            UserUtils.setSeAgeTo(it.age_to ?: 0)
            UserUtils.setSeHeightFrom(it.height_from ?: 0)
            UserUtils.setSeHeightTo(it.height_to ?: 0)
            UserUtils.setSeIncome(it.income ?: 0)
            UserUtils.setSeProperty(it.property ?: 0)
            UserUtils.setSeCar(it.car ?: 0)
        }
        // The raw detail string is stored only when it is non-empty, so null or empty input keeps
        // the previously stored string.
        if (!userDetail.isNullOrEmpty()) {
            UserUtils.setUserDetail(userDetail)
        }
        PartyManager.setUserId(userDetailBean.uid)
    }

    fun getHousingStatusMap(): Map<Int, Int> = housingStatusMap

    fun getMarriageStatusMap(): Map<Int, Int> = marriageStatusMap

    fun getCarLabels(): Array<String> = carLabels

    fun getEducationNames(): Array<String> = educationLabels

    fun getIncomeIndexMap(): Map<Int, Int> = incomeRankMapFull

    /**
     * Maps intent values 1..6 to indexes 0..5 of purposeLabels, e.g. intent 3 gives index 2.
     * priviligenEMap is its exact inverse; both are exposed through getIntentIndexMap and
     * getIntentValueMap.
     */
    private val priviligenDMap: Map<Int, Int> = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        6 to 5
    )

    private val priviligenEMap: Map<Int, Int> = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 5,
        5 to 6
    )

    private val purposeLabels: Array<String> = arrayOf(
        "找对象",
        "交朋友",
        "闲聊",
        "求安慰",
        "求知己",
        "寻刺激"
    )

    fun getHeightRankMap(): Map<Int, Int> = heightRankMap

    fun getEducationIndexMap(): Map<Int, Int> = educationRankMap

    fun getAgeRankMap(): Map<Int, Int> = ageRankMap

    /**
     * Returns propertyRankMap, which goes from stored value to index of housingLabels.
     */
    fun getHouseIndexMap(): Map<Int, Int> = propertyRankMap

    fun getCarValueMap(): Map<Int, Int> = carChoiceMap

    /**
     * Returns carRankMap, which goes from value to index; getCarRankMap returns the reverse
     * direction.
     */
    fun getCarRankMapAlt(): Map<Int, Int> = carRankMap

    fun getCarRankMap(): Map<Int, Int> = carRankMapReverse

    /**
     * Returns marriageRankMapAlt, which inverts carChoiceMap (1→0, 2→1, -1→2), so it indexes the
     * three carLabels entries.
     */
    fun getCarIndexMap(): Map<Int, Int> = marriageRankMapAlt

    fun getMarriageValueMap(): Map<Int, Int> = marriageRankMap

    fun getMarriageIndexMap(): Map<Int, Int> = marriageIndexMap

    fun getHouseNames(): Array<String> = housingLabels

    private val housingLabels: Array<String> = arrayOf(
        "有房",
        "没房",
        "购房与父母同住",
        "租房",
        "其它"
    )

    fun getHouseValueMap(): Map<Int, Int> = propertyRankMapReverse

    fun getIncomeValueMap(): Map<Int, Int> = incomeRankMapReverse

    fun getEducationValueMap(): Map<Int, Int> = educationRankReverseMap

    fun getCarNames(): Array<String> = carStatusLabels
    fun getPropertyRankMapAlt(): Map<Int, Int> = propertyRankMapAlt
    fun getHousingChoiceMap(): Map<Int, Int> = housingChoiceMap
    fun getEducationLabelsAll(): Array<String> = educationLabelsAll

    fun getHousingChoiceLabels(): Array<String> = housingChoiceLabels

    fun getIncomeNames(): Array<String> = incomeLabels

    fun getIncomeLabelsAll(): Array<String> = incomeLabelsAll

    fun getMarriageNames(): Array<String> = marriageLabels

    /**
     * Stored education 1..4 maps to label indexes 0..3, and 0 maps to index 4, the trailing extra
     * entry of educationLabelsAll. educationRankReverseMap inverts it, so index 4 gives back 0.
     */
    private val educationRankMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        0 to 4
    )

    /**
     * Four entries; educationLabelsAll repeats them and adds a fifth at index 4.
     */
    private val educationLabels = arrayOf(
        "大专以下",
        "大专",
        "本科",
        "研究生及以上"
    )

    private val educationLabelsAll = arrayOf(
        "大专以下",
        "大专",
        "本科",
        "研究生及以上",
        "不限"
    )

    private val educationRankReverseMap = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 0
    )

    /**
     * Keys 1..4 map to 0..3 and -1 maps to 4. ageRankMap holds the reverse pairs, index 4 giving
     * -1.
     */
    private val heightRankMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        -1 to 4
    )

    private val ageRankMap = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to -1,
    )

    /**
     * Six entries, the extra last one at index 5. incomeRankMapFull sends 0 to index 5 and
     * incomeRankMapReverse sends 5 back to 0; incomeLabels stops at index 4.
     */
    private val incomeLabelsAll = arrayOf(
        "4千元以下",
        "4千 - 6千",
        "6千 - 1万",
        "1万 - 2万",
        "2万 以上",
        "不限"
    )

    private val incomeLabels = arrayOf(
        "4千元以下",
        "4千 - 6千",
        "6千 - 1万",
        "1万 - 2万",
        "2万 以上"
    )

    private val carLabels = arrayOf(
        "必须买车",
        "可以没车",
        "不限"
    )

    private val carStatusLabels = arrayOf(
        "已购车",
        "未购车"
    )

    /**
     * Values 1..5 map to indexes 0..4 and -1 maps to 5. carRankMapReverse undoes this, e.g. index
     * 5 gives -1.
     */
    private val carRankMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        -1 to 5
    )

    private val carRankMapReverse = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 5,
        5 to -1
    )

    /**
     * Index 0, 1, 2 of the three carLabels entries maps to value 1, 2, -1. It is exposed as
     * getCarValueMap.
     */
    private val carChoiceMap = mapOf(
        0 to 1,
        1 to 2,
        2 to -1
    )

    private val marriageRankMapAlt = mapOf(
        1 to 0,
        2 to 1,
        -1 to 2
    )

    /**
     * Same shape as carChoiceMap for the three housingChoiceLabels entries (2 → -1).
     * housingChoiceMap holds the inverse pairs.
     */
    private val propertyRankMapAlt = mapOf(
        0 to 1,
        1 to 2,
        2 to -1
    )

    private val housingChoiceMap = mapOf(
        1 to 0,
        2 to 1,
        -1 to 2
    )

    /**
     * Value 0 sits at index 2 here, and marriageStatusMap holds the exact inverse pairs.
     */
    private val housingStatusMap = mapOf(
        1 to 0,
        2 to 1,
        0 to 2
    )

    private val marriageStatusMap = mapOf(
        0 to 1,
        1 to 2,
        2 to 0
    )

    private val marriageLabels = arrayOf(
        "未婚",
        "离异",
        "离异带子女",
        "丧偶"
    )

    /**
     * Both 1 and 5 map to index 0, so marriageRankMap cannot tell them apart and turns index 0
     * back into 1. Value 0 maps to index 4.
     */
    private val marriageIndexMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        0 to 4,
        5 to 0
    )

    private val marriageRankMap = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 0
    )

    private val incomeRankMapFull = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        0 to 5
    )

    private val incomeRankMapReverse = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 5,
        5 to 0
    )

    /**
     * Both 1 and 6 map to index 0. propertyRankMapReverse turns index 0 into 1 and index 5 into 0.
     */
    private val propertyRankMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        6 to 0
    )

    private val propertyRankMapReverse = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 5,
        5 to 0
    )

    private val housingChoiceLabels = arrayOf(
        "必须买房",
        "可以没房",
        "不限"
    )


    /**
     * Only a leading prefix that includes the space is stripped, e.g. "其他 教师" gives "教师". Any
     * other input is returned unchanged.
     */
    fun formatProfession(input: String): String {
        val prefix = "其他 "
        return if (input.startsWith(prefix)) input.substring(prefix.length) else input
    }

    /**
     * Example: (28, "北京", 170) gives "28岁 | 北京 | 170cm". Age is omitted when it is null, height when it
     * is null or not positive.
     */
    fun buildProfileSummary(age: Int?, locationText: String?, height: Int?): String {
        // An empty location is dropped as well. If all three parts drop out, the result is an
        // empty string.
        return listOfNotNull(
            age?.let { "${it}岁" },
            locationText?.takeIf { it.isNotEmpty() },
            height?.takeIf { it > 0 }?.let { "${it}cm" }
        ).joinToString(" | ")
    }

    fun buildAgeAndLocation(age: Int?, locationText: String?): String {
        // Height is passed as null, so no cm part is ever appended.
        return buildProfileSummary(age, locationText, null)
    }

    fun getCompleteInfo(user: UserDetailBean): UserCompleteInfo {
        // require tracks the base section. It starts at 4, loses one for a missing signature and
        // gains one for each of the nine field checks, so it reaches 13 only when the signature
        // and all nine fields are present. The avatar never changes require.
        var require = 4
        // Starts the running count at 3, plus one point when either the live or the reviewing
        // avatar is set.
        var total = if (user.avatar.isNullOrEmpty() && user.reviewing_avatar.isNullOrEmpty()) 3 else 4

        if (!user.signature.isNullOrEmpty()) {
            total++
        } else {
            require--
        }

        if ((user.height ?: 0) > 0) {
            total++
            require++
        }

        if ((user.education ?: 0) > 0) {
            total++
            require++
        }
        if (!user.profession.isNullOrEmpty()) {
            total++
            require++
        }
        if ((user.income ?: 0) > 0) {
            total++
            require++
        }
        if (!user.hometown.isNullOrEmpty()) {
            total++
            require++
        }
        if ((user.marriage ?: 0) > 0) {
            total++
            require++
        }
        if ((user.intent ?: 0) > 0) {
            total++
            require++
        }
        // Each photo-wall item adds to the count but not to require, so the wall never affects
        // baseComplete.
        total += user.show_wall?.size ?: 0
        if (user.character?.hasData() == true) {
            total++
            require++
        }
        if (user.hobby?.hasData() == true) {
            total++
            require++
        }

        // Counts filled selection criteria. It stays 0 when selection is null, so requireComplete
        // is then false.
        var comp2 = 0


        user.selection?.let {
            if (!it.location.isNullOrEmpty()) {
                total++
                comp2++
            }
            if ((it.minimum_education ?: 0) != 0) {
                total++
                comp2++
            }
            // An age range counts once if either bound is non-zero; the height range below works
            // the same way.
            if ((it.age_from ?: 0) != 0 || (it.age_to ?: 0) != 0) {
                total++
                comp2++
            }
            if ((it.height_from ?: 0) != 0 || (it.height_to ?: 0) != 0) {
                total++
                comp2++
            }
            if ((it.income ?: 0) != 0) {
                total++
                comp2++
            }
            if ((it.property ?: 0) != 0) {
                total++
                comp2++
            }
            if ((it.car ?: 0) != 0) {
                total++
                comp2++
            }
        }

        // The total field is a fixed 25, and count gets the running total. Example: with an
        // avatar, a signature, height and education set, and no wall or selection, count is 7 and
        // require is 6, so both flags are false.
        return UserCompleteInfo(
            25,
            total,
            require == 13,
            comp2 == 7
        )
    }

    /**
     * Any stored time below 10, including the default 0, counts as never shown. Otherwise the tip
     * shows when the stored time is not today, so calling markAvatarTipsShown limits it to once
     * per day.
     */
    fun needShowAvatarTips(): Boolean {
        val lastTipTim = PreferenceManager.getLong("key_upload_avatar_tips", 0L)
        return (lastTipTim < 10) || !TimeUtils.isToday(lastTipTim)
    }

    fun markAvatarTipsShown() {
        PreferenceManager.putLong("key_upload_avatar_tips", System.currentTimeMillis())
    }

    fun getRoleLabel(isMale: Boolean): String {
        return if (isMale) "月老" else "红娘"
    }

    fun getGenderPronoun(isMale: Boolean): String = if (isMale) "他" else "她"

    /** Logged in once a token is stored; clearUserData empties it on logout. */
    fun isLoggedIn(): Boolean = !UserUtils.getToken().isNullOrEmpty()

    /**
     * Any gender other than MALE's ordinal, including null, gets the female text. Example: a male
     * with "28岁 | 北京" gives "男 | 28岁 | 北京"; empty text gives just "男".
     */
    fun buildGenderLabel(gender: Int?, ageLocationText: String?): String {
        val person = if (gender == Gender.MALE.ordinal) "男" else "女"
        return if (!TextUtils.isEmpty(ageLocationText)) {
            "$person | $ageLocationText"
        } else person
    }

    /**
     * Only exact levels 5, 10, 20 and 30 have their own badge, and 40 or above shares the 40
     * badge. Any other value, such as null, 0 or 15, returns 0, meaning no resource.
     */
    fun getMatchmakerLevelRes(level: Int?): Int {
        return when (level ?: 0) {
            5 -> R.drawable.bg_login_level_badge_5
            10 -> R.drawable.bg_login_level_badge_10
            20 -> R.drawable.bg_login_level_badge_20
            30 -> R.drawable.bg_login_level_badge_30
            else -> if ((level ?: 0) >= 40) R.drawable.bg_login_level_badge_40 else 0
        }
    }

    /**
     * Uses the same level rules as getMatchmakerLevelRes but picks the male or female variant.
     */
    fun getMatchmakerLevelIcon(level: Int?, isMale: Boolean): Int {
        val lv = level ?: 0
        if (isMale) {
            return when (lv) {
                5 -> R.drawable.bg_login_level_badge_5_nan
                10 -> R.drawable.bg_login_level_badge_10_nan
                20 -> R.drawable.bg_login_level_badge_20_nan
                30 -> R.drawable.bg_login_level_badge_30_nan
                else -> if (lv >= 40) R.drawable.bg_login_level_badge_40_nan else 0
            }
        } else {
            return when (lv) {
                5 -> R.drawable.bg_login_level_badge_5_nv
                10 -> R.drawable.bg_login_level_badge_10_nv
                20 -> R.drawable.bg_login_level_badge_20_nv
                30 -> R.drawable.bg_login_level_badge_30_nv
                // 40 级及以上男女共用同一张图
                else -> if (lv >= 40) R.drawable.bg_login_level_badge_40_nan else 0
            }
        }
    }

    fun isCpUser(): Boolean {
        // Reads the cached UserUtils value written by updateUserDetail. A null accompany_level is
        // stored as 0, which gives false.
        return UserUtils.getAccompanyLevel() != 0
    }

    /** Accompany (CP) users earn from calls and links; every other user pays for them. */
    fun isPayingUser(): Boolean = !isCpUser()

    /**
     * Compares the stored status, which updateUserDetail stores as 1 when missing, with 4.
     */
    fun isLogoffPending(): Boolean {
        return UserUtils.getStatus() == 4
    }

    /**
     * The badge text is only tested for emptiness; the image comes from type, and a null or
     * unlisted type gets the party badge. Returns whether the view was made visible.
     */
    fun bindLiveTypeBadge(
        iv: SimpleDraweeView,
        badge: String?,
        type: Int?
    ): Boolean {
        return if (TextUtils.isEmpty(badge)) {
            iv.visibility = View.GONE
            false
        } else {
            iv.visibility = View.VISIBLE
            val res = when (type) {
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> R.drawable.bg_live_type_badge
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> R.drawable.bg_live_type_badge_voice
                else -> R.drawable.bg_live_type_badge_party
            }
            FrescoImageLoader.getInstance().loadResource(iv, res)
            true
        }
    }

    /**
     * Unlike getMatchmakerLevelRes, this hides the view instead of returning 0. Levels above 40
     * reuse the 40 background, and null, 15 or 0 hide it.
     */
    fun bindLevelBackground(iv: View, level: Int?) {
        when (level) {
            5 -> {
                iv.visibility = View.VISIBLE
                iv.setBackgroundResource(R.drawable.bg_login_level_badge_5)
            }
            10 -> {
                iv.visibility = View.VISIBLE
                iv.setBackgroundResource(R.drawable.bg_login_level_badge_10)
            }
            20 -> {
                iv.visibility = View.VISIBLE
                iv.setBackgroundResource(R.drawable.bg_login_level_badge_20)
            }
            30 -> {
                iv.visibility = View.VISIBLE
                iv.setBackgroundResource(R.drawable.bg_login_level_badge_30)
            }
            40 -> {
                iv.visibility = View.VISIBLE
                iv.setBackgroundResource(R.drawable.bg_login_level_badge_40)
            }
            else -> {
                if ((level ?: 0) > 40) {
                    iv.visibility = View.VISIBLE
                    iv.setBackgroundResource(R.drawable.bg_login_level_badge_40)
                } else
                    iv.visibility = View.GONE
            }
        }
    }

    /**
     * Requires a stored token, so a logged-out user reads as having no gender set.
     */
    fun hasGenderSet(): Boolean {
        return !UserUtils.getToken().isNullOrEmpty() && UserUtils.getGender() != Gender.GENDER_UNSPECIFIED.ordinal
    }

    /**
     * Matchmakers always pass. Everyone else needs either the jiaoyou or the meet permission.
     */
    fun canEnterLive(): Boolean {
        if (UserUtils.isMatchmaker()) return true
        return permissionValue?.jiaoyou_live == true || permissionValue?.meet_live == true
    }

    /**
     * Same permission test as canEnterLive, but matchmakers always get false here.
     */
    fun canEnterLiveWithoutMeet(): Boolean {
        if (UserUtils.isMatchmaker()) return false
        return permissionValue?.jiaoyou_live == true || permissionValue?.meet_live == true
    }

    /**
     * Compares the stored avatar_status, which defaults to 0, with 2.
     */
    fun isAvatarReviewing(): Boolean = UserUtils.getAvatarStatus() == 2

    /**
     * This check and the three after it read currentUser, so they return false before
     * updateUserDetail has run.
     */
    fun isOfficialPeiPei(): Boolean {
        return currentUser?.isOfficialPeiPei() == true
    }

    fun isUnspecifiedGender(): Boolean {
        return currentUser?.unSpecifiedGender() == true
    }

    fun isNotDisturb(): Boolean {
        return currentUser?.chat_setting?.not_disturb == true
    }

    fun isMystery(): Boolean {
        return currentUser?.nobility_info?.mystery == true
    }

    fun buildSelfFeedPoster(): FeedPosterBean {
        // level_plate comes from the in-memory user, so it stays null until updateUserDetail runs.
        // Every other field comes from UserUtils.
        val poster = FeedPosterBean(null, "在线", 1, null, null, false, false, null)
        poster.uid = UserUtils.getUid()
        poster.nickname = UserUtils.getNickname()
        poster.avatar = UserUtils.getAvatar()
        poster.age = UserUtils.getAge()
        poster.gender = UserUtils.getGender()
        poster.name_verified = UserUtils.isNameVerified()
        poster.people_verified = UserUtils.isPeopleVerified()
        poster.signature = UserUtils.getSignature()
        poster.avatar_frame = UserUtils.getAvatarFrame()
        poster.level_plate = currentUser?.level_plate
        return poster
    }

    /**
     * Rebuilds a detail only from UserUtils. Fields not read back, such as selection, secret,
     * status and avatar_status, come back null even though updateUserDetail stored some of them.
     */
    fun buildSelfDetail(): UserDetailBean {
        return UserDetailBean(
            uid = UserUtils.getUid(),
            nickname = UserUtils.getNickname(),
            avatar = UserUtils.getAvatar(),
            signature = UserUtils.getSignature(),
            age = UserUtils.getAge(),
            height = UserUtils.getHeight(),
            location = UserUtils.getLocation(),
            hometown = UserUtils.getHometown(),
            profession = UserUtils.getProfession(),
            birthday = UserUtils.getBirthday(),
            gender = UserUtils.getGender(),
            education = UserUtils.getEducation(),
            income = UserUtils.getIncome(),
            marriage = UserUtils.getMarriage(),
            property = UserUtils.getProperty(),
            car = UserUtils.getCar(),
            mobile_bind = UserUtils.isMobileBound(),
            name_verified = UserUtils.isNameVerified(),
            people_verified = UserUtils.isPeopleVerified(),
            id_verified = UserUtils.isIdVerified(),
            is_matchmaker = UserUtils.isMatchmaker(),
            matchmaker_level = UserUtils.getMatchmakerLevel(),
            reviewing_avatar = UserUtils.getReviewingAvatar(),
            avatar_frame = UserUtils.getAvatarFrame(),
            card_frame = UserUtils.getCardFrame(),
            intent = UserUtils.getIntent(),
            masters_count = null,
            apprentices_count = null,
            selection = null,
            secret = null,
            created_at = null,
            status = null,
            avatar_status = null,
            is_liked = null,
            is_friend = null,
            live_id = null,
            distance = null,
            online = null,
            dynamics_count = null
        )
    }

    fun isMale(): Boolean = UserUtils.getGender() == Gender.MALE.ordinal

    fun getIntentIndexMap(): Map<Int, Int> = priviligenDMap

    fun getIntentValueMap(): Map<Int, Int> = priviligenEMap

    fun getIntentNames(): Array<String> = purposeLabels

    fun getGenderText(): String = if (isMale()) "男" else "女"

    /**
     * Returns the same "_nan" and "_nv" endings that the gendered badge drawables use.
     */
    fun getEventSuffix(): String = if (isMale()) "_nan" else "_nv"

    fun getDefaultAvatar(): Int =
        if (isMale()) R.drawable.avatar_male_default else R.drawable.avatar_female_default

    /**
     * This overload takes the gender from the caller instead of the stored value.
     */
    fun getDefaultAvatar(isMale: Boolean): Int =
        if (isMale) R.drawable.avatar_male_default else R.drawable.avatar_female_default

    fun getGenderIconRes(isMale: Boolean): Int =
        if (isMale) R.drawable.icon_gender_male else R.drawable.icon_gender_female

    fun getAvatarPlaceholderRes(): Int = avatarPlaceholder(isMale())

    /** The upload tips' sample avatar for the user's gender. */
    fun getAvatarTipsImage(isMale: Boolean): Int =
        if (isMale) R.drawable.avatar_tips_male else R.drawable.avatar_tips_female

    /**
     * Uses a different drawable pair from getDefaultAvatar.
     */
    fun avatarPlaceholder(isMale: Boolean): Int =
        if (isMale) R.drawable.icon_default_avatar_male else R.drawable.icon_default_avatar_female

    /**
     * Skips the call when no uid is given, when a login is already in progress, or when the same
     * user is already logged in. Any other state logs out and then logs in again.
     */
    fun loginIM(userId: String?) {
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val status: Int = V2TIMManager.getInstance().loginStatus
        LogManager.getInstance().log("UserManager", "loginIM, loginStatus $status")
        if (status == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return
        }
        if (status == V2TIMManager.V2TIM_STATUS_LOGINED) {
            if (TextUtils.equals(V2TIMManager.getInstance().loginUser, userId)) {
                return
            }
        }
        // logoutIM acts only when logged in and does not wait for its callback, so login2 runs
        // right after it is issued.
        logoutIM()
        LivingLog.logWarn("UserManager", "imLogin uid=" + userId)
        // Signs in with the signature that updateUserDetail stored from secret.sign.
        TIMKit.login2(userId, UserUtils.getTimSign(), object : V2TIMCallback {
            override fun onSuccess() {
                LogManager.getInstance().log("UserManager", "imLogin data = success")
                // IMManager.prepare runs only after a successful login; onError just logs, and
                // nothing retries.
                IMManager.prepare()
            }

            override fun onError(code: Int, msg: String?) {
                LogManager.getInstance().log("UserManager", "imLogin errorCode = $code, errorInfo = $msg")
            }

        })
    }

    fun logoutIM() {
        // Has no effect unless the status is LOGINED, so a login still in progress is not
        // cancelled. Both callbacks only log.
        if(V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            return
        }
        TIMKit.logout2(object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logWarn("UserManager", "logout data = success")
            }

            override fun onError(code: Int, msg: String?) {
                LogManager.getInstance().log("UserManager", "logout errorCode = $code, errorInfo = $msg")
            }
        })
    }
}
