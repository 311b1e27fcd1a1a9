/*
 * Drives a live room's gift panel: it tracks the chosen recipient, sends paid gifts and backpack
 * items through two send services, and pushes balance and selection changes back into the
 * GiftView. The view reports taps through the GiftViewListener callbacks at the end. Those
 * callbacks route to sendGift or handleBackpackItem, using the currentUser that onUserClick sets.
 * Every send path needs liveId, so setLiveInfo must run before any send. The update*Users methods
 * build the recipient strip for each room layout and pick a default recipient, and bindBackpack
 * fills the panel once its data arrives after setPanelShowing(true) has shown the loading state.
 */
package com.alvevo.wedding.gift

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.constants.createGiftToken
import com.alvevo.wedding.constants.createUserGiftToken
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackItemBean
import com.alvevo.wedding.gift.model.BackpackItemType
import com.alvevo.wedding.gift.model.BackpackSendResultBean
import com.alvevo.wedding.gift.model.BackpackSendService
import com.alvevo.wedding.gift.model.BindCheckBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategoryItem
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.alvevo.wedding.gift.model.GiftSendRoomService
import com.alvevo.wedding.gift.model.bindCheckConfirmType
import com.alvevo.wedding.gift.model.bindCheckToastType
import com.alvevo.wedding.gift.ui.GiftTopUserBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.party.model.PartyGiftUserBean
import com.alvevo.wedding.setting.model.PrivacyViewModel
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.watch.DialogSendFreeGift

