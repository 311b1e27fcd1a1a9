/*
 * Shows BackpackItemBean rows and keeps one selection, keyed by relate_id. A tap on the selected
 * row goes to listener.onBackpackItemClick; a tap on any other row tells selectListener, stores
 * the new id and rebinds every row. The position field is this adapter's own index and is read
 * only in onGiftCount, while onGiftId sets the selection from outside.
 */
package com.alvevo.wedding.message.im.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.BackpackItemBean

class ImBackpackAdapter(
    private val position: Int,
    private val backpackList: List<BackpackItemBean>,
    private var selectedId: String?,
    val listener: ImGiftViewListener,
    val selectListener: ImGiftViewSelectListener
) : RecyclerView.Adapter<ImBackpackViewHolder>(), ImGiftViewAdapterInterface {

    override fun onBindViewHolder(holder: ImBackpackViewHolder, index: Int) {
        val itemBean = backpackList[index]
        // The match is on relate_id, not on the list index, and TextUtils.equals also counts two
        // null ids as a match.
        holder.bind(TextUtils.equals(selectedId, itemBean.relate_id), itemBean)
        holder.itemView.setOnClickListener {
            if (it.isSelected) {
                listener.onBackpackItemClick(itemBean)
            } else {
                selectListener.onBackpackItemSelected(itemBean)
                setSelectedId(itemBean.relate_id)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImBackpackViewHolder {
        return ImBackpackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.im_backpack_item, parent, false))
    }

    fun setSelectedId(id: String?) {
        selectedId = id
    }

    override fun getItemCount(): Int = backpackList.size

    // Drops the selection unless the given index is this adapter's own position
    override fun onGiftCount(count: Int) {
        // Example: an adapter built with position 2 keeps its selection for onGiftCount(2) but
        // clears it and redraws for onGiftCount(0).
        if (count != position) {
            selectedId = null
            notifyDataSetChanged()
        }
    }

    override fun onGiftId(id: String?) {
        selectedId = id
        notifyDataSetChanged()
    }
}
