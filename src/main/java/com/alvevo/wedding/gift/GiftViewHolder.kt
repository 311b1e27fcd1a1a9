/*
 * Binds one gift cell, showing its name, price and icon, with a separate name and price pair for
 * the selected state. bind fills both pairs every time and switches which pair is visible using
 * INVISIBLE, so the cell keeps its size in both states. The price icon depends on whether the gift
 * is a diamond gift, and the selected-price view gets its own money icon.
 */
package com.alvevo.wedding.gift

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.GiftBean

class GiftViewHolder(
	view: View
) : RecyclerView.ViewHolder(view) {
	/**
	 * The views are looked up once and are nullable, so layouts lacking any of them still bind
	 * without failing.
	 */
	private var giftIcon:SimpleDraweeView? = itemView.findViewById(R.id.item_gift_icon)
	private var giftTagIcon:SimpleDraweeView? = itemView.findViewById(R.id.item_select_gift_tag)
	private var nameText:TextView? = itemView.findViewById(R.id.item_gift_name)
	private var amountText:TextView? = itemView.findViewById(R.id.item_gift_price)
	private var selectedAmountText:TextView? = itemView.findViewById(R.id.item_selected_gift_price)
	private var selectedNameText:TextView? = itemView.findViewById(R.id.item_selected_gift_name)
	
	fun bind(isSelected: Boolean, giftBean:GiftBean) {
		itemView.isSelected = isSelected
		nameText?.text = giftBean.giftname
		selectedNameText?.text = giftBean.giftname
		amountText?.text = giftBean.amount.toString()
		selectedAmountText?.text = giftBean.amount.toString()
		if (isSelected){
			amountText?.visibility = View.INVISIBLE
			nameText?.visibility = View.INVISIBLE
			selectedAmountText?.visibility = View.VISIBLE
			selectedNameText?.visibility = View.VISIBLE
		}else{
			amountText?.visibility = View.VISIBLE
			nameText?.visibility = View.VISIBLE
			selectedAmountText?.visibility = View.INVISIBLE
			selectedNameText?.visibility = View.INVISIBLE
		}
		if (giftBean.isDiamond()){
			amountText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_diamond_small, 0)
			selectedAmountText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_diamond_small, 0)
		}else{
			amountText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_select_money_icon, 0)
			selectedAmountText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_gift_money_selected, 0)
		}
		
		FrescoImageLoader.getInstance().loadImage(giftIcon, giftBean.icon, "Gift")
		if(giftTagIcon != null){
			// TextUtils.isEmpty also treats null as empty; hiding the tag view here stops a
			// recycled holder from showing an earlier gift's tag.
			if(TextUtils.isEmpty(giftBean.tag)){
				giftTagIcon?.visibility = View.GONE
			}else{
				giftTagIcon?.visibility = View.VISIBLE
				FrescoImageLoader.getInstance().loadImage(giftTagIcon, giftBean.tag, "GiftTag")
			}
		}
		
	}
	
}
