/*
 * Feeds ProfileTagItem data into ProfileTagViewHolder rows of a single view type, with one click
 * listener shared by every holder. The list is only ever replaced whole, through replaceItems.
 */
package com.alvevo.wedding.user.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutTagItemBinding
import com.alvevo.wedding.user.model.ProfileTagItem

class ProfileTagAdapter(
    private val clickListener: ProfileTagClickListener?
) : RecyclerView.Adapter<ProfileTagViewHolder>() {

    companion object

    private var mItems = ArrayList<ProfileTagItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTagViewHolder {
        val binding: LayoutTagItemBinding = LayoutTagItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ProfileTagViewHolder(binding, clickListener)
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen, then rebinds every row.
     */
    fun replaceItems(items: List<ProfileTagItem>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: ProfileTagViewHolder, position: Int) {
        holder.bind(mItems[position], position)
    }

    /**
     * Every position returns 1, so all rows share one view pool.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
