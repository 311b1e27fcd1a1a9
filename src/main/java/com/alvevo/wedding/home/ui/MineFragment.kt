/*
 * Shows the signed-in user's "mine" tab: a profile header, balances, verification and completion
 * progress, role-dependent management entries and server-configured link items. Each entry opens a
 * native screen or an in-app H5 page and reports an analytics event. MineViewModel owns the data:
 * loadAllData asks it for detail, balance and page config, and initView attaches LiveData
 * observers that rewrite the views whenever those values change. Loading runs on every onResume,
 * on pull-to-refresh and on a dispatch notification of type 3. The binding exists only between
 * onCreateView and onDestroyView, and every view access goes through binding?., so late callbacks
 * do nothing once it is cleared.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.config.UrlItemBean
import com.alvevo.wedding.cp.sayHelloText
import com.alvevo.wedding.databinding.FragmentMineBinding
import com.alvevo.wedding.dispatch.model.DispatchNotificationEvent
import com.alvevo.wedding.home.viewmodel.MineViewModel
import com.alvevo.wedding.setting.ChatSettingActivity
import com.alvevo.wedding.setting.ContactSettingActivity
import com.alvevo.wedding.setting.DazhaohuSettingActivity
import com.alvevo.wedding.setting.FeedbackActivity
import com.alvevo.wedding.setting.HelpActivity
import com.alvevo.wedding.setting.SettingActivity
import com.alvevo.wedding.setting.SwitchClickListener
import com.alvevo.wedding.setting.VerifyActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.FragmentTimeTracer
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.user.UserCompleteInfo
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserModifyActivity
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.ui.AlertDialogListener
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.user.ui.DialogUploadAvatarTipsFragment
import com.alvevo.wedding.user.ui.MineItemView
import com.alvevo.wedding.wallet.RechargeActivity
import com.alvevo.wedding.wallet.model.WalletBalanceBean
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for most rows, which onClick routes by view id. As a
 * TapRefreshListener it scrolls back to the top and puts the swipe layout into refreshing.
 */
