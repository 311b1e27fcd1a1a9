/*
 * Binds one user row of the room list: the rank number and its colour, a champion badge, either an
 * invite button or a contribution count, the avatar and identity details. Users whose nobility
 * info has the mystery flag set get a placeholder nickname, hidden identity views and never an
 * invite button. An invite tap goes to the listener given at construction and uses the item from
 * the latest bind, so a recycled holder always invites the user it currently shows.
 */
package com.alvevo.wedding.proom.live.ui

import android.view.View
import android.widget.TextView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.user.ui.NobleLevelView
import com.alvevo.wedding.user.ui.UserLevelView
import com.alvevo.wedding.user.ui.UserPlateView
import com.alvevo.wedding.user.ui.UserVerifyView

class ProomUsersViewHolder(view: View, val inviteListener: RoomInviteListener) :
    BaseViewHolder(view) {

    /**
     * Replaced on every bind; the click listener reads this field instead of capturing the item.
     */
    private var currentItem: UserItemBean? = null

    private val rankView = itemView.findViewById<TextView>(R.id.rank_view)
    private val avatarView = itemView.findViewById<UserAvatarView>(R.id.avatar_view)
    private val championView = itemView.findViewById<View>(R.id.champion_view)
    private val nicknameView = itemView.findViewById<TextView>(R.id.nickname_view)
    private val verifyView = itemView.findViewById<UserVerifyView>(R.id.verify_view)
    private val descView = itemView.findViewById<TextView>(R.id.desc_view)
    private val nobleView = itemView.findViewById<NobleLevelView>(R.id.noble_view)
    private val levelView = itemView.findViewById<UserLevelView>(R.id.level_view)
    private val plateView = itemView.findViewById<UserPlateView>(R.id.plate_view)
    private val xitangView = itemView.findViewById<TextView>(R.id.xitang_view)
    private val inviteView = itemView.findViewById<TextView>(R.id.invite_view)

    init {
        // Set once here rather than in bind, since the holder is reused across rows.
        rankView.typeface = FontsManager.getAlternateBoldFont()
        xitangView.typeface = FontsManager.getAlternateBoldFont()
    }

    fun bind(
        position: Int,
        showInvite: Boolean,
        matchmakerOnly: Boolean,
        item: UserItemBean,
        rankColors: List<Int>
    ) {
        // The rank is shown 1-based, so position 0 displays "1".
        rankView.text = "${position + 1}"
        this.currentItem = item

        // Missing nobility info or a null mystery flag counts as not mystery.
        val isMystery = item.nobility_info?.mystery ?: false

        var showChampion = false
        // 排行榜
        val contribution = item.contribution ?: 0
        // rankColors needs at least four entries: indices 0–2 are for the top three rows with a
        // positive contribution, and index 3 is for every other row. For example, position 1 with
        // contribution 50 uses rankColors[1], while position 1 with contribution 0 uses
        // rankColors[3].
        if (contribution > 0) {
            // Only the first row with a positive contribution gets the badge; showChampion records
            // this so the check at the end can hide the badge for every other case.
            if (position == 0) {
                showChampion = true
                championView.visibility = View.VISIBLE
            }
            if (position < 3) {
                rankView.setTextColor(rankColors[position])
            } else {
                rankView.setTextColor(rankColors[3])
            }
        } else {
            rankView.setTextColor(rankColors[3])
        }

        // 神秘用户不显示邀请按钮
        if (showInvite) {
            // With matchmakerOnly set, a user qualifies only if is_matchmaker is true; null counts
            // as false.
            if ((!matchmakerOnly || item.is_matchmaker == true) && !isMystery) {
                inviteView.visibility = View.VISIBLE
                // Already-invited users get the invited label with the button disabled, so they
                // cannot be invited twice from this row.
                if (item.invite_status == true) {
                    inviteView.text = "已邀请"
                    inviteView.isEnabled = false
                } else {
                    inviteView.text = "邀请"
                    inviteView.isEnabled = true
                }
                // NoDoubleClickListener filters repeated taps, and a new listener is set on every
                // bind.
                inviteView.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        currentItem?.let {
                            inviteListener.onInvite(it.uid)
                        }
                    }
                })
            } else {
                //对方是神秘用户或不符合邀请资格，显示占位
                inviteView.visibility = View.INVISIBLE
            }
        } else {
            // 显示贡献值
            if (contribution > 0) {
                // The contribution count is shown only when the invite column is off, and only
                // when the contribution is positive, e.g. "120" followed by the candy unit.
                xitangView.visibility = View.VISIBLE
                xitangView.text = "${contribution}喜糖"
            } else {
                xitangView.visibility = View.GONE
            }
        }

        // 头像
        avatarView.setAvatar(
            UserAvatarBean(
                item.avatar,
                item.isMale,
                false,
                0,
                false,
                item.avatar_frame,
                null,
                null,
                item.nobility_info?.mystery
            )
        )

        // 昵称、等级、爵位、认证信息
        if (isMystery) {
            // For mystery users, the placeholder nickname replaces the real one, and every
            // identity view is hidden.
            nicknameView.text = "神秘人"
            verifyView.visibility = View.GONE
            descView.visibility = View.GONE
            nobleView.visibility = View.GONE
            levelView.visibility = View.GONE
            plateView.visibility = View.GONE
        } else {
            nicknameView.text = item.nickname
            verifyView.setVerifyState(true, item.name_verified == true, item.people_verified == true)
            descView.visibility = View.VISIBLE
            // The description line is built by UserManager from the gender and the simple field.
            descView.text = UserManager.buildGenderLabel(item.gender, item.simple)
            nobleView.loadSource(item.nobility_info?.badge)
            levelView.setLevelPlate(item.level_plate)
            plateView.visibility = View.VISIBLE
            plateView.setPlate(item.name_plate)
        }

        // Holders are recycled, so a badge shown in an earlier bind at position 0 must be cleared
        // here.
        if (!showChampion) {
            championView.visibility = View.GONE
        }
    }
}
