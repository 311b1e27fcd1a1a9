/*
 * Backs the chat gift panel. It loads the wallet balances, the gift catalogue and the backpack
 * into LiveData that a screen observes, and hands gift and backpack sends to service objects. Each
 * service answers through a callback with an Either result. For sends, a failure shows a short
 * toast and a success goes to the caller's callback. Every send carries a token built from the
 * current user's uid and the gift or config id.
 */
package com.alvevo.wedding.message.im.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.constants.createGiftToken
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackSendResultBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.BindCheckBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean

class ImGiftViewModel : ViewModel() {
    val giftCategoryLiveData = MutableLiveData<GiftCategory?>()
    val backpackLiveData = MutableLiveData<BackpackBean?>()
    val balanceLiveData = MutableLiveData<Long>()
    val diamondBalanceLiveData = MutableLiveData<Long>()
    private val balanceService = BalanceService()
    private val giftSendService = GiftSendImService()
    private val backpackService = BackpackService()
    private var backpackSendService: BackpackSendImService = BackpackSendImService()
    /**
     * Read once when the ViewModel is built, so every token made later uses this uid.
     */
    private val myUid = UserUtils.getUid()


    fun loadMyBalance() {
        balanceService.getMyBalance {
            getMyBalanceResult(it)
        }
    }

    private fun getMyBalanceResult(either: Either<Failure.FailureCodeMsg, WalletBalanceBean>) {
        // The failure branch is empty, so on error neither balance LiveData changes and observers
        // get no update.
        either.either(
            {
            },
            {
                // Each field is nullable and converted with toLong(). A missing field leaves its
                // LiveData holding its previous value.
                it.balance?.let {
                    balanceLiveData.value = it.toLong()
                }
                it.diamond_balance?.let {
                    diamondBalanceLiveData.value = it.toLong()
                }
            })
    }

    /**
     * Kept as a field so the same listener object is passed on every panel request. Callbacks for
     * any other platform string are dropped.
     */
    private val getGiftListener = object : GetGiftPanelListener {
        override fun onGiftRequested(
            platform: String,
            giftPanelData: GiftCategory
        ) {
            // only the IM gift panel platform is handled here
            if (platform == "4") {
                giftCategoryLiveData.value = giftPanelData
            }
        }
    }

    fun loadGiftPanel() {
        // Requests the panel only while no category is stored. After one accepted callback, later
        // calls do nothing. If the callback never arrives, or is filtered out, the value stays
        // null and the next call asks again.
        if (giftCategoryLiveData.value == null) {
            GiftDataSource.loadGiftPanel("4", getGiftListener)
        }
    }

    fun loadBackpackData() {
        backpackService.getBackpack {
            it.either(
                {
                    // On failure a BackpackBean(null, -1) is posted instead of null, so observers
                    // receive a value on every outcome.
                    backpackLiveData.value = BackpackBean(null, -1)
                },
                {
                    backpackLiveData.value = it
                })
        }
    }

    /**
     * Only a success reaches onResult. A failure shows the server message as a toast and the
     * caller is never called back.
     */
    fun sendBackpack(receiver: String, config_id: String, onResult: (BackpackSendResultBean) -> Unit) {
        backpackSendService.sendBackpack(
            false,
            receiver, config_id,
            createGiftToken(myUid, config_id)
        ) { result: Either<Failure.FailureCodeMsg, BackpackSendResultBean> ->
            result.either(
                { failure: Failure.FailureCodeMsg ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                },
                { r: BackpackSendResultBean ->
                    onResult.invoke(r)
                })
        }
    }

    /**
     * Sends the giftId parameter as the gift id, but builds the token from giftBean.giftid and
     * hands giftBean back. For example, giftId "12" with giftBean.giftid "7" sends "12" with a
     * token made from "7".
     */
    fun checkSendGift(giftId: String, userBean: UserInfoBean, giftBean: GiftBean, onResult: (result: GiftSendResultBean, gift: GiftBean) -> Unit) {
        giftSendService.sendGift(
            false, userBean.uid,
            giftId, giftBean.amount,
            createGiftToken(
                myUid,
                giftBean.giftid
            ), null, null, giftBean.currency
        ) { result: Either<Failure.FailureCodeMsg, GiftSendResultBean> ->
            result.either({ failure: Failure.FailureCodeMsg ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(), failure.message
                )
            }) { r: GiftSendResultBean ->
                onResult.invoke(r, giftBean)
            }
        }
    }

    /**
     * Passes the caller's callback straight to the service, so the caller handles both outcomes
     * and no toast is shown here.
     */
    fun checkGiftBind(uid: String, giftId: String, onResult: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit) {
        giftSendService.bindCheck(
            uid, giftId, onResult
        )
    }

    /**
     * Uses giftBean.giftid for both the sent id and the token. Otherwise it behaves like
     * checkSendGift.
     */
    fun sendGift(userBean: UserInfoBean, giftBean: GiftBean, onResult: (r: GiftSendResultBean, g: GiftBean) -> Unit) {
        giftSendService.sendGift(
            false, userBean.uid,
            giftBean.giftid, giftBean.amount,
            createGiftToken(
                myUid,
                giftBean.giftid
            ), null, null, giftBean.currency
        ) { result: Either<Failure.FailureCodeMsg, GiftSendResultBean> ->
            result.either({ failure: Failure.FailureCodeMsg ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(), failure.message
                )
            }) { r: GiftSendResultBean ->
                onResult.invoke(r, giftBean)
            }
        }
    }
}
