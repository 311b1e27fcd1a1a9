/*
 * Binds one link-application entry of a party into a list row and turns taps into callbacks.
 * bindBean stores the entry in currentBean and fills the avatar and name area, using either a
 * reduced mystery layout or the full profile. The three click listeners are set up once in init
 * and read currentBean at tap time, so they act on the most recently bound entry.
 */
package com.alvevo.wedding.party.ui

import android.view.View
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ItemPartyLinkApplyBinding
import com.alvevo.wedding.live.model.LinkAppliesItemBean
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager

class PartyLinkApplyViewHolder(
    private val binding: ItemPartyLinkApplyBinding,
    val applyListener: PartyLinkApplyListener,
    val clickUserListener: ClickUserListener?,
    private val dismissListener: DialogDismissListener?
) : BaseViewHolder(binding.root) {

    /**
     * Latest entry passed to bindBean; it stays null until the first bind, and while it is null
     * every click handler does nothing.
     */
    private var currentBean: LinkAppliesItemBean? = null

    init {
        // Runs only when an entry is bound and it has a ticket id; it reports an event and hands
        // the live id and ticket id to onLinkApplyReject.
        binding.bgChild.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                currentBean?.let { bean ->
                    bean.ticket_id?.let { ticketId ->
                        EventManager.reportEventValue("applyfortlist_agree", "嗨聊派对")
                        applyListener.onLinkApplyReject(bean.live_id, ticketId)
                    }
                }
            }
        })
        // Uses the same guards as the bgChild handler, but the ids go to onLinkApplyAccept.
        binding.convertAreaLl.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                currentBean?.let { bean ->
                    bean.ticket_id?.let { ticketId ->
                        EventManager.reportEventValue("requestlist_refuse", "嗨聊派对")
                        applyListener.onLinkApplyAccept(bean.live_id, ticketId)
                    }
                }
            }
        })
        // A tap elsewhere on the row reaches clickUserListener only when that listener is set and
        // the entry carries a user uid; the mystery flag is sent along with the uid.
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                currentBean?.let { bean ->
                    bean.user_info?.uid?.let { uid ->
                        clickUserListener?.onClickUser(
                            ClickUserBean(
                                uid,
                                currentBean?.user_info?.nobility_info?.mystery
                            )
                        )
                    }
                }
            }
        })
    }

    fun bindBean(bean: LinkAppliesItemBean) {
        // Stored before the user_info check, so the accept and reject handlers still act on this
        // entry when binding stops early.
        currentBean = bean
        val userInfo = bean.user_info ?: return
        // A gender of 1 counts as female for the avatar; any other value, including null, does
        // not.
        val isFemale = userInfo.gender == 1
        binding.avatar.setAvatar(
            UserAvatarBean(
                userInfo.avatar.toMiddleImageUrl(),
                isFemale,
                false,
                0,
                false,
                userInfo.avatar_frame,
                null,
                null,
                userInfo.nobility_info?.mystery
            )
        )
        val isMystery = userInfo.nobility_info?.mystery == true
        // Mystery users get a fixed label instead of their nickname, and every badge, level and
        // plate view is hidden.
        if (isMystery) {
            binding.userRealMan.visibility = View.GONE
            binding.applyContent.text = "神秘人"
            binding.textVPrentice.visibility = View.GONE
            binding.radioContest.visibility = View.GONE
            binding.applyTime.visibility = View.GONE
            binding.nobleLevel.visibility = View.GONE
            binding.userLevelView.visibility = View.GONE
            binding.userPlate.visibility = View.GONE
        } else {
            binding.userRealMan.setVerifyState(
                true,
                userInfo.name_verified == true,
                userInfo.people_verified == true
            )
            binding.applyContent.text = userInfo.nickname
            binding.textVPrentice.applyPrenticeType(userInfo.prentice ?: 0)
            UserManager.bindLevelBackground(binding.radioContest, userInfo.matchmaker_level)
            // applyTime and userPlate are made visible again because a recycled row may have had
            // them hidden by the mystery branch.
            binding.applyTime.visibility = View.VISIBLE
            binding.applyTime.text = UserManager.buildGenderLabel(
                userInfo.gender,
                userInfo.simple
            )
            binding.nobleLevel.loadSource(userInfo.nobility_info?.badge)
            binding.userLevelView.setLevelPlate(userInfo.level_plate)
            binding.userPlate.visibility = View.VISIBLE
            binding.userPlate.setPlate(userInfo.name_plate)
        }
    }
}
