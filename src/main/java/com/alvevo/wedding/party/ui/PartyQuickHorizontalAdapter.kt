/*
 * Lists quick-speak phrases as text items and reports the tapped phrase to the
 * PartyQuickClickListener given at construction. setQuickItems replaces the whole list and redraws
 * it.
 */
package com.alvevo.wedding.party.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.QuickSpeakItemBinding

class PartyQuickHorizontalAdapter(
    private val quickListener: PartyQuickClickListener
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var quickItems: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = QuickSpeakItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PartyQuickViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PartyQuickViewHolder.
        val viewHolder = holder as PartyQuickViewHolder
        val text = quickItems[position]
        viewHolder.bindText(text)
        // The click handler is replaced on each bind and captures that position's text, so a
        // recycled view reports the phrase it currently shows.
        viewHolder.rootView.setOnClickListener {
            quickListener.onQuickTextClick(text)
        }
    }

    fun setQuickItems(items: List<String>) {
        this.quickItems.clear()
        this.quickItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return quickItems.size
    }

    inner class PartyQuickViewHolder(private val binding: QuickSpeakItemBinding) :
        BaseViewHolder(binding.root) {

        fun bindText(text: String) {
            binding.textView.text = text
        }
    }
}
