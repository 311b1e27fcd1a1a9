/*
 * Binds one invitation record to a list row: the inviter's avatar, verify badges, name and profile
 * summary, an action label chosen by live type, a fixed photo, the invite time and a relation tag.
 * Rows are made through create() and then filled by bind(), which also stores the bean that the
 * row's single click listener reports. Because RecyclerView reuses holders, bind() writes or hides
 * each view it touches on every path, so a recycled row keeps no data from the previous record.
 */
package com.alvevo.wedding.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DateTimeUtil
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutRecordItemBinding
import com.alvevo.wedding.live.model.LinkInviteRelation
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.utils.isExclusiveType
import java.util.Date

class RecordItemViewHolder(
    private val binding: LayoutRecordItemBinding,
    val listener: RecordItemClickListener
) : BaseViewHolder(binding.root) {

    /**
     * Null until the first bind(), so a tap before binding does nothing.
     */
    private var currentBean: MsgLinkInviteBean? = null

    init {
        // Registered once per holder but reads currentBean at click time, so after rebinding a tap
        // reports the latest record rather than the one shown when the holder was created.
        binding.root.setOnClickListener { currentBean?.let { listener.onRecordClick(it) } }
    }

    fun bind(feedBean: MsgLinkInviteBean) {
        currentBean = feedBean
        // Avatar, verify badges, nickname and description are written only when operate_by is
        // present, and are hidden or cleared otherwise.
        feedBean.operate_by?.let { user ->
            binding.avatarView.visibility = View.VISIBLE
            // isLiving is true only for a non-empty live_id, and a null live_type is passed as 0.
            // isMale and isOnline compare raw ints with enum ordinals, so they depend on the
            // declaration order of those enums.
            binding.avatarView.setAvatar(
                UserAvatarBean(
                    avatar = user.avatar.toMiddleImageUrl(),
                    isMale = user.gender == Gender.MALE.ordinal,
                    isLiving = !TextUtils.isEmpty(feedBean.live_id),
                    liveType = feedBean.live_type ?: 0,
                    isOnline = user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    avatar_frame = user.avatar_frame
                )
            )

            // The first badge flag is always false in this row, and a null verification flag
            // counts as not verified because only an exact true passes.
            binding.verifyView.setVerifyState(
                false,
                user.name_verified == true,
                user.people_verified == true
            )
            binding.titleText.text = user.nickname
            val info = UserManager.buildProfileSummary(user.age, user.location, user.height)
            binding.subtitleText.text = info
        } ?: run {
            // INVISIBLE rather than GONE keeps the avatar's space, so rows with and without an
            // inviter keep the same layout.
            binding.avatarView.visibility = View.INVISIBLE
            binding.verifyView.setVerifyState(false, false, false)
            binding.titleText.text = ""
            binding.subtitleText.text = ""
        }

        // Only two labels exist: one for exclusive live types and one for every other type,
        // including whatever isExclusiveType returns for a null type.
        val isExclusive = isExclusiveType(feedBean.live_type)
        if (isExclusive) {
            binding.extraText.text = "去上麦"
        } else {
            binding.extraText.text = "去围观"
        }

        binding.photoView.visibility = View.VISIBLE
        binding.extraText.visibility = View.VISIBLE
        // The photo is the same drawable for every record and does not come from the bean.
        FrescoImageLoader.getInstance().loadResource(binding.photoView, R.drawable.bg_invite_record_photo)

        System.currentTimeMillis()

        // The timestamp is read as seconds and scaled to milliseconds for Date, so 1,700,000,000
        // becomes 1,700,000,000,000 ms; zero or a negative value hides the line.
        if (feedBean.timestamp > 0) {
            binding.detailText.visibility = View.VISIBLE
            val dateRecordFormat = DateTimeUtil.formatDate(Date(feedBean.timestamp * 1000))
            binding.detailText.text = "$dateRecordFormat 邀请你"
        } else {
            binding.detailText.visibility = View.GONE
        }

        // Each known relation picks its tag background by fixed index 0, 1 or 2, so
        // getColorDrawables() must return at least three entries; any other relation value hides
        // the tag.
        when (feedBean.relation) {
            LinkInviteRelation.LINK_INVITE_RELATE_FRIEND.value -> {
                binding.infoText.visibility = View.VISIBLE
                binding.infoText.text = "好友"
                binding.infoText.background = InviteRecordFragment.getColorDrawables()[0]
            }
            LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_HOOD.value -> {
                binding.infoText.visibility = View.VISIBLE
                binding.infoText.text = "已加团"
                binding.infoText.background = InviteRecordFragment.getColorDrawables()[1]
            }
            LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_FOLLOW.value -> {
                binding.infoText.visibility = View.VISIBLE
                binding.infoText.text = "我关注的"
                binding.infoText.background = InviteRecordFragment.getColorDrawables()[2]
            }
            else -> {
                binding.infoText.visibility = View.GONE
            }
        }
    }

    companion object {

        fun create(
            parent: ViewGroup,
            listener: RecordItemClickListener
        ): RecordItemViewHolder {
            // Passing parent with attachToParent false gives the root layout params from the
            // parent while leaving it to RecyclerView to attach the view.
            val binding = LayoutRecordItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RecordItemViewHolder(binding, listener)
        }
    }
}
