/*
 * Binds one violation row. The item view must be a TextView, or the cast throws, and the row is
 * marked selected when its position equals the adapter's selected index.
 */
package com.alvevo.wedding.user.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.user.model.ViolationType

class ViolationViewHolder(view: View, val selectListener : SelectItemListener) : RecyclerView.ViewHolder(view) {

    fun bind(position : Int, bean : ViolationType, selectedPosition : Int){
        (itemView as TextView).apply {
            text = bean.description
            isSelected = position == selectedPosition
            // Reports the position captured at bind time; the click itself does not change the
            // selection.
            setOnClickListener {
                selectListener.onViolationSelected(position, bean)
            }
        }
    }
}
