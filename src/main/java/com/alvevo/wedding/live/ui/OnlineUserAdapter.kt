/*
 * Binds UserInviteBean items into user rows for a paged RecyclerView list, with optional
 * multi-selection. Users flagged as mystery through nobility_info get a placeholder name, hidden
 * identity views and no click or selection. In selectable mode, the arrow toggle keeps each bean's
 * isSelect, the view model's selectedUids and its countLiveData in step. appendUsers grows the
 * list and notifies only the inserted range. refreshUsers replaces the list, redraws everything
 * and, when selectable, clears the shared selection.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.baseui.views.adapter.LoadMoreAdapter
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemSingleGroupBinding
import com.alvevo.wedding.live.model.UserViewModel
import com.alvevo.wedding.singlegroup.ui.SingleGroupAdapter
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInviteBean

class OnlineUserAdapter( private val itemUserCallback: ItemUserCallback,
                         context: Context?,val viewModel: UserViewModel,private val selectable:Boolean) : LoadMoreAdapter<UserInviteBean>(context!!) {

    init {
        // Declares item ids stable to the RecyclerView, which affects how it matches rows across
        // notify calls.
        setHasStableIds(true)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FeedViewHolder(
            ItemSingleGroupBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
    override fun bindItemViewHolder(holder: BaseViewHolder, position: Int) {
        LivingLog.logInfo(
            tag,
            "------------position:$position"
        )
        // items must already be set, because the !! throws on a null list. The bean is still
        // treated as nullable below.
        val bean = items!![position]
        val viewHolder = holder as FeedViewHolder
        // A bean without nobility info counts as a normal user, not a mystery one.
        val mystery = bean?.nobility_info?.mystery ?: false
        // Row taps reach the callback only for non-mystery users. For mystery users the listener
        // is still set, so an older listener from a recycled holder is replaced.
        viewHolder.binding.root.setOnClickListener{
            if (!mystery)
                itemUserCallback.onUserSelected(bean)
        }
        // The male and online flags are true only when the raw ints equal those enum constants'
        // ordinals. A null bean gives false for both.
        viewHolder.binding.party.setAvatar(
            UserAvatarBean(
                bean?.avatar.toMiddleImageUrl(),
                bean?.gender == Gender.MALE.ordinal,
                false,
                0,
                bean?.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                bean?.avatar_frame,
                null,
                null,
                mystery
            )
        )
        // Mystery rows show a fixed placeholder name and hide verification, prentice, level,
        // gender label, level plate and name plate.
        if (mystery) {
            viewHolder.binding.partyTime.text = "神秘人"
            viewHolder.binding.userRealMan.visibility = View.GONE
            viewHolder.binding.textVPrentice.visibility = View.GONE
            viewHolder.binding.nobleLevel.visibility = View.GONE
            viewHolder.binding.partyContent.visibility = View.GONE
            viewHolder.binding.nobleLevel.visibility = View.GONE
            viewHolder.binding.userLevelView.visibility = View.GONE
            viewHolder.binding.userPlate.visibility = View.GONE
        } else {
            viewHolder.binding.userRealMan.setVerifyState(
                true,
                bean?.name_verified == true,
                bean?.people_verified == true
            )
            viewHolder.binding.partyTime.setText(bean?.nickname)
            viewHolder.binding.textVPrentice.applyPrenticeType(bean?.prentice ?: 0)
            UserManager.bindLevelBackground(viewHolder.binding.nobleLevel, bean?.matchmaker_level)
            // partyContent is made visible again because this holder may have been recycled from a
            // mystery row that hid it.
            viewHolder.binding.partyContent.visibility=View.VISIBLE
            viewHolder.binding.partyContent.setText(UserManager.buildGenderLabel(bean?.gender, bean?.simple))
            viewHolder.binding.nobleLevel.loadSource(bean?.nobility_info?.badge)
            viewHolder.binding.userLevelView.setLevelPlate(bean?.level_plate)
            viewHolder.binding.userPlate.setPlate(bean?.name_plate)
        }
        // The arrow is shown only when the adapter is selectable and the user is not a mystery
        // user.
        if (selectable && !mystery){
            viewHolder.binding.arrow.visibility = View.VISIBLE
            // The checked state comes from the bean, not the view, so a recycled holder shows the
            // right state for its current item.
            viewHolder.binding.arrow.isSelected = bean?.isSelect == true
            viewHolder.binding.arrow.setOnClickListener {
                // The new state is the inverse of the arrow's current state, and it is then
                // written to both the bean and the view.
                val newSelectedState  = !it.isSelected
                bean?.apply {
                    if (newSelectedState) {
                        viewModel.selectedUids.add(uid)
                    } else {
                        viewModel.selectedUids.remove(uid)
                    }
                    isSelect = newSelectedState
                    it.isSelected = newSelectedState
                    // The count is taken from the set size after the change. For example, with two
                    // uids selected, checking a third publishes 3.
                    viewModel.countLiveData.value = viewModel.selectedUids.size
                }
            }
        }else{
            viewHolder.binding.arrow.visibility = View.GONE

        }

    }

    class FeedViewHolder(val binding: ItemSingleGroupBinding) :
        BaseViewHolder(binding.root)


    /**
     * With no list yet, the given list is adopted as is. Otherwise the + builds a new combined
     * list and only the new range is reported. For example, 20 existing plus 10 new notifies the
     * insert at start 20 with count 10.
     */
    fun appendUsers(singleUsers: MutableList<UserInviteBean>) {
        if (items==null){
            items = singleUsers
            notifyItemRangeInserted(0, singleUsers.size)
        }else{
            val start = items!!.size
            items = items!! + singleUsers
            notifyItemRangeInserted(start, singleUsers.size)
        }
    }


    /**
     * Replaces the whole list and redraws every row. In selectable mode it also resets the shared
     * count to 0 and empties selectedUids, so the selection starts fresh with the new data.
     */
    fun refreshUsers(singleUsers: MutableList<UserInviteBean>){
        items = singleUsers
        notifyDataSetChanged()
        viewModel.apply {
            if (selectable){
                countLiveData.value=0
                selectedUids.clear()
            }
        }
    }

    companion object {
        private val tag = SingleGroupAdapter::class.java.simpleName


    }

}
