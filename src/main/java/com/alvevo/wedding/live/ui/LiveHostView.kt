/*
 * Shows the host strip of a live room: the host's avatar, nickname and uid, a single-group member
 * count, up to three member avatars and a join tag. bindUserInfo stores the user and live id that
 * the join tag and click handlers read later. setViewModel wires two observers on the view model's
 * LiveData. Member results write their total into textLiveData, and the count observer turns that
 * value into the description text and the guest-layout visibility. Clicks are reported through
 * EventManager and forwarded to the LiveHostListener given to setListener.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.alvevo.wedding.R
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutLiveHostBinding
import com.alvevo.wedding.live.model.SingleUserDataBean
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserInfoBean

class LiveHostView : ConstraintLayout {

    val TAG = "LiveHostView"

    private lateinit var binding: LayoutLiveHostBinding

    /**
     * Only a SingleGroupWrapperWatchViewModel can join the group from the tag; with any other
     * subtype the tag click only reports its event.
     */
    private var groupViewModel: SingleGroupWrapperViewModel? = null

    /**
     * Lifecycle owner for both observers; it stays null when the view is created with a context
     * that is not a FragmentActivity, and then setViewModel registers nothing.
     */
    private var activity: FragmentActivity? = null

    private var userInfo: UserInfoBean? = null

    private var liveId: String? = null

    private var listener: LiveHostListener? = null

    fun setListener(listener: LiveHostListener?) {
        this.listener = listener
    }

    /**
     * Passing null clears the model and subscribes to nothing.
     */
    fun setViewModel(viewModel: SingleGroupWrapperViewModel?) {
        groupViewModel = viewModel
        observeSingleGroupCount()
        subscribeSingleUserData(viewModel?.top3LiveData)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutLiveHostBinding.inflate(LayoutInflater.from(context), this)
        if (context is FragmentActivity) {
            activity = context
        }
        // The avatar, name and uid text all open the host's card; the guest area instead reports
        // the group click and forwards the host to onHostPromoted.
        binding.hostAvatar.setOnClickListener {
            onMinicardClick()
        }
        binding.hostName.setOnClickListener {
            onMinicardClick()
        }
        binding.hostInfoText.setOnClickListener {
            onMinicardClick()
        }
        binding.guestLayout.setOnClickListener {
            notifyHostInfo()
            EventManager.reportEventValue("livingroom_single_group_click", "3人房")
        }
    }

    private fun subscribeSingleUserData(data: LiveData<Either<Failure, SingleUserDataBean>>?) {
        val owner = activity ?: return
        data?.observe(owner, Observer { result ->
            result?.either({
                LivingLog.logDebug(TAG, "subscribeGetSingleUserData myFeeds==>$it")
            }, {
                // Writing the total here feeds the observer in observeSingleGroupCount, which
                // redraws the count text.
                groupViewModel?.textLiveData?.value = it.total
                // A null or empty member list hides all three guest avatars instead of binding
                // them.
                it.data?.takeIf { it.isNotEmpty() }?.let {
                    bindMembers(it)
                } ?: hideAvatars()
                LivingLog.logDebug(TAG, "---subscribeGetSingleUserData--- either:${result}")

            })
        })
    }

    private fun observeSingleGroupCount() {
        val owner = activity ?: return
        groupViewModel?.textLiveData?.observe(owner, Observer {
            // Only the exact string "0" makes the guest area INVISIBLE, which keeps its space in
            // the layout; any other value shows it.
            when (it) {
                "0" -> {
                    binding.guestLayout.visibility = INVISIBLE
                }
                else -> {
                    binding.guestLayout.visibility = VISIBLE
                    val countInt = NumberUtils.parseIntOr(it, 0)
                    // Examples: "1500" shows 999+, "12" shows 12, and a string that yields 0 or
                    // less, such as "-3", is shown unchanged.
                    val count = if (countInt > 999) {
                        "999+"
                    } else if (countInt > 0) {
                        countInt.toString()
                    } else {
                        it
                    }
                    binding.hostDescText.text = "单身团" + count + "人"
                }
            }
        })
    }

    /**
     * Call this before members arrive, because bindMembers narrows the name only while this tag is
     * VISIBLE.
     */
    fun setSingleGroupJoined(joined: Boolean) {
        if (joined) {
            binding.hostTagText.visibility = GONE
        } else {
            binding.hostTagText.visibility = VISIBLE
            binding.hostTagText.text = StringUtils.getString(R.string.join_single_group_short)
            binding.hostTagText.setOnClickListener {
                // Reads userInfo and liveId at click time, so nothing is joined until bindUserInfo
                // has run; the event is reported either way.
                userInfo?.uid?.let {
                    (groupViewModel as? SingleGroupWrapperWatchViewModel)?.apply {
                        joinGroup(it, liveId)
                    }
                }
                EventManager.reportEventValue("single_group_join", "3人房顶部加团按钮")
            }
        }
    }

    /**
     * liveId defaults to an empty string and is kept for the join-tag click.
     */
    fun bindUserInfo(userItem: UserInfoBean, liveId: String? = "") {
        userInfo = userItem
        this.liveId = liveId
        // The boolean argument is true when the user's gender value equals the ordinal of
        // Gender.MALE.
        binding.hostAvatar.setAvatar(
            UserAvatarBean(
                userItem.avatar.toMiddleImageUrl(),
                userItem.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                userItem.avatar_frame
            )
        )
        binding.hostName.text = userItem.nickname
        binding.hostInfoText.text = userItem.uid
    }

    private fun hideAvatars() {
        binding.guestAvatar1.visibility = View.GONE
        binding.guestAvatar2.visibility = View.GONE
        binding.guestAvatar3.visibility = View.GONE
    }

    private fun bindMembers(members: List<MatchmakerInfoBean>) {
        // Only the first three members are shown; getOrNull leaves missing slots null, and null
        // slots are hidden with GONE.
        val item1 = members.getOrNull(0)
        val item2 = members.getOrNull(1)
        val item3 = members.getOrNull(2)
        // Name width: three or more members with the join tag shown gives 60dp, fewer than three
        // gives 80dp, and three or more with the tag hidden keeps the width set before.
        if (members.size >= 3) {
            if (binding.hostTagText.visibility == VISIBLE) {
                binding.hostName.maxWidth = DisplayUtils.dpToPx(60.0f)
            }
        } else {
            binding.hostName.maxWidth = DisplayUtils.dpToPx(80.0f)
        }

        // 成员1
        if (item1 != null) {
            binding.guestAvatar1.visibility = View.VISIBLE
            binding.guestAvatar1.setAvatar(
                UserAvatarBean(
                    item1.avatar.toMiddleImageUrl(),
                    item1.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    item1.avatar_frame,
                    null,
                    null,
                    item1.nobility_info?.mystery
                )
            )
            binding.guestAvatar1.setOnClickListener {
                notifyUserClick(item1.toInfoBean())
            }
        } else {
            binding.guestAvatar1.visibility = View.GONE
        }

        // 成员2
        if (item2 != null) {
            binding.guestAvatar2.visibility = View.VISIBLE
            binding.guestAvatar2.setAvatar(
                UserAvatarBean(
                    item2.avatar.toMiddleImageUrl(),
                    item2.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    item2.avatar_frame,
                    null,
                    null,
                    item2.nobility_info?.mystery
                )
            )
            binding.guestAvatar2.setOnClickListener {
                notifyUserClick(item2.toInfoBean())
            }
        } else {
            binding.guestAvatar2.visibility = View.GONE
        }

        // 成员3
        if (item3 != null) {
            binding.guestAvatar3.visibility = View.VISIBLE
            binding.guestAvatar3.setAvatar(
                UserAvatarBean(
                    item3.avatar.toMiddleImageUrl(),
                    item3.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    item3.avatar_frame,
                    null,
                    null,
                    item3.nobility_info?.mystery
                )
            )
            binding.guestAvatar3.setOnClickListener {
                notifyUserClick(item3.toInfoBean())
            }
        } else {
            binding.guestAvatar3.visibility = View.GONE
        }
    }

    /**
     * Reports the card click, then forwards the bound host, if there is one, to onHostDemoted.
     */
    private fun onMinicardClick() {
        EventManager.reportEventFrom("video_anchor_minicard_click", "3人房")
        userInfo?.let { listener?.onHostDemoted(it) }
    }

    /**
     * Guest avatar clicks share onHostDemoted with the host card but pass the member's converted
     * info instead of the host.
     */
    private fun notifyUserClick(userItem: UserInfoBean?) {
        userItem?.let { listener?.onHostDemoted(userItem) }
    }

    private fun notifyHostInfo() {
        userInfo?.let { listener?.onHostPromoted(it) }
    }

}
