/*
 * Shows a list of GiftBean items and keeps one selected gift, keyed by its giftid. Binding marks
 * the row whose giftid matches selectedId. A tap on the row that is already selected reports the
 * gift to listener; a tap on any other row tells selectListener, stores the new id and redraws all
 * rows. onGiftId lets outside code set the selection.
 */
package com.alvevo.wedding.message.im.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.GiftBean

class GiftAdapter(
    private val position: Int,
    private val giftList: List<GiftBean>,
    private var selectedId: String?,
    val listener: ImGiftViewListener,
    val selectListener: ImGiftViewSelectListener
) : RecyclerView.Adapter<ImGiftViewHolder>(), ImGiftViewAdapterInterface {

    override fun onBindViewHolder(holder: ImGiftViewHolder, index: Int) {
        val giftBean = giftList[index]
        // TextUtils.equals treats two nulls as equal, so a null selectedId also marks any gift
        // whose giftid is null.
        holder.bindGift(TextUtils.equals(selectedId, giftBean.giftid), giftBean)
        holder.itemView.setOnClickListener {
            if (it.isSelected) {
                listener.onGiftClick(giftBean)
            } else {
                selectListener.onGiftSelected(giftBean)
                setSelectedId(giftBean.giftid)
                // A full refresh is used because the position of the previously selected row is
                // not kept, and that row must lose its highlight.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImGiftViewHolder {
        return ImGiftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.im_gift_item, parent, false))
    }

    fun setSelectedId(id: String?) {
        selectedId = id
    }

    override fun getItemCount(): Int = giftList.size

    override fun onGiftId(id: String?) {
        selectedId = id
        notifyDataSetChanged()
    }

    override fun onGiftCount(count: Int) {
    }
}
