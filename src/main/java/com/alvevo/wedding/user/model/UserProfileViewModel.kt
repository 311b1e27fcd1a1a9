/*
 * Holds the state of one user's profile screen. Each load method sends one service request and
 * writes the result into a private MutableLiveData, which the UI reads through the matching public
 * getter. The block, unblock, block-check and cancel-like calls act on the current userId and do
 * nothing while it is null. Their results arrive in LiveData owned by the block and like services
 * rather than by this class. Setting userId also recomputes isSelf. The gift listener is passed to
 * GiftDataSource by loadGiftPanel and removed from it in onCleared.
 */
package com.alvevo.wedding.user.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.friends.model.FriendLikeService
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.setting.model.BlockService
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.UserGalleryItem
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean

class UserProfileViewModel : ViewModel() {
    /**
     * Failures are dropped, so awardMission keeps its previous value, which stays null until the
     * first success.
     */
    fun loadMission() {
        missionService.fetchMission { either ->
            either.either({
                // ignore
            }) { mission ->
                awardMissionLive.value = mission.hasAwardMission()
            }
        }
    }

    private val profileFailedLive = MutableLiveData<Boolean>()
    private val userDetailLive = MutableLiveData<UserDetailBean>()
    private val giftLive = MutableLiveData<GiftCategory>()
    private val backpackLive = MutableLiveData<BackpackBean>()
    private val balanceLive = MutableLiveData<Long>()
    private val dynamicsFlagLive = MutableLiveData<Boolean>()
    private val dynamicsCountLive = MutableLiveData<Long>()
    private val awardMissionLive = MutableLiveData<Boolean>()
    private val galleryLive = MutableLiveData<List<UserGalleryItem>>()
    private val nameLive = MutableLiveData<String>()

    var userId: String? = null
        set(value) {
            field = value
            // TextUtils.equals returns true when both sides are null, so a null userId counts as
            // self while no uid is signed in.
            isSelf = TextUtils.equals(UserUtils.getUid(), value)
        }

    var remark: String? = null
    var level: Int = 0
    var isSelf: Boolean = false
        private set
    var blocked: Boolean = false

    val profileFailed: MutableLiveData<Boolean>
        get() = profileFailedLive

    val userDetail: MutableLiveData<UserDetailBean>
        get() = userDetailLive

    val backpack: MutableLiveData<BackpackBean>
        get() = backpackLive

    val balance: MutableLiveData<Long>
        get() = balanceLive

    val awardMission: MutableLiveData<Boolean>
        get() = awardMissionLive

    val gift: MutableLiveData<GiftCategory>
        get() = giftLive

    val name: MutableLiveData<String>
        get() = nameLive

    private val userDetailService = UserDetailService()
    private val friendLikeService = FriendLikeService()
    private val blockService = BlockService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val missionService = MissionService()
    val gallery: MutableLiveData<List<UserGalleryItem>>
        get() = galleryLive


    fun loadBackpackData() {
        backpackService.getBackpack { either ->
            either.either({
                // A failed fetch still posts a BackpackBean(null, -1), so observers get a value
                // instead of waiting forever.
                backpackLive.value = BackpackBean(null, -1)
            }) { data ->
                backpackLive.value = data
            }
        }
    }

    fun loadMyBalance() {
        balanceService.getMyBalance { either -> handleMyBalance(either) }
    }

    fun loadProfileData() {
        // With no userId there is nothing to request, so the call returns without touching any
        // LiveData.
        val uid = userId ?: return
        userDetailService.getUserDetail(uid) { either ->
            either.either({
                profileFailedLive.value = true
            }) { detail ->
                userDetailLive.value = detail
                galleryLive.value = buildGallery(detail)
                // The dynamics values are set only once, on the first detail whose count is above
                // zero; after dynamicsFlag is non-null, later reloads leave both values as they
                // are. A null count is treated as 0, so it never sets the flag.
                if (dynamicsFlagLive.value == null && (detail.dynamics_count ?: 0L) > 0L) {
                    dynamicsFlagLive.value = true
                    dynamicsCountLive.value = detail.dynamics_count ?: 0L
                }
            }
        }
    }

