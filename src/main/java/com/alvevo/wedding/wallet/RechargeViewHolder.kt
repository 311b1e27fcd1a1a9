/*
 * Shows one recharge package as a list row: the amount and price in a bold font, plus an optional
 * tag image. A tap reports the bound item's index to the select listener; `bind` sets which item
 * that is and whether the row looks selected.
 */
package com.alvevo.wedding.wallet

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R

class RechargeViewHolder(view: View, selectListener: RechargeSelectListener) : RecyclerView.ViewHolder(view) {
    /**
     * Stays null until the first `bind`, so taps on a row that was never bound are ignored.
     */
    private var rechargeItem: RechargeItemBean? = null

    private val amountView: TextView = itemView.findViewById(R.id.package_item_bi)
    private val priceView: TextView = itemView.findViewById(R.id.package_item_yuan)
    private val tagView: SimpleDraweeView = itemView.findViewById(R.id.package_item_tag)

    init {
        amountView.typeface = FontsManager.getAlternateBoldFont()
        priceView.typeface = FontsManager.getAlternateBoldFont()
        itemView.setOnClickListener {
            rechargeItem?.let {
                selectListener.onSelected(it.index)
            }
        }
    }

    fun bind(itemBean: RechargeItemBean, selected: Boolean) {
        this.rechargeItem = itemBean
        // Drives the selected look of the row, so the adapter must pass the current selection on
        // every bind.
        itemView.isSelected = selected
        amountView.text = itemBean.chargePacketBean.amount
        priceView.text = itemBean.chargePacketBean.rmb.toString()

        // Recycled rows must reset the tag, or an item without a picture would keep the previous
        // item's image.
        if (TextUtils.isEmpty(itemBean.chargePacketBean.pic)) {
            tagView.setActualImageResource(0)
        } else {
            FrescoImageLoader.getInstance().loadImage(tagView, itemBean.chargePacketBean.pic, "recharge_pic")
        }
    }
}
