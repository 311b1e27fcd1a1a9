/*
 * Shows topic beans in a RecyclerView, inflating one binding per row and reporting the tapped
 * topic to an optional listener. setTopicItems replaces the whole list and redraws every row, and
 * onBindViewHolder sets each row's click handler.
 */
package com.alvevo.wedding.dynamic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.databinding.LayoutTopicSelectItemBinding
import com.alvevo.wedding.live.model.DynamicTopicElementBean
import java.util.ArrayList

class TopicSelectAdapter : RecyclerView.Adapter<TopicSelectItemViewHolder>() {
    private var listener: TopicSelectListener? = null

    fun setListener(listener: TopicSelectListener?) {
        this.listener = listener
    }

    private val items = ArrayList<DynamicTopicElementBean>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown until this method is called again.
     */
    fun setTopicItems(topicItems: List<DynamicTopicElementBean>) {
        this.items.clear()
        this.items += topicItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopicSelectItemViewHolder {
        val binding = LayoutTopicSelectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TopicSelectItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TopicSelectItemViewHolder, position: Int) {
        val topicItem = items[position]
        holder.bind(topicItem)
        // The listener is read when the tap happens, so setListener also works after rows are
        // bound; with a null listener a tap does nothing.
        holder.itemView.setOnClickListener {
            listener?.onTopicSelected(items[position])
        }
    }

}
