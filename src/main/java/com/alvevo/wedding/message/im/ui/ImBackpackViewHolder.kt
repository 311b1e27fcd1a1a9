/*
 * Binds one BackpackItemBean into a backpack grid cell. The selection flag swaps which views are
 * visible: either the plain name, amount and expiry texts or their selected twins, and both sets
 * receive the same amount and expiry text. The item type picks the amount text and the style of
 * the count ribbon. The expiry is shown either as permanent or as a formatted date, and the icon
 * is loaded last.
 */
package com.alvevo.wedding.message.im.ui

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

class ImBackpackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Resolved once per holder from the app context rather than on every bind.
     */
    private val freeTextColor = AppEnv.getContext().resources.getColor(R.color.text_color_9a9ab0)
    private val icon: SimpleDraweeView? = itemView.findViewById(R.id.icon)
    private val nameView: TextView? = itemView.findViewById(R.id.name)
    private val amountView: TextView? = itemView.findViewById(R.id.tv_amount)
    private val countView: TextView? = itemView.findViewById(R.id.count)
    private val expireView: TextView? = itemView.findViewById(R.id.tv_expire)
    private val selectedAmountView: TextView? = itemView.findViewById(R.id.tv_amount_selected)
    private val selectedExpireView: TextView? = itemView.findViewById(R.id.tv_expire_selected)

    fun bind(selected: Boolean, giftBean: BackpackItemBean) {
        // The adapter's click listener reads this flag to tell a repeat tap on the selected item
        // from a new selection.
        itemView.isSelected = selected
        if (selected) {
            amountView?.visibility = View.INVISIBLE
            nameView?.visibility = View.INVISIBLE
            expireView?.visibility = View.INVISIBLE
            selectedAmountView?.visibility = View.VISIBLE
            selectedExpireView?.visibility = View.VISIBLE
        } else {
            amountView?.visibility = View.VISIBLE
            nameView?.visibility = View.VISIBLE
            expireView?.visibility = View.VISIBLE
            selectedAmountView?.visibility = View.INVISIBLE
            selectedExpireView?.visibility = View.INVISIBLE
        }
        nameView?.text = giftBean.name

        // Balances above 99 are capped, so 150 shows "99+" and 99 shows "99".
        val countNum = if (giftBean.balance > 99) "99+" else giftBean.balance.toString()
        // Every branch sets countView visibility itself, because a recycled holder may still carry
        // the ribbon state of an earlier item.
        val amountText = when {
            giftBean.type == BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value -> {
                val amount = giftBean.amount.toString()
                countView?.visibility = View.VISIBLE
                countView?.text = countNum
                countView?.setTextColor(Color.WHITE)
                countView?.setBackgroundResource(R.drawable.bg_im_backpack_ribbon)
                amount
            }
            // Free gifts show an amount of "0" and put a "免费" prefix on the count.
            giftBean.type == BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value -> {
                countView?.visibility = View.VISIBLE
                countView?.text = "免费$countNum"
                countView?.setTextColor(freeTextColor)
                countView?.setBackgroundResource(R.drawable.bg_im_backpack_free)
                "0"
            }
            // System-paid items keep the real amount behind a "系统付" prefix and use the free ribbon
            // style.
            giftBean.type == BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value -> {
                val amount = "系统付" + giftBean.amount
                countView?.visibility = View.VISIBLE
                countView?.text = "免费$countNum"
                countView?.setTextColor(freeTextColor)
                countView?.setBackgroundResource(R.drawable.bg_im_backpack_free)
                amount
            }
            else -> {
                countView?.visibility = View.GONE
                giftBean.amount.toString()
            }
        }

        amountView?.text = amountText
        selectedAmountView?.text = amountText
        // An expire value of 0 means the item never expires.
        if (giftBean.expire == 0L) {
            expireView?.text = "【永久】"
            selectedExpireView?.text = "【永久】"
        } else {
            // expire is in seconds and is multiplied into milliseconds, so 1700000000 becomes
            // 1700000000000 before it is formatted as month.day hour:minute.
            val time = TimeUtils.formatDate(giftBean.expire * 1000, "M.d HH:mm") + "到期"
            expireView?.text = time
            selectedExpireView?.text = time
        }
        // The icon URL is passed to the shared Fresco loader together with the "Backpack" tag.
        FrescoImageLoader.getInstance().loadImage(icon, giftBean.icon, "Backpack")
    }
}
