/*
 * Shows gifts in a RecyclerView grid and tracks the selected gift by its giftid. Tapping a cell
 * that is not selected reports the gift to the select listener, records its giftid and redraws all
 * cells. Tapping the cell that is already selected sends it to the gift listener. onSelectedId
 * lets outside code move the selection and redraw.
 */
package com.alvevo.wedding.gift

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.GiftBean

/**
 * 礼物布局适配器
 */
internal class GiftAdapter : RecyclerView.Adapter<GiftViewHolder>, GiftViewAdapterInterface {


    private var giftList: List<GiftBean>
    var giftListener: GiftViewListener
        private set
    /**
     * The giftid of the selected gift, or null when nothing is selected.
     */
    private var relateId: String?
    val selectListener : GiftViewSelectListener
    private var pos : Int

    constructor(pos : Int, giftBeanList: List<GiftBean>, giftListener: GiftViewListener, relateId: String?, selectListener: GiftViewSelectListener) {
        this.giftList = giftBeanList
        this.giftListener = giftListener
        this.relateId = relateId
        this.pos = pos
        this.selectListener = selectListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gift_grid_item, parent, false)
        return GiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val giftBean = giftList[position]
        // Each bind compares the gift's giftid with relateId, so a redraw is needed before the
        // selected look moves.
        holder.bind(TextUtils.equals(relateId, giftBean.giftid), giftBean)
        holder.itemView.setOnClickListener {
            // isSelected comes from the last bind, so a second tap on the selected gift reaches
            // onGiftClick.
            if (holder.itemView.isSelected) {
                giftListener.onGiftClick(giftBean)
            } else {
                selectListener.onGiftSelected(giftBean)
                // The id is stored first so that the full rebind that follows marks this cell and
                // clears the previous one.
                setRelateId(giftBean.giftid)
                this@GiftAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return giftList.size
    }

    /**
     * Changes state without a redraw, so the caller must call notifyDataSetChanged.
     */
    fun setRelateId(relateId: String?) {
        this.relateId = relateId
    }

    /**
     * Sets the selection from outside and rebinds every visible cell to match it.
     */
    override fun onSelectedId(relateId: String?) {
        this.relateId = relateId
        this@GiftAdapter.notifyDataSetChanged()
    }

    override fun onPositionSelected(position: Int) {
        if (position != pos) {

        }
    }

}