class MineFragment : BaseFragment(), View.OnClickListener, TapRefreshListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. It is null outside that span, which is why
     * every use is null-safe.
     */
    private var binding: FragmentMineBinding? = null

    /**
     * Created in onCreate, so it exists before onViewCreated calls initView and before onResume
     * calls loadAllData. It is scoped to the fragment, so it outlives a recreation of the view.
     */
    private lateinit var viewModel: MineViewModel

    /**
     * Full pixel width of the completion bar. updateCompletionProgress scales it by the completion
     * fraction.
     */
    private val progressBarWidth =
        AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.progress_bar_width)

    /**
     * Scroll offset in pixels; once scrollY passes it, updateTopBarStyle switches the header to
     * its opaque style.
     */
    private val scrollThreshold = DisplayUtils.dpToPx(42f)

    /**
     * Starts the three loads without waiting for any of them. Each result arrives through its own
     * LiveData observer set up in initView, so the order of these calls does not fix the order of
     * UI updates.
     */
    private fun loadAllData() {
        viewModel.loadMyDetail()
        viewModel.loadMyBalance()
        viewModel.loadPageConfig()
    }

    private fun initView() {
        // Sizes the spacer above the header to the status bar height. It also gives the title
        // image a fixed 930:1125 ratio against the shorter screen side. Multiplying before the
        // integer division means a 1080 px side gives 1080*930/1125 = 892 px.
        val position = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        (binding?.avatarBgView?.layoutParams as? ViewGroup.MarginLayoutParams)?.height = position
        (binding?.titleImage?.layoutParams as? ViewGroup.MarginLayoutParams)?.height =
            DisplayUtils.getMinScreenSide() * 930 / 1125
        //背景切圆

        val radius = DisplayUtils.dpToPx(14f).toFloat()
        // Both header cards get the same 14dp rounded outline and clip their content to it.
        binding?.technicalSupport?.run {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
            setOnClickListener {
                binding?.mycontent?.visibility = View.VISIBLE
                binding?.technicalSupport?.visibility = View.INVISIBLE
            }
        }
        binding?.mycontent?.run {
            outlineProvider = TextureVideoViewOutlineProvider(radius)
            clipToOutline = true
            setOnClickListener {
                binding?.mycontent?.visibility = View.INVISIBLE
                binding?.technicalSupport?.visibility = View.VISIBLE
            }
        }
        binding?.tvMineAlbum?.resetHintColor()
        // The two balance figures use the bold numeric font.
        binding?.tvMineOrder?.typeface = FontsManager.getAlternateBoldFont()
        binding?.followCount?.typeface = FontsManager.getAlternateBoldFont()
        // The views listed here are handled in onClick by id. Any view added to this list also
        // needs a matching branch there.
        binding?.followTitle?.setOnClickListener(this)
        binding?.technicalSupportDivider?.setOnClickListener(this)
        binding?.visitDivider?.setOnClickListener(this)
        binding?.visitCount?.setOnClickListener(this)
        binding?.userInfoLayout?.setOnClickListener(this)
        binding?.vipTitle?.setOnClickListener(this)
        binding?.followIcon?.setOnClickListener(this)
        binding?.tvMineLevelLevel?.setOnClickListener(this)
        binding?.tvMineAlbum?.setOnClickListener(this)
        binding?.tvMineNoble?.setOnClickListener(this)
        binding?.tvMineLevel?.setOnClickListener(this)
        binding?.tvMineWallet?.setOnClickListener(this)
        binding?.tvMineService?.setOnClickListener(this)
        binding?.technicalSupport?.setOnClickListener(this)
        binding?.mycontent?.setOnClickListener(this)
        binding?.tvMineHelp?.setOnClickListener(this)
        binding?.tvMineFeedback?.setOnClickListener(this)
        binding?.mineVipIconImageView?.setOnClickListener(this)
        binding?.mineVipTextView?.setOnClickListener(this)
        binding?.previewIcon?.setOnClickListener(this)
        binding?.tvPreview?.setOnClickListener(this)
        binding?.myBadgeImage?.setOnClickListener(this)
        binding?.myBadgeText?.setOnClickListener(this)
        binding?.tvMineAbout?.setOnClickListener(this)
        binding?.tvMineSettings?.setOnClickListener(this)

        // The title is built from the shared greeting text, so it reads the same as elsewhere in
        // the app.
        binding?.tvMineService?.setTitle("自定义${sayHelloText}")
        // Sends the inverse of the switch state the view reports. The detail observer later resets
        // the switch from chat_setting.not_disturb, treating a missing value as off.
        binding?.tvMineVerify?.setSwitchClickListener(object : SwitchClickListener {
            override fun onSwitchClick(view: View, switchEnabled: Boolean) {
                EventManager.reportEvent("my_wurao_click")
                viewModel.updateNotDisturb(!switchEnabled)
            }
        })
        // Pull-to-refresh reloads all three sources. The spinner is stopped only when userDetail
        // emits, not by the balance or config results.
        binding?.swipeToLoadLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                loadAllData()
            }

        })
        // Pre-fills the name and age/location from locally stored user info, so the header is not
        // blank before the first userDetail emission.
        binding?.visitTip?.text = UserUtils.getNickname()
        binding?.tvPreviewCount?.text = StringUtils.getString(
            R.string.age_location_s,
            UserUtils.getAge(),
            UserUtils.getLocation()
        )
        // A scrollY above scrollThreshold switches the header to the opaque style.
        // updateTopBarStyle ignores repeated values, so running this on every scroll step only
        // changes views when the threshold is crossed.
        binding?.scrollView?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            Log.i(
                "mine_tab",
                "onScrollChange, scrollY:$scrollY, oldScrollY:$oldScrollY"
            )
            updateTopBarStyle(scrollY > scrollThreshold)
        }

        // The couple and guard entries are decided from global config once per view creation. A
        // later config change only shows after the view is rebuilt.
        val isShowCp = GlobalConfigService.isShowCp
        val isShowGuard = GlobalConfigService.isShowGuard
        if (isShowCp) {
            binding?.myBadgeImage?.setVisibility(View.VISIBLE)
            binding?.myBadgeText?.setVisibility(View.VISIBLE)
        } else {
            binding?.myBadgeImage?.setVisibility(View.GONE)
            binding?.myBadgeText?.setVisibility(View.GONE)
        }
        if (isShowGuard) {
            binding?.previewIcon?.setVisibility(View.VISIBLE)
            binding?.tvPreview?.setVisibility(View.VISIBLE)
        } else {
            binding?.previewIcon?.setVisibility(View.GONE)
            binding?.tvPreview?.setVisibility(View.GONE)
        }

        // Once started, the switcher flips every 8 seconds. applyUserCompleteInfo starts it while
        // the profile is incomplete and stops it at full completion.
        binding?.technicalSupportViewSwitcher?.setFlipInterval(8 * 1000)
        // Main rebinding path for the profile. Each emission ends pull-to-refresh and rewrites the
        // name, id and age/location. It then updates the avatar, role, verification and completion
        // views.
        viewModel.userDetail.observe(viewLifecycleOwner, Observer<UserDetailBean> { detail ->
            binding?.swipeToLoadLayout?.setRefreshing(false)
            binding?.visitTip?.text = detail.nickname
            binding?.tvPreviewCount?.text = StringUtils.getString(
                R.string.age_location_s,
                detail.age,
                detail.location
            )
            binding?.technicalSupportTextView?.text = StringUtils.getString(
                R.string.my_id_s,
                detail.uid
            )
            binding?.tvMineBackPack?.text = detail.nickname
            // While a new avatar is under review, the reviewing image is shown and the cover and
            // avatar are disabled. Otherwise the current avatar is shown and both stay enabled.
            if (detail.isAvatarVerifing()) {
                // Avatar is verifying, show tips
                binding?.followDivider?.setVisibility(View.VISIBLE)
                binding?.nickname?.setVisibility(View.VISIBLE)
                binding?.mineCoverImageView?.setActualImageResource(R.drawable.icon_mine_ver_top_bg)
                binding?.mineCoverImageView?.setEnabled(false)
                binding?.avatarImage?.setEnabled(false)
                binding?.avatarImage?.setAvatar(
                    UserAvatarBean(
                        detail.reviewing_avatar.toMiddleImageUrl(),
                        UserManager.isMale(), false, 0, false, null
                    )
                )
            } else {
                binding?.followDivider?.setVisibility(View.GONE)
                binding?.nickname?.setVisibility(View.GONE)
                binding?.mineCoverImageView?.setActualImageResource(R.drawable.icon_mine_unver_top_bg)
                binding?.mineCoverImageView?.setEnabled(true)
                binding?.avatarImage?.setEnabled(true)
                binding?.avatarImage?.setAvatar(
                    UserAvatarBean(
                        detail.avatar.toMiddleImageUrl(),
                        UserManager.isMale(), false, 0, false, null
                    )
                )
                // The upload tip appears only for a user with no avatar at all, and only while
                // UserManager still reports the tip as needed.
                if (TextUtils.isEmpty(detail.avatar) && UserManager.needShowAvatarTips()) {
                    showAvatarTipsDialog()
                }
            }

            // The do-not-disturb switch and the call-setting row exist only for accompany users;
            // for everyone else both are hidden.
            if (detail.isAccompany()) {
                binding?.tvMineVerify?.setVisibility(View.VISIBLE)
                val not_disturb = detail.chat_setting?.not_disturb
                binding?.tvMineVerify?.setSwitchOn(not_disturb ?: false)
                binding?.tvMineWallet?.setVisibility(View.VISIBLE)
            } else {
                binding?.tvMineVerify?.setVisibility(View.GONE)
                binding?.tvMineWallet?.setVisibility(View.GONE)
            }

            // The label depends on whether chat_setting exists and reports a full contact. A null
            // chat_setting falls through to the second label.
            val args = if (detail.chat_setting != null && detail.chat_setting!!.hasFullContact()) {
                "修改设置"
            } else {
                "可设置"
            }
            binding?.tvMineSettings?.setValue(args, false)
            // Starts at one and adds one per passed check. Neither verified gives 1, only
            // name_verified gives 2, and both give 3. The count is shown as "progress/3" until
            // both checks are true.
            val progress: Int = if (detail.name_verified == true && detail.people_verified == true) {
                3
            } else {
                var value = 1
                if (detail.name_verified == true) value++
                if (detail.people_verified == true) value++
                value
            }
            if (detail.name_verified == true && detail.people_verified
                == true
            ) {
                binding?.tvMineHelp?.setValue("已认证", true)
            } else {
                binding?.tvMineHelp?.setValue("认证进度$progress/3", false)
            }

            // Matchmaker takes precedence over accompany, the same order onClick uses when
            // follow_icon is tapped. The matchmaker label text depends on UserManager.isMale.
            if (detail.isMatchmaker()) {
                binding?.followIcon?.setVisibility(View.VISIBLE)
                binding?.tvMineLevelLevel?.setVisibility(View.VISIBLE)
                binding?.tvMineLevelLevel?.text = if (UserManager.isMale()) "月老管理" else "红娘管理"
            } else if (detail.isAccompany()) {
                binding?.followIcon?.setVisibility(View.VISIBLE)
                binding?.tvMineLevelLevel?.setVisibility(View.VISIBLE)
                binding?.tvMineLevelLevel?.text = "主播管理"
            } else {
                binding?.followIcon?.setVisibility(View.GONE)
                binding?.tvMineLevelLevel?.setVisibility(View.GONE)
            }

            // The VIP icon and text are shown only to matchmakers.
            val level: Int = if (detail.isMatchmaker()) View.VISIBLE else View.GONE
            binding?.mineVipIconImageView?.setVisibility(level)
            binding?.mineVipTextView?.setVisibility(level)

            // Both this observer and the matchmakerApply observer set the recruit entry's
            // visibility, so whichever of the two emits last decides it.
            if (GlobalConfigService.isCpEnabled || detail.isMatchmaker()) {
                binding?.llApplyMatchmakerLayout?.setVisibility(View.GONE)
            } else {
                binding?.llApplyMatchmakerLayout?.setVisibility(View.VISIBLE)
            }
            // Besides updating the views, this also publishes the completion info into the view
            // model, where openEditProfile reads it.
            applyUserCompleteInfo(detail)
        })
        // Each balance field is updated only when present, so a response missing one keeps the
        // previous text. balance_p is formatted as money, while balance is shown as a plain
        // integer.
        viewModel.walletBalance.observe(viewLifecycleOwner, Observer<WalletBalanceBean> { balance ->
            if (balance.balance != null) {
                val count = balance.balance?.toLong() ?: 0
                binding?.followCount?.text = count.toString()
            }
            if (balance.balance_p != null) {
                val longPrice = balance.balance_p?.toLong() ?: 0
                binding?.tvMineOrder?.text = NumberUtils.formatMoney(longPrice)
            }
        })
        // A null config item hides the task center arrow, id and order views. A non-null item
        // shows and wires them through bindIconItem, reporting with an event name plus a value.
        viewModel.tasksCenter.observe(viewLifecycleOwner, Observer<UrlItemBean> { item ->
            if (item == null) {
                binding?.vipArrow?.setVisibility(View.GONE)
                binding?.userId?.setVisibility(View.GONE)
                binding?.tvMineOrderOrder?.setVisibility(View.GONE)
            } else {
                //任务中心
                bindIconItem(
                    item,
                    binding?.vipArrow,
                    binding?.userId,
                    binding?.tvMineOrderOrder,
                    "mission_icon_click",
                    "my_mission_icon_click"
                )
            }
        })
        // Same pattern for the equipment store entry, which reports a single event name with no
        // value.
        viewModel.equipment.observe(viewLifecycleOwner, Observer<UrlItemBean> { item ->
            if (item == null) {
                binding?.arrowImage?.setVisibility(View.GONE)
                binding?.titleTextView?.setVisibility(View.GONE)
                binding?.vipSubtitle?.setVisibility(View.GONE)
            } else {
                //装备商店
                bindIconItem(
                    item,
                    binding?.arrowImage,
                    binding?.titleTextView,
                    binding?.vipSubtitle,
                    "my_equipment_icon_click",
                    null
                )
            }
        })
        // Red dot visibility follows the view model flag. The red envelope and invite observers
        // ask the view model to recompute that flag on each emission.
        viewModel.showRedDot
            .observe(viewLifecycleOwner, Observer<Boolean> { showRedDot -> binding?.vipLayout?.setVisibility(
                if (showRedDot) View.VISIBLE else View.GONE
            ) })
        viewModel.redEnvelope.observe(viewLifecycleOwner, Observer<UrlItemBean> { item ->
            viewModel.updateShowRedDot()
            if (item == null) {
                binding?.tvMineSell?.setVisibility(View.GONE)
            } else {
                binding?.tvMineSell?.let {
                    bindMineItem(
                        item,
                        it,
                        "get_redpacket_click",
                        null
                    )
                }
            }
        })
        viewModel.shareInvite.observe(viewLifecycleOwner, Observer<UrlItemBean> { item ->
            viewModel.updateShowRedDot()
            if (item == null) {
                binding?.tvMineInvite?.setVisibility(View.GONE)
            } else {
                binding?.tvMineInvite?.let {
                    bindMineItem(
                        item,
                        it,
                        "invite_mission_icon_click",
                        null
                    )
                }
            }
        })
        // Hidden when there is no item or no subtitle text, since only the subtitle is displayed.
        viewModel.candyBalance.observe(viewLifecycleOwner, Observer<UrlItemBean> { item ->
            if (item == null || TextUtils.isEmpty(item.subtitle)) {
                binding?.tvMineAblum?.setVisibility(View.GONE)
            } else {
                binding?.tvMineAblum?.setVisibility(View.VISIBLE)
                binding?.tvMineAblum?.setText(item.subtitle)
            }
        })

        // The recruit entry uses the config icon as its image. Without an icon nothing here
        // changes the view, and without an action url no click listener is set. A tap opens the
        // page with sharing off and reports the recruit event.
        viewModel.matchmakerApply
            .observe(viewLifecycleOwner, Observer<UrlItemBean> { item ->
                if (item == null) {
                    binding?.llApplyMatchmakerLayout?.setVisibility(View.GONE)
                } else {
                    val url = item.icon
                    if (url != null) {
                        //月老招募入口
                        binding?.llApplyMatchmakerLayout?.let {
                            FrescoImageLoader.getInstance().loadImage(it, url, "mine_matchmaker")
                            val actionUrl = item.url
                            if (actionUrl != null) {
                                it.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        JumpUtils.createH5Inner(actionUrl)
                                            .setUserId(UserUtils.getUid())
                                            .setShare(false)
                                            .stampRandom(true)
                                            .dispatch(getActivity())
                                        EventManager.reportEvent("hongjiang_recruit_icon_click")
                                    }
                                })
                            }
                        }
                    }
                }

            })

        // Whenever the root lays out with a non-zero width, the draggable recruit entry is bounded
        // to the root's horizontal span and full height. For example, a 1080x2000 root at left 0
        // gives Rect(0, 0, 1080, 2000).
        binding?.root?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                if (right > left) {
                    binding?.llApplyMatchmakerLayout?.setDragRect(Rect(left, 0, right, bottom - top))
                }
            }
        })
    }

    /**
     * Opens the url as an in-app H5 page for the current uid with a random stamp. It then reports
     * the name alone, or the name with value when a value is given.
     */
    private fun jumpAndTrack(url: String?, name: String, value: String?) {
        JumpUtils.createH5Inner(url).setUserId(UserUtils.getUid()).stampRandom(true)
            .dispatch(getActivity())
        if (value != null) {
            EventManager.reportEventValue(name, value)
        } else {
            EventManager.reportEvent(name)
        }
    }

    /**
     * The last applied style is kept in the view model, so a call with the same value returns
     * early. Only an actual crossing of the threshold changes the background colors and shows or
     * hides the sticky name.
     */
    private fun updateTopBarStyle(atTop: Boolean) {
        if (viewModel.getPendingFlag() == atTop) {
            return
        }
        viewModel.setPendingFlag(atTop)
        if (atTop) {
            binding?.avatarBgView?.setBackgroundColor(Color.WHITE)
            binding?.headerLayout?.setBackgroundColor(Color.WHITE)
            binding?.tvMineBackPack?.setVisibility(View.VISIBLE)
        } else {
            binding?.avatarBgView?.setBackgroundColor(Color.TRANSPARENT)
            binding?.headerLayout?.setBackgroundColor(Color.TRANSPARENT)
            binding?.tvMineBackPack?.setVisibility(View.GONE)
        }
    }

    /**
     * First warns people-verified users that a new avatar is checked again against their
     * verification, then shows the picker.
     */
    private fun showAvatarUploadDialog() {
        if (UserUtils.isPeopleVerified()) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "更换头像会自动核对真人认证信息哦~"
            )
        }
        val newFragment: DialogFragment? = DialogUploadAvatarFragment()
        // Any dialog already under the tag is removed in the same transaction that shows the new
        // one, so only one picker is attached at a time.
        val ft = childFragmentManager.beginTransaction()
        val prev: Fragment? = childFragmentManager.findFragmentByTag("select_avatar")
        if (prev != null) {
            ft.remove(prev)
        }
        newFragment?.show(ft, "select_avatar")
        EventManager.reportEventValue("upload_pic_click", "personal_pic_icon")
    }

    /**
     * Marks the tip as shown before displaying it, so it stays recorded even if the user closes
     * the dialog. The dialog's button reports the click and leads straight to the upload picker.
     */
    private fun showAvatarTipsDialog() {
        UserManager.markAvatarTipsShown()
        val newFragment: DialogFragment? =
            DialogUploadAvatarTipsFragment(object : AlertDialogListener {
                override fun onClick() {
                    EventManager.reportEventValue("upload_pic_click", "upload_pic_popup_button")
                    showAvatarUploadDialog()
                }

            })
        val ft = childFragmentManager.beginTransaction()
        val prev: Fragment? = childFragmentManager.findFragmentByTag("upload_avatar_tips")
        if (prev != null) {
            ft.remove(prev)
        }
        newFragment?.show(ft, "upload_avatar_tips")
    }

    /**
     * userCompleteInfo stays null until the first userDetail emission, and in that case the plain
     * edit screen opens. Only when the base part is complete and nothing required is missing does
     * it start with type 1.
     */
    private fun openEditProfile() {
        val info = viewModel.userCompleteInfo.value
        if (info != null && info.baseComplete && !info.requireComplete) {
            val activity = getActivity()
            if (activity != null) {
                UserModifyActivity.startWithType(activity, 1)
            }
        } else {
            val intent = Intent(getActivity(), UserModifyActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Derives completion from the detail and stores it for openEditProfile. It then drives the
     * progress bar and the flipper, and binds the noble badge and the level plate.
     */
    private fun applyUserCompleteInfo(detail: UserDetailBean) {
        val info: UserCompleteInfo = UserManager.getCompleteInfo(detail)
        viewModel.userCompleteInfo.value = info
        // Equal count and total means fully complete, and this branch also covers total 0 with
        // count 0, so no division happens there. In the other branch, 3 of 5 passes 0.6.
        if (info.count == info.total) {
            updateCompletionProgress(1f)
            binding?.technicalSupportViewSwitcher?.stopFlipping()
            binding?.technicalSupportViewSwitcher?.selectChild(0)
        } else {
            updateCompletionProgress(1f * info.count / info.total)
            binding?.technicalSupportViewSwitcher?.startFlipping()
        }
        binding?.tvMineNoble?.setSource(detail.nobility_info?.badge)
        // 等级
        binding?.tvMineLevel?.setLevel(detail.level_plate)
    }

    /**
     * Scales bar width and percentage from a fraction between 0 and 1. With a 300 px bar and 0.6,
     * both spacers become 180 px wide and the text reads 60%. Both conversions truncate, so 0.666
     * shows 66%.
     */
    private fun updateCompletionProgress(progress: Float) {
        val width = (progressBarWidth * progress).toInt()
        val percentInt = (100 * progress).toInt()
        binding?.spaceBottom?.layoutParams?.width = width
        binding?.spaceBottom?.requestLayout()
        binding?.announcementDivider?.layoutParams?.width = width
        // At full completion the value is shown as normal text. Otherwise the value is emptied and
        // the percentage is shown as its hint instead.
        if (progress == 1f) {
            binding?.tvMineAlbum?.setValue("完成度100%", true)
        } else {
            binding?.tvMineAlbum?.setValue("", true)
            binding?.tvMineAlbum?.setValueHint("完成度" + percentInt.toString() + "%")
        }
        binding?.announcementText?.setText("完成度" + percentInt + "%")
    }

    /**
     * Fills a MineItemView from a server-configured item. The icon is set only when given, title
     * and subtitle always, and colors come from the item or fall back to the view's defaults.
     */
    private fun bindMineItem(
        item: UrlItemBean,
        view: MineItemView,
        name: String,
        value: String?
    ) {
        view.setVisibility(View.VISIBLE)
        if (!TextUtils.isEmpty(item.icon)) {
            view.setImageUrl(item.icon!!)
        }
        view.setTitle(item.title)
        if (!TextUtils.isEmpty(item.title_color)) {
            // title_color, and subtitle_color below, must be strings Color.parseColor accepts,
            // such as "#RRGGBB" or "#AARRGGBB".
            view.setTitleColor(Color.parseColor(item.title_color))
        } else {
            view.resetTitleColor()
        }
        view.setValue(item.subtitle, false)
        if (!TextUtils.isEmpty(item.subtitle_color)) {
            view.setValueColor(Color.parseColor(item.subtitle_color))
        } else {
            view.resetValueColor()
        }
        val actionUrl = item.url
        // A click listener is attached only when the item has a url, and it does the same jump and
        // report as jumpAndTrack. With no url, a listener set on the view earlier stays in place.
        if (!TextUtils.isEmpty(actionUrl)) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    JumpUtils.createH5Inner(actionUrl).setUserId(UserUtils.getUid()).stampRandom(true)
                        .dispatch(getActivity())
                    if (value != null) {
                        EventManager.reportEventValue(name, value)
                    } else {
                        EventManager.reportEvent(name)
                    }
                }
            })
        }
    }

    /**
     * Binds a config item to a separate icon, title and subtitle view. Both the icon and the title
     * open the url; the subtitle does not.
     */
    private fun bindIconItem(
        item: UrlItemBean,
        icon: ImageView?,
        title: TextView?,
        value: TextView?,
        name: String,
        secondName: String?
    ) {
        icon?.setVisibility(View.VISIBLE)
        title?.setVisibility(View.VISIBLE)
        // An empty title keeps whatever text the layout already had, while an empty subtitle hides
        // its view.
        if (!TextUtils.isEmpty(item.title)) {
            title?.text = item.title
        }
        if (TextUtils.isEmpty(item.subtitle)) {
            value?.setVisibility(View.GONE)
        } else {
            value?.setVisibility(View.VISIBLE)
            value?.text = item.subtitle
        }
        val actionUrl = item.url
        if (!TextUtils.isEmpty(actionUrl)) {
            icon?.setOnClickListener {
                jumpAndTrack(
                    actionUrl,
                    name,
                    secondName
                )
            }
            title?.setOnClickListener {
                jumpAndTrack(
                    actionUrl,
                    name,
                    secondName
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 20
            && data != null
        ) {
            data.getStringExtra("avatar_result_path")
        }
    }

    /**
     * Dispatches every view registered with setOnClickListener(this) by its id. Most branches open
     * a native screen or an H5 page for the current uid and report an event. The order of opening
     * and reporting varies from branch to branch.
     */
    override fun onClick(v: View) {

        when (v.getId()) {
            R.id.visit_divider -> {
                JumpUtils.H5Inner.forUrl(H5UrlConstants.MY_ACCOUNT).setWhite(true)
                    .stampRandom(true).setUserId(UserUtils.getUid()).open()
                EventManager.reportEvent("my_account_icon_click")
            }
            R.id.vip_title -> {
                activity?.let { RechargeActivity.start(it, "invest_mine") }
                EventManager.reportEvent("my_invest_icon_click")
            }
            R.id.user_info_layout -> {
                UserProfileActivity.start(v.context, UserUtils.getUid())
            }
            R.id.mine_vip_icon_image_view, R.id.mine_vip_text_view -> {
                JumpUtils.H5Inner.forUrl(H5UrlConstants.MY_CARD).setWhite(true)
                    .stampRandom(true).setUserId(UserUtils.getUid()).open()
                EventManager.reportEvent("my_card_icon_click")
            }
            R.id.my_badge_image, R.id.my_badge_text -> {
                val uid: String = UserUtils.getUid()
                EventManager.reportEventValue("bangdingqinglv", "wode")
                JumpUtils.createH5Inner(H5UrlConstants.BIND_CP).setUserId(uid)
                    .setAuthorId(uid).setTargetId(uid).setShare(false).stampRandom(true)
                    .open()
            }
            // The three profile-edit entries all go through openEditProfile and differ only in the
            // reported value.
            R.id.technical_support, R.id.mycontent -> {
                openEditProfile()
                EventManager.reportEventValue("my_edit_info_click", "wode_edit")
            }
            R.id.technical_support_divider -> {
                openEditProfile()
                EventManager.reportEventValue("my_edit_info_click", "上传头像")
            }
            // Copies the uid as text to the clipboard and reports nothing.
            R.id.follow_title -> UserUtils.copyToClipboard(UserUtils.getUid().toString(), "")
            R.id.tv_mine_album -> {
                openEditProfile()
                EventManager.reportEventValue("my_edit_info_click", "个人资料")
            }
            R.id.tv_mine_wallet -> {
                EventManager.reportEvent("my_callsetting_click")
                startActivity(Intent(getActivity(), ChatSettingActivity::class.java))
            }
            R.id.tv_mine_settings -> {
                EventManager.reportEvent("setup_contact_click")
                startActivity(Intent(getActivity(), ContactSettingActivity::class.java))
            }
            R.id.tv_mine_service -> {
                EventManager.reportEvent("zidingyi_dazhaohu_click")
                startActivity(Intent(getActivity(), DazhaohuSettingActivity::class.java))
            }
            R.id.tv_mine_feedback -> {
                startActivity(Intent(getActivity(), FeedbackActivity::class.java))
                EventManager.reportEventValue("feedback_icon_click", "my_feedback_icon")
            }
            R.id.tv_mine_about -> {
                startActivity(Intent(getActivity(), HelpActivity::class.java))
                EventManager.reportEvent("help_icon_click")
            }
            R.id.tv_mine_level -> {
                val uid: String = UserUtils.getUid()

                JumpUtils.H5Inner.forUrl(H5UrlConstants.MY_LEVEL).setUserId(uid).setAuthorId(uid)
                    .setShare(false).stampRandom(true).open()
                EventManager.reportEvent("my_level_icon_click")
            }
            R.id.tv_mine_noble -> {
                val uid: String = UserUtils.getUid()

                JumpUtils.H5Inner.forUrl(H5UrlConstants.NOBILITY).setUserId(uid).setAuthorId(uid)
                    .setShare(false).stampRandom(true).open()
            }
            R.id.visit_count -> {
                startActivity(Intent(getActivity(), SettingActivity::class.java))
                EventManager.reportEvent("my_install_icon_click")
            }
            R.id.tv_mine_help -> {
                startActivity(Intent(getActivity(), VerifyActivity::class.java))
                EventManager.reportEvent("my_auth_icon_click")
            }
            // Needs userDetail to be loaded; before that the tap does nothing. The matchmaker page
            // wins when both roles apply, and only the matchmaker branch reports an event.
            R.id.follow_icon, R.id.tv_mine_level_level -> {
                val detail: UserDetailBean? = viewModel.userDetail.value
                if (detail != null) {
                    val uid: String = UserUtils.getUid()
                    if (detail.isMatchmaker()) {
                        JumpUtils.H5Inner.forUrl(H5UrlConstants.MATCHMAKER_MANAGE)
                            .setUserId(uid)
                            .setAuthorId(uid).setShare(false).stampRandom(true).open()
                        EventManager.reportEvent("my_hongniang_manage_click")
                    } else if (detail.isAccompany()) {
                        JumpUtils.H5Inner.forUrl(H5UrlConstants.ACCOMPANY_MANAGE)
                            .setUserId(uid)
                            .setAuthorId(uid).setShare(false).stampRandom(true).open()
                    }
                }
            }
            R.id.preview_icon, R.id.tv_preview -> {
                val uid: String = UserUtils.getUid()
                EventManager.reportEventValue("shouhuxi", "wode")
                JumpUtils.createH5Inner(H5UrlConstants.GUARD_URL).setUserId(uid).setAuthorId(uid)
                    .setTargetId(uid).setShare(false).stampRandom(true).open()
            }
        }
    }

    /**
     * Obtains the fragment-scoped view model here so it is ready before any view callback runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
    }

    companion object {

        /**
         * Stores both strings in the arguments under "param1" and "param2".
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?): MineFragment {
            val fragment = MineFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentMineBinding.inflate(getLayoutInflater(), container, false)
        return binding?.root
    }

    /**
     * Stops the flipper while the binding is still set, then clears the binding. The EventBus
     * registration made in onViewCreated is undone here, so notifications stop together with the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.technicalSupportViewSwitcher?.stopFlipping()
        binding = null
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
    }

    /**
     * Delivered on the main thread. Only notification type 3 triggers a reload; every other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notificationEvent: DispatchNotificationEvent) {
        if (notificationEvent.notificationType == 3) {
            loadAllData()
        }
    }

    /**
     * Tracks browse time across show and hide transactions: tracing starts when the fragment is
     * shown and stops when it is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            FragmentTimeTracer.stopTracing("mine_browse_time")
        } else {
            FragmentTimeTracer.startTracing("mine_browse_time")
        }
    }

    /**
     * Reloads on every resume, so coming back from the edit, wallet or settings screens shows
     * fresh data.
     */
    override fun onResume() {
        super.onResume()
        loadAllData()
    }

    /**
     * The registration check stops a re-created view from registering twice. initView needs both
     * the binding from onCreateView and the view model from onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }
        initView()
    }

    /**
     * Scrolls to the top and puts the swipe layout into its refreshing state. The userDetail
     * observer later turns refreshing off again.
     */
    override fun onTapRefresh() {
        binding?.scrollView?.scrollTo(0, 0)
        binding?.swipeToLoadLayout?.setRefreshEnabled(true)
        binding?.swipeToLoadLayout?.setRefreshing(true)
    }
}
