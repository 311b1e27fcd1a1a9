/*
 * Binds one row of the item_room_user layout for a kicked user: rank, avatar, badges, and a remove
 * button that passes the row's uid to the listener's onKicked. The views are looked up once in
 * init, which also applies the styling that is the same for every row. bind sets the values for
 * each row. The rank is colored by position only for users with a positive contribution, and the
 * champion marker shows only for the first such row. Because holders are recycled, bind resets
 * each view whose state depends on the row.
 */
package com.alvevo.wedding.party.ui

import android.view.View
import android.widget.TextView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.ui.NobleLevelView
import com.alvevo.wedding.user.ui.UserLevelView
import com.alvevo.wedding.user.ui.UserPlateView
import com.alvevo.wedding.user.ui.UserVerifyView

/**
 * inviteListener receives onKicked when this row's remove button is tapped.
 */
class PartyKickedUsersViewHolder(view: View, val inviteListener: PartyKickedListener)
    : BaseViewHolder(view) {

    private val rankView: TextView
    private val avatarView: UserAvatarView
    private val championView: View
    private val nicknameView: TextView
    private val verifyView: UserVerifyView
    private val descView: TextView
    private val levelView: UserLevelView
    private val nobleLevelView: NobleLevelView
    private val plateView: UserPlateView
    private val xitangView: TextView
    private val inviteView: TextView

    private var item: UserItemBean? = null

    /**
     * Styling that never changes from row to row is set once here, not on every bind.
     */
    init {
        rankView = itemView.findViewById(R.id.user_item_rank)
        avatarView = itemView.findViewById(R.id.user_item_avatar)
        championView = itemView.findViewById(R.id.user_item_champion)
        nicknameView = itemView.findViewById(R.id.user_item_nickname)
        verifyView = itemView.findViewById(R.id.user_item_verify)
        descView = itemView.findViewById(R.id.user_item_desc)
        levelView = itemView.findViewById(R.id.user_item_level)
        nobleLevelView = itemView.findViewById(R.id.user_item_noble)
        plateView = itemView.findViewById(R.id.user_item_plate)
        xitangView = itemView.findViewById(R.id.user_item_xitang)
        inviteView = itemView.findViewById(R.id.user_item_invite)

        rankView.typeface = FontsManager.getAlternateBoldFont()
        xitangView.typeface = FontsManager.getAlternateBoldFont()
        xitangView.visibility = View.GONE
        inviteView.text = "移除"
        inviteView.visibility = View.VISIBLE
        inviteView.setTextColor(
            AppEnv.getContext().resources.getColor(R.color.white)
        )
        inviteView.setBackgroundResource(R.drawable.round_solid_primary_amber_5)
    }

    fun bind(position: Int, item: UserItemBean, numColors: List<Int>) {
        // The rank shown is 1-based: position 0 displays "1".
        rankView.text = "${position + 1}"
        this.item = item

        var showChampion = false
        // Elvis binds tighter than >, so this reads as (contribution ?: 0) > 0, and a null
        // contribution counts as 0. For example, position 0 with contribution 5 shows the champion
        // marker and uses color 0; position 4 with contribution 5 uses color 3; position 1 with
        // contribution 0 uses color 3.
        if (item.contribution ?: 0 > 0) {
            if (position == 0) {
                championView.visibility = View.VISIBLE
                showChampion = true
            }
            if (position < 3) {
                // Positions 0 to 2 index straight into numColors, so the list passed in needs at
                // least four entries.
                rankView.setTextColor(numColors[position])
            } else {
                rankView.setTextColor(numColors[3])
            }
        } else {
            rankView.setTextColor(numColors[3])
        }

        // The listener is set again on every bind so that a recycled holder reports the uid of the
        // item it now shows, not the one it showed before.
        inviteView.setOnClickListener {
            inviteListener.onKicked(item.uid)
        }

        avatarView.setAvatar(
            UserAvatarBean(
                item.avatar,
                item.isMale,
                false,
                0,
                false,
                item.avatar_frame
            )
        )
        nicknameView.text = item.nickname
        verifyView.setVerifyState(
            true,
            item.name_verified == true,
            item.people_verified == true
        )
        descView.text = UserManager.buildGenderLabel(item.gender, item.simple)
        nobleLevelView.loadSource(item.nobility_info?.badge)
        levelView.setLevelPlate(item.level_plate)
        plateView.setPlate(item.name_plate)
        // The marker is hidden here unless it was shown above, because a recycled holder may still
        // have it visible from the first row.
        if (!showChampion) {
            championView.visibility = View.GONE
        }
    }
}
