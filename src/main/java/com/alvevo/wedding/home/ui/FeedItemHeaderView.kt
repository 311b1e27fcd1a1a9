/*
 * A feed item header that shows the poster's avatar, name, badges, gender and age, publish time
 * and collapsible text, plus a greet or private-message entry for other users. update rebinds
 * every field from a FeedPosterBean that may be null and replaces the entry's click handler on
 * each call, so a recycled view always acts on the latest poster. What a tap does depends on
 * UserManager.isCpUser() and on poster.sixin. A successful follow sets sixin on the bean itself,
 * so later binds of the same object show the private-message state.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutFeedItemHeaderBinding
import com.alvevo.wedding.live.model.FeedPosterBean
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.message.im.showDashanChat
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus

class FeedItemHeaderView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val binding = LayoutFeedItemHeaderBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    private var clickListener: FeedHeaderClickListener? = null

    init {
        orientation = VERTICAL
        val bannerPaddingL = resources.getDimensionPixelOffset(R.dimen.banner_padding)
        val bannerPaddingT = resources.getDimensionPixelOffset(R.dimen.banner_padding)
        val contentWidth = DisplayUtils.getMinScreenSide() - bannerPaddingL - bannerPaddingT
        val lineWidth =
            contentWidth - binding.collapsibleContent.paddingLeft - binding.collapsibleContent.paddingRight
        binding.collapsibleContent.setLineWidth(lineWidth)
        binding.constraintContainer.setOnClickListener {
            clickListener?.onAvatarClick()
        }

        binding.collapsibleContent.setOnClickListener {
            clickListener?.onHeaderClick()
        }
    }

    fun setClickListener(headerClickListener: FeedHeaderClickListener) {
        clickListener = headerClickListener
    }

    /**
     * Used when the current user has already messaged this poster, or right after a successful
     * follow.
     */
    private fun showPrivateMessageIcon() {
        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.icon_feed_message, 0, 0, 0
        )
        binding.subtitleText.setText(R.string.subtitle_text_private_message)
    }

    /**
     * The icon is the same for every user, and only the label changes between CP users and other
     * users.
     */
    private fun showGreetButton() {
        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.refresh_hand_icon, 0, 0, 0
        )

        if (UserManager.isCpUser()) {
            binding.subtitleText.setText(R.string.subtitle_text)
        } else {
            binding.subtitleText.setText(R.string.subtitle_text_dazhaohu)
        }

    }

    /**
     *
     * @param time 秒
     */
    fun update(time: Long?, poster: FeedPosterBean?, content: String?,showLike : Boolean, halfMessage: String?) {
        // 昵称
        binding.nameText.text = poster?.nickname

        // 性别
        val isMale = poster?.isMale == true
        binding.nobleLevel.loadSource(poster?.nobility_info?.badge)
        binding.userLevel.setLevelPlate(poster?.level_plate)
        val avatarUrl = poster?.avatar.toMiddleImageUrl()
        val hasLive = !poster?.live_id.isNullOrEmpty()
        val liveType = poster?.live_type ?: 0
        // online_status is compared with the ordinal of the ONLINE enum constant, so the numeric
        // status codes must match the enum's declaration order.
        val isOnline =
            poster?.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
        val avatarFrame = poster?.avatar_frame
        binding.avatar.setAvatar(
            UserAvatarBean(
                avatarUrl,
                isMale,
                hasLive,
                liveType,
                isOnline,
                avatarFrame
            )
        )
        // 性别 + 年龄
        val age = poster?.age ?: 20
        // A null poster or age falls back to 20.
        binding.genderAge.setGenderAge(isMale = isMale, age = age)

        // Empty or null content hides the block. Otherwise the text is set and refresh() is called
        // before it is shown, so the line width set in init is applied to the new text.
        if (!TextUtils.isEmpty(content)) {
            with(binding.collapsibleContent) {
                setText(content)
                refresh()
                visibility = View.VISIBLE
            }
        } else {
            binding.collapsibleContent.visibility = View.GONE
        }

        binding.verifyBadge.setVerifyState(
            phone = false,
            shiming = poster?.name_verified == true,
            zhenren = poster?.people_verified == true
        )
        // 等级/贵族徽章
        binding.nobleLevel.loadSource(poster?.nobility_info?.badge)
        binding.userLevel.setLevelPlate(poster?.level_plate)
        // 发布时间
        if (time != null && time > 0) binding.contentText.text =
            DateTimeUtil.formatDate(java.util.Date(time * 1000)) + "发布"
        else {
            // This branch runs when time is null or not positive. Otherwise the value is in
            // seconds and is multiplied by 1000 for Date, so 90 becomes 90000 ms, before it is
            // formatted with the publish suffix.
            binding.contentText.text = ""
        }


        // 非本人时展示私信/搭讪入口
        if (showLike && !TextUtils.equals(poster?.uid, UserUtils.getUid())){
            // The entry is shown only when showLike is true and the poster's uid differs from the
            // current uid. A null poster has a null uid, which counts as equal only if the current
            // uid is also null.
            binding.infoLayout.visibility = View.VISIBLE
            // 是否已私信
            if (poster?.sixin == true){
                showPrivateMessageIcon()
            }else{
                showGreetButton()
            }

            // A new listener is set on every update. It captures this call's poster and
            // halfMessage, which stops a recycled view from acting on an older item.
            binding.infoLayout.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                  // CP users always get the greet chat sheet, whatever sixin says, and halfMessage
                  // is reported only when it is non-empty.
                  if (UserManager.isCpUser()){
                      // The click view's context is cast to FragmentActivity, so this header must
                      // be hosted in one for the chat sheet to open.
                      val fragmentActivity = v?.context as FragmentActivity
                      poster?.let {
                          showDashanChat(fragmentActivity.supportFragmentManager, it.toOperatorBean())
                      }
                      if (UserManager.isCpUser()){
                          EventManager.reportEventValue("dashan_click", "dashan_dongtai")
                      }else {
                          EventManager.reportEventValue("dazhaohu_click", "dashan_dongtai")
                      }
                      if (!TextUtils.isEmpty(halfMessage)) EventManager.reportEventFrom("halfmessage", halfMessage!!)
                  }else{
                      // Other users who have already messaged the poster go straight to the chat
                      // screen.
                      if (poster?.sixin == true){
                          poster?.let {
                              openChatActivity(it.uid, it.nickname ?: "", it.toOperatorBean())
                          }
                          EventManager.reportEventValue("private_message_click", "private_message_dongtai")
                      }else{
                          if (UserManager.isCpUser()){
                              EventManager.reportEventValue("dashan_click", "dashan_dongtai")
                          }else {
                              EventManager.reportEventValue("dazhaohu_click", "dashan_dongtai")
                          }
                          // This branch reports the greet click and then hands the follow to the
                          // owner. When the callback returns true, the bean is marked as messaged
                          // and the icon switches, so the next tap opens the chat.
                          clickListener?.onFollowClick {
                              if (it) {
                                  poster?.sixin = true
                                  showPrivateMessageIcon()
                              }
                          }
                      }
                  }
                }

            })
        } else {
            binding.infoLayout.visibility = View.GONE
        }
    }
}
