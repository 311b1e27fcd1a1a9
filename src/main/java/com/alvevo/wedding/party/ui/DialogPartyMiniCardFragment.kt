/*
 * Shows a user's mini profile card as a bottom dialog inside a party room and forwards the actions
 * on it to a caller-supplied callback or to profile and H5 pages. `newInstance` sends mystery
 * users to a separate fragment and builds this one for everyone else. `onViewCreated` sizes the
 * views, hides the action areas when the card is the viewer's own, and subscribes to the
 * ViewModel's card and role LiveData before asking it to load them. Each successful card goes
 * through `bindUserCard`, which fills the views and wires the clicks. An event-bus notification
 * triggers a reload, and `onDestroyView` unregisters from the bus and drops the binding.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alvevo.wedding.R
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.FragmentMiniCardBinding
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.viewmodel.PartyMiniCardViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.ViolationFrom
import com.alvevo.wedding.user.ui.DialogMysteryMiniCardFragment
import com.alvevo.wedding.user.ui.DialogViolation

import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 派对资料卡对话框 Fragment。
 *
 * 业务逻辑：
 * - 根据 `uid` 拉取用户迷你卡信息，区分本人 / 他人的展示效果。
 * - 对接举报、私聊、送礼、加好友、管理等操作。
 * - 统计埋点通过 `liveType` 区分直播场景。
 *
 * 字段含义：
 * - `uid`：目标用户 ID。
 * - `roomId`：关联的房间 ID，用于跳转及管理操作。
 * - `liveType`：直播场景类型，结合 `LiveTypeBean` 转换成统计名称。
 * - `userRole`：当前登录用户在房间中的角色，影响可执行操作。
 */
