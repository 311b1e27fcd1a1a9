/*
 * Shows one user slot that starts in an empty placeholder state and switches to an occupied state
 * when bindMvpBean receives a bean that has user info. bindMvpBean stores that user in userInfo,
 * and the click listener set in init reads it. A click therefore reports the most recently bound
 * user, and it does nothing while the slot is empty or before setListener is called. Rebinding
 * with null or with a bean that has no user returns the slot to the placeholder look.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutMeetroomMvpBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomMvpBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.UserInfoBean

class MeetRoomMVPView constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    /**
     * The context is cast to Activity, so building this view with any other Context throws
     * ClassCastException; the layout is inflated straight into this view as its parent.
     */
    private val binding: LayoutMeetroomMvpBinding =
        LayoutMeetroomMvpBinding.inflate(LayoutInflater.from(context as Activity), this)
    /**
     * Holds the user from the last bind; null marks the empty state and makes clicks do nothing.
     */
    private var userInfo: UserInfoBean? = null
    private var listener: MeetRoomMvpListener? = null

    fun setListener(listener: MeetRoomMvpListener) {
        this.listener = listener
    }

    init {
        // 默认状态
        binding.infoText.visibility = GONE
        binding.nameText.visibility = GONE
        binding.avatar.setPlaceholder(R.drawable.ic_mvp_empty, false)

        // 点击事件
        setOnClickListener {
            userInfo?.let {
                listener?.onUserSelected(it)
            }
        }
    }

    /**
     * A null bean and a bean whose user_info is null both lead to the same empty branch.
     */
    fun bindMvpBean(mvpBean: MeetRoomMvpBean?) {
        userInfo = mvpBean?.user_info
        val info = userInfo
        if (info == null) {
            // 默认状态
            binding.infoText.visibility = GONE
            binding.nameText.visibility = GONE
            binding.avatar.setPlaceholder(R.drawable.ic_mvp_empty, false)
        } else {
            // 占用状态
            binding.infoText.visibility = VISIBLE
            binding.nameText.visibility = VISIBLE
            val avatarUrl = info.avatar.toMiddleImageUrl()
            // Because svip is nullable, only an explicit true selects the fixed label; false or
            // null shows the nickname.
            val svip = info.nobility_info?.mystery
            val avatarBean = UserAvatarBean(
                avatarUrl,
                info.isMale,
                false,
                0,
                false,
                null,
                null,
                null,
                svip
            )
            binding.avatar.setAvatar(avatarBean)
            // 设置神秘人/昵称
            if (svip == true) {
                binding.infoText.text = "神秘人"
            } else {
                binding.infoText.text = info.nickname
            }
            // If value is null, Kotlin's toString on a nullable value gives the text "null".
            binding.nameText.text = mvpBean?.value.toString()
        }
    }
}
