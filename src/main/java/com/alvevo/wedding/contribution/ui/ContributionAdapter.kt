/*
 * Shows a ranked contribution list where each row's rank comes from its adapter position. Each row
 * shows the user's avatar, labels, plates, verification marks and contribution amount. Row taps
 * pass the bound bean to `itemUserClickCallback`. `appendItems` grows the list for paging and
 * `replaceItems` swaps it out wholesale, and each sends the matching RecyclerView notification.
 */
package com.alvevo.wedding.contribution.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.baseui.views.adapter.LoadMoreAdapter
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.contribution.model.ContributionViewModel
import com.alvevo.wedding.databinding.ItemContributionBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.wdImageUrl

class ContributionAdapter(private val itemUserClickCallback: ItemUserCallback,
                          context: Context?,
                          private val viewModel: ContributionViewModel
) : LoadMoreAdapter<UserItemBean>(context!!) {

   /**
    * The index order matters: entries 0–2 color the first three positions, and entry 3 colors
    * every later position.
    */
   private val rankColors = arrayListOf(
        AppEnv.getContext().resources.getColor(R.color.gold_fcf581),
        AppEnv.getContext().resources.getColor(R.color.silver_d6d6d6),
        AppEnv.getContext().resources.getColor(R.color.brown_dc8b5c),
        AppEnv.getContext().resources.getColor(R.color.blue_00b1fc)
    )

    init {
        setHasStableIds(true)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemContributionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedViewHolder(binding)
    }

    override fun bindItemViewHolder(holder: BaseViewHolder, position: Int) {
        LivingLog.logInfo(TAG,"------------position:"+position)
        // `items` must already be set, or `!!` throws here. A null entry still binds, since every
        // field below is read with `?.` and simply comes out null or false.
        val data: UserItemBean? = items!![position]
        val h = holder as FeedViewHolder
        // Gender and online status are compared with enum ordinals, so the raw ints in the bean
        // must follow those enums' declaration order.
        h.binding.avatarView.setAvatar(
            UserAvatarBean(
                avatar = data?.avatar.wdImageUrl(),
                isMale = data?.gender == Gender.MALE.ordinal,
                isLiving = false,
                liveType = 0,
                isOnline = data?.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                avatar_frame = data?.avatar_frame
            )
        )
        // The listener captures this position's bean, which may be null, and hands it to the
        // callback unchanged.
        h.binding.root.setOnClickListener {
            itemUserClickCallback.onUserSelected(data)
        }
        // the top three ranks get their own color and a larger number
        if(position<3){
            h.binding.titleText.setTextColor(rankColors[position])
            h.binding.titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                16f
            )
        }else{
            h.binding.titleText.setTextColor(rankColors[3])
            h.binding.titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                12f
            )
        }
        // The displayed rank is position plus one, so position 0 shows "1". This means the list
        // must already arrive in rank order.
        h.binding.titleText.text="${position+1}"

        h.binding.subtitleText.text = UserManager.buildGenderLabel(data?.gender ,data?.simple )
        h.binding.levelView.setLevelPlate(data?.level_plate)
        h.binding.plateView.setPlate(data?.name_plate)
        h.binding.contentText.text=data?.nickname
        h.binding.priceText.text = "${data?.contribution}喜糖"
        // Only the first row shows the badge. The else branch clears it from recycled holders.
        if(position==0){
            h.binding.badgeImage.visibility=View.VISIBLE
        }else{
            h.binding.badgeImage.visibility=View.GONE
        }

        // Phone is always marked verified. The other two marks show only when their field is
        // exactly true, so null counts as unverified.
        h.binding.verifyView.setVerifyState(
            phone = true,
            shiming = data?.name_verified==true,
            zhenren = data?.people_verified==true
        )
    }

    /**
     * New rows are announced from the old end. For example, with 30 existing items and 30
     * appended, the insert range is start 30, count 30. With no list yet, the range starts at 0.
     */
    fun appendItems(itemBeans: List<UserItemBean>) {
        val current = items
        if (current == null) {
            items = itemBeans
            notifyItemRangeInserted(0, itemBeans.size)
        } else {
            val start = current.size
            items = current + itemBeans
            notifyItemRangeInserted(start, itemBeans.size)
        }
    }

    /**
     * Swaps the whole list and redraws every row, as after a refresh back to the first page.
     */
    fun replaceItems(itemBeans: List<UserItemBean>) {
        items = itemBeans
        notifyDataSetChanged()
    }


    /**
     * The typeface is set once when the holder is created and persists across rebinds.
     */
    class FeedViewHolder(val binding: ItemContributionBinding) : BaseViewHolder(binding.root) {
        init {
            binding.titleText.setTypeface(FontsManager.getAlternateBoldFont())
        }
    }

    companion object {
        private val TAG: String = ContributionAdapter::class.java.simpleName

    }
}
