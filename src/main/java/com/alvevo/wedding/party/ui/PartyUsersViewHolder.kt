/*
 * Draws one row of the online-user list: the rank number and its color, a champion badge, either
 * an invite button or a contribution count, an offline mask, a room-role icon, and the avatar,
 * name and badges. A recycled holder gets bindData again for each new position, so most views are
 * set on both sides of each check. Invite taps go to the PartyInviteListener with the row's uid.
 * The fonts and the initial hidden invite button are set once in init; everything else is set per
 * bind.
 */
package com.alvevo.wedding.party.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.ChatVipBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.ui.NobleLevelView
import com.alvevo.wedding.user.ui.UserLevelView
import com.alvevo.wedding.user.ui.UserPlateView
import com.alvevo.wedding.user.ui.UserVerifyView

class PartyUsersViewHolder(view: View, private val inviteLisenter: PartyInviteListener) :
    BaseViewHolder(view) {
    private val rankView: TextView = itemView.findViewById(R.id.tv_xitang_rank)
    private val avatarView: UserAvatarView = itemView.findViewById(R.id.cmp_rank_users_avatar)
    private val championView: View = itemView.findViewById(R.id.cmp_rank_users_champion)

    private val nicknameView: TextView = itemView.findViewById(R.id.tv_xitang_user_name)
    private val verifyView: UserVerifyView = itemView.findViewById(R.id.cmp_user_verify_view)
    private val descView: TextView = itemView.findViewById(R.id.tv_xitang_user_desc)
    private val levelView: UserLevelView = itemView.findViewById(R.id.level_xitang_user_level)
    private val nobleView: NobleLevelView = itemView.findViewById(R.id.cmp_user_noble_view)
    private val plateView: UserPlateView = itemView.findViewById(R.id.user_plate_layout)

    private val xitangView: TextView = itemView.findViewById(R.id.tv_xitang_user_xitang)
    private val inviteView: TextView = itemView.findViewById(R.id.tv_xitang_user_invite)
    private val userMaskView = itemView.findViewById<TextView>(R.id.xitang_rank_user_mask)
    private val userRoleView =
        itemView.findViewById<SimpleDraweeView>(R.id.cmp_online_user_item_userrole)

    init {
        rankView.typeface = FontsManager.getAlternateBoldFont()
        xitangView.typeface = FontsManager.getAlternateBoldFont()
        // When canInvite is false, bindData never touches inviteView, so this initial GONE is what
        // keeps it hidden.
        inviteView.visibility = View.GONE
    }

    private var item: ChatVipBean? = null

    @SuppressLint("SetTextI18n")
    fun bindData(position: Int, canInvite: Boolean, item: ChatVipBean, numColors: List<Int>) {
        // Ranks are 1-based, so position 0 shows "1".
        rankView.text = (position + 1).toString() + ""
        this.item = item
        // Records whether this bind showed the champion badge; the end of bindData hides it
        // otherwise, so a row recycled from position 0 loses the badge.
        var isChampion = false

        // A null contribution counts as 0, which means grey-blue rank color, no badge and no
        // count.
        val contribution = item.data.contribution ?: 0
        // Example: contribution 50 at position 1 gets numColors[1]; at position 5 it gets
        // numColors[3]. Contribution 0 at position 0 gets numColors[3] and no champion badge.
        if (contribution > 0) {
            if (position == 0) {
                championView.visibility = View.VISIBLE
                isChampion = true
            }
            if (position < 3) {
                rankView.setTextColor(numColors[position])
            } else {
                rankView.setTextColor(numColors[3])
            }
        } else {
            rankView.setTextColor(numColors[3])
        }

        if (canInvite) {
            // 有邀请好友上麦权限时, 显示是否可以邀请上麦
            xitangView.visibility = View.GONE
            // The button appears only for another user who is online and not seated; a null
            // is_seat counts as not seated.
            if (!TextUtils.equals(item.data.uid, UserUtils.getUid()) && item.is_seat != true && item.isOnline()) {
                inviteView.visibility = View.VISIBLE
                // invite_status becomes true through the adapter's markInvited, which shows a
                // disabled "已邀请"; false or null shows an enabled "邀请".
                if (item.data.invite_status == true) {
                    inviteView.text = "已邀请"
                    inviteView.isEnabled = false
                } else {
                    inviteView.text = "邀请"
                    inviteView.isEnabled = true
                }
                // A new listener is set on each bind, so it captures this bind's item.data.uid.
                inviteView.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(view: View?) {
                        inviteLisenter.onInvite(item.data.uid)
                    }
                })
            } else {
                inviteView.visibility = View.GONE
            }
        } else {
            // 用户不能邀请好友上麦时, 显示喜糖值
            if (contribution > 0) {
                xitangView.visibility = View.VISIBLE
                // For example, a contribution of 50 shows "50喜糖".
                xitangView.text = "$contribution" + "喜糖"
            } else {
                xitangView.visibility = View.GONE
            }
        }

        // 如果为离线状态，则显示蒙层
        if (item.isOnline()) {
            userMaskView.visibility = View.GONE
        } else {
            userMaskView.visibility = View.VISIBLE
        }

        // Roles are compared with ChatGroupRole ordinals, so the enum's order must match the role
        // numbers in the data. The master check comes first.
        if (item.role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
            userRoleView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadResource(userRoleView, R.drawable.icon_room_master)
        } else if (item.role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
            userRoleView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadResource(userRoleView, R.drawable.cmp_group_manager)
        } else {
            userRoleView.visibility = View.GONE
        }

        val user = item.data

        //神秘人显示
        val mystery = user.nobility_info?.mystery
        // The mystery flag goes to the avatar view as well as controlling the name section below.
        avatarView.setAvatar(UserAvatarBean(
            user.avatar,
            user.isMale,
            false,
            0,
            false,
            user.avatar_frame,
            null,
            null,
            mystery
        ))
        // Comparing with true treats a null nobility_info or null mystery as not mysterious.
        if (mystery == true) {
            nicknameView.text = "神秘人"
            verifyView.visibility = View.GONE
            descView.visibility = View.GONE
            nobleView.visibility = View.GONE
            levelView.visibility = View.GONE
            plateView.visibility = View.GONE
        } else {
            nicknameView.text = user.nickname
            // Null verification flags count as false.
            verifyView.setVerifyState(true, user.name_verified == true, user.people_verified == true)
            descView.visibility = View.VISIBLE
            descView.text = UserManager.buildGenderLabel(user.gender, user.simple)
            nobleView.loadSource(user.nobility_info?.badge)
            levelView.setLevelPlate(user.level_plate)
            plateView.visibility = View.VISIBLE
            plateView.setPlate(user.name_plate)
        }


        if (!isChampion) {
            championView.visibility = View.GONE
        }
    }
}
