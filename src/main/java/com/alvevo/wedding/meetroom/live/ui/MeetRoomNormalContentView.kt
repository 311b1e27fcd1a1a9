/*
 * Routes each seat event to one child item view, looked up in a map by seat number. The seat comes
 * from seatId, or from item.position for link data. An event for a seat number with no entry is
 * silently dropped by the safe call. updateLiveState is the only path that gives the items a
 * listener, and it sends the same state to every item.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvevo.wedding.databinding.LayoutMeetroomNormalBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.message.msgbean.MsgEmotionBean

// 正常态内容View，按麦位号管理6个连麦位

class MeetRoomNormalContentView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs), MeetRoomBaseContentView {

    private val binding = LayoutMeetroomNormalBinding.inflate(LayoutInflater.from(context as Activity), this)
    /**
     * The keys run from 1 to 6 and match seat numbers directly; they are not 0-based indexes.
     */
    private val itemViews: HashMap<Int, MeetRoomNormalItemView> = HashMap()

    init {
        itemViews[1] = binding.item1
        itemViews[2] = binding.item2
        itemViews[3] = binding.item3
        itemViews[4] = binding.item4
        itemViews[5] = binding.item5
        itemViews[6] = binding.item6
    }

    override fun onStepChanged(seatId: Int) {
        itemViews[seatId]?.showVoiceAnim()
    }

    override fun updateLinkView(item: MeetRoomLinkViewData) {
        // The data's own position field picks the seat, so a position outside 1–6 changes nothing.
        itemViews[item.position]?.bind(item)
    }

    override fun showEmotion(seatId: Int, emotionMsg: MsgEmotionBean) {
        itemViews[seatId]?.showEmotion(emotionMsg)
    }

    /**
     * Item views only receive a listener through this method, so clicks on seats depend on it
     * being called.
     */
    fun updateLiveState(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        itemViews.entries.forEach {
            it.value.setLiveAndListener(isLive, listener)
        }
    }

    /**
     * Game data has no effect in this layout.
     */
    override fun showGame(data: MeetRoomGameData) {
    }
}
