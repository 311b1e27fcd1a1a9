/*
 * Binds a paged list of invitable room users into rows, each with avatar, name, badges and an
 * invite button. Rows come from appendUsers, which adds a page at the end, or refreshUsers, which
 * replaces the whole list; setUserInvited later marks one user as invited. bindItemViewHolder
 * hides identity details for mystery users and wires two click targets: the invite button reports
 * to itemUserCallback and the row reports to clickUserListener. Views are recycled, so the
 * non-mystery branch turns back on several views that the mystery branch hides.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.baseui.views.adapter.LoadMoreAdapter
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ItemOnlineUserBinding
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.ClickUserListener
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInviteBean

/**
 * The context must be non-null because it is forced with !! when passed to LoadMoreAdapter.
 * clickUserListener may be null, and then row taps do nothing.
 */
class RoomUserAdapter(
    private val itemUserCallback: ItemUserCallback,
    context: Context?,
    val clickUserListener: ClickUserListener?
) : LoadMoreAdapter<UserInviteBean?>(context!!) {


    companion object {
        private val tag = OnlineUserAdapter::class.java.simpleName
    }

    init {
        setHasStableIds(true)
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val binding = ItemOnlineUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedViewHolder(binding)
    }

    override fun bindItemViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        LivingLog.logInfo(tag, "------------position:" + position)
        // This assumes items has been set by appendUsers or refreshUsers before any bind.
        val item = items!![position]
        val feedViewHolder = holder as FeedViewHolder
        val isMystical = item?.nobility_info?.mystery == true
        val imageUrl = item?.avatar.toMiddleImageUrl()
        // True only when the gender code equals the ordinal of Gender.MALE, so a null item or
        // gender counts as not male.
        val gender = item?.gender == Gender.MALE.ordinal
        feedViewHolder.binding.onlineUserAvatar.setAvatar(
            UserAvatarBean(
                imageUrl,
                gender,
                false,
                0,
                false,
                item?.avatar_frame,
                null,
                null,
                isMystical
            )
        )
        // Mystery users hide their identity details
        if (isMystical) {
            feedViewHolder.binding.onlineUserName.text = "神秘人"
            feedViewHolder.binding.userVerify.visibility = View.GONE
            feedViewHolder.binding.prentice.visibility = View.GONE
            feedViewHolder.binding.nobleLevel.visibility = View.GONE
            feedViewHolder.binding.onlineUserSex.visibility = View.GONE
            feedViewHolder.binding.nobleLevel.visibility = View.GONE
            feedViewHolder.binding.userLevel.visibility = View.GONE
            feedViewHolder.binding.userPlate.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the button's space in the row layout, and it also
            // means the button can't be tapped for a mystery user.
            feedViewHolder.binding.onlineUserStatus.visibility = View.INVISIBLE
        } else {
            feedViewHolder.binding.userVerify.setVerifyState(true, item?.name_verified == true, item?.people_verified == true)
            feedViewHolder.binding.onlineUserName.text = item?.nickname
            val prentice: Int = item?.prentice ?: 0
            feedViewHolder.binding.prentice.applyPrenticeType(prentice)
            UserManager.bindLevelBackground(feedViewHolder.binding.nobleLevel, item?.matchmaker_level)
            // These views are set back to VISIBLE because a recycled holder may last have shown a
            // mystery user.
            feedViewHolder.binding.onlineUserSex.visibility = View.VISIBLE
            feedViewHolder.binding.onlineUserSex.text = UserManager.buildGenderLabel(item?.gender, item?.simple)
            val sourceUrl = item?.nobility_info?.badge
            feedViewHolder.binding.nobleLevel.loadSource(sourceUrl)
            feedViewHolder.binding.userLevel.setLevelPlate(item?.level_plate)
            feedViewHolder.binding.userPlate.visibility = View.VISIBLE
            feedViewHolder.binding.userPlate.setPlate(item?.name_plate)
            feedViewHolder.binding.onlineUserStatus.visibility = View.VISIBLE
            // Status 1 means already invited: the button shows a fixed label and is disabled so it
            // can't be invited again.
            if (item?.status == 1) {
                feedViewHolder.binding.onlineUserStatus.text = "已邀请"
                feedViewHolder.binding.onlineUserStatus.isEnabled = false
            } else {
                feedViewHolder.binding.onlineUserStatus.text = "邀请"
                feedViewHolder.binding.onlineUserStatus.isEnabled = true
            }
        }

        // The listeners are replaced on every bind, so each one captures the item for the current
        // position.
        feedViewHolder.binding.onlineUserStatus.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                itemUserCallback.onUserSelected(item)
            }
        })

        feedViewHolder.binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Mystery users and users without a uid can't be opened, so by the time the bean
                // is built, mystery is false or null, never true.
                if (item?.nobility_info?.mystery == true) return
                val uid: String = item?.uid ?: return
                val mystery = item?.nobility_info?.mystery
                clickUserListener?.onClickUser(
                    ClickUserBean(
                        uid,
                        mystery
                    )
                )
            }

        })
    }


    class FeedViewHolder(val binding: ItemOnlineUserBinding) : BaseViewHolder(binding.root)

    /**
     * The first page stores the caller's list itself. Later pages build a new combined list. For
     * example, with 20 rows and 10 new ones, rows 20 to 29 are reported as inserted.
     */
    fun appendUsers(data: MutableList<UserInviteBean>) {
        if (items == null) {
            items = data
            notifyItemRangeInserted(0, data.size)
        } else {
            val pos = items!!.size
            items = items!! + data
            notifyItemRangeInserted(pos, data.size)
        }
    }

    /**
     * This replaces the list outright, so all rows are rebound.
     */
    fun refreshUsers(data: MutableList<UserInviteBean>) {
        items = data
        notifyDataSetChanged()
    }

    /**
     * Only the first user whose uid matches is changed. TextUtils.equals treats two nulls as
     * equal, so a null uid matches a user with a null uid. All rows are rebound only when a match
     * is found.
     */
    fun setUserInvited(uid: String?, position: Int) {
        val items = items
        var changed = false
        if (items != null) {
            for (user in items) {
                if (user != null && TextUtils.equals(uid, user.uid)) {
                    user.status = 1
                    changed = true
                    break
                }
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }
}
