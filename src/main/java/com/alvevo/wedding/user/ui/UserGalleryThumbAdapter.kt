/*
 * Adapter for a strip of gallery thumbnails. It keeps its own copy of the items and a single
 * selected index. Each row is bound with a flag saying whether it is the selected one. setItems
 * replaces the list and the selection together, while setSelectedPosition only moves the
 * highlight. Both refresh every row, and the click listener is handed to each view holder.
 */
package com.alvevo.wedding.user.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvevo.wedding.databinding.ItemUserGalleryThumbBinding

class UserGalleryThumbAdapter(private val callback: GalleryThumbClickListener?) :
    RecyclerView.Adapter<GalleryThumbViewHolder>() {

    /**
     * The index is not range-checked; an index outside the list highlights no row.
     */
    private var selectedPosition = 0

    private val mItems: ArrayList<UserGalleryItem> = ArrayList()

    override fun onBindViewHolder(holder: GalleryThumbViewHolder, position: Int) {
        val item = mItems[position]
        val isSelect = position == selectedPosition
        holder.bind(item, position, isSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryThumbViewHolder {
        val itemView = ItemUserGalleryThumbBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return GalleryThumbViewHolder(itemView, callback)
    }

    fun setItems(items: List<UserGalleryItem>, current: Int) {
        mItems.clear()
        // The items are copied, so later changes to the caller's list do not reach the adapter
        // until setItems is called again.
        mItems.addAll(items)
        selectedPosition = current
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one row layout, so every position reports the same constant type.
        return 1
    }

    companion object {

    }
}
