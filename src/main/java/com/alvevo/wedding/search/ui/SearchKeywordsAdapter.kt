/*
 * A recycler adapter for keyword suggestions. setKeywords replaces the whole list, each row
 * renders its string as HTML, and tapping a row reports that row's displayed text to the
 * OnKeywordClickListener given at construction.
 */
package com.alvevo.wedding.search.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.LayoutSearchKeywordItemBinding

class SearchKeywordsAdapter(
    private val queryListener: OnKeywordClickListener
) : RecyclerView.Adapter<SearchKeywordsAdapter.SearchKeywordsHolder>() {
    private val items = ArrayList<String>()

    override fun onBindViewHolder(holder: SearchKeywordsHolder, position: Int) {
        holder.bindKeyword(items.get(position))
        // Rebinding replaces the previous listener on the recycled row, so a click always matches
        // the row's current content.
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener receives the text as shown after HTML parsing, so markup in the
                // stored string is stripped from what is reported.
                queryListener.onKeywordClick(holder.binding.keywordText.getText().toString())
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchKeywordsHolder {
        val binding =
            LayoutSearchKeywordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchKeywordsHolder(binding)
    }

    /**
     * A null list empties the adapter, and the full notifyDataSetChanged redraws every row.
     */
    fun setKeywords(list: List<String>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return 2
    }

    inner class SearchKeywordsHolder
    constructor (val binding: LayoutSearchKeywordItemBinding) :
        BaseViewHolder(binding.getRoot()) {

        fun bindKeyword(text: String) {
            binding.keywordText.setText(Html.fromHtml(text))
        }
    }

    companion object
}
