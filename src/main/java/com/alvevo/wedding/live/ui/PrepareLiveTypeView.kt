/*
 * A selectable option row whose icon, title and description come from PrepareItem XML attributes
 * at inflation. setDescVisible later shows or hides the subtitle, and setSelected shows the second
 * icon and switches between gray and pink backgrounds.
 */
package com.alvevo.wedding.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.env.AppEnv
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPrepareItemBinding

class PrepareLiveTypeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = LayoutPrepareItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both colors are read once through the application context; init applies neither, so the
     * background stays as laid out until setSelected is first called.
     */
    private val normalColor = AppEnv.getContext().resources.getColor(R.color.bgGray)
    private val selectedColor = AppEnv.getContext().resources.getColor(R.color.pink)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PrepareItem)
        // Without an icon attribute, img_select_sound is used.
        a.getResourceId(R.styleable.PrepareItem_icon, R.drawable.img_select_sound).let {
            binding.firstIcon.setImageResource(it)
        }
        a.getString(R.styleable.PrepareItem_title)?.let {
            binding.titleText.text = it
        }
        // showDesc defaults to true; when false the subtitle is hidden even if desc is given.
        if (a.getBoolean(R.styleable.PrepareItem_showDesc, true)) {
            a.getString(R.styleable.PrepareItem_desc)?.let {
                binding.subtitleText.text = it
            }
        } else {
            binding.subtitleText.visibility = View.GONE
        }
        // The attribute array must be recycled after its last read.
        a.recycle()
    }

    fun setDescVisible(show: Boolean) {
        binding.subtitleText.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setSelected(selected: Boolean) {
        // The framework selected state is kept, and the second icon and background then follow it.
        super.setSelected(selected)
        binding.secondIcon.visibility = if (selected) View.VISIBLE else View.GONE
        setBackgroundColor(if (selected) selectedColor else normalColor)
    }
}
