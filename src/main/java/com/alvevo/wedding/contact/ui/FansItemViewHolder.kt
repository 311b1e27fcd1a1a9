/*
 * Shows one row of a user list and handles its clicks. bind copies a FriendInfoBean into the row's
 * views and stores it in mFeedInfoBean. The listeners are set once in init and read that field
 * only when they fire, so a reused holder always acts on the bean bound last. A tap enters the
 * user's live room when live_id is set, or opens the profile otherwise. The primary button follows
 * back through viewModel.backStar or opens a chat, and a long press offers removal through
 * viewModel.removeFan.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.contact.model.FansListViewModel
import com.alvevo.wedding.databinding.LayoutFriendItemBinding
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.ui.bindLastChatTime
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.RelationStatus
import com.alvevo.wedding.watch.EnterLiveHelper

class FansItemViewHolder(
    val binding: LayoutFriendItemBinding,
    val viewModel: FansListViewModel,
    private val enterLiveHelper: EnterLiveHelper
) : BaseViewHolder(binding.root) {
    /**
     * Holds the bean from the last bind call and is null before the first one. Row taps and long
     * presses do nothing while it is null.
     */
    private var mFeedInfoBean: FriendInfoBean? = null

    init {
        binding.root.setOnClickListener {
            enterLiveOrProfile(it.context)
        }
        binding.leftLayout.setOnClickListener {
            enterLiveOrProfile(it.context)
        }
        // Follow back, or open the private chat once both follow each other
        binding.primaryText.setOnClickListener {
            // A null bean also passes this check, but doFollow finds no uid and never calls
            // backStar.
            if (mFeedInfoBean?.relation_status != RelationStatus.Friends.ordinal) {
                doFollow()
                EventManager.reportEventValue("focuson_butoon_click", "beiguanzhu_list")
            } else {
                val uid = mFeedInfoBean?.uid
                if (mFeedInfoBean != null && uid != null) {
                    val nickName = mFeedInfoBean?.nickname ?: ""
                    openChatActivity(uid, nickName, mFeedInfoBean!!.toOperatorBean())
                }
                EventManager.reportEventValue("private_message_click", "beiguanzhu_list")
            }
        }
        binding.root.setOnLongClickListener {
            mFeedInfoBean?.uid?.let { uid -> showUnfollowDialog(uid) }
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            true
        }
        binding.leftLayout.setOnLongClickListener {
            mFeedInfoBean?.uid?.let { uid -> showUnfollowDialog(uid) }
            true
        }
    }

    private fun doFollow() {
        // These two checks run before any request, in this order. An avatar that is still under
        // review blocks the follow before the check for a missing avatar.
        if (UserManager.isAvatarReviewing()) {
            ToastUtils.showShortToast(AppEnv.getContext(), "暂时无法关注，头像正在审核中，请等待审核完成")
            return
        }

        if (TextUtils.isEmpty(UserUtils.getAvatar())) {
            ToastUtils.showShortToast(AppEnv.getContext(), "关注用户需要上传头像，请上传头像")
            viewModel.notifyEmpty()
            return
        }

        // The bean is captured now because the callback may run after the holder has been rebound
        // to another row.
        val bean = mFeedInfoBean
        bean?.uid?.let { feedId ->
            viewModel.backStar(feedId) {
                if (it) {
                    // The flag is updated on the captured bean itself, so a later bind of that
                    // bean shows the chat label even if this row has moved on.
                    bean?.relation_status = RelationStatus.Friends.ordinal
                    // The label changes only if the holder still shows the same bean. Otherwise a
                    // reused row would get the label of an earlier user.
                    if (mFeedInfoBean === bean) {
                        binding.primaryText.text = "私信"
                    }
                }
            }
        }
    }

    private fun enterLiveOrProfile(context: Context) {
        mFeedInfoBean?.let { bean ->
            if (!TextUtils.isEmpty(bean.live_id)) {
                enterLiveHelper.checkAndEnterLive(bean.live_id!!, bean.live_type, "被关注", null, bean.uid, null)
            } else {
                UserProfileActivity.start(context, bean.uid)
                EventManager.reportEventValue("enter_personal", "被关注")
            }
        }
    }

    // 显示取消关注弹窗
    private fun showUnfollowDialog(uid: String) {
        // This requires the row's context to be an Activity; any other context throws
        // ClassCastException here.
        val context = binding.root.context as Activity
        val list = mutableListOf<CustomBottomDialogItem>()
        list.add(
            CustomBottomDialogItem(
                0, "取消关注Ta（同步删除聊天记录）",
                true, true, false
            )
        )
        list.add(CustomBottomDialogItem(1, "取消", false, true, false))
        val listener = object : CustomBottomDialogListener {
            override fun onItemSelected(item: CustomBottomDialogItem) {
                // Only item 0 removes the user. Choosing item 1 just closes the dialog without a
                // call to the view model.
                if (item.pos == 0) {
                    viewModel.removeFan(uid)
                }
            }
        }
        val dialog = CustomBottomDialog(context, listener)
        dialog.populateItems(list)
        dialog.show()
    }

    fun bind(feedInfoBean: FriendInfoBean) {
        mFeedInfoBean = feedInfoBean
        binding.nameText.text = feedInfoBean.nickname
        // Gender is matched by enum ordinal, so any value other than MALE's ordinal is shown as
        // not male.
        val isMan = feedInfoBean.gender == Gender.MALE.ordinal
        binding.avatar.setAvatar(
            UserAvatarBean(
                feedInfoBean.avatar.toMiddleImageUrl(),
                isMan,
                !TextUtils.isEmpty(feedInfoBean.live_id),
                feedInfoBean.live_type ?: 0,
                feedInfoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                feedInfoBean.avatar_frame,
                feedInfoBean.isLinking(),
                feedInfoBean.not_disturb
            )
        )

        bindLastChatTime(feedInfoBean.chat_time, binding.secondaryText)

        // The first verify flag is always false for these rows. Only the name and people flags
        // come from the bean, with null treated as false.
        binding.verifyBadge.setVerifyState(
            false,
            feedInfoBean.name_verified == true,
            feedInfoBean.people_verified == true
        )
        UserManager
            .bindLevelBackground(binding.userLevel, feedInfoBean.matchmaker_level)
        binding.nobleLevel.loadSource(
            feedInfoBean.nobility_info?.badge
        )
        binding.userLevel.setLevelPlate(feedInfoBean.level_plate)
        binding.platePlate.setPlate(feedInfoBean.name_plate)

        // Every relation_status other than the Friends ordinal gets the follow-back label. This
        // matches the branch taken by the primaryText click handler.
        if (feedInfoBean.relation_status != RelationStatus.Friends.ordinal) {
            binding.primaryText.text = "回关"
        } else {
            binding.primaryText.text = "私信"
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: FansListViewModel,
            enterLiveHelper: EnterLiveHelper
        ): FansItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = LayoutFriendItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FansItemViewHolder(binding, viewModel, enterLiveHelper)
        }
    }
}
