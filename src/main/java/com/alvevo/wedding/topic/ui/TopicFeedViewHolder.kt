/*
 * Binds a feed row that holds a horizontal strip of topic cards. updateTopics replaces the whole
 * list and redraws it. Each card shows a title, a user count and an image, and passes its own
 * topic to the shared click listener.
 */
package com.alvevo.wedding.topic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutDynamicTopicItemBinding
import com.alvevo.wedding.databinding.LayoutDynamicTopicItemItemBinding
import com.alvevo.wedding.live.model.DynamicTopicElementBean

/**
 * A feed row holding a horizontal list of topics; a tap on one is handed to the listener.
 */
class TopicFeedViewHolder(
    binding: LayoutDynamicTopicItemBinding,
    private val listener: TopicFeedClickListener
) : BaseViewHolder(binding.root) {

    /**
     * A single adapter serves this holder for its whole life; updateTopics only swaps its list.
     */
    private val topicAdapter = TopicAdapter()

    init {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = topicAdapter
    }

    /**
     * A null list is shown as an empty strip, and every card is redrawn.
     */
    fun updateTopics(elements: List<DynamicTopicElementBean>?) {
        topicAdapter.topics = elements ?: emptyList()
        topicAdapter.notifyDataSetChanged()
    }

    private inner class TopicAdapter : RecyclerView.Adapter<TopicItemHolder>() {
        var topics: List<DynamicTopicElementBean> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicItemHolder {
            return TopicItemHolder(
                LayoutDynamicTopicItemItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: TopicItemHolder, position: Int) {
            holder.bind(topics[position])
        }

        override fun getItemCount(): Int = topics.size
    }

    private inner class TopicItemHolder(private val itemBinding: LayoutDynamicTopicItemItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(topic: DynamicTopicElementBean) {
            itemBinding.firstText.text = topic.title
            // A missing user count is formatted as 0.
            itemBinding.secondText.text =
                itemBinding.root.context.getString(R.string.topic_users_count, topic.users ?: 0L)
            FrescoImageLoader.getInstance().loadImage(itemBinding.image, topic.image, "")
            // The listener is set again on each bind, so a recycled card reports the topic it now
            // shows.
            itemBinding.root.setOnClickListener { listener.onTopicElementClick(topic) }
        }
    }
}
