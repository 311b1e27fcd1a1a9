/*
 * Shows a gender-and-age badge, encoding gender in the view's selected state. The shared sex
 * background drawable can then pick its look from that state, while the age text sits inside.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutGenderAgeViewBinding

class GenderAgeView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private val binding = LayoutGenderAgeViewBinding.inflate(LayoutInflater.from(context), this)


    init {
        this.setBackgroundResource(R.drawable.user_sex_background)
    }

    fun setGenderAge(isMale: Boolean, age:Int) {
        this.isSelected = isMale
        // Ages of 16 or below show an empty label; for example, 16 gives "" and 17 gives "17".
        if(age > 16){
            binding.ageText.setText(age.toString())
        }else{
            binding.ageText.setText("")
        }

    }


}