/** The room's gift panel is panelView where given, else rootView's R.id.gift_view. */
class GiftPanelManager @JvmOverloads constructor(
    private var rootView: View, private var activity: Activity?, private val isMinuteRoom: Boolean?,
    panelView: GiftView? = null
) : GiftViewListener {
    /**
     * Mirrors the visibility last applied by setPanelShowing, which isShowing reports.
     */
    private var showing = false
    /**
     * Set only by setLiveInfo. While it is null, sendGift and handleBackpackItem do nothing, and
     * the paths that dereference it with !! require it to be non-null.
     */
    private var liveId: String? = null

    private var authorId: String? = null
    /**
     * Recipient of every send started from the panel. Only onUserClick sets it, and while it is
     * null, gift and backpack taps are ignored.
     */
    private var currentUser: UserInfoBean? = null

    // 顶部礼物提醒是否关闭
    private var tipsHidden = false

    private var panelListener: GiftPanelListener? = null
    private var backpackListener: BackpackListener? = null

    // 恢复礼物
    private var pendingRestore = false
    /**
     * Gift id to preselect on the next bindBackpack, ahead of the last saved gift. That bind
     * clears it, so each value is used once.
     */
    private var pendingGiftId: String? = null
    private var pendingBackpackId: String? = null

    private val giftSendService = GiftSendRoomService()
    private val backpackSendService = BackpackSendService()
    private var repeatTimer: CountDownTimer? = null
    /**
     * Token shared by back-to-back sends of the same repeat gift. It is read and written under
     * repeatLock, and the repeat timer resets it to null.
     */
    private var repeatGiftToken: String? = null
    /**
     * Gift whose sends the current repeatGiftToken covers. Sending a different gift makes
     * repeatToken build a fresh token.
     */
    private var repeatGiftId: String? = null
    private val repeatLock = Any()
    private var giftView: GiftView? = null
    /**
     * Captured once at construction and used for every send token. The party and proom methods
     * instead read UserUtils.getUid() on each call.
     */
    private var myUid = UserUtils.getUid()

    /**
     * Passed unchanged with every paid gift send, and can be replaced through setPlatform.
     */
    private var platform = "1"

    init {
        // An explicit panelView takes priority over the view looked up in rootView. Every later
        // use goes through ?., so a missing view turns the calls into no-ops.
        giftView = panelView ?: rootView.findViewById(R.id.gift_view)
        // Tapping the panel view itself hides the panel.
        giftView?.setOnClickListener { setPanelShowing(false) }
        giftView?.setListener(this)
    }

    /**
     * Applies a paid gift send result. On failure it shows the message; on success it deducts the
     * charged amount from the matching balance in the view.
     */
    private fun handleSendGiftResult(
        either: Either<Failure, GiftSendResultBean>,
        gift: GiftBean, isPanel: Boolean
    ) {
        either.either({ failure ->
            failure as Failure.FailureCodeMsg
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }, { resultBean ->
            if (gift.isDiamond()) {
                giftView?.deductGiftBalance(resultBean.amount)
            } else {
                val balance = giftView?.deductWalletBalance(resultBean.amount)
                // 从面板发送时记住选中的礼物
                if (isPanel) {
                    giftView?.setSelectedGiftId(gift.giftid)
                    GiftDataSource.saveLastSelectGift(gift.giftid)
                }
                // When the view is absent the listener is told 0 rather than being skipped.
                panelListener?.onBalanceChanged(balance ?: 0L)
            }
        })
    }

    /**
     * Expires the repeat token once a countdown ends with no further repeat send.
     */
    private fun startRepeatTimer() {
        repeatTimer?.cancel()
        // Each call cancels and replaces the previous timer, so the token lives until one full
        // countdown passes after the latest send. For example, three quick taps on the same gift
        // share one token, and it is cleared one countdown after the third tap.
        repeatTimer = object : CustomCountDownTimer(1000L, 50L) {
            override fun onCountdownTick(millisUntilFinished: Long) {
            }

            override fun onCountdownFinished() {
                cancel()
                // Clearing under the lock keeps this from interleaving with repeatToken, which
                // reads the token and may replace it on another thread.
                synchronized(repeatLock) {
                    LivingLog.logWarn("repeat_count", "finished, $repeatGiftToken")
                    repeatGiftToken = null
                }
            }
        }.apply { start() }
    }

    /**
     * Like sendGiftDirect, but the id sent to the server comes from the bind check and may be
     * re_gift_id. The amount, currency, gift token and repeat token still come from the original
     * gift.
     */
    private fun sendGiftInternal(
        giftId: String, gift: GiftBean, userInfoBean: UserInfoBean,
        isPanel: Boolean
    ) {
        giftSendService.sendGift(
            liveId!!, userInfoBean.uid, giftId,
            gift.amount, createGiftToken(myUid, gift.giftid), platform, repeatCheckToken(
                userInfoBean,
                gift
            ), gift.currency
        ) { handleSendGiftResult(it, gift, isPanel) }
    }

    /**
     * Sends the gift under its own id. This is the path for gifts that need no bind check.
     */
    private fun sendGiftDirect(
        gift: GiftBean, userInfoBean: UserInfoBean,
        isPanel: Boolean
    ) {
        giftSendService.sendGift(
            liveId!!, userInfoBean.uid, gift.giftid,
            gift.amount, createGiftToken(myUid, gift.giftid), platform,
            repeatCheckToken(userInfoBean, gift), gift.currency
        ) { handleSendGiftResult(it, gift, isPanel) }
    }

    /**
     * Caller must hold repeatLock. The token is reused while it is alive and the gift id is
     * unchanged; otherwise a new token is built for this sender, recipient and gift.
     */
    private fun repeatToken(userInfoBean: UserInfoBean, gift: GiftBean): String? {
        if (repeatGiftToken == null || !TextUtils.equals(repeatGiftId, gift.giftid)) {
            repeatGiftToken = createUserGiftToken(myUid, userInfoBean.uid, gift.giftid)
            repeatGiftId = gift.giftid
        }
        return repeatGiftToken
    }

    /**
     * Non-repeat gifts send no repeat token and leave the timer untouched.
     */
    private fun repeatCheckToken(userInfoBean: UserInfoBean, gift: GiftBean): String? {
        if (!gift.isRepeatGift()) {
            return null
        }
        val token = synchronized(repeatLock) {
            repeatToken(userInfoBean, gift)
        }
        // Restarted outside the lock after every repeat send, which pushes the token's expiry
        // forward.
        startRepeatTimer() //启动定时器
        return token
    }


    /**
     * Chooses a send path by item type. Free gifts and system-consumed items go through
     * sendFreeBackpack, which may ask for confirmation first. User-consumed items must pass a
     * wallet check. Any other type is sent directly.
     */
    private fun handleBackpackItem(user: UserInfoBean, backpack: BackpackItemBean) {
        liveId?.let {
            if (backpack.type == BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value) {
                sendFreeBackpack(backpack, user.uid)
            } else if (backpack.type == BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value) {
                // A missing amount counts as 0, so the affordability check below passes.
                val amount = backpack.amount ?: 0L
                // On a shortfall the user gets a toast and the recharge screen, and nothing is
                // sent.
                if (giftView?.canAfford(amount) == false) {
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.gift_with_balance_not_enough)
                    activity?.let {
                        HalfRechargeActivity.startForResult(
                            it,
                            "invest_send_gifts", StringUtils.getString(R.string.recharge_title_gift)
                        )
                    }
                    return
                }
                // Every backpack send uses a token built from the item's config_id, not its
                // relate_id.
                backpackSendService.sendBackpack(
                    it,
                    user.uid, backpack.config_id, createGiftToken(myUid, backpack.config_id)
                ) { handleBackpackResult(it, backpack) }
            } else if (backpack.type == BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value) {
                //系统消耗
                sendFreeBackpack(backpack, user.uid)
            } else {
                backpackSendService.sendBackpack(
                    it,
                    user.uid, backpack.config_id, createGiftToken(myUid, backpack.config_id)
                ) { handleBackpackResult(it, backpack) }
            }
        }
    }

    /**
     * Applies a backpack send result. On success it remembers the item and deducts any charge from
     * the wallet.
     */
    private fun handleBackpackResult(
        either: Either<Failure, BackpackSendResultBean>,
        backpack: BackpackItemBean
    ) {
        either.either({ failure ->
            failure as Failure.FailureCodeMsg
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }, { resultBean ->
            giftView?.setSelectedBackpackId(backpack.relate_id)
            GiftDataSource.saveLastSelectBackpack(backpack.relate_id)
            val balance = resultBean.amount ?: 0L
            // The wallet is touched only for a positive charged amount. A missing or zero amount
            // skips the balance update and listener call.
            if (balance > 0L) {
                val currentBalance = giftView?.deductWalletBalance(balance)
                panelListener?.onBalanceChanged(currentBalance ?: 0L)
            }
            // Fires on every successful backpack send, whether or not money was charged.
            backpackListener?.onAction()
        })
    }

    /**
     * When the privacy setting asks for it, the send waits for the user to confirm in a dialog.
     * Cancelling sends nothing, and with no activity attached nothing is sent at all.
     */
    private fun sendFreeBackpack(backpack: BackpackItemBean, userId: String) {
        if (PrivacyViewModel.isFreeGiftSendPrompt()) {
            activity?.let {
                DialogSendFreeGift(it, object : ConfirmDialogListener {
                    override fun onConfirm() {
                        backpackSendService.sendBackpack(
                            liveId!!,
                            userId, backpack.config_id, createGiftToken(myUid, backpack.config_id)
                        ) { handleBackpackResult(it, backpack) }
                    }

                    override fun onCancel() {

                    }
                }).apply {
                    setConfirmText("所赠" + backpack.name + "为免费礼物")
                }.show()
            }
        } else {
            backpackSendService.sendBackpack(
                liveId!!, userId,
                backpack.config_id, createGiftToken(myUid, backpack.config_id)
            ) { handleBackpackResult(it, backpack) }
        }
    }

    /**
     * Entry point for paid gifts. It needs liveId, checks the wallet for non-diamond gifts, then
     * either sends at once or first runs the server bind check.
     */
    fun sendGift(userInfoBean: UserInfoBean, gift: GiftBean, isPanel: Boolean) {
        liveId?.let {
            // An amount that cannot be parsed counts as 0, so the affordability check passes for
            // it.
            val amount = NumberUtils.parseLongOr(gift.amount, 0L)
            // Diamond gifts skip the wallet check, matching handleSendGiftResult, which charges
            // them to the gift balance.
            if (!gift.isDiamond() && giftView?.canAfford(amount) == false) {
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.gift_with_balance_not_enough)
                activity?.let {
                    HalfRechargeActivity.startForResult(
                        it,
                        "invest_send_gifts", StringUtils.getString(R.string.recharge_title_gift)
                    )
                }
                return
            }
            // The bind check's type decides the outcome. The toast type only shows its content and
            // never sends, the confirm type sends, and any other type is just logged.
            if (gift.shouldBindCheck()) {
                giftSendService.bindCheck(userInfoBean.uid, gift.giftid) { either ->
                    either.either({ failure ->
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    }, { resultBean: BindCheckBean ->
                        when (resultBean.type) {
                            bindCheckToastType() -> {
                                if (!TextUtils.isEmpty(resultBean.content)) {
                                    ToastUtils.showShortToast(
                                        AppEnv.getContext(),
                                        resultBean.content.orEmpty()
                                    )
                                }
                            }

                            bindCheckConfirmType() -> {
                                // 弹窗确认
                                val giftId = if (TextUtils.isEmpty(resultBean.re_gift_id)) {
                                    gift.giftid
                                } else {
                                    resultBean.re_gift_id
                                }
                                // A confirm dialog appears only when the server supplies content.
                                // Otherwise the gift is sent straight away.
                                if (!TextUtils.isEmpty(resultBean.content)) {
                                    val activity = currentActivity()
                                    activity?.let {
                                        ConfirmDialog(
                                            it,
                                            object : ConfirmDialogListener {
                                                override fun onConfirm() {
                                                    sendGiftInternal(
                                                        giftId!!, gift, userInfoBean,
                                                        isPanel
                                                    )
                                                }

                                                override fun onCancel() {
                                                }
                                            })
                                            .apply {
                                                setTitleText("确认赠送")
                                                setCancelText("再想想")
                                                setSureText("确认")
                                                setContentText(resultBean.content!!)
                                            }.show()
                                    }
                                } else {
                                    // With no content, the gift is sent without asking.
                                    sendGiftInternal(giftId!!, gift, userInfoBean, isPanel)
                                }
                            }

                            else -> {
                                LogManager.getInstance()
                                    .log("gift-send", "check failed, type: " + resultBean.type)
                            }
                        }
                    })
                }
            } else {
                sendGiftDirect(gift, userInfoBean, isPanel)
            }
        }
    }


    fun currentActivity(): Activity? {
        return activity
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun clearActivity() {
        activity = null
    }

    fun setBackpackListener(backpackListener: BackpackListener) {
        this.backpackListener = backpackListener
    }

    fun setTabColor(key: Int) {
        giftView?.setTabColor(key)
    }

    fun setPanelListener(panelListener: GiftPanelListener) {
        this.panelListener = panelListener
    }

    fun setPendingGiftId(giftId: String?) {
        pendingGiftId = giftId
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    fun setPendingRestore(restore: Boolean) {
        pendingRestore = restore
    }

    /**
     * Showing clears any selected backpack item, fires onPanelClosed and onRefresh, and puts the
     * view into loading until bindBackpack supplies data. Hiding restores the view's selection. In
     * both cases the listener hears the new visibility last.
     */
    fun setPanelShowing(showing: Boolean) {
        giftView?.setVisibility(if (showing) View.VISIBLE else View.GONE)
        this.showing = showing
        if (showing) {
            giftView?.clearSelectedBackpackId()
            panelListener?.onPanelClosed()
            panelListener?.onRefresh()
            giftView?.showLoading()
        } else {
            giftView?.restoreSelection()
        }
        panelListener?.onPanelVisibilityChanged(showing)
    }

    fun setActiveBean(activeBean: GiftActivityBean?) {
        giftView?.setActiveBean(activeBean)
    }

    fun setWalletBalance(balance: Long) {
        giftView?.setWalletBalance(balance)
    }

    fun setGiftBalance(balance: Long) {
        giftView?.setGiftBalance(balance)
    }

    /**
     * Tips show only when the user has not hidden them and the listener allows sending to the
     * current recipient. The uid falls back to "" with no recipient, and having no listener counts
     * as false.
     */
    fun refreshTopTips() {
        //同步顶部的礼物提醒是否显示
        giftView?.setTopTipsVisible(
            !tipsHidden && panelListener?.canSendGift(
                currentUser?.uid ?: ""
            ) ?: false
        )
    }

    /**
     * Must run before any send, because every send path reads liveId.
     */
    fun setLiveInfo(liveId: String, authorId: String) {
        this.liveId = liveId
        this.authorId = authorId
        giftView?.setLiveInfo(liveId, authorId)
    }

    /**
     * Builds the recipient strip from seats 0 to 2 of userMap, skipping the local user, and adds
     * the author when no seated user matches. It then selects a recipient through onUserClick. The
     * first flag of the result is always true.
     */
    fun updateNormalUsers(
        authorInfo: UserInfoBean?,
        userMap: HashMap<Int, LinkSeat>?
    ): UpdateNormalUserBean {
        var shouldRegisterSize = false
        val users = arrayListOf<GiftTopUserBean>()
        var selectedIndex = -1
        var firstUser: UserInfoBean? = null
        // 原来的ID
        var currentUid: String? = currentUser?.uid
        // 新的作者ID
        if (authorInfo?.uid?.isNotEmpty() == true) {
            // A non-empty author uid replaces the previous recipient as the user to preselect.
            currentUid = authorInfo.uid
        }
        // The seat 0 label depends on that user's isMale flag.
        val maleInfo = userMap?.get(0)?.user_info
        if (maleInfo != null && !TextUtils.equals(myUid, maleInfo.uid)) {
            users.add(
                GiftTopUserBean(
                    if (maleInfo.isMale) "月老" else "红娘",
                    maleInfo.toInfoBean()
                )
            )
            if (TextUtils.equals(currentUid, maleInfo.uid)) {
                firstUser = maleInfo.toInfoBean()
                selectedIndex = 0
            }
        }
        val guest1 = userMap?.get(1)?.user_info
        if (guest1 != null && !TextUtils.equals(myUid, guest1.uid)) {
            users.add(GiftTopUserBean("男嘉宾", guest1.toInfoBean()))
            if (TextUtils.equals(currentUid, guest1.uid)) {
                // The index follows the seats actually added. For example, with seat 0 empty and
                // seat 1 taken by the matching uid, users holds one entry and selectedIndex
                // becomes 0.
                selectedIndex = users.size - 1
                firstUser = guest1.toInfoBean()
            }
        }
        val guest2 = userMap?.get(2)?.user_info
        if (guest2 != null && !TextUtils.equals(myUid, guest2.uid)) {
            users.add(GiftTopUserBean("女嘉宾", guest2.toInfoBean()))
            if (TextUtils.equals(currentUid, guest2.uid)) {
                selectedIndex = users.size - 1
                firstUser = guest2.toInfoBean()
            }
        }
        // The author is appended as an audience entry only when no seated user was matched and the
        // author is not the local user. Only this case sets shouldRegisterSize.
        if (selectedIndex == -1 && authorInfo != null && !TextUtils.equals(myUid, authorInfo.uid)) {
            selectedIndex = users.size
            users.add(
                GiftTopUserBean(
                    "观众",
                    authorInfo
                )
            )
            shouldRegisterSize = true
            firstUser = authorInfo
        }
        // With candidates but no match, the first entry becomes the recipient. With no candidates
        // at all, the local user's own detail becomes currentUser and the strip is reset.
        if (users.size > 0) {
            if (firstUser == null) {
                firstUser = users[0].userInfo
                selectedIndex = 0
            }
            giftView?.setTopUsers(users, selectedIndex)
            firstUser?.let {
                onUserClick(firstUser!!)
            }
        } else {
            onUserClick(UserManager.buildSelfDetail().toInfoBean())
            giftView?.resetTopUsers()
        }
        return UpdateNormalUserBean(true, shouldRegisterSize)
    }

    /**
     * Order matters: the preselected gift is set before bindGiftData so that binding can apply it.
     * The pending values are then cleared, so they affect only one bind.
     */
    fun bindBackpack(
        backpackBean: BackpackBean,
        giftList: List<GiftCategoryItem>
    ) {
        giftView?.run {
            setSelectedGiftId(pendingGiftId ?: GiftDataSource.lastSelectGift)
            hideLoading()
            bindGiftData(backpackBean, giftList, pendingRestore)
            pendingRestore = false
            pendingGiftId = null
            pendingBackpackId = null
        }
    }

    /**
     * Same selection rules as updateNormalUsers, for party seats with titles supplied by the
     * caller. It returns false only when no other user is on a seat and no host can be added.
     */
    fun updatePartyUsers(
        hostUser: PartyGiftUserBean?,
        seatUsers: List<PartyGiftUserBean?>?,
        currentUid: String?
    ): Boolean {
        val users = arrayListOf<GiftTopUserBean>()
        var firstUser: UserInfoBean? = null
        var selectedIndex = -1
        // 原来的ID
        var original: String? = currentUser?.uid
        if (hostUser?.userInfo?.uid?.isNotEmpty() == true) {
            original = hostUser.userInfo.uid
        }
        // Indexes come from the filtered list, so each matches the entry's position in users.
        seatUsers?.filter { it != null && !TextUtils.equals(it.userInfo.uid, UserUtils.getUid()) }
            ?.forEachIndexed { index, guest1 ->
                if (guest1 != null) {
                    if (TextUtils.equals(guest1.userInfo.uid, original)) {
                        selectedIndex = index
                        firstUser = guest1.userInfo
                    }
                    users.add(
                        GiftTopUserBean(
                            guest1.title,
                            guest1.userInfo
                        )
                    )
                }
            }
        // The host is appended only when no seated user matched and the host is not the local
        // user.
        if (selectedIndex == -1 && hostUser != null && !TextUtils.equals(
                UserUtils.getUid(),
                hostUser.userInfo.uid
            )
        ) {
            selectedIndex = users.size
            users.add(
                GiftTopUserBean(
                    hostUser.title,
                    hostUser.userInfo
                )
            )
            firstUser = hostUser.userInfo
        }
        // With candidates, the first entry is the fallback recipient. Without any, the local user
        // becomes currentUser and the strip is reset.
        return if (users.size > 0) {
            if (firstUser == null) {
                firstUser = users[0].userInfo
                selectedIndex = 0
            }
            giftView?.setTopUsers(users, selectedIndex)
            firstUser?.let {
                onUserClick(it!!)
            }
            // 刷新下房间顶部提醒开关是否打开
            refreshTopTips()
            true
        } else {
            onUserClick(UserManager.buildSelfDetail().toInfoBean())
            giftView?.resetTopUsers()
            false
        }
    }

    /**
     * proomLists 座位上的用户信息
     */
    fun updateProomUsers(
        hostUser: UserInfoBean?,
        proomLists: List<LinkSeat>?,
        currentUid: String?,
        hostText: String? = null,
    ): Boolean {
        // Seats are sorted by seat_id after the local user and empty seats are dropped, so
        // selectedIndex matches positions in users. The hostUser uid, when non-empty, replaces the
        // previous recipient as the one to preselect.
        val users = arrayListOf<GiftTopUserBean>()
        var firstUser: UserInfoBean? = null
        var selectedIndex = -1
        // 原来的ID
        var original: String? = currentUser?.uid
        if (hostUser?.uid?.isNotEmpty() == true) {
            original = hostUser.uid
        }
        // Sorting happens after filtering. Seats with ids 3 and 1 become indexes 0 and 1 in that
        // order, labelled through getGuestRole.
        proomLists?.filter { it.user_info != null && !TextUtils.equals(it.user_info?.uid, UserUtils.getUid()) }
            ?.sortedBy { it.seat_id }?.forEachIndexed { index, guest1 ->
                guest1.user_info?.toInfoBean()?.let {
                    if (TextUtils.equals(
                            guest1.user_info?.uid,
                            original
                        )
                    ) {
                        selectedIndex = index
                        firstUser = it
                    }
                    users.add(
                        GiftTopUserBean(
                            getGuestRole(hostText, currentUid, guest1), it
                        )
                    )
                } ?: run {
                    LogManager.getInstance()
                        .log("gift-panel", "proom seat user is null, seat:${guest1}")
                    // forEachIndexed is inline, so this returns false from updateProomUsers itself
                    // and leaves the view and currentUser untouched.
                    return false
                }
            }
        if (selectedIndex == -1 && hostUser != null && !TextUtils.equals(
                UserUtils.getUid(),
                hostUser.uid
            ) && !TextUtils.equals(UserUtils.getUid(), hostUser.uid)
        ) {
            selectedIndex = users.size
            users.add(
                GiftTopUserBean(
                    "观众",
                    hostUser
                )
            )
            firstUser = hostUser
        }
        // Both branches return true. An empty list still makes the local user the recipient and
        // resets the strip.
        return if (users.size > 0) {
            if (firstUser == null) {
                firstUser = users[0].userInfo
                selectedIndex = 0
            }
            giftView?.setTopUsers(users, selectedIndex)
            firstUser?.let {
                onUserClick(it!!)
            }
            // 刷新下房间顶部提醒开关是否打开
            refreshTopTips()
            true
        } else {
            onUserClick(UserManager.buildSelfDetail().toInfoBean())
            giftView?.resetTopUsers()
            true
        }
    }

    /**
     * The seat whose user matches currentUid gets hostText, or the default host label when
     * hostText is null. Every other seat is labelled with its seat_id, so seat 2 gets the guest
     * label followed by 2.
     */
    private fun getGuestRole(
        hostText: String?,
        currentUid: String?,
        guest1: LinkSeat
    ): String {
        return if (guest1.user_info?.uid == currentUid) {
            hostText ?: "主持"
        } else {
            val seatId = guest1.seat_id
            "嘉宾$seatId"
        }
    }

    /**
     * Backpack taps are ignored until a recipient has been chosen.
     */
    override fun onBackpackItemClick(backpack: BackpackItemBean) {
        currentUser?.let { user ->
            handleBackpackItem(user, backpack)
        }
    }

    /**
     * The checkbox state persists in tipsHidden, so later refreshTopTips calls keep honouring it.
     */
    override fun onCheckChanged(checked: Boolean) {
        tipsHidden = checked
        refreshTopTips()
    }

    /**
     * Taps in the grid always count as panel sends, so a successful wallet gift is remembered as
     * the last selection.
     */
    override fun onGiftClick(gift: GiftBean) {
        currentUser?.let { user ->
            sendGift(user, gift, true)
        }
    }

    /**
     * Single place that changes the recipient. The update*Users methods also call it to apply
     * their default choice, and it re-evaluates the top tips for the new uid.
     */
    override fun onUserClick(user: UserInfoBean) {
        currentUser = user
        giftView?.setSelectedUid(user.uid)
        refreshTopTips()
    }
}
