/*
 * Shows an incoming live-room link invite as a dialog-style activity and turns the user's choice
 * into entering the room as a viewer, accepting the link, rejecting it or recharging. `launch`
 * either opens the activity with the invite as a parcelable extra or, while `InviteRecordManager`
 * is not expired, only records it as filtered. `onCreate` binds the layout, and `handleIntent`
 * fills the views and wires both buttons, which lead through `joinLiveRoom` to `EnterLiveHelper`
 * and then to `WatchDetailActivity2`. A `WeakHandler` message with what 1002 closes the dialog
 * after 30 seconds unless a touch or the checkbox cancels it first. `finish` reports an unhandled
 * close and clears the global "invite dialog showing" flag.
 */
package com.alvevo.wedding.watch.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.DialogActivityAnchorInviteBinding
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.live.model.LinkInviteRelation
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.user.ui.UserGalleryItem
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.utils.setExclusiveTypeIcon
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.EnterLiveCallback
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.model.FreeCardService
import com.alvevo.wedding.watch.model.WatchLinkService
import com.alvevo.wedding.watch.reportMaidanLigature
import com.alvevo.wedding.watch.reportMaidanInviteEnter
import com.alvevo.wedding.watch.reportZhudongCloseMaidanInvite
import com.youth.banner.listener.OnPageChangeListener

class DialogActivityAnchorInvite : BaseDialogActivity(), WeakHandler.IHandler {
    private lateinit var binding: DialogActivityAnchorInviteBinding


    /**
     * Set only after all views are configured in `handleIntent`; `finish`, the reject call and
     * `checkAcceptPermission` read it afterwards.
     */
    private var inviteMsg: MsgLinkInviteBean? = null

    private val linkService: WatchLinkService = WatchLinkService()
    private val handler = WeakHandler(this)
    /**
     * Callbacks from this helper decide whether the room is opened as a viewer or the link is
     * accepted.
     */
    private val enterLiveHelper: EnterLiveHelper = EnterLiveHelper(this)
    /**
     * True means the room is opened as a viewer from `joinLiveRoom`; false means the link invite
     * is accepted through `checkAcceptPermission`.
     */
    private var confirmed: Boolean = false
    /**
     * Set by either button so that `finish` skips the passive-close report.
     */
    private var handled = false
    /**
     * True while the 30-second dismiss message may still be pending; `stopAutoDismissTimer` acts
     * only once per pending timer.
     */
    private var autoDismiss: Boolean = true

    /**
     * Drives the "current/total" page counter; it is zero when the invite has no operating user.
     */
    private var imageCount: Int = 0
    private val galleryItems: ArrayList<UserGalleryItem> = arrayListOf()
    /**
     * Decides what the cancel button does: true makes it reject the link, false makes it a free
     * way into the room.
     */
    private var canJoinMic: Boolean = true
    /**
     * False only for non-exclusive system invites, where the mic button just enters the room.
     */
    private var isPaid: Boolean = true

