/*
 * Hosts one room per page in a vertical ViewPager2 whose room ids live in
 * WatchDetailWrapperViewModel. Each launch or new intent runs openRoom, which reads the extras,
 * resets the list to the single requested room and sets a fresh RoomAdapter. Reaching the last
 * page asks the view model for more ids, and hasNewLiveIds then refreshes the adapter. The first
 * page's fragment receives the launch extras once, while later pages get only their id and source.
 * Custom messages from WatchMessageManager are forwarded to the page on screen.
 */
package com.alvevo.wedding.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityWatchDetail2Binding
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.ui.WatchDetailItemFragment

/**
 * The watch screen of normal and exclusive rooms: a vertical pager of rooms, one
 * WatchDetailItemFragment a page, starting with the room it was opened for. Exclusive rooms and
 * invites keep the viewer in that one room.
 */
class WatchDetailActivity2 : SnackBarActivity(), WatchMessageListener {

    private lateinit var binding: ActivityWatchDetail2Binding
    private lateinit var wrapperViewModel: WatchDetailWrapperViewModel
    /**
     * Receives the custom messages for this screen; it is registered in onCreate and unregistered
     * in onDestroy.
     */
    private val messageManager = WatchMessageManager(this)
    /**
     * True for invites and exclusive rooms, which means no swiping and no fetching of further
     * rooms.
     */
    private var singleRoom = false
    private var snackShown = false

    // Extras of the first page, handed to its fragment once.
    private var liveInfo: LiveInfoBean? = null
    private var inviteMsg: MsgLinkInviteBean? = null
    private var autoApply = false
    private var giftPanel: String? = null
    private var giftId: String? = null
    private var recFrom: String? = null
    private var dotFrom: String? = null
    private var enterBean: LiveEnterBean? = null

