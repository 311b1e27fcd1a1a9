/*
 * Renders one joined-group member row and routes its taps. bind stores the bean, and the click
 * listeners set up once in init read that stored bean, so they act on the row most recently bound
 * to this holder. Tapping the row or its inner layout opens the member's live room when live_id is
 * non-empty and the member's profile otherwise. Tapping firstText asks the view model to quit by
 * uid.
 */
package com.alvevo.wedding.singlegroup.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutSingleGroupItemBinding
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.watch.EnterLiveHelper

class JoinedSingleGroupItemViewHolder(
    private val binding: LayoutSingleGroupItemBinding,
    val viewModel: JoinedSingleGroupViewModel,
    private val enterLiveHelper: EnterLiveHelper
) : BaseViewHolder(binding.getRoot()) {


    /**
     * This stays null until the first bind, and every handler checks it so taps before binding do
     * nothing.
     */
    private var infoBean: MatchmakerInfoBean? = null

    init {
        binding.root.setOnClickListener {
            openItem(it.context)
        }
        binding.linearLayout.setOnClickListener {
            openItem(it.context)
        }
        binding.firstText.setOnClickListener {
            // Nothing happens when uid is null. A quit that the view model reports makes the
            // adapter reload the list.
            infoBean?.uid?.let {
                viewModel.quitGroup(it)
            }
        }
    }

    private fun openItem(context: Context) {
        val infoBean = infoBean ?: return
        // The same non-empty live_id test sets isLiving on the avatar in bind.
        if (!TextUtils.isEmpty(infoBean.live_id)) {
            // TextUtils.isEmpty is true for null, so live_id is non-null here.
            val liveId = infoBean.live_id!!
            enterLiveHelper.checkAndEnterLive(
                liveId,
                infoBean.live_type,
                "单身团",
                null,
                infoBean.uid,
                null
            )
        } else {
            // Profile visits are reported as enter_personal with the same source label that the
            // live path passes.
            UserProfileActivity.start(context, infoBean.uid)
            EventManager.reportEventValue("enter_personal", "单身团")
        }
    }

    fun bind(infoBean: MatchmakerInfoBean) {
        this.infoBean = infoBean
        // A null live_type falls back to 0. isOnline compares online_status with the enum's
        // ordinal, so it depends on where ONLINE_STATUS_ONLINE sits in AccountOnlineStatus.
        binding.userAvatarView.setAvatar(
            UserAvatarBean(
                avatar = infoBean.avatar.toMiddleImageUrl(),
                isMale = infoBean.isMale(),
                isLiving = !TextUtils.isEmpty(infoBean.live_id),
                liveType = infoBean.live_type ?: 0,
                isOnline = infoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                avatar_frame =  infoBean.avatar_frame,
                isLinking = infoBean.isLinking(),
                not_disturb = infoBean.not_disturb,
                mystery = infoBean.nobility_info?.mystery

            )
        )
        // Only an explicit true counts; a null nobility_info or mystery value takes the normal
        // branch. For mystery members the real name, levels, verification and ID are hidden.
        if (infoBean.nobility_info?.mystery == true) {
            binding.secondText.text = "神秘人"
            binding.scrollView.visibility = View.GONE
            binding.secondLinearLayout.visibility = View.GONE
            binding.nobleLevelView.visibility = View.GONE
            binding.userLevelView.visibility = View.GONE
            binding.userVerifyView.visibility = View.GONE
            binding.thirdText.text =""
        } else {
            // Verification takes name_verified and people_verified, with null treated as false,
            // and the first flag is always false.
            binding.secondText.text = infoBean.nickname
            binding.scrollView.visibility = View.VISIBLE
            binding.userVerifyView.setVerifyState(
                false, infoBean.name_verified ?: false,
                infoBean.people_verified ?: false
            )
            // The level background is chosen from matchmaker_level, and the noble badge may be
            // null when nobility_info is absent.
            UserManager.bindLevelBackground(binding.secondLinearLayout, infoBean.matchmaker_level)
            binding.nobleLevelView.loadSource(infoBean.nobility_info?.badge)
            binding.userLevelView.setLevelPlate(infoBean.level_plate)
            binding.userPlateView.setPlate(infoBean.name_plate)
            // For a uid of 12345 this shows ID:12345.
            binding.thirdText.text = "ID:" + infoBean.uid
        }

    }
}
