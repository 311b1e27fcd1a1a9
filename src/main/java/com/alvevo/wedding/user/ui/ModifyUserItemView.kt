/*
 * Renders an editable profile row with a title, a value text and a divider. It is configured from
 * ModifyUserItem attributes and then updated by the setters; setValue also toggles the divider
 * from the value.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutModifyUserItemBinding

class ModifyUserItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: LayoutModifyUserItemBinding = LayoutModifyUserItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        // attribute indices within R.styleable.ModifyUserItem
        val a = context.obtainStyledAttributes(attrs, R.styleable.ModifyUserItem)
        val name = a.getString(2)
        if (name != null) {
            binding.titleText.text = name
        }
        val info = a.getString(3)
        if (info != null) {
            binding.valueText.text = info
        }
        val hint = a.getString(0)
        if (hint != null) {
            binding.valueText.hint = hint
        }
        // Index 4 defaults to true; only an explicit false strips every compound drawable from the
        // value text.
        val drawable = a.getBoolean(4, true)
        if (!drawable) {
            binding.valueText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        // Index 1 also defaults to true, so the divider stays unless the attribute is false.
        val divider = a.getBoolean(1, true)
        if (!divider) {
            binding.dividerView.visibility = View.GONE
        }
        a.recycle()
    }

    fun setHint(hint: String) {
        binding.valueText.hint = hint
    }

    fun setHintColor(color: Int) {
        binding.valueText.setHintTextColor(color)
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    /**
     * There is no indicator flag here, unlike MineItemView: "Li" hides the divider, "" shows it,
     * and null keeps its state while clearing the text.
     */
    fun setValue(value: String?) {
        binding.valueText.text = value
        if (value != null && value.isNotEmpty()){
            binding.dividerView.visibility = View.GONE
        }else if (value != null && value.isEmpty()){
            binding.dividerView.visibility = View.VISIBLE
        }
    }
}
