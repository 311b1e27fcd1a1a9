/*
 * Shows a panel of beauty options in a RecyclerView with a vertical bar for the current level. A
 * tap on a row reports an analytics event, then either asks to reset (type 0) or selects the row.
 * On selection it reads that type's stored value from BeautyConstants, passes it to the
 * ChooseBeautyListener and moves the bar. Confirming the reset dialog restores the defaults, tells
 * the listener and marks the panel changed. The change is reported once the panel is detached from
 * the window.
 */
package com.alvevo.wedding.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.dialog.CustomDialogNew
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutBeautyViewBinding
import com.alvevo.wedding.live.model.BeautyConstants
import com.alvevo.wedding.live.ui.ChooseBeautyListener
import com.alvevo.wedding.statistics.EventManager

class BeautyPanel(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: LayoutBeautyViewBinding
    private val adapter = BeautyAdapter()
    private var listener: ChooseBeautyListener? = null
    /**
     * Set once a reset is confirmed; read on detach to decide whether to report the adjustment
     * event.
     */
    private var changed = false

    init {
        // Inflates with this view as parent, so the layout's children are attached directly to the
        // panel.
        binding = LayoutBeautyViewBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.live_bg_area)
    }

    /**
     * Handles taps from rows: type 0 is the reset entry and every other type selects a beauty
     * setting.
     */
    private val beautyClickListener = object : BeautyClickListener {
        override fun onItemClick(item: BeautyItem?) {
            if (item != null) {
                trackBeautyEvent(item.type)
                if (item.type == 0) {
                    // 点击清除按钮
                    showResetConfirmDialog()
                } else {
                    adapter.setSelectedPosition(item.index)
                    // Stored level for this type; the listener gets it first, then the bar is set
                    // to it.
                    val value: Float = BeautyConstants.getBeautyValue(item.type)
                    if (listener != null) {
                        listener!!.onBeautyValueChanged(item.type, value)
                    }
                    binding.verticalBar.setProgress(value, true)
                }
            }
        }
    }

    /**
     * Maps types 0 to 4 to analytics events; any other type reports nothing.
     */
    private fun trackBeautyEvent(type: Int) {
        when (type) {
            0 -> EventManager.reportEvent("beauty_event_restore")
            1 -> EventManager.reportEvent("beauty_event_skin")
            2 -> EventManager.reportEvent("beauty_event_arbutin")
            3 -> EventManager.reportEvent("beauty_event_eye")
            4 -> EventManager.reportEvent("beauty_event_face")
        }
    }

    private fun showResetConfirmDialog() {
        val cdn = CustomDialogNew(context)
        cdn.setMessageText("确认清除历史调整，还原默认值")
        cdn.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                // 用户点击了确定
                val item = adapter.getSelectedItem()
                // Falls back to type 1 when no item is returned, so the bar shows that type's
                // default.
                val type = item?.type ?: 1
                var value = BeautyConstants.getDefaultValue(type)
                binding.verticalBar.setProgress(value, true)
                
                // The bar's default is read before the stored values are reset, and the listener
                // hears of the reset only afterwards.
                BeautyConstants.resetDefaults()
                changed = true
                
                if (listener != null) {
                    listener!!.onBeautyReset()
                }
            }

            override fun onDismiss(data: Any?) {

            }

            override fun onCancel() {

            }
        })
        cdn.show()
    }

    /**
     * 美颜效果（磨皮、美白、大眼、瘦脸）
     */
    private inner class BeautyAdapter : RecyclerView.Adapter<BeautyViewHolder>() {

        /**
         * Copied into each holder on every bind; holders call it when their row is tapped.
         */
        private var clickListener: BeautyClickListener? = null
        private var items: MutableList<BeautyItem> = ArrayList<BeautyItem>()
        /**
         * Index into items of the highlighted row, starting at 0.
         */
        private var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_beauty, parent, false)
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
            view.layoutParams = lp
            return BeautyViewHolder(view)
        }

        override fun onBindViewHolder(holder: BeautyViewHolder, position: Int) {
            holder.bindItem(items[position], position == selectedPosition)
            holder.clickListener = clickListener
        }

        /**
         * A non-empty payload list refreshes only the selected state and listener without
         * rebinding icon and text; setSelectedPosition sends no payload, so it takes the full bind
         * path.
         */
        override fun onBindViewHolder(holder: BeautyViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                holder.updateSelection(position == selectedPosition)
                holder.clickListener = clickListener
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Notifies the old position before changing it and the new one after, so both rows redraw;
         * moving from 1 to 3 rebinds rows 1 and 3.
         */
        fun setSelectedPosition(position: Int) {
            notifyItemChanged(selectedPosition)
            this.selectedPosition = position
            notifyItemChanged(selectedPosition)
        }

        fun getSelectedItem(): BeautyItem? = items[selectedPosition]

    }

    inner class BeautyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView = itemView.findViewById(R.id.beauty_item_image)
        private val label: TextView = itemView.findViewById(R.id.beauty_item_text)
        /**
         * Set by bindItem and read at click time, so a recycled holder reports the item it
         * currently shows.
         */
        var item: BeautyItem? = null
            private set
        var clickListener: BeautyClickListener? = null

        fun bindItem(item: BeautyItem, selected: Boolean) {
            this.item = item
            icon.setImageResource(item.resId)
            label.text = item.name
            label.isSelected = selected
            icon.isSelected = selected

            // The listener is looked up when the row is clicked, not when it is bound, so one
            // assigned after bindItem is still used.
            itemView.setOnClickListener {
                clickListener?.onItemClick(this.item)
            }
        }

        /**
         * Changes only the selected state, then replaces the click handler with one that reads the
         * same current item.
         */
        fun updateSelection(selected: Boolean) {
            label.isSelected = selected
            icon.isSelected = selected

            itemView.setOnClickListener { v ->
                clickListener?.onItemClick(item)
            }
        }
    }

    /**
     * Equality and hash cover all four fields, with the hash combined using the usual multiplier
     * of 31.
     */
    class BeautyItem(val index : Int, val type : Int, val name: String, val resId : Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BeautyItem) return false
            return index == other.index &&
                    type == other.type &&
                    name == other.name &&
                    resId == other.resId
        }
        
        override fun hashCode(): Int {
            var result = index
            result = 31 * result + type
            result = 31 * result + name.hashCode()
            result = 31 * result + resId
            return result
        }
        
        override fun toString(): String {
            return "BeautyItem(index=$index, type=$type, name=$name, resId=$resId)"
        }
    }

    interface BeautyClickListener {
        fun onItemClick(item: BeautyItem?)
    }

    /**
     * Reports only after a confirmed reset, so the value sent from inside this branch is always
     * "1".
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (changed) {
            EventManager.reportEventValue("beauty_adjust",
                if (changed) "1" else "0")
        }
    }

}
