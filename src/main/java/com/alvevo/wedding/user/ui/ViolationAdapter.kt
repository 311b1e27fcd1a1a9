/*
 * Single-choice list of violation types. The adapter keeps the selected index, passes it to each
 * holder on bind, and hands clicks to selectListener. The selection changes only through
 * setSelectedPosition, which rebinds every row.
 */
package com.alvevo.wedding.user.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.user.model.ViolationType

class ViolationAdapter(
    private val beans: List<ViolationType>,
    private val selectListener: SelectItemListener
) : RecyclerView.Adapter<ViolationViewHolder>() {

    /**
     * -1 means nothing is selected; getSelectedViolation then returns null through getOrNull, as
     * it does for any out-of-range index.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: ViolationViewHolder, position: Int) {
        holder.bind(position, beans[position], selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViolationViewHolder {
        return ViolationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_violation, parent, false), selectListener)
    }

    fun setSelectedPosition(position : Int){
        this.selectedPosition = position
        // A full refresh redraws both the previously selected row and the newly selected one.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    fun getSelectedViolation():ViolationType ?{
        return beans.getOrNull(selectedPosition)
    }
}
