/*
 * Shows another user's profile, or the viewer's own, for the uid in the intent. The view model
 * holds all state: it loads the detail, gallery, block state, gifts, backpack and balance, and
 * each LiveData is observed here to fill the header or show a toast. For anyone other than the
 * viewer, the more menu, chat and greeting bar, block check and gift panel are set up. The friend
 * and follow flags are copied from the detail into the view model, and the greeting button, gift
 * panel and more menu all read them from there. A live id in the intent puts gifts under that
 * room.
 */
package com.alvevo.wedding.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.databinding.ActivityUserProfileBinding
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserProfileViewModel
import com.alvevo.wedding.user.model.ViolationFrom
import com.alvevo.wedding.user.ui.DialogViolation
import com.alvevo.wedding.user.ui.UserGalleryAdapter
import com.alvevo.wedding.user.ui.UserGalleryItem
import com.alvevo.wedding.user.ui.UserMoreDialog
import com.alvevo.wedding.user.ui.UserMoreListener
import com.alvevo.wedding.user.ui.UserProfileDynamicsFragment
import com.alvevo.wedding.user.ui.UserProfileInfoFragment

/**
 * A user's profile: the header from the server's detail (photos, levels), the info and dynamics
 * tabs, the gift panel, greeting and the more menu (report, block). Opened with the uid; from a
 * live room or a list the caller says so.
 */
class UserProfileActivity : SnackBarActivity() {
    /**
     * Inflated in onCreate before anything reads it.
     */
    private lateinit var binding: ActivityUserProfileBinding
    lateinit var viewModel: UserProfileViewModel
        private set
    /**
     * Built on first use by getCpSayHelloHelper, then reused.
     */
    private var cpSayHelloHelper: CPSayHelloHelper? = null
    private var moreDialog: UserMoreDialog? = null
    /**
     * Stays null on the viewer's own profile, so every giftPanelManager?. call does nothing there.
     */
    private var giftPanelManager: GiftPanelManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        // A missing uid becomes an empty string, not null.
        val uid = intent.getStringExtra(ARG_UID).orEmpty()
        viewModel.userId = uid
        // Only a non-empty live id counts as coming from a live room.
        viewModel.isFromLive = !TextUtils.isEmpty(intent.getStringExtra(ARG_LIVE_ID))

        binding.topBar.setLeftClickListener(View.OnClickListener { finish() })
        // isSelf is read only after userId and isFromLive have been set on the view model.
        binding.moreText.visibility = if (viewModel.isSelf) View.GONE else View.VISIBLE
        binding.moreText.setOnClickListener { showMoreDialog() }
        binding.actionLayout.visibility = if (viewModel.isSelf) View.GONE else View.VISIBLE
        binding.followLayout.setOnClickListener(DashanClickListener(this))
        binding.chatLayout.setOnClickListener {
            // Taps before the detail has loaded do nothing; a missing nickname is sent as an empty
            // string.
            val detail = viewModel.userDetail.value ?: return@setOnClickListener
            openChatActivity(detail.uid, detail.nickname ?: "", detail.toOperatorBean())
        }

        // Tab order is info, then dynamics, and the titles below must stay in the same order.
        val fragments = listOf<Fragment>(UserProfileInfoFragment(), UserProfileDynamicsFragment.newInstance(uid))
        val titles = listOf(getString(R.string.user_profile_tab_info), getString(R.string.user_profile_tab_dynamics))
        binding.contentPager.adapter = UserProfileViewPagerAdapter(supportFragmentManager, fragments, titles)
        binding.tabStrip.setViewPager(binding.contentPager)