    /** The avatar first, then the photo wall; the default avatar when there is neither. */
    private fun buildGallery(detail: UserDetailBean): List<UserGalleryItem> {
        // For avatar "a" and wall contents "" and "b", the empty entry is filtered out and the
        // result is items for "a" and "b". A null avatar with an empty wall leaves nothing, which
        // falls through to the default.
        val photos = (listOf(detail.avatar) + detail.show_wall.orEmpty().map { it.content })
            .filter { !TextUtils.isEmpty(it) }
            .map { UserGalleryItem(it, null) }
        return photos.ifEmpty { listOf(UserGalleryItem(null, UserManager.getDefaultAvatar(detail.isMale()))) }
    }

    fun loadGiftPanel() {
        // The listener only accepts platform "1", so this argument must stay equal to the check in
        // onGiftRequested.
        GiftDataSource.loadGiftPanel("1", giftListener)
    }

    override fun onCleared() {
        // Removing the listener here stops GiftDataSource from writing into giftLive after this
        // ViewModel is cleared.
        GiftDataSource.removeListener(giftListener)
    }

    /**
     * Each read calls into the service, so observers attach to whatever LiveData the service
     * returns rather than to a field of this class.
     */
    val blockResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = blockService.getBlockResult()

    val unblockResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = blockService.getUnblockResult()

    val cancelLikeResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>
        get() = friendLikeService.cancelLikeResult

    val blockCheckResult: MutableLiveData<Either<Failure.FailureCodeMsg, Map<String, Boolean>>>
        get() = blockService.getBlockCheckResult()

    val ignoreResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>
        get() = friendLikeService.ignoreResult

    /**
     * On failure, or when the balance is null, nothing is posted and balance keeps its last value.
     */
    private fun handleMyBalance(either: Either<Failure.FailureCodeMsg, WalletBalanceBean>) {
        either.either({
            // ignore
        }) { data ->
            data.balance?.let { balanceLive.value = it }
        }
    }

    val dynamicsFlag: MutableLiveData<Boolean>
        get() = dynamicsFlagLive

    val dynamicsCount: MutableLiveData<Long>
        get() = dynamicsCountLive

    fun updateBlockedState(blocked: Map<String, Boolean>) {
        val uid = userId ?: return
        // A missing key counts the same as false, so the user is treated as not blocked.
        this.blocked = (blocked[uid] == true)
    }

    fun block() {
        val uid = userId ?: return
        blockService.block(uid)
    }


    fun unblock() {
        val uid = userId ?: return
        blockService.unblock(uid)
    }

    fun cancelLike() {
        val uid = userId ?: return
        friendLikeService.cancelLike(uid)
    }

    fun checkBlocked() {
        val uid = userId ?: return
        // The answer arrives in blockCheckResult as a map, which is the type updateBlockedState
        // takes.
        blockService.checkBlocked(arrayListOf(uid))
    }

    private val giftListener: GetGiftPanelListener = object : GetGiftPanelListener {
        override fun onGiftRequested(platform: String, giftPanelData: GiftCategory) {
            if (platform == "1") {
                giftLive.value = giftPanelData
            }
        }
    }

    /**
     * Set once a greeting went through; later taps on the greet button are ignored.
     */
    private var dashanRequested = false

    fun isDashanRequesting(): Boolean = dashanRequested

    fun setDashanRequested(requested: Boolean) {
        dashanRequested = requested
    }

    /**
     * These flags are plain holders that the code of this class never reads or changes.
     */
    var isFriend: Boolean = false
    var isSpecialFollowed: Boolean = false
    var isFirstShow: Boolean = true
    var isFromLive: Boolean = false
    var isFollowed: Boolean = false
    var isReported: Boolean = false
}
