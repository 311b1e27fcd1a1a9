/*
 * Binds one row of the list of users who liked the current user and handles every touch on it. The
 * adapter calls create() once per holder and then bind() each time the holder is reused, so bind()
 * stores the current FriendInfoBean in infoBean and the click, long-click and dialog handlers read
 * it at touch time. Row taps open a chat: in a half-screen ChatDialogFragment when a live or
 * broadcast activity is on top, otherwise in the full chat screen. When the view model reports
 * isNeedPay, taps show a pay dialog that either deducts the fee or opens recharge.
 */
package com.alvevo.wedding.friends.ui

import android.graphics.Color
import com.alvevo.wedding.R
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.ScreenUtil
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.LayoutFriendLikedItemBinding
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendLikedListViewModel
import com.alvevo.wedding.getAvatarUrl
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit
import com.alvevo.wedding.message.ui.half.ChatDialogFragment
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.wallet.RechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.EnterLiveHelper
import com.tencent.imsdk.v2.V2TIMCallback
import java.util.Date

/**
 * 类名: 喜欢我列表 Item ViewHolder
 *
 */
class FriendLikedItemViewHolder(
    val binding: LayoutFriendLikedItemBinding,
    val viewModel: FriendLikedListViewModel?,
    val activity: FragmentActivity?,
    val enterLiveHelper: EnterLiveHelper?
    ) : BaseViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to parent, since the RecyclerView adds the returned holder's
         * root itself; the same view model, activity and live helper are shared by every holder
         * the adapter creates.
         */
        fun create(parent: ViewGroup, viewModel: FriendLikedListViewModel?, activity: FragmentActivity?, enterLiveHelper: EnterLiveHelper?): FriendLikedItemViewHolder {
            val binding = LayoutFriendLikedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FriendLikedItemViewHolder(binding, viewModel, activity, enterLiveHelper)
        }
    }

    // By name: aapt 1 cannot pin anim 0x7f01001d (the first type must be attr).
    private val animation: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.friend_liked_item_anim)
    /**
     * Bean from the latest bind(); null before the first bind, which the row click checks through
     * uid.
     */
    private var infoBean: FriendInfoBean? = null

    /**
     * Row listeners are set once per holder, not per bind, and work on whichever bean infoBean
     * holds at the moment of the tap.
     */
    init {
        binding.root.setOnLongClickListener {
            showRemoveDialog()
            return@setOnLongClickListener true
        }

        binding.root.setOnClickListener {
            // The pay gate comes first, so while payment is needed no chat opens even for a valid
            // uid.
            if (viewModel?.isNeedPay == true) {
                showPayDialog()
                return@setOnClickListener
            }
            if (infoBean?.uid == null) {
                return@setOnClickListener
            }
            // 准备会话参数
            if (ActivityConstants.isLiveActivityOnTop() || ActivityConstants.isBroadcastActivityOnTop()) {
                // Does nothing when activity is null, so in a live or broadcast context no chat
                // opens without a FragmentActivity.
                activity?.supportFragmentManager?.let { mgr ->
                    val ft = mgr.beginTransaction()
                    // 如果已存在相同 tag 的 Fragment，先 remove，只显示一个实例
                    val existingDialog = mgr.findFragmentByTag("dialog_im_chat")
                    // Removing in the same transaction that shows the new dialog leaves at most
                    // one fragment under this tag.
                    if (existingDialog != null) {
                        ft.remove(existingDialog)
                    }
                    // Fails hard if no logged-in user detail is cached when this branch runs.
                    val account = UserManager.getUserDetail()!!
                    val selfBean = account.toOperatorBean()
                    val chatInfo2 = ChatInfo2().apply {
                        userTarget = infoBean!!.toOperatorBean()
                        mySelf = selfBean
                        type = 1
                        id = infoBean!!.uid
                        chatName = infoBean?.nickname ?: ""
                    }

                    // The tag given to show() must match the one looked up above for the removal
                    // to find it.
                    ChatDialogFragment.newInstance(chatInfo2)
                        .show(ft, "dialog_im_chat")
                }
            } else {
                // Outside live or broadcast screens, chats open in the full chat screen instead of
                // the half dialog.
                openChatActivity(infoBean!!.uid, infoBean?.nickname ?: "", infoBean!!.toOperatorBean())
            }
        }
    }

    fun bind(feedInfoBean: FriendInfoBean) {
        infoBean = feedInfoBean
        // Gender is stored as an Int and matched against the enum ordinal; a null gender counts as
        // not male.
        val isMansex = feedInfoBean.gender != null && feedInfoBean.gender == Gender.MALE.ordinal
        binding.avatarView.setAvatar(UserAvatarBean(getAvatarUrl(feedInfoBean.avatar), isMansex, !TextUtils.isEmpty(feedInfoBean.live_id), feedInfoBean.live_type ?: 0, feedInfoBean.online_status != null && feedInfoBean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal, feedInfoBean.avatar_frame))
        // The avatar listener depends on the bean, so it is replaced on every bind: a non-empty
        // live_id enters that live room, otherwise the profile opens behind the same pay gate as
        // the row.
        if (!TextUtils.isEmpty(feedInfoBean.live_id)) {
            binding.avatarView.setOnClickListener {
                enterLiveHelper?.checkAndEnterLive(feedInfoBean.live_id!!, null, "like_me_list")
            }
        } else {
            binding.avatarView.setOnClickListener {
                if (viewModel?.isNeedPay == true) {
                    showPayDialog()
                    return@setOnClickListener
                }
                UserProfileActivity.start(it.context, feedInfoBean.uid)
                EventManager.reportEventValue(
                    "enter_personal",
                    "like_me_list"
                )
            }
        }
        binding.subtitleText.text = feedInfoBean.lastMessageContent
        // Message type 102 picks the special subtitle color; any other or null type uses the
        // normal one.
        if (feedInfoBean.lastMessageType != null && feedInfoBean.lastMessageType == 102) {
            binding.subtitleText.setTextColor(AppEnv.getContext().resources.getColor(R.color.friend_subtitle_special))
        } else {
            binding.subtitleText.setTextColor(AppEnv.getContext().resources.getColor(R.color.friend_subtitle_normal))
        }
        // Badge widths are tracked only when the badge is visible, so hidden badges leave room to
        // the nickname.
        var prenticeTextWidth = 0
        if(feedInfoBean.prentice != null) {
            prenticeTextWidth = DisplayUtils.dpToPx(32f)
            binding.prenticeText.visibility = View.VISIBLE
            binding.prenticeText.applyPrenticeType(feedInfoBean.prentice)
        }else{
            binding.prenticeText.visibility = View.GONE
        }
        var dividerWidth = 0
        if(feedInfoBean.is_matchmaker == true) {
            dividerWidth = DisplayUtils.dpToPx(24f)
            binding.divider.visibility = View.VISIBLE
            binding.divider.setBackgroundResource(UserManager.getMatchmakerLevelRes(feedInfoBean.matchmaker_level))
        }else{
            binding.divider.visibility = View.GONE
        }
        // lastMessageTime is in seconds and is multiplied by 1000 for Date; null or 0 shows an
        // empty time.
        if ((feedInfoBean.lastMessageTime?.toInt() ?: 0) != 0) {
            binding.timeText.text = DateTimeUtil.formatDate(Date(feedInfoBean.lastMessageTime!! * 1000))
        } else {
            binding.timeText.text = ""
        }
        // Counts above 99 are capped in the badge: 150 shows "99+", 5 shows "5"; null or 0 hides
        // it.
        if (feedInfoBean.unRead != null && feedInfoBean.unRead!! > 0) {
            binding.unreadCountView.visibility = View.VISIBLE
            if ((feedInfoBean.unRead ?: 0) > 99) {
                binding.unreadCountView.text = "99+"
            } else {
                binding.unreadCountView.text = "${feedInfoBean.unRead ?: 0}"
            }
        } else {
            binding.unreadCountView.visibility = View.GONE
        }
        // 昵称最大宽度 = 屏幕宽度 - 固定占用(98dp) - 徒弟标签宽度 - 红娘等级宽度 - 间隙 - 时间文字宽度
        val DEFAULT_MARGIN = DisplayUtils.dpToPx(3f)
        // Example with dpToPx(1f) equal to 3px on a 1080px screen with both badges shown: 1080 -
        // 294 - 96 - 72 - 9 = 609px.
        val statusTextWidth = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpToPx(98f) - prenticeTextWidth - dividerWidth - DEFAULT_MARGIN)
        // 时间文字宽度按每字 10dp 估算, 最多 100dp, 最少 30dp
        val statusInfoTextWidth = binding.timeText.text.length * DisplayUtils.dpToPx(10f)
        val statusInfoWidth =
            Math.min(DisplayUtils.dpToPx(100f), statusInfoTextWidth)
        // Continuing the example, a time text of 5 characters gives 5*30 = 150px, below the 300px
        // cap and above the 90px floor, so the name gets 609 - 150 = 459px.
        val nicknameTextWidth =
            statusTextWidth - Math.max(DisplayUtils.dpToPx(30f), statusInfoWidth)
        binding.nameText.maxWidth = nicknameTextWidth
        val statusInfo = buildSubtitle(feedInfoBean)
        // The age, location and friend suffix is appended to the nickname, so the max width above
        // limits both together.
        val displayName: String = feedInfoBean.nickname + statusInfo
        // Only the suffix range, from the end of the nickname to the end of the text, is greyed.
        binding.nameText.text = MsgUtil.setColorSpan(displayName, Color.parseColor("#999999"), displayName.length - statusInfo.length, displayName.length)
    }

    /**
     * Builds a leading space plus "age | location | friend label" from whichever fields are
     * present, dropping the trailing separator. Example: age 25.9 and location "A" with is_friend
     * false give " 25岁 | A"; no fields give a single space.
     */
    private fun buildSubtitle(bean: FriendInfoBean): String {
        val friendStatus = StringBuilder(" ")
        if (bean.age != null) {
            friendStatus.append(bean.age!!.toInt().toString() + "岁 | ")
        }
        if (!TextUtils.isEmpty(bean.location)) {
            friendStatus.append(bean.location + " | ")
        }
        if (bean.is_friend == true) {
            friendStatus.append(StringUtils.getString(R.string.emotion_title) + " | ")
        }

        var result = friendStatus.toString()
        // Each segment adds " | ", so only the last one leaves a trailing separator to cut off.
        if (result.endsWith(" | ")) {
            val endIndex = friendStatus.toString().length - 3
            result = result.substring(0, endIndex)
        }
        return result
    }

    /**
     * Long-press dialog whose confirm button deletes the conversation with this row's uid through
     * ConversationManagerKit.
     */
    private fun showRemoveDialog() {
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText(StringUtils.getString(R.string.conversation_pic))
        dialog.setMessageText(StringUtils.getString(R.string.camera_dialog_open))
        dialog.setSecondButtonText(StringUtils.getString(R.string.beauty_box_intensity_forehead))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                ConversationManagerKit.getInstance()
                    .deleteConversation(infoBean?.uid, false, object : V2TIMCallback {
                        // Failures show only the SDK's error description as a toast; the row is
                        // left unchanged.
                        override fun onError(code: Int, desc: String?) {
                            ToastUtils.showShortToast(
                                AppEnv.getContext(), desc)
                        }

                        // On success the row is updated in place to the empty-conversation state
                        // instead of being rebound: fixed subtitle, no time, unread badge hidden.
                        override fun onSuccess() {
                            binding.subtitleText.text =
                                StringUtils.getString(R.string.beauty_box_intensity_mouth)
                            binding.timeText.text = ""
                            binding.unreadCountView.visibility = View.GONE
                        }
                    })
            }

            override fun onDismiss(`object`: Any?) {

            }

            override fun onCancel() {

            }
        })
        dialog.show()
    }
    private fun showPayDialog() {
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText(StringUtils.getString(R.string.conversation_pic))
        dialog.setMessageText(StringUtils.getString(R.string.makeup_radio_remove, viewModel?.payForMore?.amount))
        dialog.setSecondButtonText(StringUtils.getString(R.string.pay_for_to_see2))
        dialog.setFirstButtonText(StringUtils.getString(R.string.picturecreate_have_no_data))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                // An amount that is missing or not a number parses to 0.
                val amount = NumberUtils.parseLongOr(viewModel?.payForMore?.amount, 0L)
                val balance = BalanceService.getCachedBalance()
                // The check is strict: a cached balance of 50 against an amount of 50 goes to the
                // recharge branch, not the deduction.
                if(balance > amount) {
                    viewModel?.deductFee(amount)
                }else{
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.bailiang_1)
                    // Recharge is opened only when an activity was supplied; otherwise only the
                    // toast shows.
                    activity?.let { thisActivity ->
                        val intent = Intent(thisActivity, RechargeActivity::class.java)
                        thisActivity.startActivity(intent)
                    }
                }
            }

            override fun onDismiss(`object`: Any?) {

            }

            override fun onCancel() {

            }
        })
        dialog.show()
    }
}
