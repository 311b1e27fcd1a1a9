/*
 * Renders a verification status row. Its labels and icon come once from the VerifyItem XML
 * attributes, and setVerified later switches the row between its verified and unverified looks.
 */
package com.alvevo.wedding.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutVerifyItemBinding

class VerifySettingItemView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    private val binding = LayoutVerifyItemBinding.inflate(LayoutInflater.from(context), this)
    
    init {
        // Index 2 fills thirdText and index 0 fills firstText. Index 1 picks the icon, falling
        // back to icon_setting_phone when unset.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyItem)
        val title = typedArray.getString(2)
        title?.run {
            binding.thirdText.text = this
        }
        val firstText = typedArray.getString(0)
        firstText?.run {
            binding.firstText.text = this
        }
        val iconSrc = typedArray.getResourceId(1, R.drawable.icon_setting_phone)
        binding.imageView.setImageResource(iconSrc)
        typedArray.recycle()
        setBackgroundResource(R.drawable.background_shadow_radius_8)
    }

    fun setVerified(isVerified: Boolean) {
        // Verified hides the divider and shows fixed label text with no compound drawable.
        // Unverified shows the divider and empty text, with icon_unverified as the right-side
        // drawable.
        binding.imageView.isSelected = isVerified
        if (isVerified) {
            binding.divider.visibility = View.GONE
            binding.secondText.text = "已认证"
            binding.secondText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0)
        } else {
            binding.divider.visibility = View.VISIBLE
            binding.secondText.text = ""
            binding.secondText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_unverified, 0)
        }
    }
}
