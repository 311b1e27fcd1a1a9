/*
 * Shows one host card in a meet live room: the host's avatar and nickname, an income number, a
 * join/count button, and three seat images that can carry up to three contributor avatars. The
 * caller sets a listener, passes the host to setUser, then calls bind with the view models and a
 * lifecycle owner, which starts three LiveData observers. The top-three observer writes its total
 * into the group view model's text LiveData, and the count observer turns that into the label in
 * groupText. The joined flag, set through setJoined, decides both what a button click does and
 * whether count updates reach the button text. markUpdateTime and isRefreshDue together give
 * callers a 3000 ms refresh interval.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.contribution.model.ContributionBean
import com.alvevo.wedding.databinding.LayoutMeetroomHostBinding
import com.alvevo.wedding.live.model.SingleUserDataBean
import com.alvevo.wedding.meetroom.live.model.MeetContributionViewModel
import com.alvevo.wedding.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean

class MeetLiveHostView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val logTag = "MeetLiveHostView"
    /**
     * Label shown on countText while joined; the count observer rebuilds it on each update, so a
     * count that arrives before joining is shown once setJoined(true) runs.
     */
    private var groupText = "单身团"
    /**
     * The context is cast to FragmentActivity here, so building this view with any other context
     * type fails at construction.
     */
    private val binding = LayoutMeetroomHostBinding.inflate(LayoutInflater.from(context as FragmentActivity), this)

    private var activity: FragmentActivity? = null

    private var userInfo: UserInfoBean? = null
    private var liveId: String? = null

    private var listener: MeetLiveHostListener? = null
    private var singleGroupViewModel: SingleGroupWrapperViewModel? = null
    /**
     * Chooses between the two click branches on countText and gates whether count updates change
     * its text.
     */
    private var joined: Boolean = false

    /**
     * Zero until markUpdateTime is first called; read only by isRefreshDue.
     */
    private var lastUpdateTime: Long = 0L

    init {
        if (context is FragmentActivity) {
            activity = context
        }

        binding.avatar.setOnClickListener {
            // Does nothing until setUser has supplied a host.
            userInfo?.also { listener?.onHostKick(it) }
        }
        binding.container.setOnClickListener {
            EventManager.reportEventFrom("video_anchor_minicard_click", "遇见房")
            userInfo?.also { listener?.onHostInvite(it) }
        }
        binding.countText.setOnClickListener {
            if (joined) {
                // 已加入：通知监听者
                this@MeetLiveHostView.dispatchUserSelected()
                EventManager.reportEventValue("livingroom_single_group_click", "遇见房")
            } else {
                // 未加入：加入单身团
                userInfo?.uid?.also {
                    val vm = singleGroupViewModel
                    // Joining only happens when the view model is the watch subtype; for any other
                    // type the click only reports the event.
                    if (vm is SingleGroupWrapperWatchViewModel) {
                        vm.joinGroup(it, liveId)
                    }
                }
                EventManager.reportEventValue("single_group_join", "遇见房顶部加团按钮")
            }
        }
        binding.photo1.setOnClickListener { listener?.onHostEnd() }
        binding.photo2.setOnClickListener { listener?.onHostEnd() }
        binding.photo3.setOnClickListener { listener?.onHostEnd() }
        binding.icon.setOnClickListener { listener?.onHostLeave() }

    }

    private fun dispatchUserSelected() {
        // Without a host from setUser, no callback fires.
        val u = userInfo ?: return
        listener?.onHostApply(u)
    }

    fun setIncome(heart: Long?) {
        // A null income is shown as "0".
        binding.subtitleText.text = (heart ?: 0L).toString()
    }

    fun markUpdateTime() {
        lastUpdateTime = SystemClock.elapsedRealtime()
    }

    /**
     * Switches the button's background, text color and text together; joined shows groupText, not
     * joined shows the join string resource.
     */
    fun setJoined(joined: Boolean) {
        this.joined = joined
        if (joined) {
            binding.countText.setBackgroundResource(R.drawable.base_btn_blue)
            binding.countText.setTextColor(binding.countText.resources.getColor(R.color.white))
            binding.countText.text = groupText
        } else {
            binding.countText.setBackgroundResource(R.drawable.bg_textview_profile_step_count)
            binding.countText.setTextColor(binding.countText.resources.getColor(R.color.hh_gray_5))
            binding.countText.text = StringUtils.getString(R.string.single_group_join)
        }
    }

    fun setUser(userItem: UserInfoBean, liveId: String?) {
        this.userInfo = userItem
        this.liveId = liveId
        binding.avatar.setAvatar(
            UserAvatarBean(
                userItem.avatar.toMiddleImageUrl(),
                userItem.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                userItem.avatar_frame
            )
        )
        binding.titleText.text = userItem.nickname
    }

    fun playEffect() {
        val anim = binding.animation
        // Returns early while the animation runs, so repeated calls do not restart it.
        if (anim.isAnimating) return
        anim.visibility = VISIBLE
        anim.playAnimation()
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        binding.emotionEffect.showEffect(emotionMsg)
    }

    fun isRefreshDue(): Boolean {
        // True only when strictly more than 3000 ms have passed since markUpdateTime: marked at
        // 10000, a check at 13000 gives false and one at 13001 gives true.
        return SystemClock.elapsedRealtime() - lastUpdateTime > 3000
    }

    fun setListener(listener: MeetLiveHostListener?) {
        this.listener = listener
    }

    fun bind(
        vm: SingleGroupWrapperViewModel?,
        contribVm: MeetContributionViewModel?,
        lifecycleOwner: LifecycleOwner
    ) {
        // Must be stored before subscribeGroupCount runs, because that method reads this field to
        // find the LiveData it observes.
        this.singleGroupViewModel = vm
        subscribeGroupCount(lifecycleOwner)
        // A null view model or contribution view model means that observer is simply not attached.
        subscribeGetSingleUserData(vm?.top3LiveData, lifecycleOwner)
        subscribeContribution(contribVm?.getContributionLiveData(), lifecycleOwner)
    }

    private fun subscribeContribution(
        liveData: MutableLiveData<Either<PageFailure, ContributionBean>>?,
        lifecycleOwner: LifecycleOwner
    ) {
        // Without a FragmentActivity context, contribution updates are never observed and the
        // seats keep whatever the layout shows.
        if (activity == null) return
        liveData?.observe(lifecycleOwner) { either ->
            either?.either({
                LivingLog.logDebug(logTag, "subscribeContribution myFeeds==>$it")
                Unit
            }, {
                // A null or empty list resets all three seats to their empty images.
                if (it.data.isNullOrEmpty()) {
                    resetRightUsers()
                } else {
                    showMembers(it.data)
                }
                LivingLog.logDebug(logTag, "---subscribeContribution--- either:$either")
                Unit
            })
        }
    }

    private fun subscribeGetSingleUserData(
        liveData: LiveData<Either<Failure, SingleUserDataBean>>?,
        lifecycleOwner: LifecycleOwner
    ) {
        liveData?.observe(lifecycleOwner) { either ->
            either?.either({
                LivingLog.logDebug(logTag, "subscribeGetSingleUserData myFeeds==>$it")
                Unit
            }, {
                // The observer runs on the main thread, so setting the value directly triggers the
                // count observer in subscribeGroupCount.
                singleGroupViewModel?.textLiveData?.value = it.total
                LivingLog.logDebug(logTag, "---subscribeGetSingleUserData--- either:$either")
                Unit
            })
        }

    }

    private fun subscribeGroupCount(lifecycleOwner: LifecycleOwner) {
        singleGroupViewModel?.textLiveData?.observe(lifecycleOwner) { count ->
            var countStr = count
            // A count of exactly "0" gives the bare label with no number.
            if ("0" == countStr) {
                groupText = "单身团"
            } else {
                // Unparseable or non-positive text parses to 0 or less and is kept as it came:
                // "abc" stays "abc" inside the label.
                val countTemp = NumberUtils.parseIntOr(countStr, 0)
                if (countTemp > 0) {
                    // Counts above 999 are capped for display: "1500" becomes "999+", while "42"
                    // stays "42".
                    countStr = if (countTemp > 999) {
                        "999+"
                    } else {
                        "" + countTemp
                    }
                }
                groupText = "单身团" + countStr + "人"
            }
            // While not joined, the button keeps its join prompt and only groupText is updated.
            if (joined) {
                binding.countText.text = groupText
            }
        }
    }

    private fun resetRightUsers() {

        // Hides the three avatar views and puts each seat back to its empty drawable.
        binding.photo4.visibility = GONE
        binding.photo5.visibility = GONE
        binding.photo6.visibility = GONE

        FrescoImageLoader.getInstance().loadResource(binding.photo1, R.drawable.seat_empty_y)
        FrescoImageLoader.getInstance().loadResource(binding.photo2, R.drawable.seat_empty_face)
        FrescoImageLoader.getInstance().loadResource(binding.photo3, R.drawable.seat_empty_down)
    }

    private fun showMembers(members: List<UserItemBean>) {
        // Only the first three entries are used; any more are ignored, and each slot pairs an
        // avatar view (photo4 to photo6) with a seat view (photo1 to photo3).
        val male1 = members.getOrNull(0)
        val male2 = members.getOrNull(1)
        val male3 = members.getOrNull(2)

        if (male1 != null) {
            binding.photo4.visibility = VISIBLE
            // A member flagged as mystery gets the mask image instead of the avatar; a null
            // nobility_info counts as not mystery.
            if (male1.nobility_info?.mystery == true) {
                FrescoImageLoader.getInstance().loadResource(binding.photo4, R.drawable.chat_mask)
            } else {
                // The fallback avatar depends on whether the member's gender matches the MALE
                // ordinal.
                FrescoImageLoader.getInstance().loadImage(
                    binding.photo4, male1.avatar.toMiddleImageUrl(),
                    UserManager.getDefaultAvatar(male1.gender == Gender.MALE.ordinal), ""
                )
            }
            // An occupied slot switches its seat to the filled drawable; an empty slot hides its
            // avatar and restores the empty seat drawable.
            FrescoImageLoader.getInstance().loadResource(binding.photo1, R.drawable.seat_right)
        } else {
            binding.photo4.visibility = GONE
            FrescoImageLoader.getInstance().loadResource(binding.photo1, R.drawable.seat_empty_y)
        }
        if (male2 != null) {
            binding.photo5.visibility = VISIBLE
            if (male2.nobility_info?.mystery == true) {
                FrescoImageLoader.getInstance().loadResource(binding.photo5, R.drawable.chat_mask)
            } else {
                FrescoImageLoader.getInstance().loadImage(
                    binding.photo5, male2.avatar.toMiddleImageUrl(),
                    UserManager.getDefaultAvatar(male2.gender == Gender.MALE.ordinal), ""
                )
            }
            FrescoImageLoader.getInstance().loadResource(binding.photo2, R.drawable.seat_right_face)
        } else {
            binding.photo5.visibility = GONE
            FrescoImageLoader.getInstance().loadResource(binding.photo2, R.drawable.seat_empty_face)
        }
        if (male3 != null) {
            binding.photo6.visibility = VISIBLE
            if (male3.nobility_info?.mystery == true) {
                FrescoImageLoader.getInstance().loadResource(binding.photo6, R.drawable.chat_mask)
            } else {
                FrescoImageLoader.getInstance().loadImage(
                    binding.photo6, male3.avatar.toMiddleImageUrl(),
                    UserManager.getDefaultAvatar(male3.gender == Gender.MALE.ordinal), ""
                )
            }
            FrescoImageLoader.getInstance().loadResource(binding.photo3, R.drawable.seat_right_down)
        } else {
            binding.photo6.visibility = GONE
            FrescoImageLoader.getInstance().loadResource(binding.photo3, R.drawable.seat_empty_down)
        }
    }
}
