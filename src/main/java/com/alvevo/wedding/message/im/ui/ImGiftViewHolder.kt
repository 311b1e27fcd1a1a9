/*
 * Binds one GiftBean into a grid cell: its name, its amount with a diamond or coin icon, the gift
 * image and an optional tag image. Selection swaps the plain name and amount for a selected amount
 * and label shown in the same place.
 */
package com.alvevo.wedding.message.im.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.GiftBean

class ImGiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Any of these lookups may come back null for a layout that lacks the view, hence the
     * null-safe calls below.
     */
    private val nameView = itemView.findViewById<TextView>(R.id.tv_gift_name)
    private val countView = itemView.findViewById<TextView>(R.id.tv_gift_count)
    private val selectedCountView = itemView.findViewById<TextView>(R.id.tv_selected_count)
    private val selectedLabelView = itemView.findViewById<TextView>(R.id.tv_selected_label)
    private val giftIcon = itemView.findViewById<SimpleDraweeView>(R.id.iv_gift_icon)
    private val tagIcon = itemView.findViewById<SimpleDraweeView>(R.id.iv_gift_tag)

    fun bindGift(selected: Boolean, giftBean: GiftBean) {
        val diamond: Int = R.drawable.diamond_icon_2
        itemView.isSelected = selected
        nameView?.text = giftBean.giftname
        countView?.text = giftBean.amount.toString()
        selectedCountView?.text = giftBean.amount.toString()

        // Both amount views get the same end-side drawable: the diamond for diamond gifts and the
        // coin otherwise.
        if (giftBean.isDiamond()) {
            countView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, diamond, 0)
            selectedCountView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, diamond, 0)
        } else {
            countView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin_level_tile_logo, 0)
            selectedCountView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coin_level_tile_logo, 0)
        }
        if (selected) {
            // INVISIBLE rather than GONE keeps each view's space, so the cell's layout stays fixed
            // when selection toggles.
            countView?.visibility = View.INVISIBLE
            nameView?.visibility = View.INVISIBLE
            selectedCountView?.visibility = View.VISIBLE
            selectedLabelView?.visibility = View.VISIBLE
        } else {
            countView?.visibility = View.VISIBLE
            nameView?.visibility = View.VISIBLE
            selectedCountView?.visibility = View.INVISIBLE
            selectedLabelView?.visibility = View.INVISIBLE
        }
        FrescoImageLoader.getInstance().loadImage(giftIcon, giftBean.icon, "Gift")
        if (tagIcon != null) {
            // A null or empty tag hides the icon. Because both branches set visibility, a reused
            // cell never keeps an earlier gift's tag.
            if (TextUtils.isEmpty(giftBean.tag)) {
                tagIcon.visibility = View.GONE
            } else {
                tagIcon.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadImage(tagIcon, giftBean.tag, "GiftTag")
            }
        }
    }
}
