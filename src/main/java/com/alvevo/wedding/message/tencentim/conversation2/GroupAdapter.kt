package com.alvevo.wedding.message.tencentim.conversation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.LayoutConversationGroupItemItemBinding
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.alvevo.wedding.toMiddleImageUrl

class GroupAdapter(
    private val groupListener: IMGroupListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    val groups = mutableListOf<ChatGroupInfoBean>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // onCreateViewHolder only returns GroupItemViewHolder, so every position reaches bind.
        if (holder is GroupItemViewHolder) {
            val groupInfoBean = groups[position]
            if (groupInfoBean is ChatGroupInfoBean) {
                holder.bind(groupInfoBean)
                // Both listeners are set again on every bind, so a recycled row reports the group
                // now at its position, not the one it showed before.
                holder.binding.root.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        groupListener.onGroupLongClick(groupInfoBean)
                        return false
                    }

                })
                holder.binding.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        groupListener.onGroupClick(groupInfoBean)
                    }
                })

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = LayoutConversationGroupItemItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupItemViewHolder(binding)
    }

    override fun getItemCount(): Int = groups.size

    inner class GroupItemViewHolder(val binding: LayoutConversationGroupItemItemBinding)
        : BaseViewHolder(binding.root) {

            fun bind(infoBean: ChatGroupInfoBean) {
                FrescoImageLoader.getInstance().loadImage(binding.image, infoBean.group_avatar.toMiddleImageUrl(), "")
                // A missing unread count counts as zero and hides the badge.
                val unreadCount = infoBean.unread ?: 0L
                if (unreadCount > 0) {
                    binding.unreadCount.visibility  = View.VISIBLE
                    // The badge stays at most three characters. For example, 7 shows "7", while
                    // 100 or more shows "99+".
                    if (unreadCount > 99) {
                        binding.unreadCount.text = "99+"
                    } else {
                        binding.unreadCount.text = "$unreadCount"
                    }
                } else {
                    binding.unreadCount.visibility  = View.GONE
                }
                // Only an explicit true shows the red-packet marker. Null and false both hide it.
                binding.icon.visibility = if (infoBean.red_packet == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.nameText.text = infoBean.group_name
            }
        }
}
