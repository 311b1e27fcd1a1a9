package com.alvevo.wedding.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.alvevo.wedding.databinding.MeetroomGameStepBinding
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep

/**
 * A progress bar of four step labels joined by three lines.
 */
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
            MeetRoomStep.NORMAL.ordinal -> {
                binding.stepText1.isSelected = false
                binding.stepText2.isSelected = false
                binding.stepText3.isSelected = false
                binding.stepText4.isSelected = false
                binding.stepLine1.isSelected = false
                binding.stepLine2.isSelected = false
                binding.stepLine3.isSelected = false
            }
            MeetRoomStep.STEP_1.ordinal -> {
                binding.stepText1.isSelected = true
                binding.stepText2.isSelected = false
                binding.stepText3.isSelected = false
                binding.stepText4.isSelected = false
                binding.stepLine1.isSelected = false
                binding.stepLine2.isSelected = false
                binding.stepLine3.isSelected = false
            }
            MeetRoomStep.STEP_2.ordinal -> {
                binding.stepText1.isSelected = true
                binding.stepText2.isSelected = true
                binding.stepText3.isSelected = false
                binding.stepText4.isSelected = false
                binding.stepLine1.isSelected = true
                binding.stepLine2.isSelected = false
                binding.stepLine3.isSelected = false
            }
            MeetRoomStep.STEP_3.ordinal -> {
                binding.stepText1.isSelected = true
                binding.stepText2.isSelected = true
                binding.stepText3.isSelected = true
                binding.stepText4.isSelected = false
                binding.stepLine1.isSelected = true
                binding.stepLine2.isSelected = true
                binding.stepLine3.isSelected = false
            }
            MeetRoomStep.STEP_4.ordinal -> {
                binding.stepText1.isSelected = true
                binding.stepText2.isSelected = true
                binding.stepText3.isSelected = true
                binding.stepText4.isSelected = true
                binding.stepLine1.isSelected = true
                binding.stepLine2.isSelected = true
                binding.stepLine3.isSelected = true
            }
        }
    }
}
