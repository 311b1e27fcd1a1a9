/*
 * Lays out one round of the pairing game. showGame puts up to three couples (top, left and right
 * pairs, each with a combined sweet-value label) and up to four single players into fixed slots,
 * and clears or hides the slots the data does not fill. Each bound slot is recorded in seatViews
 * by seat position, and later per-seat updates for step changes, link data and emotions are routed
 * through that map. Those updates therefore reach only seats that showGame has bound at least
 * once. setLiveMode pushes the live flag and the listener down to all ten slots and should come
 * before showGame, because item views read isLive while binding.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bralefen.utils.NumberUtils
import com.alvevo.wedding.databinding.LayoutMeetroomCpBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpData
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData
import com.alvevo.wedding.message.msgbean.MsgEmotionBean

/**
 * [功能]配对玩法View
 * 和bind强耦合
 */
class MeetRoomCpContentView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet),
    MeetRoomBaseContentView {

    private val binding: LayoutMeetroomCpBinding

    /**
     * Maps a seat position to the slot that last bound it. Entries are only added or overwritten
     * in bindSingleItem and never removed here, so a position that moves to another slot follows
     * the newest one.
     */
    private val seatViews: HashMap<Int, MeetRoomCpBaseItemView>

    init {
        binding = LayoutMeetroomCpBinding.inflate(
            LayoutInflater.from(context as Activity), this
        )
        seatViews = HashMap()
    }

    private fun bindSingleItem(
        singleView: MeetRoomCpBaseItemView, data: MeetRoomLinkViewData
    ) {
        // show runs first, so a slot that was cleared or hidden becomes visible before it is
        // filled; the map entry is written last.
        singleView.show()
        singleView.bindData(data)
        seatViews[data.position] = singleView
    }

    private fun setSweetValue(textView: TextView, cpData: MeetRoomCpData) {
        textView.visibility = VISIBLE
        // The sweet value is the sum of both partners' lastActiveTime, with null counting as 0.
        // For example, 1200 and 300 give 1500, and 1200 and null give 1200. The sum is then passed
        // to NumberUtils.formatWithUnit under a fixed label line.
        val cpLeft = cpData.cpLeft.lastActiveTime ?: 0L
        val cpRight = cpData.cpRight.lastActiveTime ?: 0L
        textView.text =
            "甜蜜值\n" + NumberUtils.formatWithUnit(cpLeft.plus(cpRight).toLong())

    }

    override fun showGame(data: MeetRoomGameData) {
        val cpList = data.cpData
        val length = cpList.size
        // With no couples, the method returns before touching anything, including the singles and
        // the next text, so the previous round stays on screen.
        if (length == 0) {
            return
        }
        if (TextUtils.isEmpty(data.nextText)) {
            binding.meetroomCpTopNextText.visibility = GONE
        } else {
            binding.meetroomCpTopNextText.visibility = VISIBLE
            binding.meetroomCpTopNextText.text = data.nextText
        }
        // 填充第一组
        bindSingleItem(binding.meetroomCpTop1, cpList[0].cpLeft)
        bindSingleItem(binding.meetroomCpTop2, cpList[0].cpRight)
        setSweetValue(binding.meetroomCpTopText, cpList[0])

        // Three or more couples fill all three pairs, and entries past index 2 are ignored. No
        // slot is cleared here, since every couple slot is rebound.
        if (length > 2) {
            // 第二组或第三组
            bindSingleItem(binding.meetroomCpLeft1, cpList[1].cpLeft)
            bindSingleItem(binding.meetroomCpLeft2, cpList[1].cpRight)
            setSweetValue(binding.meetroomCpLeftText, cpList[1])
            bindSingleItem(binding.meetroomCpRight1, cpList[2].cpLeft)
            bindSingleItem(binding.meetroomCpRight2, cpList[2].cpRight)
            setSweetValue(binding.meetroomCpRightText, cpList[2])
        } else if (length > 1) {
            binding.meetroomCpLeft1.clear()
            binding.meetroomCpLeft2.clear()
            // 左边第一组
            bindSingleItem(binding.meetroomCpLeft1, cpList[1].cpLeft)
            bindSingleItem(binding.meetroomCpLeft2, cpList[1].cpRight)
            setSweetValue(binding.meetroomCpLeftText, cpList[1])
            binding.meetroomCpRight1.clear()
            binding.meetroomCpRight2.clear()
            binding.meetroomCpRightText.visibility = GONE
        } else {
            binding.meetroomCpLeft1.clear()
            binding.meetroomCpLeft2.clear()
            binding.meetroomCpRight1.clear()
            binding.meetroomCpRight2.clear()
            binding.meetroomCpLeftText.visibility = GONE
            binding.meetroomCpRightText.visibility = GONE
        }
        // 整理单人局逻辑
        val soloList = data.singleData
        val solvLength = soloList.size
        // More than four singles still fill only the first four slots; the rest of the list is
        // ignored.
        if (solvLength > 3) {
            // 4个位置
            bindSingleItem(binding.meetroomCpSingle1, soloList[0])
            bindSingleItem(binding.meetroomCpSingle2, soloList[1])
            bindSingleItem(binding.meetroomCpSingle3, soloList[2])
            bindSingleItem(binding.meetroomCpSingle4, soloList[3])
        } else if (solvLength > 2) {
            // 3个位置
            binding.meetroomCpSingle4.clear()
            bindSingleItem(binding.meetroomCpSingle1, soloList[0])
            bindSingleItem(binding.meetroomCpSingle2, soloList[1])
            bindSingleItem(binding.meetroomCpSingle3, soloList[2])
        } else if (solvLength > 1) {
            // 2个位置
            bindSingleItem(binding.meetroomCpSingle1, soloList[0])
            bindSingleItem(binding.meetroomCpSingle2, soloList[1])
            binding.meetroomCpSingle3.clear()
            binding.meetroomCpSingle4.clear()
        } else if (solvLength == 1) {
            // 1个位置
            bindSingleItem(binding.meetroomCpSingle1, soloList[0])
            binding.meetroomCpSingle2.clear()
            binding.meetroomCpSingle3.clear()
            binding.meetroomCpSingle4.clear()
        } else {
            // 0个位置
            binding.meetroomCpSingle1.clear()
            binding.meetroomCpSingle2.clear()
            binding.meetroomCpSingle3.clear()
            binding.meetroomCpSingle4.clear()
        }
    }

    /**
     * A seat id missing from seatViews is silently ignored, and the same holds for updateLinkView
     * and showEmotion.
     */
    override fun onStepChanged(seatId: Int) {
        seatViews[seatId]?.hideItem()
    }

    override fun updateLinkView(item: MeetRoomLinkViewData) {
        // Rebinds only this seat's slot. The couple sweet-value labels are not recomputed, so they
        // keep the values from the last showGame.
        seatViews[item.position]?.bindData(item)
    }

    override fun showEmotion(seatId: Int, emotionMsg: MsgEmotionBean) {
        seatViews[seatId]?.showItemEmotion(emotionMsg)
    }

    /**
     * 是否是直播间与设置监听，给各itemView内部监听
     * 先传是否是直播间参数，再监听监听者本身。
     */
    fun setLiveMode(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        // The six couple slots receive setLiveListener, while the four single slots receive
        // bindListener with the same two arguments.
        binding.meetroomCpTop1.setLiveListener(isLive, listener)
        binding.meetroomCpTop2.setLiveListener(isLive, listener)
        binding.meetroomCpLeft1.setLiveListener(isLive, listener)
        binding.meetroomCpLeft2.setLiveListener(isLive, listener)
        binding.meetroomCpRight1.setLiveListener(isLive, listener)
        binding.meetroomCpRight2.setLiveListener(isLive, listener)
        binding.meetroomCpSingle1.bindListener(isLive, listener)
        binding.meetroomCpSingle2.bindListener(isLive, listener)
        binding.meetroomCpSingle3.bindListener(isLive, listener)
        binding.meetroomCpSingle4.bindListener(isLive, listener)
    }

}
