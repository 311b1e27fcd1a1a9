/*
 * A list row that shows one followed user and lets the viewer act on them. bind stores the
 * FriendInfoBean in friendInfo and fills in the name, avatar, last chat time, verification badges,
 * level and plates. The click listeners are set only once, in init, and read friendInfo when they
 * fire, so a recycled row acts on whichever user was bound last. A tap opens the user's live room
 * if live_id is non-empty and the profile page otherwise. The message text opens a chat, and a
 * long press leads through a bottom menu and a confirm dialog to viewModel.cancelFollow.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.contact.model.FollowListViewModel
import com.alvevo.wedding.databinding.LayoutFriendItemBinding
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.ui.bindLastChatTime
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.watch.EnterLiveHelper

class FollowItemViewHolder(
    private val binding: LayoutFriendItemBinding,
    val viewModel: FollowListViewModel,
    private val enterLiveHelper: EnterLiveHelper
) : BaseViewHolder(binding.root) {
    /**
     * Stays null until the first bind; until then taps do nothing and long presses open no menu.
     */
    private var friendInfo: FriendInfoBean? = null

    init {
        binding.root.setOnClickListener { enterLiveOrProfile(it.context) }
        binding.leftLayout.setOnClickListener { enterLiveOrProfile(it.context) }
        // 点击“私信入口”，进入聊天
        binding.primaryText.setOnClickListener {
            // If the user or uid is missing, no chat opens, but the click event below is still
            // reported.
            val user = friendInfo
            val uid = user?.uid
            if (user != null && uid != null) {
                val name = user.nickname.orEmpty()
                openChatActivity(uid, name, user.toOperatorBean())
            }
            EventManager.reportEventValue("private_message_click", "woguanzhu_list")
        }
        binding.primaryText.text = "私信"
        // Returning true consumes the long press, so the row's normal click does not also fire
        // afterwards.
        binding.root.setOnLongClickListener {
            friendInfo?.uid?.let { uid ->
                showCancelFollowMenu(uid)
            }
            true
        }
        binding.leftLayout.setOnLongClickListener {
            friendInfo?.uid?.let { uid ->
                showCancelFollowMenu(uid)
            }
            true
        }
    }

    private fun enterLiveOrProfile(context: Context) {
        val user = friendInfo ?: return
        // TextUtils.isEmpty treats null and "" the same, which is what makes the non-null
        // assertion on live_id below hold.
        if (!TextUtils.isEmpty(user.live_id)) {
            enterLiveHelper.checkAndEnterLive(user.live_id!!, user.live_type, "我关注的", null, user.uid, null)
        } else {
            UserProfileActivity.start(context, user.uid)
            EventManager.reportEventValue("enter_personal", "我关注的")
        }
    }

    private fun showCancelFollowMenu(uid: String) {
        // The row's context is cast to Activity, so this throws ClassCastException if the row was
        // inflated with any other context.
        CustomBottomDialog(
            binding.root.context as Activity,
            object : CustomBottomDialogListener {
                override fun onItemSelected(item: CustomBottomDialogItem) {
                    // Only the item at position 0 leads anywhere; selecting item 1 runs no code in
                    // this listener.
                    when(item.pos) {
                        0 -> {
                            showRemoveConfirmDialog(uid)
                        }
                    }
                }
            }
        ).apply {
            val items = mutableListOf(
                CustomBottomDialogItem(0, "取消关注Ta", true, true, false),
                CustomBottomDialogItem(1, "取消", false, true, false)
            )
            populateItems(items)
            show()
        }
    }

    private fun showRemoveConfirmDialog(uid: String) {
        val dialog = ConfirmDialog(binding.root.context, object : ConfirmDialogListener {
            override fun onConfirm() {
                // The follow is removed only on confirm; cancelling the dialog leaves everything
                // unchanged.
                viewModel.cancelFollow(uid)
            }

            override fun onCancel() {}
        })
        dialog.setTitleText("将Ta从关注列表移除并取消关注\n聊天记录将会同步删除")
        dialog.show()
    }

    fun bind(feedInfoBean: FriendInfoBean) {
        this.friendInfo = feedInfoBean
        binding.nameText.text = feedInfoBean.nickname
        // The gender code is compared with the enum's ordinal, so the server value must follow the
        // Gender declaration order; for example, if MALE is declared first, a gender of 0 means
        // male.
        val male = feedInfoBean.gender == Gender.MALE.ordinal
        // The live flag comes from a non-empty live_id, and a null live_type falls back to 0.
        // Online means online_status equals the ONLINE_STATUS_ONLINE ordinal.
        binding.avatar.setAvatar(
            UserAvatarBean(
                feedInfoBean.avatar.toMiddleImageUrl(),
                male,
                !TextUtils.isEmpty(feedInfoBean.live_id),
                feedInfoBean.live_type ?: 0,
                feedInfoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                feedInfoBean.avatar_frame,
                feedInfoBean.isLinking(),
                feedInfoBean.not_disturb
            )
        )
        // 显示聊天时间
        bindLastChatTime(feedInfoBean.chat_time, binding.secondaryText)
        //显示认证标识
        binding.verifyBadge.setVerifyState(
            false,
            feedInfoBean.name_verified == true,
            feedInfoBean.people_verified == true
        )
        // 媒婆等级
        UserManager.bindLevelBackground(binding.userLevel, feedInfoBean.matchmaker_level)
        binding.nobleLevel.loadSource(
            feedInfoBean.nobility_info?.badge
        )
        binding.userLevel.setLevelPlate(feedInfoBean.level_plate)
        binding.platePlate.setPlate(feedInfoBean.name_plate)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: FollowListViewModel,
            enterLiveHelper: EnterLiveHelper
        ): FollowItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself when it lays
            // it out.
            val binding = LayoutFriendItemBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
            return FollowItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }
}
