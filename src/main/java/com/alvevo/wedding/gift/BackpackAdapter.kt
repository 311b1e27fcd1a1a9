/*
 * Shows backpack items in a RecyclerView grid and tracks the selected item by its relate_id.
 * Tapping a cell that is not selected reports it to the select listener, stores its relate_id and
 * redraws every cell. Tapping the cell that is already selected passes it to the gift listener.
 * Outside code can set the selection with onSelectedId or clear it with onPositionSelected.
 */
package com.alvevo.wedding.gift

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.BackpackItemBean

/**
 * 背包适配器
 */
internal class BackpackAdapter : RecyclerView.Adapter<BackpackViewHolder>, GiftViewAdapterInterface {
    /**
     * This adapter's own page index, which onPositionSelected compares against.
     */
    private var pos: Int
    private var backpackList: List<BackpackItemBean>
    var giftListener: GiftViewListener
        private set
    /**
     * The relate_id of the selected item, or null when nothing is selected here.
     */
    private var relateId: String?
    val selectListener: GiftViewSelectListener

    constructor(pos: Int, giftBeanList: List<BackpackItemBean>, giftListener: GiftViewListener, relateId: String?, selectListener: GiftViewSelectListener) {
        this.backpackList = giftBeanList
        this.giftListener = giftListener
        this.relateId = relateId
        this.pos = pos
        this.selectListener = selectListener
    }

    override fun onBindViewHolder(holder: BackpackViewHolder, position: Int) {
        val giftBean = backpackList[position]
        // The selected look is worked out again on every bind, so only a rebind moves it from one
        // cell to another.
        holder.bind(TextUtils.equals(relateId, giftBean.relate_id), giftBean)
        holder.itemView.setOnClickListener {
            // bind set isSelected from the relateId at the last bind, so a second tap on the same
            // cell reaches this branch.
            if (holder.itemView.isSelected) {
                giftListener.onBackpackItemClick(giftBean)
            } else {
                selectListener.onBackpackItemSelected(giftBean)
                // setRelateId does not redraw, so notifyDataSetChanged must follow to rebind all
                // cells and deselect the old one.
                setRelateId(giftBean.relate_id)
                this@BackpackAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackpackViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.backpack_grid_item, parent, false)
        return BackpackViewHolder(view)
    }

    override fun getItemCount(): Int {
        return backpackList.size
    }

    /**
     * Stores the id only, so the caller has to trigger a redraw.
     */
    fun setRelateId(relateId: String?) {
        this.relateId = relateId
    }

    override fun onSelectedId(relateId: String?) {
        this.relateId = relateId
        this@BackpackAdapter.notifyDataSetChanged()
    }

    /**
     * With pos 0, selecting position 2 clears relateId and redraws, while selecting 0 keeps the
     * current selection.
     */
    override fun onPositionSelected(position: Int) {
        if (position != pos) {
            relateId = null
            this@BackpackAdapter.notifyDataSetChanged()
        }
    }
}