        observeData()
        viewModel.loadProfileData()
        // The block check and the gift panel are skipped for the viewer's own profile.
        if (!viewModel.isSelf) {
            viewModel.checkBlocked()
            initGiftPanel(uid)
        }
    }

    /**
     * The gift panel over chat and greet, as a room's: a gift within the balance goes to this user
     * (under the room the profile was opened from, if any), one beyond it opens recharge.
     */
    private fun initGiftPanel(uid: String) {
        val manager = GiftPanelManager(binding.root, this, false)
        giftPanelManager = manager
        // Without a live id the panel gets an empty string for the room.
        manager.setLiveInfo(intent.getStringExtra(ARG_LIVE_ID).orEmpty(), uid)
        // the panel is part of the page, with no button to bring it back: a tap on its blank area leaves it open
        binding.giftView.setOnClickListener(null)
        manager.setPanelListener(object : GiftPanelListener {
            override fun onPanelVisibilityChanged(isVisible: Boolean) {}

            override fun onBalanceChanged(yuanzhengBalance: Long) {}

            // the offer to become friends by a gift is for those who are not yet
            override fun canSendGift(giftId: String): Boolean = !viewModel.isFriend

            override fun onRefresh() {}

            override fun onPanelClosed() {}
        })
        // Gifts and backpack both end in bindGiftPanel, which does nothing until the other one has
        // arrived too.
        viewModel.gift.observe(this, Observer { bindGiftPanel() })
        viewModel.backpack.observe(this, Observer { bindGiftPanel() })
        // Each balance update is passed straight to the panel.
        viewModel.balance.observe(this, Observer { manager.setWalletBalance(it) })
        viewModel.loadGiftPanel()
        viewModel.loadBackpackData()
        viewModel.loadMyBalance()
    }

    /** The panel takes the gifts and the backpack together, once both are in. */
    private fun bindGiftPanel() {
        // Returns while either value is missing, so the first bind happens when the second one
        // arrives, and again on each later change.
        val categories = viewModel.gift.value?.categories ?: return
        val backpack = viewModel.backpack.value ?: return
        giftPanelManager?.bindBackpack(backpack, categories)
    }

    private fun observeData() {
        viewModel.userDetail.observe(this, Observer { showHeader(it) })
        viewModel.gallery.observe(this, Observer { showGallery(it) })
        viewModel.profileFailed.observe(this, Observer { failed ->
            if (failed == true) {
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.user_profile_load_failed)
            }
        })
        viewModel.blockCheckResult.observe(this, Observer { result ->
            result.either({ CheckBlockStateFailureHandler.onFailure(it) }) { viewModel.updateBlockedState(it) }
        })
        viewModel.blockResult.observe(this, Observer { result ->
            result.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }) {
                viewModel.blocked = true
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.user_block_success)
            }
        })
        viewModel.unblockResult.observe(this, Observer { result ->
            result.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }) {
                viewModel.blocked = false
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.user_unblock_success)
            }
        })
    }

    private fun showHeader(detail: UserDetailBean) {
        binding.nameText.text = detail.nickname
        binding.titleText.text = detail.nickname
        binding.introText.text = detail.signature
        binding.genderAgeView.setGenderAge(detail.isMale(), detail.age ?: 0)
        // A null or non-positive height leaves the text empty; 170 shows as "170cm".
        binding.heightText.text = if ((detail.height ?: 0) > 0) "${detail.height}cm" else ""
        FrescoImageLoader.getInstance().loadImage(binding.avatarImage, detail.avatar, "")
        binding.userLevelView.setLevelPlate(detail.level_plate)
        binding.nobleLevelView.loadSource(detail.nobility_info?.badge)
        binding.userPlateView.setPlate(detail.name_plate)
        binding.verifyView.setVerifyState(true, detail.name_verified == true, detail.people_verified == true)
        // the matchmaker's badge, for the levels that have one
        val badge = UserManager.getMatchmakerLevelIcon(detail.matchmaker_level, detail.isMale())
        // An icon id of 0 means the level has no badge, so the layout is hidden.
        binding.badgeLayout.visibility = if (badge != 0) View.VISIBLE else View.GONE
        binding.badgeIcon.setImageResource(badge)
        // Only an explicit true counts. These flags must be set before updateCpHelloButton below,
        // and canSendGift reads isFriend too.
        viewModel.isFriend = detail.is_friend == true
        viewModel.isFollowed = detail.is_liked == true
        giftPanelManager?.onUserClick(detail.toInfoBean())
        updateCpHelloButton()
    }

    /** The photos in the banner; the album shows the first and how many there are. */
    private fun showGallery(photos: List<UserGalleryItem>) {
        // A new adapter is set each time the gallery emits.
        binding.photoBanner.setAdapter(UserGalleryAdapter(photos))
        binding.photoBanner.addBannerLifecycleObserver(this)
        // An empty list loads a null image and shows the count "0".
        FrescoImageLoader.getInstance().loadImage(binding.albumImage, photos.firstOrNull()?.image, "")
        binding.albumCountText.text = photos.size.toString()
    }

    fun getCpSayHelloHelper(): CPSayHelloHelper {
        // Creates the helper on the first call and returns that same one afterwards.
        return cpSayHelloHelper ?: CPSayHelloHelper(this).also { cpSayHelloHelper = it }
    }

    /**
     * After a greeting the chat button opens the chat only.
     */
    private fun updateCpHelloButton() {
        binding.followText.text = getString(
            if (viewModel.isDashanRequesting() || viewModel.isFriend) R.string.user_profile_chat else R.string.user_profile_greet
        )
    }

    private fun showMoreDialog() {
        // The dialog is built once and reused, but its listener and state are set again on every
        // show.
        val dialog = moreDialog ?: UserMoreDialog(this).also { moreDialog = it }
        dialog.setListener(object : UserMoreListener {
            override fun onToggle(show: Boolean) {
                // show set to true unblocks and false blocks.
                if (show) viewModel.unblock() else viewModel.block()
            }

            override fun onReportClick() {
                // Does nothing without a user id; the same uid is passed as both the first and
                // second argument.
                val uid = viewModel.userId ?: return
                DialogViolation(
                    uid, uid, null,
                    RelatedType.Related_Type_Account.ordinal,
                    ViolationFrom.Report_From_Personal_Center.ordinal
                ).show(supportFragmentManager, "dialog_violation")
            }

            override fun onBlockClick() {
                // Toggles the block based on the flag last set by a block or unblock result.
                if (viewModel.blocked) viewModel.unblock() else viewModel.block()
            }
        })
        // The dialog is given the follow and blocked flags as they stand at the moment it opens.
        dialog.updateBlockState(viewModel.isFollowed, viewModel.blocked)
        dialog.show()
    }

    companion object {
        private const val ARG_UID = "uid"
        private const val ARG_SOURCE = "source"
        private const val ARG_LIVE_ID = "live_id"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, uid: String, source: String? = null) {
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(ARG_UID, uid)
            intent.putExtra(ARG_SOURCE, source)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startProfile(context: Context, uid: String) {
            start(context, uid)
        }

        /**
         * Opened from a live room; liveId names the room.
         */
        @JvmStatic
        fun startWithLive(context: Context, uid: String, liveId: String?) {
            // A null liveId leaves isFromLive false and gives the gift panel an empty room id.
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(ARG_UID, uid)
            intent.putExtra(ARG_LIVE_ID, liveId)
            context.startActivity(intent)
        }

        /**
         * Opened from a list of profiles; the list itself is kept by ProfileListManager.
         */
        @JvmStatic
        fun startInList(context: Context, uid: String, inList: Boolean) {
            // Only the uid goes into the intent, so the page opens as it does from start without a
            // source.
            val intent = Intent(context, UserProfileActivity::class.java)
            intent.putExtra(ARG_UID, uid)
            context.startActivity(intent)
        }

        @JvmStatic
        fun callUpdateCpHelloButton(activity: Activity) {
            (activity as? UserProfileActivity)?.updateCpHelloButton()
        }
    }
}
