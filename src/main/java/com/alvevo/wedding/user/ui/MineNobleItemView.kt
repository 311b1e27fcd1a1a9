/*
 * Shows a profile row for a noble badge. The icon, title and value text come from MineItem
 * attributes. setSource later loads the badge image and picks the value hint.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutMineNobleItemBinding

class MineNobleItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: LayoutMineNobleItemBinding = LayoutMineNobleItemBinding.inflate(
        LayoutInflater.from(context as Activity),
        this
    )

    init {
        // attribute indices within R.styleable.MineItem
        val a = context.obtainStyledAttributes(attrs, R.styleable.MineItem)
        // Without index 2 the noble default icon is used, not the plain item default.
        val imageRes = a.getResourceId(2, R.drawable.mine_noble_icon_default)

        binding.avatarIcon.setImageResource(imageRes)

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

        binding.valueText.visibility = View.VISIBLE
        a.recycle()
    }

    /**
     * A null or empty source sets a fixed prompt hint; any other source clears the hint so that
     * only the badge shows.
     */
    fun setSource(source: String?) {
        if (TextUtils.isEmpty(source)) {
            binding.valueText.hint = "立即开通"
        } else {
            binding.valueText.hint = ""
        }

        // NobleLevelView hides itself for an empty source, so in that case the prompt appears with
        // no badge.
        binding.nobleView.loadSource(source)
    }

}
