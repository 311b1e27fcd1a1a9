/*
 * Holds the personal-center screen's state as LiveData: the user's detail, wallet balance, six
 * page-config link entries and a red-dot flag. Each load method asks a service for data and writes
 * the result into its LiveData, and loadMyDetail also writes a value when the request fails.
 * updateShowRedDot reads the shareInvite and redEnvelope values, so it gives a current answer only
 * after loadPageConfig has filled them. The pending flag is plain state that callers set and read
 * back.
 */
package com.alvevo.wedding.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.config.PageConfigService
import com.alvevo.wedding.config.UrlItemBean
import com.alvevo.wedding.user.UserCompleteInfo
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserDetailService
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean

class MineViewModel : ViewModel() {

    val userDetail = MutableLiveData<UserDetailBean>()
    val walletBalance = MutableLiveData<WalletBalanceBean>()
    /**
     * Only setPendingFlag writes this and only getPendingFlag reads it; nothing else in this class
     * acts on it.
     */
    private var hasPendingFlag: Boolean = false
    val tasksCenter = MutableLiveData<UrlItemBean>()
    val matchmakerApply = MutableLiveData<UrlItemBean>()
    val shareInvite = MutableLiveData<UrlItemBean>()
    val redEnvelope = MutableLiveData<UrlItemBean>()
    val equipment = MutableLiveData<UrlItemBean>()
    val candyBalance = MutableLiveData<UrlItemBean>()
    /**
     * Changed only by updateShowRedDot; loadPageConfig does not recompute it.
     */
    val showRedDot = MutableLiveData<Boolean>()

    private val userDetailService: UserDetailService = UserDetailService()
    private val balanceService: BalanceService = BalanceService()

    fun loadMyBalance() {
        // The failure branch is empty, so a failed request leaves the last balance in
        // walletBalance.
        balanceService.getMyBalance { either ->
            either.either({
            }, {
                walletBalance.value = it
                Unit
            })
        }
    }

    private val pageConfigService: PageConfigService = PageConfigService()

    val userCompleteInfo = MutableLiveData<UserCompleteInfo>()

    fun loadMyDetail() {
        val uid = UserUtils.getUid()
        userDetailService.getUserDetail(uid) {
            it.either({
                // On failure this falls back to UserManager's copy of the user detail, so
                // observers still get a value, which may be stale.
                userDetail.value = UserManager.getUserDetail()
                Unit
            }, {
                userDetail.value = it
                Unit
            })
        }
    }

    fun loadPageConfig() {
        // The failure branch is empty, so all six entries keep their previous values.
        pageConfigService.getPageInfo("personal_center") { either ->
            either.either({
            }, {
                // There is one flag per entry. Each starts at 0 and is set to 1 when url_list
                // holds that en_name, so entries missing from this response can be cleared below.
                var insertWork = 0
                var insertMatch = 0
                var insertShare = 0
                var insertGift = 0
                var insertBag = 0
                var insertCandy = 0
                // If url_list is null, no flag is set and all six LiveData are cleared to null. An
                // en_name that appears twice keeps the later item, and unknown names are ignored.
                it.url_list?.forEach { item ->
                    if (TextUtils.equals("tasks_center", item.en_name)) {
                        tasksCenter.value = item
                        // 任务中心
                        insertWork = 1
                    } else if (TextUtils.equals("matchmaker_apply", item.en_name)) {
                        matchmakerApply.value = item
                        // 媒婆申请
                        insertMatch = 1
                    } else if (TextUtils.equals("share_invite", item.en_name)) {
                        shareInvite.value = item
                        insertShare = 1
                    } else if (TextUtils.equals("red_envelope", item.en_name)) {
                        redEnvelope.value = item
                        insertGift = 1
                    } else if (TextUtils.equals("equipment", item.en_name)) {
                        equipment.value = item
                        insertBag = 1
                    } else if (TextUtils.equals("candy_balance", item.en_name)) {
                        candyBalance.value = item
                        insertCandy = 1
                    }
                }
                // Clearing hides an entry that an earlier load had shown. For example, if
                // share_invite is no longer returned, shareInvite becomes null.
                if (insertWork == 0) {
                    tasksCenter.value = null
                }
                if (insertMatch == 0) {
                    matchmakerApply.value = null
                }
                if (insertShare == 0) {
                    shareInvite.value = null
                }
                if (insertGift == 0) {
                    redEnvelope.value = null
                }
                if (insertBag == 0) {
                    equipment.value = null
                }
                if (insertCandy == 0) {
                    candyBalance.value = null
                }
            })
        }
    }


    fun setPendingFlag(flag: Boolean) {
        hasPendingFlag = flag
    }

    fun getPendingFlag(): Boolean {
        return hasPendingFlag
    }

    fun updateNotDisturb(notDisturb: Boolean) {
        // The callback result replaces userDetail directly, so observers see the profile the
        // update call returns.
        userDetailService.updateNotDisturb(notDisturb) {
            userDetail.value = it
        }
    }

    fun updateShowRedDot() {
        // For example, closeNewPlayerMode false with only redEnvelope present gives true.
        // closeNewPlayerMode true gives false, whatever entries are present.
        if (!GlobalConfigService.closeNewPlayerMode && (shareInvite.value != null || redEnvelope.value != null)) {
            showRedDot.value = true
        } else {
            showRedDot.value = false
        }
    }
}
