/*
 * Shows a profile row with a level icon, a title, a value text and a level plate. The row is
 * filled from the same MineItem attribute set as MineItemView, and setLevel updates the plate
 * later.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutMineLevelItemBinding
import com.alvevo.wedding.user.model.LevelPlateBean

class MineLevelItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Requires an Activity context; any other context fails the cast.
     */
    private val binding: LayoutMineLevelItemBinding = LayoutMineLevelItemBinding.inflate(
        LayoutInflater.from(context as Activity),
        this
    )

    init {
        // attribute indices within R.styleable.MineItem
        val a = context.obtainStyledAttributes(attrs, R.styleable.MineItem)
        // Index 2 supplies the icon, falling back to the default item icon when the attribute is
        // absent.
        val imageRes = a.getResourceId(2, R.drawable.mine_item_icon_default)

        binding.levelIcon.setImageResource(imageRes)

        val name = a.getString(5)
        if (name != null) {
            binding.nameText.text = name
        }
        val info = a.getString(6)
        if (info != null) {
            binding.valueText.text = info
        }
        val hint = a.getString(0)
        if (hint != null) {
            binding.valueText.hint = hint
        }

        // The value text is made visible whatever the layout sets.
        binding.valueText.visibility = View.VISIBLE
        a.recycle()
    }

    fun setLevel(level: LevelPlateBean?) {
        binding.levelView.setLevelPlate(level)
    }

}