class DialogPartyMiniCardFragment(
    val uid: String = "",
    val roomId: String = "",
    val liveType: Int = 0,
    val userRole: Int = 0,
    val callback: PartyMiniCardCallback? = null,
) : DialogFragment() {
    /**
     * Tag used for the debug log written after each successful card bind.
     */
    val logTag: String = DialogPartyMiniCardFragment::class.java.simpleName
    /**
     * Set in onCreateView and set back to null in onDestroyView, so every access goes through `?.`
     * and does nothing once the view is gone.
     */
    private var binding: FragmentMiniCardBinding? = null
    /**
     * Assigned in onViewCreated, so it is null in any callback that runs before that point.
     */
    private var viewModel: PartyMiniCardViewModel? = null
    /**
     * True when the card's uid equals the logged-in uid; onViewCreated uses it to hide the side,
     * action and spacer areas.
     */
    private var isSelf = false
    /**
     * Stays null until the first card is bound; the report click only fires once it has a value.
     */
    private var nickname: String? = null
    private var viewCache: HashMap<Any, Any>? = null


    /**
     * 填充资料卡 UI。
     *
     * 参数：`bean` 为后端返回的迷你卡数据，包含昵称、头像、标签等信息。
     * 逻辑要点：
     * - 将头像、昵称、标签等字段映射到视图，并处理缺省值。
     * - 绑定跳转主页、守护、情侣、管理、加好友、私聊、送礼、举报等点击事件。
     */
    private fun bindUserCard(bean: UserMiniCardBean) {
        // Saved before the views are filled so the report click can pass it on later.
        nickname = bean.nickname
        binding?.apply {
            bannerImage?.run {
                // TextUtils.isEmpty treats null and "" the same, so a card without a frame hides
                // the banner.
                if (TextUtils.isEmpty(bean.card_frame)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    FrescoImageLoader.getInstance()
                        .loadImage(this, bean.card_frame, "card_frame")
                }
            }
            // The avatar is always built with the large-image URL plus the card's gender and
            // avatar frame; the remaining flags are passed as fixed values.
            avatarView?.setAvatar(
                UserAvatarBean(
                    bean.avatar.toLargeImageUrl(),
                    bean.isMale,
                    false,
                    0,
                    false,
                    bean.avatar_frame
                )
            )
            // This view and the four below each open the profile page for the card's uid in this
            // room.
            avatarView?.setOnClickListener {
                context?.let {
                    UserProfileActivity.startWithLive(it, bean.uid, roomId)
                }
            }
            ribbonLayout?.setOnClickListener {
                context?.let {
                    UserProfileActivity.startWithLive(it, bean.uid, roomId)
                }
            }
            actionRowLayout?.setOnClickListener {
                context?.let {
                    UserProfileActivity.startWithLive(it, bean.uid, roomId)
                }
            }
            detailLayout?.setOnClickListener {
                context?.let {
                    UserProfileActivity.startWithLive(it, bean.uid, roomId)
                }
            }
            timeText?.setOnClickListener {
                context?.let {
                    UserProfileActivity.startWithLive(it, bean.uid, roomId)
                }
            }

            badgeImage?.run {
                // The guard entry appears only when the global guard switch is on; a click opens
                // the guard H5 page for this user and reports the live scene.
                visibility = if (GlobalConfigService.isShowGuard) View.VISIBLE else View.GONE

                setOnClickListener {
                    JumpUtils.H5Inner.forUrl(H5UrlConstants.GUARD_URL)
                        .setUserId(UserUtils.getUid())
                        .setAuthorId(bean.uid)
                        .setTargetId(bean.uid)
                        .setShare(false)
                        .stampRandom(true)
                        .open()
                    EventManager.reportEventFrom(
                        "minicard_shouhu_button_click",
                        liveTypeToStatName(this@DialogPartyMiniCardFragment.liveType)
                    )
                }
            }
            distanceText?.text = bean.nickname
            sexAgeView?.showSexAndAge(
                bean.gender,
                bean.age?.toString()
            )
            verifyView?.setVerifyState(true, bean.isNameVerified, bean.isZhenrenVerified)

            // The formatted string resource is filled with the card's uid.
            priceText?.text = StringUtils.getString(R.string.mini_card_id, bean.uid)
            // A missing or empty location hides the view; otherwise the view shows the location.
            if (TextUtils.isEmpty(bean.location)) {
                nicknameText?.visibility = View.GONE
            } else {
                nicknameText?.visibility = View.VISIBLE
                nicknameText?.text = bean.location
            }

            // Set to true by any of the four badge blocks below; the row that holds them is shown
            // only if at least one of them set it.
            var hasContent = false

            // A null level counts as 0, so only levels of 4 or more show the icon. For example, 3
            // hides it and 4 shows it.
            if ((bean.matchmaker_level ?: 0) > 3) {
                flagImage?.visibility = View.VISIBLE
                flagImage?.setImageResource(
                    UserManager.getMatchmakerLevelIcon(bean.matchmaker_level, bean.isMale)
                )
                hasContent = true
            } else {
                flagImage?.visibility = View.GONE
            }

            val plate = bean.name_plate
            // The plate is shown only when it is present and reports itself valid.
            if (plate != null && plate.isValid()) {
                plateView?.visibility = View.VISIBLE
                plateView?.setPlate(bean.name_plate)
                hasContent = true
            } else {
                plateView?.visibility = View.GONE
            }

            // Only an explicit true return counts as content; a missing view yields null and
            // counts as nothing.
            if (nobleView?.loadSource(bean.nobility_info?.badge) == true) {
                hasContent = true
            }

            if (levelView?.setLevelPlate(bean.level_plate) == true) {
                hasContent = true
            }

            // For example, with no level icon, no valid plate and false from both loaders, the
            // whole row is hidden.
            actionRowLayout?.visibility = if (hasContent) View.VISIBLE else View.GONE

            val showCp = GlobalConfigService.isShowCp
            val showGuard = GlobalConfigService.isShowGuard
            // The tag area is hidden only when both the couple switch and the guard switch are
            // off; either one alone keeps it visible.
            if (!showCp && !showGuard) {
                tagLayout?.visibility = View.GONE
            } else {
                tagLayout?.visibility = View.VISIBLE
            }

            headerLayout?.visibility = if (showCp) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A non-empty partner target shows the couple name plus the partner's avatar and name,
            // with a fixed avatar and label when the partner is mysterious. With no partner, the
            // empty-seat placeholder and texts are shown.
            if (!TextUtils.isEmpty(bean.cp?.target)) {
                subtitleText?.text = bean.cp?.cp_name
                if (bean.cp?.nobility_info?.mystery == true) {
                    FrescoImageLoader.getInstance()
                        .loadResource(iconImage, R.drawable.mystery_avatar)
                    titleText?.text = "神秘人"
                } else {
                    FrescoImageLoader.getInstance()
                        .loadImage(iconImage, bean.cp?.target_avatar, "")
                    titleText?.text = bean.cp?.target_name
                }
            } else {
                FrescoImageLoader.getInstance()
                    .loadResource(iconImage, R.drawable.cp_seat_placeholder)
                subtitleText?.setText(R.string.cp_seat_title)
                titleText?.setText(R.string.cp_seat_desc)
            }

            // A click reports the event, then opens the couple-binding page with the viewer as
            // user, the card owner as author and target, and this room as live id.
            headerLayout?.setOnClickListener {
                EventManager.reportEventValue("bangdingqinglv", "mini_card")
                JumpUtils.createH5Inner(H5UrlConstants.COUPLE_BIND)
                    .setUserId(UserUtils.getUid())
                    .setAuthorId(bean.uid)
                    .setTargetId(bean.uid)
                    .setLiveId(roomId)
                    .setShare(false)
                    .stampRandom(true)
                    .open()
            }

            bottomLayout?.visibility = if (showGuard) View.VISIBLE else View.GONE
            // Same pattern as the couple seat: a guard with a target shows their avatar and name
            // (masked when mysterious), and no guard shows the placeholder.
            if (!TextUtils.isEmpty(bean.protect_info?.target)) {
                if (bean.protect_info?.nobility_info?.mystery == true) {
                    FrescoImageLoader.getInstance()
                        .loadResource(coverImage, R.drawable.mystery_avatar)
                    countText?.text = "神秘人"
                } else {
                    FrescoImageLoader.getInstance()
                        .loadImage(coverImage, bean.protect_info?.target_avatar, "")
                    countText?.text = bean.protect_info?.target_name
                }
            } else {
                FrescoImageLoader.getInstance()
                    .loadResource(coverImage, R.drawable.guard_seat_placeholder)
                countText?.setText(R.string.guard_seat_desc)
            }
            // A click reports the event, then opens the guard-seat page with the same user, target
            // and room parameters as the couple page.
            bottomLayout?.setOnClickListener {
                EventManager.reportEventValue("shouhuxi", "mini_card")
                JumpUtils.createH5Inner(H5UrlConstants.GUARD_SEAT_URL)
                    .setUserId(UserUtils.getUid())
                    .setAuthorId(bean.uid)
                    .setTargetId(bean.uid)
                    .setLiveId(roomId)
                    .setShare(false)
                    .stampRandom(true)
                    .open()
            }
            // The income value is mapped to an index. Indexes up to 4 pick the matching name, for
            // example index 2 shows names[2]; a missing value or an index of 5 or more falls back
            // to the fixed text.
            val index = UserManager.getIncomeIndexMap()[bean.income]
            if (index != null && index <= 4) {
                jobText?.text = UserManager.getIncomeNames()[UserManager.getIncomeIndexMap()[bean.income] ?: 0]
            } else {
                jobText?.text = "保密"
            }
            // An empty signature hides its view; otherwise the view shows the signature.
            if (TextUtils.isEmpty(bean.signature)) {
                timeText?.visibility = View.GONE
            } else {
                timeText?.visibility = View.VISIBLE
                timeText?.setText(bean.signature)
            }
            // The manage entry opens a manage dialog for this user in this room, with the current
            // silence state, and then closes the card. If the ViewModel is null, the click does
            // nothing.
            hobbyText?.setOnClickListener {
                activity?.let { activity ->
                    roomId?.let { roomId ->
                        DialogPartyMiniCardManage(
                            activity,
                            viewModel ?: return@setOnClickListener,
                            bean.uid,
                            roomId,
                            bean.is_silence
                        )
                            .show()
                        this@DialogPartyMiniCardFragment.dismiss()
                    }
                }
            }

            // Only an explicit true hides the add-friend panel; false or null shows it.
            if (bean.is_friend == true) {
                leftPanel?.visibility = View.GONE
            } else {
                leftPanel?.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // The target's room role comes from roleLiveData and falls back to the
                        // NORMAL ordinal while the role is still unloaded.
                        callback?.onMiniCardFollow(
                            bean, viewModel?.roleLiveData?.value ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
                        )
                        // The card is closed first, then the two click events are reported.
                        this@DialogPartyMiniCardFragment.dismiss()
                        EventManager.reportEventFrom(
                            "present_icon_click",
                            "party_minicard_addfriend_button"
                        )
                        EventManager.reportEventFrom(
                            "minicard_addfriend_button_click",
                            liveTypeToStatName(liveType)
                        )
                    }
                }
            }
            // The private-chat click passes the card to the callback and reports the scene, and
            // the dialog stays open.
            footerLayout?.setOnClickListener {
                callback?.onMiniCardShow(bean)
                EventManager.reportEventFrom(
                    "minicard_sixin_button_click",
                    liveTypeToStatName(this@DialogPartyMiniCardFragment.liveType)
                )
            }
            onlineText?.setOnClickListener {
                // The send action also passes the loaded role (NORMAL as fallback), then closes
                // the card.
                callback?.onMiniCardAction(
                    bean, (viewModel?.roleLiveData?.value ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal))
                this@DialogPartyMiniCardFragment.dismiss()
                EventManager.reportEventValue(
                    "present_icon_click", "party_minicard_send"
                )
            }

            // Opens the violation dialog as a child of this fragment.
            incomeText?.setOnClickListener {
                showViolationDialog()
            }
            cityText?.setOnClickListener {
                // Nothing happens until a card has been bound and set the nickname. The report
                // passes the fragment's uid, not the bean's.
                nickname?.let {
                    callback?.onMiniCardReport(uid, nickname!!)
                    dismiss()
                }
            }
        }
    }

    /**
     * 将直播类型枚举转换为统计标识。
     */
    private fun liveTypeToStatName(liveType: Int?): String {
        // Every value not listed, null included, maps to "three_livingroom". For example,
        // LIVE_TYPE_MULTIPLE_ANGEL gives "seven_livingroom".
        return when (liveType) {
            LiveTypeBean.LIVE_TYPE_MEET.value -> "meet_livingroom"
            LiveTypeBean.LIVE_TYPE_MULTIPLE.value, LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> "seven_livingroom"
            LiveTypeBean.LIVE_TYPE_GROUP.value -> "嗨聊派对"
            else -> "three_livingroom"
        }
    }

    /**
     * 展示违规举报弹窗，替换已存在的同名弹窗。
     */
    private fun showViolationDialog() {
        // The fragment's uid is passed in both of the first two positions.
        val fm1 = DialogViolation(
            uid, uid, null, RelatedType.Related_Type_Live.ordinal, ViolationFrom.Report_From_Mini_Card.ordinal
        )
        val childFm = childFragmentManager
        val ft = childFm.beginTransaction()
        // Removing the old dialog and showing the new one in the same transaction leaves at most
        // one fragment with this tag in the child manager.
        childFm.findFragmentByTag("dialog_violation")?.let {
            ft.remove(it)
        }
        fm1.show(ft, "dialog_violation")
    }

    /**
     * 监听 ViewModel 中的迷你卡数据并驱动 UI 渲染。
     */
    private fun subscribeMiniCardData(data: LiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>>?) {
        // A null LiveData means nothing is observed. The observer is tied to the fragment's
        // lifecycle, not the view's.
        data?.observe(this, Observer { c ->
            c?.let {
                it.either({ error ->
                    if (error.code == 100) {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(), "对方版本过低，无法查看"
                        )
                        this@DialogPartyMiniCardFragment.dismiss()
                    }
                    Unit
                }, { card ->
                    bindUserCard(card)
                    LivingLog.logDebug(logTag, "---subscribeMiniCardData--- either:$c")
                    Unit
                })
            }
        })
    }

    /**
     * 当前用户为管理员且对方为普通成员时显示管理入口。
     */
    private fun observeUserRole() {
        // This observer only ever makes the manage entry visible and never hides it again; the
        // master case is handled once in onViewCreated.
        viewModel?.roleLiveData?.observe(this, Observer<Int> { role ->
            if (userRole == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
                if (role != null && role == ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal) {
                    binding?.run {
                        hobbyText?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * 设置对话框样式。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system rebuilds a restored fragment through the no-argument constructor, which gives
        // it the empty default uid and roomId, so a restored instance closes itself right away.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(
            STYLE_NORMAL,
            R.style.bottomDialog
        )
    }

    /**
     * 使用 ViewBinding 渲染布局并返回根视图。
     */
    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it, and its root becomes the fragment's view.
        binding = FragmentMiniCardBinding.inflate(inflater, parent, false)
        return binding?.root
    }

    /**
     * 取消事件总线注册并释放 binding。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The isRegistered check makes the unregister run only when this instance really
        // registered in onViewCreated.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        // Clearing the binding makes any later LiveData delivery or click a no-op on views,
        // because every access goes through binding?.
        binding = null
        clearViewCache()
    }

    /**
     * 收到类型为 4 的分发通知时重新请求数据。
     *
     * 参数：`notificationEvent` 由事件总线传来，包含通知类型。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notificationEvent: DispatchNotificationEvent) {
        // The handler runs on the main thread and only while the fragment is registered, between
        // onViewCreated and onDestroyView. Other notification types are ignored.
        when (notificationEvent.notificationType) {
            4 -> {
                // Requests the card again; the new result arrives through the miniCard observer
                // and runs bindUserCard again.
                viewModel?.updateRemark(uid, roomId)
            }
        }
    }

    /**
     * 调整对话框宽高与位置，使其贴近屏幕底部。
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start. It makes the window full width and 400dp high and pins it to the
        // bottom, and onWindowAttributesChanged applies the new attributes.
        dialog?.window?.run {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = DisplayUtils.dpToPx(400f)
            params.y = 0
            params.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * 视图初始化：获取用户信息、绑定交互事件并注册事件总线。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the visibility block below, which depends on it.
        isSelf = TextUtils.equals(uid, UserUtils.getUid())
        viewModel = ViewModelProviders.of(this).get(PartyMiniCardViewModel::class.java)
        binding?.bannerImage?.run {
            val params = layoutParams
            if (params != null) {
                // The height scales with the shorter screen side at 112/375. For example, a 1080
                // px side gives 1080 * 112 / 375 = 322.56, which becomes 322 px.
                params.height = (DisplayUtils.getMinScreenSide() * 112f / 375).toInt()
                layoutParams = params
            }
        }
        // Two equal columns after 40dp is subtracted. For example, at 3x density on a 1080 px
        // side: (1080 - 120) / 2 = 480 px each.
        val finalWidth = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)) / 2
        binding?.headerLayout?.run {
            val params = layoutParams
            if (params != null) {
                params.width = finalWidth
                layoutParams = params
            }
        }
        binding?.bottomLayout?.run {
            val params = layoutParams
            if (params != null) {
                params.width = finalWidth
                layoutParams = params
            }
        }
        if (isSelf) {
            binding?.sideLayout?.visibility = View.GONE
            binding?.actionContainer?.visibility = View.GONE
            binding?.spacerView?.visibility = View.GONE
        } else {
            binding?.sideLayout?.visibility = View.VISIBLE
            binding?.actionContainer?.visibility = View.VISIBLE
            binding?.spacerView?.visibility = View.VISIBLE
        }
        // Both observers are attached before the loads are requested, so the first results reach
        // them.
        subscribeMiniCardData(viewModel?.miniCard)
        observeUserRole()
        viewModel?.updateRemark(uid, roomId)
        // The manage entry starts visible only for the room master. For an admin it starts hidden,
        // and observeUserRole shows it once the target's role loads as NORMAL.
        if (userRole == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
            binding?.hobbyText?.visibility = View.VISIBLE
        } else if (userRole == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
            binding?.hobbyText?.visibility = View.GONE
        } else {
            binding?.hobbyText?.visibility = View.GONE
        }
        // The loaded role fills roleLiveData, which feeds observeUserRole and the role argument
        // that the follow and send clicks pass to the callback.
        viewModel?.loadUserRole(uid, roomId)
        binding?.dividerLine?.setOnClickListener {
            dismiss()
        }
        // Registration happens after the view and ViewModel exist, and the check keeps a second
        // onViewCreated from registering twice.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    /**
     * 清空视图缓存。
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * 构建对话框实例并根据是否神秘人返回不同 Fragment。
         *
         * 参数：
         * - `uid`：目标用户 ID。
         * - `roomId`：所属房间 ID。
         * - `liveType`：直播场景类型。
         * - `userRole`：当前用户的角色权限。
         * - `callback`：用户操作回调。
         * - `isMystery`：是否神秘人。
         */
        @JvmStatic
        fun newInstance(
            uid: String,
            roomId: String,
            liveType: Int,
            userRole: Int,
            callback: PartyMiniCardCallback?,
            isMystery: Boolean?
        ): DialogFragment =
            if (isMystery == true) {
                // Only the MASTER role counts as admin for the mystery card; the ADMIN role gives
                // false, and the callback is not passed on.
                val isAdmin = userRole == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal
                DialogMysteryMiniCardFragment(uid, isAdmin, roomId, liveType)
            } else {
                // A null isMystery counts as false, so this card is built.
                DialogPartyMiniCardFragment(uid, roomId, liveType, userRole, callback)
            }
    }
}
