/*
 * Inflates the gender layout into this frame and gives it the same sex background drawable that
 * GenderAgeView uses.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutGenderViewBinding

class GenderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding = LayoutGenderViewBinding.inflate(LayoutInflater.from(context), this)


    init {
        this.setBackgroundResource(R.drawable.user_sex_background)
    }

}
