/*
 * Renders a settings row with a title, a description and a selectable switch icon, filled from the
 * PrivacyItem XML attributes at inflation. A click on the icon is reported to the listener with
 * the icon's current selected state. The row never flips that state itself, so the owner must call
 * setSwitchOn to change it.
 */
package com.alvevo.wedding.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPrivacyItemBinding
import com.alvevo.wedding.setting.SwitchClickListener

class PrivacySettingItemView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    private val binding = LayoutPrivacyItemBinding.inflate(LayoutInflater.from(context), this)
    private var switchClickListener: SwitchClickListener? = null
    
    init {
        // Indexes are positions in the PrivacyItem styleable: 0 is the title, 1 is the initial on
        // state (false when absent), and 2 is the description.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrivacyItem)
        val description = typedArray.getString(2)
        description?.run {
            binding.descriptionText.text = this
        }
        val title = typedArray.getString(0)
        title?.run {
            binding.titleText.text = this
        }
        val isOn = typedArray.getBoolean(1, false)
        binding.iconView.isSelected = isOn
        binding.iconView.setOnClickListener {
            switchClickListener?.onSwitchClick(it, it.isSelected)
        }
        typedArray.recycle()
    }

    fun setDescription(value: String?) {
        // A null value leaves the current description in place.
        value?.let {
            binding.descriptionText.text = it
        }
    }

    fun setSwitchClickListener(listener: SwitchClickListener?) {
        this.switchClickListener = listener
    }

    fun setSwitchOn(isOn: Boolean) {
        binding.iconView.isSelected = isOn
    }
}
