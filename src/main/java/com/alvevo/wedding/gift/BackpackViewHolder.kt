/*
 * Fills one grid cell from a BackpackItemBean: name, price text, balance badge, expiry text and
 * icon. bind switches the cell between a normal layout and a selected layout, which shows only the
 * price and a label. The item type decides the price text and the badge style. Each branch sets
 * the visibility of every view it touches, so a recycled holder does not keep the state of a
 * previous item.
 */
package com.alvevo.wedding.gift

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.BackpackItemBean
import com.alvevo.wedding.gift.model.BackpackItemType

internal class BackpackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is nullable and used only through ?., so a layout that lacks an id skips that
     * view.
     */
    private var iconView: SimpleDraweeView? = itemView.findViewById(R.id.grid_item_icon)
    private var nameView: TextView? = itemView.findViewById(R.id.grid_item_name)
    private var amountView: TextView? = itemView.findViewById(R.id.grid_item_amount)
    private var balanceView: TextView? = itemView.findViewById(R.id.grid_item_balance)
    private var expireView: TextView? = itemView.findViewById(R.id.grid_item_expire)
    private var selectedAmountView: TextView? = itemView.findViewById(R.id.grid_item_selected_amount)
    private var selectedLabelView: TextView? = itemView.findViewById(R.id.grid_item_selected_label)

    /**
     * Read once for each holder from the app context and used for the badge text of free and
     * system-paid items.
     */
    private val textColor: Int = AppEnv.getContext().resources.getColor(R.color.color_FF473E)


    fun bind(isSelected: Boolean, giftBean : BackpackItemBean) {
        // The adapter's click handler reads this flag to tell a first tap from a repeat tap.
        itemView.isSelected = isSelected
        // Uses INVISIBLE rather than GONE, so the hidden views keep their space and the cell size
        // does not change with selection.
        if (isSelected) {
            amountView?.visibility = View.INVISIBLE
            nameView?.visibility = View.INVISIBLE
            expireView?.visibility = View.INVISIBLE
            selectedAmountView?.visibility = View.VISIBLE
            selectedLabelView?.visibility = View.VISIBLE
        } else {
            amountView?.visibility = View.VISIBLE
            nameView?.visibility = View.VISIBLE
            expireView?.visibility = View.VISIBLE
            selectedAmountView?.visibility = View.INVISIBLE
            selectedLabelView?.visibility = View.INVISIBLE
        }
        nameView?.text = giftBean.name
        // The count is capped for display: a balance of 150 shows "99+" and a balance of 99 shows
        // "99".
        val balanceStr = if (giftBean.balance > 99) "99+" else {
            giftBean.balance.toString()
        }
        var amountStr : String
        // A user-paid item shows its amount with a white badge. A free gift shows price "0" and
        // "免费" before the count. A system-paid item puts "系统付" before its amount. Any other type
        // hides the badge.
        if (giftBean.type == BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value) {
            amountStr = giftBean.amount.toString()
            balanceView?.visibility = View.VISIBLE
            balanceView?.text = balanceStr
            balanceView?.setTextColor(Color.WHITE)
            balanceView?.setBackgroundResource(R.drawable.redpackage_icon_tuanhao)
        } else if (giftBean.type == BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value) {
            amountStr = "0"
            balanceView?.visibility = View.VISIBLE
            balanceView?.text = "免费$balanceStr"
            balanceView?.setTextColor(textColor)
            balanceView?.setBackgroundResource(R.drawable.gift_balance_bg)
        } else if (giftBean.type == BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value) {
            amountStr = "系统付" + giftBean.amount
            balanceView?.visibility = View.VISIBLE
            balanceView?.text = "免费$balanceStr"
            balanceView?.setTextColor(textColor)
            balanceView?.setBackgroundResource(R.drawable.gift_balance_bg)
        } else {
            amountStr = giftBean.amount.toString()
            // GONE removes the badge from the layout, and the other branches set it back to
            // VISIBLE for recycled holders.
            balanceView?.visibility = View.GONE
        }

        // An expire of 0 means the item never expires.
        if (giftBean.expire == 0L) {
            expireView?.text = "【永久】"
        } else {
            // expire is in seconds and is multiplied by 1000 to give milliseconds for formatDate,
            // then "到期" is added.
            expireView?.text = TimeUtils.formatDate(giftBean.expire * 1000, "M.d HH:mm") + "到期"
        }
        amountView?.text = amountStr
        // Both price views get the same text, so a change of selection only swaps visibility.
        selectedAmountView?.text = amountStr
        // Loads the icon through Fresco with the "Backpack" tag.
        FrescoImageLoader.getInstance().loadImage(iconView, giftBean.icon, "Backpack")
    }
}
