/*
 * Binds UserInviteBean items into user rows for a paged RecyclerView, optionally allowing several
 * users to be picked. Mystery users, found through nobility_info, get a placeholder name, hidden
 * identity views and no tap or selection handling. When selectable, the arrow toggle updates the
 * bean's isSelect, the view model's selectedUids and countLiveData together. The only way to load
 * data is refreshUsers, which swaps the entire list and resets the selection.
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

class OnlineUserAdapterNew( private val itemUserCallback: ItemUserCallback,
                            context: Context?,val viewModel: UserViewModel,private val selectable:Boolean) : LoadMoreAdapter<UserInviteBean>(context!!) {

    init {
        // Tells the RecyclerView that item ids are stable.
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
        // Throws if items has not been set yet. The bean fields are read with safe calls
        // throughout.
        val bean = items!![position]
        val viewHolder = holder as FeedViewHolder
        // Missing nobility info means the user is treated as a normal user.
        val mystery = bean?.nobility_info?.mystery ?: false
        // The listener is always reset, but it only forwards taps for non-mystery users.
        viewHolder.binding.root.setOnClickListener{
            if (!mystery)
                itemUserCallback.onUserSelected(bean)
        }
        // The male and online flags compare the raw ints against the enum ordinals, giving false
        // when the bean is null.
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
        // For mystery users a fixed placeholder name replaces the nickname, and the identity,
        // level and plate views are hidden.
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
            // Restores partyContent visibility in case this holder previously showed a mystery
            // user.
            viewHolder.binding.partyContent.visibility=View.VISIBLE
            viewHolder.binding.partyContent.setText(UserManager.buildGenderLabel(bean?.gender, bean?.simple))
            viewHolder.binding.nobleLevel.loadSource(bean?.nobility_info?.badge)
            viewHolder.binding.userLevelView.setLevelPlate(bean?.level_plate)
            viewHolder.binding.userPlate.setPlate(bean?.name_plate)

        }
        // Selection UI appears only in selectable mode and never for mystery users.
        if (selectable && !mystery){
            viewHolder.binding.arrow.visibility = View.VISIBLE
            // The state is read from the bean so recycled holders reflect their current item.
            viewHolder.binding.arrow.isSelected = bean?.isSelect == true
            viewHolder.binding.arrow.setOnClickListener {
                // The tap flips the arrow's current state and mirrors the result into the bean and
                // the shared uid set.
                val newSelectedState  = !it.isSelected
                bean?.apply {
                    if (newSelectedState) {
                        viewModel.selectedUids.add(uid)
                    } else {
                        viewModel.selectedUids.remove(uid)
                    }
                    isSelect = newSelectedState
                    it.isSelected = newSelectedState
                    // The published count equals the set size after the add or remove. For
                    // example, deselecting one of three selected users publishes 2.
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
     * Swaps in the new list and redraws all rows. When selectable, it also sets the count to 0 and
     * clears selectedUids so the old selection does not carry over.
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
