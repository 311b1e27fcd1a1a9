/*
 * Shows a pageable list of invitable users in an adapter built on LoadMoreAdapter, binding each
 * UserInviteBean into an ItemSingleGroupBinding row. Rows for mystery users hide identity views
 * and the selection arrow, while other rows show verification, level, labels and plates. When the
 * adapter is selectable, the arrow toggles selection. The shared SingleGroupViewModel holds the
 * selected uids and their count, and the bean's isSelect flag mirrors that state for rebinding.
 * appendUsers grows the list with a range insert, while replaceUsers swaps it and resets the
 * selection.
 */
package com.alvevo.wedding.singlegroup.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.baseui.views.adapter.LoadMoreAdapter
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemSingleGroupBinding
import com.alvevo.wedding.live.ui.ItemUserCallback
import com.alvevo.wedding.singlegroup.model.SingleGroupViewModel
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInviteBean

/**
 * context is force-unwrapped for the base class, so passing null throws a NullPointerException at
 * construction.
 */
class SingleGroupAdapter(private val itemUserClickCallback: ItemUserCallback, context: Context?,val viewModel:SingleGroupViewModel,private val selectable:Boolean) :
    LoadMoreAdapter<UserInviteBean>(context!!) {
    companion object {
        private val TAG: String = SingleGroupAdapter::class.java.simpleName
    }
    init {
        setHasStableIds(true)
    }
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FeedViewHolder(
            ItemSingleGroupBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
    class FeedViewHolder(val binding: ItemSingleGroupBinding) : BaseViewHolder(binding.root)

    override fun bindItemViewHolder(holder: BaseViewHolder, position: Int) {
        LivingLog.logVerbose(TAG, "------------position:" + position)
        /**
         * user is null when items is null; every read below uses safe calls, so such a row binds
         * with empty values and a click passes null to the callback.
         */
        val user = this.items?.get(position)
        (holder as FeedViewHolder).binding.apply {

            root.setOnClickListener{
                itemUserClickCallback.onUserSelected(user)
            }
            // Only an explicit true counts as mystery; a missing nobility_info or a null flag
            // binds the row as a normal user.
            val isMystery = user?.nobility_info?.mystery == true
            if (isMystery) {
                // 神秘人隐藏身份相关信息
                userRealMan.visibility = View.GONE
                partyTime.text = "神秘人"
                textVPrentice.visibility = View.GONE
                vIcon.visibility = View.GONE
                partyContent.visibility = View.GONE
                nobleLevel.visibility = View.GONE
                userLevelView.visibility = View.GONE
                userPlate.visibility = View.GONE
            } else {
                textVPrentice.visibility = View.VISIBLE
                userPlate.visibility = View.VISIBLE
                userRealMan.setVerifyState(
                    true,
                    user?.name_verified == true,
                    user?.people_verified == true
                )
                partyTime.text = user?.nickname
                // A null prentice falls back to 0.
                textVPrentice.applyPrenticeType(user?.prentice ?: 0)
                UserManager.bindLevelBackground(vIcon, user?.matchmaker_level)
                // A recycled holder may still have partyContent GONE from a mystery row, so its
                // visibility is restored here.
                partyContent.visibility = View.VISIBLE
                partyContent.text = UserManager.buildGenderLabel(user?.gender, user?.simple)
                nobleLevel.loadSource(user?.nobility_info?.badge)
                userLevelView.setLevelPlate(user?.level_plate)
                userPlate.setPlate(user?.name_plate)
            }
            // The avatar is bound in both branches, with the mystery flag passed along; male and
            // online are derived by comparing the raw ints with enum ordinals, e.g. gender equal
            // to Gender.MALE.ordinal gives true.
            party.setAvatar(
                UserAvatarBean(
                    user?.avatar.toMiddleImageUrl(),

                    user?.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    user?.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    avatar_frame = user?.avatar_frame,
                    mystery = isMystery
                )
            )
            
            
            // Selection is offered only by selectable adapters and only on non-mystery rows;
            // otherwise the arrow is hidden, so mystery users cannot be picked.
            if(selectable && !isMystery){
                arrow.visibility = View.VISIBLE
                // Holders are recycled, so the arrow state is restored from the bean rather than
                // kept from the previous row.
                arrow.isSelected = user?.isSelect == true
                arrow.setOnClickListener{ buttonView ->
                    val selected = !buttonView.isSelected
                    user?.let {
                        if(selected){
                            viewModel.selectedUids.add(it.uid)
                        } else {
                            viewModel.selectedUids.remove(it.uid)
                        }
                        // Writing isSelect back keeps the state when the row is rebound after
                        // scrolling.
                        it.isSelect = selected
                        buttonView.isSelected = selected
                        viewModel.selectedCount.value = viewModel.selectedUids.size
                    }

                }
            }else{
                arrow.visibility = View.GONE
            }
        }
    }

    /**
     * The first batch is inserted from 0; later batches build a new concatenated list, e.g. 20
     * existing plus 10 new notifies an insert at 20 with count 10.
     */
    fun appendUsers(singleUsers: List<UserInviteBean>) {
        if(this.items == null){
            this.items = singleUsers
            this.notifyItemRangeInserted(0, singleUsers.size)
        }else {
            val start = this.items!!.size
            this.items = this.items!! + singleUsers
            this.notifyItemRangeInserted(start, singleUsers.size)
        }
    }

    /**
     * Triggers a full refresh; for selectable adapters the selected uids and their count are
     * reset, since they referred to the old list.
     */
    fun replaceUsers(singleUsers: List<UserInviteBean>) {
        this.items = singleUsers
        notifyDataSetChanged()
        if(selectable){
            viewModel.selectedCount.value = 0
            viewModel.selectedUids.clear()
        }
    }
}
