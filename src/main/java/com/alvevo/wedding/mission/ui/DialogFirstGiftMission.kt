/*
 * Shows a full-width bottom dialog thanking the user for a first gift on behalf of a matchmaker.
 * The constructor inflates and attaches the layout. showMatchmaker then fills the greeting, level
 * icon and avatar from a MatchmakerInfoBean, so call it before or while the dialog is shown.
 */
package com.alvevo.wedding.mission.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogFirstGiftMissionBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.MatchmakerInfoBean

class DialogFirstGiftMission(context: Context) :
    Dialog(context, R.style.FullWidthTransparentBottomDialog) {
    private var binding: DialogFirstGiftMissionBinding = DialogFirstGiftMissionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // The dialog closes on an outside touch, on back, or on a tap on firstText.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setupCloseListener()
    }

    private fun setupCloseListener() {
        binding.firstText.setOnClickListener { dismiss() }
    }

    fun showMatchmaker(infoBean: MatchmakerInfoBean) {
        val isMale = infoBean.isMale()
        // The title prefix before the nickname depends on isMale, and the same flag picks the
        // level icon and the default avatar.
        val string = (if (isMale) "月老" else "红娘") + infoBean.nickname + ":感谢您赠送的小礼物！"
        binding.secondText.text = string
        binding.actionIcon.setImageResource(UserManager.getMatchmakerLevelIcon(infoBean.matchmaker_level, isMale))
        // The avatar is loaded by URL, with the gender's default avatar as the fallback image.
        FrescoImageLoader.getInstance().loadImage(binding.giftImage, infoBean.avatar, UserManager.getDefaultAvatar(isMale), "first_gift_mission")
    }

}