    /**
     * A null live id is passed to the helper as an empty string.
     */
    private fun joinLiveRoom(liveId: String?, liveType: Int) {
        enterLiveHelper.checkAndEnterInviteLiveWithCallback(liveId ?: "", liveType, object : EnterLiveCallback {
            override fun onResult(success: Boolean) {
                // Stays true when entry fails or the invite has no live id, so the dialog closes
                // at once.
                var finishAllowed = true
                if (inviteMsg?.live_id != null && success) {
                    EventBusManager.getInstance().getEventBus()
                        .post(ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal))
                    EventManager.reportEventValue("enter_common_livingroom", "邀请弹窗")
                    // Example: for a system free-watch invite `confirmed` is true and the room
                    // opens directly; for a paid link it is false and the link is accepted
                    // instead.
                    if (confirmed) {
                        WatchDetailActivity2.start(this@DialogActivityAnchorInvite, inviteMsg!!.live_id!!, liveType)
                    } else {
                        checkAcceptPermission(this@DialogActivityAnchorInvite)
                        // `checkAcceptPermission` finishes the activity itself, after a possible
                        // confirm dialog, so finishing here would close it too early.
                        finishAllowed = false
                    }
                }
                if (finishAllowed) finish()
            }
        })
    }

    private fun formatAgeLocation(user: UserOperatorPrivilegeBean): String {
        // Example: age 25 with no location gives "25岁". With a location, the location follows
        // after " | ". A missing age is left out.
        return UserManager.buildAgeAndLocation(user.age, user.location)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra("key_invite_msg")) {
            (intent.getParcelableExtra<MsgLinkInviteBean>("key_invite_msg") ?: return).let {
                val manager = UserManager
                // Read once here; the exclusive balance check in the click handler reads it again
                // at click time.
                val canPayLink = manager.isPayingUser()
                val isExclusive = isExclusiveType(it.live_type)
                val isSystemInvite = it.isFromSystem
                //社交关系
                when (it.relation) {
                    LinkInviteRelation.LINK_INVITE_RELATE_FRIEND.value -> {
                        binding.dialogTopFromTag.visibility = View.VISIBLE
                        binding.dialogTopFromTag.text = "来自好友"
                        binding.dialogTopFromTag.setBackgroundResource(R.drawable.bg_tag_oval_orange_deep_gray)
                    }
                    LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_HOOD.value -> {
                        binding.dialogTopFromTag.visibility = View.VISIBLE
                        binding.dialogTopFromTag.text = "来自单身团"
                        binding.dialogTopFromTag.setBackgroundResource(R.drawable.bg_tag_oval_orange_white)
                    }
                    LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_FOLLOW.value -> {
                        binding.dialogTopFromTag.visibility = View.VISIBLE
                        binding.dialogTopFromTag.text = "来自我关注的"
                        binding.dialogTopFromTag.setBackgroundResource(R.drawable.bg_tag_oval_orange_orange)
                    }
                    else -> {
                        binding.dialogTopFromTag.visibility = View.GONE
                    }
                }
                // With no operating user the gallery is not rebuilt, so it keeps whatever items it
                // already had.
                it.operate_by?.let { user ->
                    binding.dialogInviteMakerNickname.text = user.nickname
                    binding.dialogInviteMakerLevel.setBackgroundResource(manager.getMatchmakerLevelIcon(user.matchmaker_level, user.isMale()))
                    binding.dialogInviteMakerInfo.apply {
                        text = formatAgeLocation(user)
                        // A marquee scrolls only while the view is selected, hence `isSelected`
                        // and focusability; a repeat limit of -1 repeats without end.
                        ellipsize = TextUtils.TruncateAt.MARQUEE
                        isSelected = true
                        isFocusable = true
                        isFocusableInTouchMode = true
                        marqueeRepeatLimit = -1
                    }
                    setExclusiveTypeIcon(binding.dialogTopExclusive, it.live_type)
                    // Cleared first because this list is handed to a new adapter each time the
                    // invite is bound.
                    galleryItems.clear()
                    if (!TextUtils.isEmpty(user.avatar)) {
                        galleryItems.add(UserGalleryItem(user.avatar, null))
                    }
                    // Only non-empty show-wall entries are added, after the avatar.
                    user.show_wall?.forEach { item ->
                        if (!TextUtils.isEmpty(item.content)) {
                            galleryItems.add(UserGalleryItem(item.content, null))
                        }
                    }
                    // Guarantees at least one image. Example: an empty avatar and no show-wall
                    // entries give just the default avatar for the user's gender, and the counter
                    // stays hidden.
                    if (galleryItems.size == 0) {
                        galleryItems.add(UserGalleryItem(null, UserManager.getDefaultAvatar(user.isMale())))
                    }
                }
                imageCount = galleryItems.size
                binding.dialogGalleryGallery.setAdapter(InviteUserGalleryAdapter(galleryItems))
                binding.dialogGalleryGallery.addBannerLifecycleObserver(this)
                // Example: an avatar plus two non-empty wall items give 3, shown as "1/3".
                if (imageCount > 1) {
                    binding.dialogGalleryGalleryCount.visibility = View.VISIBLE
                    binding.dialogGalleryGalleryCount.text = "1/$imageCount"
                } else {
                    binding.dialogGalleryGalleryCount.visibility = View.GONE
                }
                binding.dialogGalleryGallery.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Banner positions start at 0, hence the +1, so the third page reads
                        // "3/3".
                        binding.dialogGalleryGalleryCount.text = "${position + 1}/$imageCount"
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })

                // Any press on the content keeps the dialog open by cancelling the timer;
                // returning false leaves the event to normal handling.
                binding.dialogContent.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                            stopAutoDismissTimer()
                        }
                        return false
                    }
                })

                // Per-minute price for exclusive rooms; exclusive voice rooms use their own price.
                // It feeds both the label and the balance check.
                var needGiftMarry = GlobalConfigService.exclusiveLinkPrice
                if (it.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
                    needGiftMarry = GlobalConfigService.exclusiveVoiceLinkPrice
                }
                // Exclusive invites always offer the paid mic path, shown as free to users who are
                // not paying users.
                if (isExclusive) {
                    canJoinMic = true
                    isPaid = true
                    if (canPayLink) {
                        binding.tvShangmai.text = "去上麦"
                        binding.tvShangmaiDeduct.visibility = View.VISIBLE
                        binding.tvShangmaiDeduct.text = "${needGiftMarry}颗喜糖/分钟"
                    } else {
                        binding.tvShangmai.text = "免费上麦"
                        binding.tvShangmaiDeduct.visibility = View.GONE
                    }
                } else {
                    // A system invite to a normal room is a free watch, not a paid link.
                    if (isSystemInvite) {
                        canJoinMic = true
                        binding.tvShangmai.text = "免费围观"
                        binding.tvShangmaiDeduct.visibility = View.GONE
                        isPaid = false
                    } else {
                        // Normal-room invites from a person make the cancel button the free-watch
                        // path; paying users see the per-time price unless they hold a free card.
                        canJoinMic = false
                        isPaid = true
                        if (canPayLink) {
                            val magicard = GlobalConfigService.normalLinkPrice
                            if (FreeCardService.freeCardCount > 0) {
                                binding.tvShangmai.text = "免费上麦"
                                binding.tvShangmaiDeduct.visibility = View.GONE
                            } else {
                                binding.tvShangmai.text = "去上麦"
                                binding.tvShangmaiDeduct.visibility = View.VISIBLE
                                binding.tvShangmaiDeduct.text = "${magicard}颗喜糖/次"
                            }
                        } else {
                            binding.tvShangmai.text = "免费上麦"
                            binding.tvShangmaiDeduct.visibility = View.GONE
                        }
                    }
                }
                if (canJoinMic) {
                    binding.tvCancel.setBackgroundResource(R.drawable.bg_gradient_red_left_orange_right_4)
                    binding.tvCancel.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_cd8d3d))
                    binding.tvCancel.text = "暂时不去"
                } else {
                    binding.tvCancel.setBackgroundResource(R.drawable.bg_gradient_red_orange)
                    binding.tvCancel.setTextColor(AppEnv.getContext().resources.getColor(R.color.white))
                    binding.tvCancel.text = "免费围观"
                }
                inviteMsg = it
                // `it` here is the invite bean captured above, not the clicked view.
                binding.tvCancel.setOnClickListener { _ ->
                    confirmed = true
                    handled = true
                    // When the mic path exists, this button rejects the link on the server and
                    // closes the dialog; otherwise it enters the room to watch.
                    if (canJoinMic) {
                        reportZhudongCloseMaidanInvite(it.live_type, it.source ?: 0, it.operate_by?.uid)
                        linkService.rejectLink(inviteMsg!!.live_id, inviteMsg!!.ticket_id, false)
                        finish()
                    } else {
                        reportMaidanInviteEnter(it.live_type, it.source, it.operate_by?.uid)
                        joinLiveRoom(it.live_id, it.live_type)
                    }
                }
                binding.llShangmai.setOnClickListener { _ ->
                    confirmed = !isPaid
                    handled = true
                    if (isPaid) {
                        reportMaidanLigature(it.live_type, it.source, it.operate_by?.uid)
                    } else {
                        reportMaidanInviteEnter(it.live_type, it.source, it.operate_by?.uid)
                    }
                    if (isExclusive) {
                        // Only paying users are checked against the cached balance. Example: a
                        // price of 10 and a cached balance of 5 show the toast, open half-screen
                        // recharge and close the dialog without entering.
                        if (UserManager.isPayingUser() && BalanceService.getCachedBalance() < needGiftMarry) {
                            ToastUtils.showShortToast(
                                AppEnv.getContext(), "账户余额不足，请充值"
                            )
                            StringUtils.getString(R.string.recharge_title_exclusive).let { title ->
                                HalfRechargeActivity.startFromContext(
                                    this, "invest_3ren_zhuanshu", title
                                )
                            }
                            // `handled` is already true, so this close is not reported as a
                            // passive close.
                            finish()
                            return@setOnClickListener
                        }
                        joinLiveRoom(it.live_id, it.live_type)
                    } else {
                        joinLiveRoom(it.live_id, it.live_type)
                    }
                }
                // Removing first keeps a single pending dismiss message, and `autoDismiss` is
                // re-armed so a later touch can cancel it.
                handler.removeMessages(1002)
                autoDismiss = true
                handler.sendEmptyMessageDelayed(1002, 30000L)
            }
        }

        // Checking stores the current time as the last sync time, and unchecking resets it to 0;
        // both also stop the auto-dismiss.
        binding.cbNoRemind.setOnCheckedChangeListener { _, isChecked ->
            //选中不再提醒，修改同步时间
            if (isChecked) {
                InviteRecordManager.setLastSyncTime(System.currentTimeMillis())
            } else {
                InviteRecordManager.setLastSyncTime(0)
            }
            //关闭弹窗自动消失定时器
            stopAutoDismissTimer()
        }
    }

    /**
     * Safe to call repeatedly; only the first call after arming removes the message and logs.
     */
    private fun stopAutoDismissTimer() {
        if (autoDismiss) {
            autoDismiss = false
            handler.removeMessages(1002)
            LivingLog.logWarn("dialog", "------------cancel auto dismiss----------")
        }
    }

    /**
     * Mystery users must first confirm turning that mode off; the link is accepted only if
     * `closeMystery` reports success, and the dialog closes in every outcome except a plain
     * dismiss.
     */
    private fun checkAcceptPermission(activity: Activity) {
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(activity)
            dialog.setTitleText(StringUtils.getString(R.string.mystery_tip_title))
            dialog.setMessageText(StringUtils.getString(R.string.mystery_tip_link))
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    // Asynchronous: `finish` runs in the callback, after the server answer,
                    // whether or not it succeeded.
                    UserService().closeMystery { success ->
                        if (success) {
                            WatchDetailActivity2.acceptLinkInvite(
                                this@DialogActivityAnchorInvite,
                                inviteMsg!!
                            )
                        }
                        finish()
                    }
                }

                override fun onCancel() {
                    finish()
                }

                override fun onDismiss(o: Any?) {}
            })
            dialog.show()
        } else {
            WatchDetailActivity2.acceptLinkInvite(this@DialogActivityAnchorInvite, inviteMsg!!)
            finish()
        }
    }

    /**
     * The timeout path also ends here, so an invite left to expire is reported as closed unless a
     * button set `handled`.
     */
    override fun finish() {
        super.finish()
        if (!handled) {
            inviteMsg?.let {
                reportZhudongCloseMaidanInvite(
                    it.live_type,
                    it.source ?: 0,
                    it.operate_by?.uid
                )
            }
        }
        // Cancelling the timer stops a later message from calling `finish` again.
        handler.removeMessages(1002)
        ActivityConstants.setInviteDialogShowing(false)
    }

    /**
     * Only what 1002, the delayed message posted by `handleIntent`, closes the dialog; other
     * messages are ignored.
     */
    override fun handleMessage(msg: Message?) {
        if (msg != null) {
            if (msg.what == 1002) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogActivityAnchorInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.dialogGalleryContainer.apply {
            // The gallery container gets an outline provider built with 8dp converted to pixels,
            // and `clipToOutline` clips its children to that outline.
            outlineProvider =
                TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f))
            clipToOutline = true
        }
        handleIntent(getIntent())
        // Set after the views are bound; `finish` and `onDestroy` both clear it, so a destroy that
        // skips `finish` still resets it.
        ActivityConstants.setInviteDialogShowing(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the cleanup from `finish` for destroys that do not pass through it.
        handler.removeMessages(1002)
        ActivityConstants.setInviteDialogShowing(false)
    }

    /**
     * A second invite while this dialog is open is not displayed; it is only handed to
     * `InviteRecordManager` as a filtered invite, and the shown invite stays bound.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        if (intent.hasExtra("key_invite_msg")) {
            val inviteBean = intent.getParcelableExtra<MsgLinkInviteBean>("key_invite_msg")
            inviteBean?.let {
                InviteRecordManager.updateFilteredInvite(it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, inviteBean: MsgLinkInviteBean): Boolean {
            if (!InviteRecordManager.isExpired()) {
                LogManager.getInstance().log("link_invite", "normal in 20 min, not show")
                InviteRecordManager.updateFilteredInvite(inviteBean)
                return false
            }
            val intent = Intent(context, DialogActivityAnchorInvite::class.java)
            intent.putExtra("key_invite_msg", inviteBean)
            context.startActivity(intent)
            return true
        }
    }



}
