/*
 * Draws one verification row whose title and icon come from the VerifyItem XML attributes. It
 * keeps a value string from setVerifyHint, and that value is shown only when setVerified(true) is
 * called. The unverified state shows the hint and the second image instead.
 */
package com.alvevo.wedding.cp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutCpVerifyItemBinding

class VerifyCPItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = LayoutCpVerifyItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Held until setVerified(true) copies it into secondTextView; setVerifyHint alone never
     * displays it.
     */
    private var value: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyItem)
        // attribute index 2: title text
        val text = typedArray.getString(2)
        if (text != null) {
            binding.firstTextView.text = text
        }
        // attribute index 1: icon resource
        val resourceId = typedArray.getResourceId(1, R.drawable.verify_cp_icon_default)
        binding.firstImageView.setImageResource(resourceId)
        // The typed array is released once both attributes are read and must not be used
        // afterwards.
        typedArray.recycle()

        setBackgroundResource(R.drawable.item_white_bg)
    }

    /**
     * The hint is visible only while secondTextView is empty, which is the state
     * setVerified(false) leaves.
     */
    fun setVerifyHint(hint: String?, text: String?) {
        binding.secondTextView.hint = hint
        value = text
    }

    fun setVerified(verified: Boolean) {
        // The selected state lets a state-list icon switch with verification. INVISIBLE keeps the
        // arrow's space, so the row layout does not shift.
        binding.firstImageView.isSelected = verified
        if (verified) {
            binding.secondTextView.text = value
            binding.secondImageView.visibility = View.INVISIBLE
        } else {
            binding.secondTextView.text = ""
            binding.secondImageView.visibility = View.VISIBLE
        }
    }

}
