/*
 * Draws a four-stage progress indicator by toggling the selected state of three connector views
 * and four labels. showStep compares the given int with the MeetRoomStep ordinals, so callers pass
 * an ordinal rather than the enum itself. Each step selects every label up to its own and the
 * connectors before it. For example, STEP_2 selects the first two connectors and the first two
 * labels. A value that matches no listed ordinal changes nothing, so the previous state stays on
 * screen. The view lays itself out horizontally and centres its children vertically.
 */
package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.alvevo.wedding.databinding.MeetroomGameStepBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep

class MeetRoomGameStepView : LinearLayout {

    private val binding: MeetroomGameStepBinding = MeetroomGameStepBinding.inflate(
        LayoutInflater.from(context as Activity), this
    )

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun showStep(step: Int) {
        when (step) {
            // Every branch sets all seven views, so moving back to an earlier step also clears the
            // later selections.
            MeetRoomStep.NORMAL.ordinal -> {
                binding.firstView.isSelected = false
                binding.secondView.isSelected = false
                binding.thirdView.isSelected = false
                binding.firstTextView.isSelected = false
                binding.secondTextView.isSelected = false
                binding.thirdTextView.isSelected = false
                binding.fourthTextView.isSelected = false
            }
            MeetRoomStep.STEP_1.ordinal -> {
                binding.firstView.isSelected = true
                binding.secondView.isSelected = false
                binding.thirdView.isSelected = false
                binding.firstTextView.isSelected = true
                binding.secondTextView.isSelected = false
                binding.thirdTextView.isSelected = false
                binding.fourthTextView.isSelected = false
            }
            MeetRoomStep.STEP_2.ordinal -> {
                binding.firstView.isSelected = true
                binding.secondView.isSelected = true
                binding.thirdView.isSelected = false
                binding.firstTextView.isSelected = true
                binding.secondTextView.isSelected = true
                binding.thirdTextView.isSelected = false
                binding.fourthTextView.isSelected = false
            }
            MeetRoomStep.STEP_3.ordinal -> {
                binding.firstView.isSelected = true
                binding.secondView.isSelected = true
                binding.thirdView.isSelected = true
                binding.firstTextView.isSelected = true
                binding.secondTextView.isSelected = true
                binding.thirdTextView.isSelected = true
                binding.fourthTextView.isSelected = false
            }
            // Only three connectors exist, so the last step adds just the fourth label on top of
            // STEP_3.
            MeetRoomStep.STEP_4.ordinal -> {
                binding.firstView.isSelected = true
                binding.secondView.isSelected = true
                binding.thirdView.isSelected = true
                binding.firstTextView.isSelected = true
                binding.secondTextView.isSelected = true
                binding.thirdTextView.isSelected = true
                binding.fourthTextView.isSelected = true
            }
        }
    }
}
