/*
 * Renders one friend row and wires what the user can do with it. The click and long-click
 * listeners are installed once in init and read friendInfo only when they fire, so a recycled
 * holder acts on whatever bean bind stored last. Before the first bind they do nothing except the
 * message click's analytics report. A tap opens the friend's live room or profile, and the message
 * text opens a chat. A long press offers deletion through a bottom menu and then a confirm dialog,
 * which asks the shared FriendListViewModel to remove the friend.
 */
package com.alvevo.wedding.friends.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.LayoutFriendItemBinding
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListViewModel
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.watch.EnterLiveHelper

class FriendItemViewHolder(private val binding: LayoutFriendItemBinding, val viewModel: FriendListViewModel, private val enterLiveHelper: EnterLiveHelper) : BaseViewHolder (binding.root) {

    private var friendInfo : FriendInfoBean? = null

    init {
        binding.root.setOnClickListener {
            enterLiveOrProfile(it.context)
        }
        binding.leftLayout.setOnClickListener {
            enterLiveOrProfile(it.context)
        }
        binding.primaryText.setOnClickListener {
            friendInfo?.let {
                // Without a uid no chat is opened; a missing nickname is passed as an empty
                // string.
                if (it.uid != null) {
                    openChatActivity(it.uid, it.nickname ?: "", it.toOperatorBean())
                }
            }

            // Reported on every tap, including when no chat opens.
            EventManager.reportEventValue("private_message_click", "haoyou_list")
        }
        binding.primaryText.text = "私信"

        // Returning true consumes the long press whether or not a menu was shown, so the row's
        // click listener does not also fire.
        binding.root.setOnLongClickListener {
            friendInfo?.uid?.let {
                showItemMenu(it)
            }
            true
        }
        binding.leftLayout.setOnLongClickListener {
            friendInfo?.uid?.let {
                showItemMenu(it)
            }
            true
        }
    }

    private fun enterLiveOrProfile(context: Context) {
        if (friendInfo != null){
            // A non-empty live_id routes the tap into the live room through EnterLiveHelper,
            // tagged my_friend_list; otherwise the profile opens and the visit is logged.
            if (!TextUtils.isEmpty(friendInfo?.live_id)) {
                enterLiveHelper.checkAndEnterLive(friendInfo!!.live_id!!, friendInfo!!.live_type, "my_friend_list", null, friendInfo!!.uid, null)
            } else {
                UserProfileActivity.start(context, friendInfo!!.uid)
                EventManager.reportEventValue("enter_personal", "my_friend_list")
            }
        }
    }

    private fun showItemMenu(uid : String) {
        // Casting the context requires the row to be inflated under an Activity; any other context
        // throws ClassCastException.
        val dialog = CustomBottomDialog(binding.root.context as Activity, object : CustomBottomDialogListener {
            override fun onItemSelected(item: CustomBottomDialogItem) {
                // Only position 0, the delete entry, has an action; choosing 1, the cancel entry,
                // runs no branch here.
                when(item.pos) {
                    0 -> {
                        showDeleteConfirmDialog(uid)
                    }
                }
            }
        })

        val listItems = ArrayList<CustomBottomDialogItem>()
        listItems.add(
            CustomBottomDialogItem(0, "删除好友",
                hasDivider = false, canClick = true, isGray = true))
        listItems.add(
            CustomBottomDialogItem(1, "取消",
                hasDivider = false, canClick = true, isGray = false))

        dialog.populateItems(listItems)

        dialog.show()
    }

    private fun showDeleteConfirmDialog(uid : String) {
        val confirm = ConfirmDialog(binding.root.context, object : ConfirmDialogListener {
            override fun onConfirm() {
                // The uid was captured at long-press time, so the removed friend is the one that
                // was pressed, even if the holder is rebound while the dialog is open.
                viewModel.removeFriend(uid)
            }

            override fun onCancel() {
            }
        })
        val title: String = StringUtils.getString(R.string.delete_friends_confirm_tip)
        confirm.setTitleText(title)
        confirm.show()
    }

    fun bind(feedInfoBean: FriendInfoBean) {
        // Stored before any view update so the init listeners act on this bean.
        this.friendInfo = feedInfoBean

        binding.nameText.text = feedInfoBean.nickname

        // gender and online_status are raw ints compared against enum ordinals, so reordering
        // Gender or AccountOnlineStatus changes these results; for example, a gender equal to
        // Gender.MALE.ordinal yields true.
        val gender = feedInfoBean.gender == Gender.MALE.ordinal
        val avatarUrl = feedInfoBean.avatar.toMiddleImageUrl()
        val isLive = !TextUtils.isEmpty(feedInfoBean.live_id)
        val liveType = feedInfoBean.live_type ?: 0
        val isOnline = feedInfoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
        val isLinking = feedInfoBean.isLinking()

        val notDisturb = feedInfoBean.not_disturb
        val avatarBean = UserAvatarBean(
            avatarUrl,
            gender,
            isLive,
            liveType,
            isOnline,
            feedInfoBean.avatar_frame,
            isLinking,
            notDisturb)
        binding.avatar.setAvatar(avatarBean)
        feedInfoBean.run {
            bindLastChatTime(this.chat_time, binding.secondaryText)
        }

        // Phone verification is always passed as false; the nullable name_verified and
        // people_verified flags count only when exactly true, so null reads as unverified.
        binding.verifyBadge.setVerifyState(
            phone = false,
            shiming = feedInfoBean.name_verified == true,
            zhenren = feedInfoBean.people_verified == true)

        //媒婆
        UserManager.bindLevelBackground(binding.userLevel, feedInfoBean.matchmaker_level)

        binding.nobleLevel.loadSource(feedInfoBean.nobility_info?.badge)
        //等级展示
        binding.userLevel.setLevelPlate(feedInfoBean.level_plate)

        //牌牌头衔展示
        binding.platePlate.setPlate(feedInfoBean.name_plate)

    }

    companion object {
        fun create(parent: ViewGroup, viewModel: FriendListViewModel, enterLiveHelper: EnterLiveHelper): FriendItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the holder's view itself.
            val binding = LayoutFriendItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return FriendItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }
}
