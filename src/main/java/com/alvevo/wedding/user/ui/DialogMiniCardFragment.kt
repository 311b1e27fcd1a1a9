/*
 * Shows a user's mini card as a dialog at the bottom of the screen, filled from a
 * MiniCardViewModel. onViewCreated sizes the views, hides the side and action areas when the card
 * is the viewer's own, attaches an observer to the view model's LiveData and then asks it to fetch
 * the user. Each successful result goes to onCardLoaded, which sets texts, images, visibility and
 * click handlers. Clicks open the profile or H5 pages, report statistics events, or pass the card
 * to the optional MiniCardCallback. The fragment is on the event bus from onViewCreated until
 * onDestroyView, and refetches when a type 4 notification arrives.
 */
package com.alvevo.wedding.user.ui

import android.app.Dialog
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
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.FragmentMiniCardBinding
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.MiniCardViewModel
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.ViolationFrom
import com.alvevo.wedding.toLargeImageUrl
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All parameters have defaults, so the class can also be built with no arguments. The values are
 * kept only in these fields and not in the arguments Bundle, so a fragment rebuilt by the
 * framework gets an empty uid and hostUid.
 */
class DialogMiniCardFragment(private val uid: String = "",
                             private val hostUid: String = "",
                             val source: String? = null,
                             val callback: MiniCardCallback? = null,
                             val liveType: Int? = null
) : DialogFragment() {
    /**
     * Tag used only by the debug log in subscribeMiniCardData.
     */
    val logTag = DialogMiniCardFragment::class.java.simpleName

    /**
     * Non-null only between onCreateView and onDestroyView. Every access goes through ?., so a
     * LiveData or event callback that arrives after the view is gone does nothing.
     */
    private var binding: FragmentMiniCardBinding? = null
    private var viewModel: MiniCardViewModel? = null
    /**
     * Set in onViewCreated by comparing uid with the logged-in user. It decides whether the side
     * and action areas and the host-only manage entry are shown.
     */
    private var isSelfCard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the fragment is being restored, and its constructor fields would
        // then hold defaults. It closes itself instead of loading a card for an empty uid.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.dialog_common_bg_transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMiniCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registration happens only in onViewCreated, so the check stops unregister from being
        // called on a subscriber that never registered.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        binding = null
    }

    /**
     * Runs on the main thread because it can lead to view updates through the LiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    fun onEventMainThread(event: DispatchNotificationEvent) {
        // Only notification type 4 matters. It refetches with the same uid and source, and the
        // observer redraws the whole card.
        if (event.notificationType == 4) {
            viewModel?.fetchUserInfo(uid, source)
        }
    }

    /**
     * Resizes the dialog window each time the fragment starts. The window is full width and 400dp
     * high, with gravity BOTTOM and y = 0, so it sits flush with the bottom edge.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = this.dialog
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = DisplayUtils.dpToPx(400f)
            params.y = 0
            params.gravity = Gravity.BOTTOM
            this.dialog?.onWindowAttributesChanged(params)
        }
        this.dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isSelfCard = TextUtils.equals(uid, UserUtils.getUid())
        viewModel = ViewModelProviders.of(this).get(MiniCardViewModel::class.java)
        binding?.bannerImage?.let {
            val params: ViewGroup.LayoutParams? = it.layoutParams
            if (params != null) {
                // The banner keeps a 375:112 ratio to the shorter screen side. For example, 1080
                // px × 112 / 375 = 322 px after truncation.
                params.height = (DisplayUtils.getMinScreenSide() * 112f / 375).toInt()
                it.layoutParams = params
            }
        }
        // Two equal columns with 40dp of margins removed. For example, 1080 px wide at density 3
        // gives (1080 − 120) / 2 = 480 px each for the CP and guard tiles.
        val itemWidth = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)) / 2
        binding?.headerLayout?.let {
            val layoutParams: ViewGroup.LayoutParams? = it.layoutParams
            if (layoutParams != null) {
                layoutParams.width = itemWidth
                it.layoutParams = layoutParams
            }
        }
        binding?.bottomLayout?.let {
            val layoutParams: ViewGroup.LayoutParams? = it.layoutParams
            if (layoutParams != null) {
                layoutParams.width = itemWidth
                it.layoutParams = layoutParams
            }
        }
        // Both branches set visibility explicitly, so a recycled view never keeps the wrong state.
        if (isSelfCard) {
            binding?.sideLayout?.visibility = View.GONE
            binding?.actionContainer?.visibility = View.GONE
            binding?.spacerView?.visibility = View.GONE
        } else {
            binding?.sideLayout?.visibility = View.VISIBLE
            binding?.actionContainer?.visibility = View.VISIBLE
            binding?.spacerView?.visibility = View.VISIBLE
        }

        // The observer is attached before the fetch starts, so the result of this request reaches
        // onCardLoaded.
        subscribeMiniCardData(viewModel?.miniCardLiveData)
        viewModel?.fetchUserInfo(uid, source)
        binding?.dividerLine?.setOnClickListener { dismiss() }

        // The check avoids a second registration of the same instance if the view is created
        // again.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    /**
     * A failure with code 100 shows a toast and closes the dialog. Any other failure code is
     * ignored and the card stays as it is. A success is rendered and logged.
     */
    private fun subscribeMiniCardData(miniCardLiveData: LiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>>?) {
        miniCardLiveData?.observe(this, Observer { either ->
            either?.either(fun(errorCode) {
                if (errorCode.code == 100) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "对方版本过低，无法查看")
                    dismiss()
                }
            }, fun(mCard) {
                onCardLoaded(mCard)
                LivingLog.logDebug(logTag, "---subscribeMiniCardData--- either:$either")
            })
        })
    }

    /**
     * May run several times, once per LiveData emission and after each type 4 event. Every view's
     * visibility is therefore set in both directions, and each click listener is replaced rather
     * than added.
     */
    private fun onCardLoaded(mCard: UserMiniCardBean) {
        // 背景
        binding?.bannerImage?.let {
            if (!TextUtils.isEmpty(mCard.card_frame)) {
                binding?.bannerImage?.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadImage(binding?.bannerImage, mCard.card_frame, "card_frame")
            } else {
                binding?.bannerImage?.visibility = View.GONE
            }
        }
        // 头像
        binding?.avatarView?.setAvatar(UserAvatarBean(mCard.avatar.toLargeImageUrl(), mCard.isMale, false, 0, false, mCard.avatar_frame))
        // The avatar, ribbon, action row, detail area and signature text all open the same profile
        // page for mCard.uid, with source passed along.
        binding?.avatarView?.setOnClickListener {
            context?.let { UserProfileActivity.startWithLive(it, mCard.uid, source) }
        }
        binding?.ribbonLayout?.setOnClickListener {
            context?.let { UserProfileActivity.startWithLive(it, mCard.uid, source) }
        }
        binding?.actionRowLayout?.setOnClickListener {
            context?.let { UserProfileActivity.startWithLive(it, mCard.uid, source) }
        }
        binding?.detailLayout?.setOnClickListener {
            context?.let { UserProfileActivity.startWithLive(it, mCard.uid, source) }
        }
        binding?.timeText?.setOnClickListener {
            context?.let { UserProfileActivity.startWithLive(it, mCard.uid, source) }
        }
        binding?.badgeImage?.let {
            // Visibility follows the global guard switch. A click opens the guard H5 page with the
            // viewer as the user and the card owner as author and target, then reports a click
            // tagged by room type.
            it.visibility = if (GlobalConfigService.isShowGuard) View.VISIBLE else View.GONE
            it.setOnClickListener {
                val h5Url: String = H5UrlConstants.GUARD_URL
                JumpUtils.H5Inner.forUrl(h5Url)
                    .setUserId(UserUtils.getUid())
                    .setAuthorId(mCard.uid)
                    .setTargetId(mCard.uid)
                    .setShare(false)
                    .stampRandom(true)
                    .open()
                EventManager.reportEventFrom("minicard_shouhu_button_click", liveTypeToTag(liveType))
            }
        }
        // 名字
        binding?.distanceText?.text = mCard.nickname
        // 年龄
        binding?.sexAgeView?.showSexAndAge(mCard.gender, mCard.age?.toString())
        // 实名
        binding?.verifyView?.setVerifyState(true, mCard.isNameVerified, mCard.isZhenrenVerified)
        // ID
        binding?.priceText?.text = StringUtils.getString(R.string.mini_card_price_audio, mCard.uid)
        // 城市
        if (TextUtils.isEmpty(mCard.location)) {
            binding?.cityText?.visibility = View.GONE
        } else {
            binding?.cityText?.visibility = View.VISIBLE
            binding?.cityText?.text = mCard.location
        }
        // 媒婆
        var visibleSide = false
        // A null level counts as 0, so only levels 4 and above show an icon.
        if ((mCard.matchmaker_level ?: 0) > 3) {
            binding?.flagImage?.visibility = View.VISIBLE
            binding?.flagImage?.setImageResource(UserManager.getMatchmakerLevelIcon(mCard.matchmaker_level, mCard.isMale))
            visibleSide = true
        } else {
            binding?.flagImage?.visibility = View.GONE
        }
        // 铭牌
        val namePlate = mCard.name_plate
        if (namePlate != null && namePlate.isValid()) {
            visibleSide = true
            binding?.plateView?.visibility = View.VISIBLE
            binding?.plateView?.setPlate(namePlate)
        } else {
            binding?.plateView?.visibility = View.GONE
        }
        // 爵位
        binding?.nobleView?.let {
            val loadNoble = it.loadSource(mCard.nobility_info?.badge)
            // Compared with true explicitly, so a false or null result both leave visibleSide
            // unchanged.
            if (loadNoble == true) {
                visibleSide = true
            }
        }
        // 等级
        binding?.levelView?.let {
            val levelVisible = it.setLevelPlate(mCard.level_plate)
            if (levelVisible) {
                visibleSide = true
            }
        }
        binding?.actionRowLayout?.visibility = if (visibleSide) View.VISIBLE else View.GONE

        val isShowCp = GlobalConfigService.isShowCp
        val isShowGuard = GlobalConfigService.isShowGuard
        // The tag area is hidden only when both the CP switch and the guard switch are off.
        if (!isShowCp && !isShowGuard) {
            binding?.tagLayout?.visibility = View.GONE
        } else {
            binding?.tagLayout?.visibility = View.VISIBLE
        }
        binding?.headerLayout?.visibility = if (isShowCp) View.VISIBLE else View.GONE
        // CP
        if (!TextUtils.isEmpty(mCard.cp?.target)) {
            binding?.subtitleText?.text = mCard.cp?.cp_name
            if (mCard.cp?.nobility_info?.mystery == true) {
                FrescoImageLoader.getInstance().loadResource(binding?.iconImage, R.drawable.znr_smilebox_default)
                binding?.titleText?.text = "神秘人"
            } else {
                FrescoImageLoader.getInstance().loadImage(binding?.iconImage, mCard.cp?.target_avatar, "")
                binding?.titleText?.text = mCard.cp?.target_name
            }
        } else {
            FrescoImageLoader.getInstance().loadResource(binding?.iconImage, R.drawable.znr_smile_ring)
            binding?.subtitleText?.setText(R.string.znr_not_bind)
            binding?.titleText?.setText(R.string.znr_unknown_target)
        }
        // Set whether or not a CP exists, so the tile always leads to the couple page. Unlike the
        // guard badge, it also passes source as the live id.
        binding?.headerLayout?.setOnClickListener {
            EventManager.reportEventValue("bangdingqinglv", "mini_card")
            val h5Url: String = H5UrlConstants.COUPLE_URL
            JumpUtils.createH5Inner(h5Url)
                .setUserId(UserUtils.getUid())
                .setAuthorId(mCard.uid)
                .setTargetId(mCard.uid)
                .setLiveId(source)
                .setShare(false)
                .stampRandom(true)
                .open()
        }

        // Gaurd
        binding?.bottomLayout?.visibility = if (isShowGuard) View.VISIBLE else View.GONE

        // Mirrors the CP tile, keyed on the guard target id, with its own empty-state image and
        // text.
        if (!TextUtils.isEmpty(mCard.protect_info?.target)) {
            if (mCard.protect_info?.nobility_info?.mystery == true) {
                FrescoImageLoader.getInstance().loadResource(binding?.coverImage, R.drawable.znr_smilebox_default)
                binding?.countText?.text = "神秘人"
            } else {
                FrescoImageLoader.getInstance().loadImage(binding?.coverImage, mCard.protect_info?.target_avatar, "")
                binding?.countText?.text = mCard.protect_info?.target_name
            }
        } else {
            FrescoImageLoader.getInstance().loadResource(binding?.coverImage, R.drawable.znr_smile_box)
            binding?.countText?.setText(R.string.znr_guard_null)
        }
        binding?.bottomLayout?.setOnClickListener {
            EventManager.reportEventValue("shouhuxi", "mini_card")
            val h5Url: String = H5UrlConstants.GUARD_SEAT_URL
            JumpUtils.createH5Inner(h5Url)
                .setUserId(UserUtils.getUid())
                .setAuthorId(mCard.uid)
                .setTargetId(mCard.uid)
                .setLiveId(source)
                .setShare(false)
                .stampRandom(true)
                .open()
        }

        // The income value is mapped to an index. A present index of at most 4 selects that name,
        // so index 2 shows getIncomeNames()[2]. A missing value or an index of 5 or more shows
        // "保密".
        binding?.incomeText?.text = if (UserManager.getIncomeIndexMap()[mCard.income] != null && UserManager.getIncomeIndexMap()[mCard.income]!! <= 4) UserManager.getIncomeNames()[UserManager.getIncomeIndexMap()[mCard.income] ?: 0] else "保密"
        if (TextUtils.isEmpty(mCard.signature)) {
            binding?.timeText?.visibility = View.GONE
        } else {
            binding?.timeText?.visibility = View.VISIBLE
            binding?.timeText?.text = mCard.signature
        }

        // Shown only when the viewer is the host of this room and the card is someone else's. A
        // click opens DialogMiniCardManage only if source is non-null, but still dismisses
        // whenever an activity is attached.
        if (!isSelfCard && TextUtils.equals(hostUid, UserUtils.getUid())) {
            binding?.hobbyText?.visibility = View.VISIBLE
            binding?.hobbyText?.setOnClickListener {
                activity?.let {
                    source?.let { liveId -> DialogMiniCardManage(it, mCard.uid, liveId, mCard.is_silence).show() }
                    dismiss()
                }
            }
        } else {
            binding?.hobbyText?.visibility = View.GONE
        }
        // 是否是好友
        if (mCard.is_friend == true) {
            binding?.leftPanel?.visibility = View.GONE
        } else {
            binding?.leftPanel?.visibility = View.VISIBLE
            binding?.leftPanel?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    callback?.onAvatarClick(mCard)
                    dismiss()
                    EventManager.reportEventFrom("present_icon_click", "minicard_addfriend_button")
                    EventManager.reportEventFrom("minicard_addfriend_button_click", liveTypeToTag(liveType))
                }
            }
        }
        // 消息入口
        binding?.footerLayout?.setOnClickListener {
            callback?.onCardAction(mCard)
            EventManager.reportEventFrom("minicard_sixin_button_click", liveTypeToTag(liveType))
        }

        binding?.onlineText?.setOnClickListener {
            callback?.onInfoClick(mCard)
            dismiss()
            EventManager.reportEventValue("present_icon_click", "livingroom_minicard_send")
        }
        // 举报入口
        binding?.statusText?.setOnClickListener {
            showViolationDialog()
        }
        // Passes an "@nickname " mention, with a trailing space, to the callback's chat input and
        // closes the card.
        binding?.signatureText?.setOnClickListener {
            callback?.onChatClick("@${mCard.nickname} ")
            dismiss()
        }
    }

    /**
     * Maps the room type to a statistics tag. The three multi-seat types share "seven_livingroom",
     * and any other value, including null, becomes "three_livingroom".
     */
    private fun liveTypeToTag(liveType: Int?): String {
        return when (liveType) {
            LiveTypeBean.LIVE_TYPE_MEET.value -> "meet_livingroom"
            LiveTypeBean.LIVE_TYPE_MULTIPLE.value -> "seven_livingroom"
            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> "seven_livingroom"
            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> "seven_livingroom"
            else -> "three_livingroom"
        }
    }

    /**
     * The violation dialog is reported against the card's uid, which is used for both ids. It is
     * shown as a child of this fragment.
     */
    private fun showViolationDialog() {
        // 弹出举报弹窗
        val tid = uid
        val subDialog = DialogViolation(tid, tid, null,
            RelatedType.Related_Type_Live.ordinal, ViolationFrom.Report_From_Mini_Card.ordinal)
        val fragmentManager = childFragmentManager
        val mTransaction = fragmentManager.beginTransaction()
        val oldDialog = fragmentManager.findFragmentByTag("dialog_violation")
        // Removing an existing "dialog_violation" in the same transaction keeps at most one report
        // dialog under that tag.
        oldDialog?.let {
            mTransaction.remove(it)
        }
        subDialog.show(mTransaction, "dialog_violation")
    }

    companion object {

        /**
         * When isMystery is true, this returns the mystery card, which receives a flag saying
         * whether the viewer is the host and no callback. For false or null, it returns this
         * fragment with all arguments.
         */
        @JvmStatic
        fun create(uid: String, hostUid: String, source: String?, card: MiniCardCallback?, liveType: Int?, isMystery: Boolean?): DialogFragment {
            return if (isMystery == true) {
                DialogMysteryMiniCardFragment(uid, TextUtils.equals(hostUid, UserUtils.getUid()), source, liveType)
            } else {
                DialogMiniCardFragment(uid, hostUid, source, card, liveType)
            }
        }
    }
}
