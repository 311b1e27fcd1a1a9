/*
 * Renders a compact single-group entry showing a member count label and the first member's avatar,
 * fed by LiveData from a SingleGroupWrapperViewModel. setViewModel attaches two observers to the
 * hosting FragmentActivity. The member-list result writes its total into the view model's
 * textLiveData, and that value in turn drives the count label. The flag from setShowWhenEmpty
 * decides the whole view's visibility on each update, and a join button sends a join request
 * through the watch view model when the user is not yet in the group.
 */
package com.alvevo.wedding.proom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutProomSingleGroupBinding
import com.alvevo.wedding.live.model.SingleUserDataBean
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.MatchmakerInfoBean

class ProomSingleGroupView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflation casts the context to Activity, so constructing this view from any other context
     * throws.
     */
    private val binding = LayoutProomSingleGroupBinding.inflate(
        LayoutInflater.from(context as Activity),
        this
    )
    private var listener: ProomSingleGroupListener? = null
    /**
     * Stays null when the context is not a FragmentActivity; both observers are then skipped and
     * the view never updates from data.
     */
    private var activity: FragmentActivity? = null
    private var viewModel: SingleGroupWrapperViewModel? = null
    /**
     * Read inside the observer callbacks, so a change only takes effect on the next delivery; set
     * it before setViewModel to control the first one.
     */
    private var visibleFlag: Boolean = true

    private var liveId:String?=null
    private var uid:String?=null

    init {
        if (context is FragmentActivity) {
            activity = context
        }
        this.setBackgroundResource(R.drawable.bg_proom_single_group)
        this.setOnClickListener {
            listener?.onGroupClick()
        }
    }

    fun setListener(listener: ProomSingleGroupListener) {
        this.listener = listener
    }

    fun setViewModel(viewModel: SingleGroupWrapperViewModel?) {
        this.viewModel = viewModel
        observeTotalCount()
        observeSingleUserData(viewModel?.top3LiveData)
    }

    fun setShowWhenEmpty(show: Boolean) {
        visibleFlag = show
    }

    /**
     * Stored for the join button; liveId can still be null when a join is sent.
     */
    fun setLiveInfo(liveId: String, uid: String){
        this.liveId=liveId
        this.uid=uid
    }
    fun updateJoinState(isJoin:Boolean){
        if(isJoin){
            this.binding.infoText.visibility = View.GONE
        }else{
            this.binding.infoText.visibility = View.VISIBLE
            this.binding.infoText.setOnClickListener {
                val uid=this.uid
                if (uid != null) {
                    (this.viewModel as? SingleGroupWrapperWatchViewModel)?.let {
                        it.joinGroup(uid,liveId)
                    }
                }

                EventManager.reportEventValue("single_group_join","交友房顶部加团按钮")
            }
        }
    }

    /**
     * Failures are only logged. On success the total is copied into textLiveData, so the count
     * label updates through observeTotalCount; a null or empty member list hides the avatar
     * without changing the view's own visibility.
     */
    private fun observeSingleUserData(liveData: LiveData<Either<Failure, SingleUserDataBean>>?) {
        val fragment = activity ?: return
        liveData ?: return
        liveData.observe(fragment, Observer {
            it?.let { either ->
                either.either(
                    {
                        LivingLog.logDebug(SINGLE_TAG, "subscribeGetSingleUserData myFeeds==>${it}")
                        Unit
                    },
                    {
                        viewModel?.textLiveData?.value = it.total
                        val members = it.data
                        if (members != null && members.isNotEmpty()) {
                            renderMembers(members)
                        } else {
                            binding.avatarView.visibility = View.GONE
                        }
                        LivingLog.logDebug(
                            SINGLE_TAG,
                            "---subscribeGetSingleUserData--- either:${either.toString()}"
                        )
                        Unit
                    })
            }
        })
    }

    private fun renderMembers(members: List<MatchmakerInfoBean?>) {
        // The whole view's visibility is decided here, before the avatar is drawn.
        if (visibleFlag)
            this.visibility = View.VISIBLE
        else
            this.visibility = View.GONE
        if (members.size <= 0) {
            return
        }
        // Only the first member is drawn, and a null first entry hides the avatar even when later
        // entries exist.
        if (members[0] == null) {
            binding.avatarView.visibility = View.GONE
            return
        }
        
        members[0]?.let { matchmaker ->
            binding.avatarView.visibility = View.VISIBLE
            binding.avatarView.setAvatar(
                UserAvatarBean(
                    matchmaker.avatar.toMiddleImageUrl(),
                    matchmaker.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    matchmaker.avatar_frame,
                    null,
                    null,
                    matchmaker.nobility_info?.mystery
                )
            )
        }
    }
    /**
     * Turns the text total into a label, with 0 as the parse fallback: 150 gives 99+, 7 gives the
     * count with the person suffix, and a negative number gives an empty suffix so only the group
     * name shows. When the flag is off, neither the label nor the visibility changes.
     */
    private fun observeTotalCount() {
        val fragment = activity ?: return
        viewModel?.textLiveData?.observe(
            fragment,
            Observer {
                if (visibleFlag) {
                    this.visibility = View.VISIBLE
                    val num = NumberUtils.parseIntOr(it, 0)
                    val txt = when {
                        num < 0 -> ""
                        num > 99 -> "99+"
                        else -> "${num}人"
                    }
                    binding.nameText.text = "单身团$txt"
                }
            })
    }

    companion object {
        private const val SINGLE_TAG="proom-single"
    }
}