    val snackbarParent
        get() = snackContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_KEEP_SCREEN_ON while watching.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityWatchDetail2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        wrapperViewModel = ViewModelProviders.of(this).get(WatchDetailWrapperViewModel::class.java)
        binding.pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                wrapperViewModel.currentIndex = position
                // The next page of rooms is fetched when the viewer reaches the last one.
                if (!singleRoom && position >= wrapperViewModel.liveIds.size - 1) {
                    // With two ids loaded, landing on position 1 triggers a fetch; with one id,
                    // the first page triggers it unless the room is single.
                    wrapperViewModel.getLiveList()
                }
            }
        })
        wrapperViewModel.hasNewLiveIds.observe(this, Observer {
            binding.pager.adapter?.notifyDataSetChanged()
        })
        openRoom(intent)
        wrapperViewModel.checkFirstCharge()
        messageManager.register()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Stored so that later getIntent calls see the new launch.
            setIntent(intent)
            openRoom(intent)
        }
    }

    private fun openRoom(intent: Intent) {
        liveInfo = intent.getParcelableExtra("enter_live_info")
        inviteMsg = intent.getParcelableExtra("enter_invite_info")
        autoApply = intent.getBooleanExtra("enter_auto_apply", false)
        giftPanel = intent.getStringExtra("enter_gift_panel")
        giftId = intent.getStringExtra("enter_gift_id")
        recFrom = intent.getStringExtra("key_rec_from")
        dotFrom = intent.getStringExtra("key_dot_from")
        enterBean = intent.getParcelableExtra("key_enter_bean")
        // The room id is taken from the invite first, then from the room info, then from the plain
        // id extra. With none, the extras are still stored but the pager is left as it was.
        val liveId = inviteMsg?.live_id ?: liveInfo?.live_id ?: intent.getStringExtra("enter_live_id") ?: return
        // The type follows the same order and falls back to 0.
        val liveType = inviteMsg?.live_type ?: liveInfo?.live_type ?: intent.getIntExtra("enter_live_type", 0)
        singleRoom = inviteMsg != null || isExclusiveType(liveType)
        binding.pager.isUserInputEnabled = !singleRoom
        wrapperViewModel.liveIds.clear()
        wrapperViewModel.liveIds.add(liveId)
        wrapperViewModel.currentIndex = 0
        wrapperViewModel.nextCursor = "0"
        // A new adapter replaces the old one, so pages built for the previous list are not reused.
        binding.pager.adapter = RoomAdapter()
    }

    private inner class RoomAdapter : FragmentStateAdapter(this@WatchDetailActivity2) {
        override fun getItemCount(): Int = wrapperViewModel.liveIds.size

        override fun createFragment(position: Int): Fragment {
            val liveId = wrapperViewModel.liveIds[position]
            // Pages after the first get only their position, id and source.
            if (position != 0) {
                return WatchDetailItemFragment.newInstance(position, liveId, recFrom = recFrom)
            }
            val fragment = WatchDetailItemFragment.newInstance(
                position, liveId, liveInfo, inviteMsg, autoApply, giftPanel, giftId, recFrom, dotFrom, enterBean
            )
            // The first page's extras are cleared once used, so a rebuilt first page opens with
            // its id, recFrom and dotFrom only.
            liveInfo = null
            inviteMsg = null
            autoApply = false
            giftPanel = null
            giftId = null
            enterBean = null
            return fragment
        }
    }

    /**
     * Returns null when the page on screen has no fragment yet, or when that fragment is not a
     * WatchDetailItemFragment.
     */
    private fun currentFragment(): WatchDetailItemFragment? {
        // FragmentStateAdapter tags each page "f" + its item id, which is its position here.
        return supportFragmentManager.findFragmentByTag("f" + binding.pager.currentItem) as? WatchDetailItemFragment
    }

    override fun onCustomMsgReceived(msg: BaseCustomMsgBean) {
        // Messages go only to the page on screen and are dropped when there is none.
        currentFragment()?.handleCustomMsg(msg)
    }

    /**
     * While a link invite snackbar shows, swiping to another room is off.
     */
    fun changedSnackBar(shown: Boolean) {
        snackShown = shown
        // In a swipeable room, showing a snackbar turns swiping off and hiding it turns swiping
        // back on; in a single room swiping stays off either way.
        binding.pager.isUserInputEnabled = !singleRoom && !snackShown
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onBackPressed() {
        // While a page is showing, back only opens its end-link dialog; the default back runs only
        // when there is no page.
        val fragment = currentFragment()
        if (fragment != null) {
            fragment.showEndLinkDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        messageManager.unregister()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            liveId: String?,
            liveType: Int? = null,
            liveInfo: LiveInfoBean? = null,
            inviteMsg: MsgLinkInviteBean? = null,
            autoApply: Boolean = false,
            recFrom: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null,
            giftPanel: String? = null,
            giftId: String? = null
        ) {
            val intent = Intent(context, WatchDetailActivity2::class.java)
            intent.putExtra("enter_live_id", liveId)
            // The type is added only when given; otherwise openRoom reads 0 unless an invite or
            // room info supplies one.
            liveType?.let { intent.putExtra("enter_live_type", it) }
            liveInfo?.let { intent.putExtra("enter_live_info", it) }
            inviteMsg?.let { intent.putExtra("enter_invite_info", it) }
            intent.putExtra("enter_auto_apply", autoApply)
            giftPanel?.let { intent.putExtra("enter_gift_panel", it) }
            giftId?.let { intent.putExtra("enter_gift_id", it) }
            recFrom?.let { intent.putExtra("key_rec_from", it) }
            dotFrom?.let { intent.putExtra("key_dot_from", it) }
            enterBean?.let { intent.putExtra("key_enter_bean", it) }
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Opens the invite's room and takes the mic there.
         */
        @JvmStatic
        fun acceptLinkInvite(context: Context, invite: MsgLinkInviteBean) {
            // Passing the invite makes openRoom treat the room as single, and autoApply goes to
            // the first page's fragment.
            start(context, invite.live_id, invite.live_type, inviteMsg = invite, autoApply = true)
        }
    }
}
