/*
 * Builds one profile row from XML attributes: an icon, a title, and either a value text with an
 * optional divider or a tappable switch icon. The constructor reads the attributes once. After
 * that, callers change text, colors, image and switch state through the setters. Switch taps go to
 * a listener set later. The view never toggles its own selected state; it changes only when
 * setSwitchOn is called.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutMineItemBinding
import com.alvevo.wedding.setting.SwitchClickListener

//个人中心条目

class MineItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The context is cast to Activity, so creating this view from any other context throws
     * ClassCastException.
     */
    private val binding: LayoutMineItemBinding = LayoutMineItemBinding.inflate(
        LayoutInflater.from(context as Activity),
        this
    )

    init {
        // attribute indices within R.styleable.MineItem
        val a = context.obtainStyledAttributes(attrs, R.styleable.MineItem)

        // icon, with the default drawable as fallback
        val imageRes = a.getResourceId(2, R.drawable.mine_item_icon_default)
        // Attribute index 2 supplies the icon; when it is absent the default item icon is loaded
        // instead.
        FrescoImageLoader.getInstance().loadResource(binding.photo, imageRes)

        // A missing attribute yields null, and the layout's own text is then kept; the same holds
        // for the value and hint below.
        val name = a.getString(5)
        if (name != null) {
            binding.nameText.text = name
        }
        val info = a.getString(6)
        if (info != null) {
            binding.infoText.text = info
        }
        val hint = a.getString(0)
        if (hint != null) {
            binding.infoText.hint = hint
        }
        // Index 3 selects switch mode: the value text is hidden, the icon becomes the switch, and
        // its initial selected state comes from index 4. The divider is left as the layout defines
        // it.
        if (a.getBoolean(3, false)) {
            binding.infoText.visibility = View.GONE
            val on = a.getBoolean(4, false)
            binding.icon.visibility = View.VISIBLE
            binding.icon.setOnClickListener {
                // The current selected state is passed on unchanged; the tap itself does not flip
                // it.
                switchClickListener?.onSwitchClick(it, it.isSelected)
            }
            setSwitchOn(on)
        } else {
            binding.infoText.visibility = View.VISIBLE
            // In value mode, index 1 alone decides whether the divider shows.
            val withArrow = a.getBoolean(1, false)
            if (withArrow) {
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.divider.visibility = View.GONE
            }
        }
        // Recycle only after every index has been read; the array must not be used afterwards.
        a.recycle()
    }

    fun resetTitleColor() {
        binding.nameText.setTextColor(AppEnv.getContext().resources.getColor(R.color.item_title_text))
    }

    fun resetValueColor() {
        binding.infoText.setTextColor(AppEnv.getContext().resources.getColor(R.color.item_value_text))
    }

    fun setValueHint(hint: String?) {
        binding.infoText.hint = hint
    }

    fun resetHintColor() {
        binding.infoText.setHintTextColor(AppEnv.getContext().resources.getColor(R.color.item_value_text))
    }

    fun setImageUrl(url: String) {
        FrescoImageLoader.getInstance().loadImage(binding.photo, url, "item_mine")
    }

    fun setSwitchOn(isOn: Boolean) {
        binding.icon.isSelected = isOn
    }

    private var switchClickListener: SwitchClickListener? = null

    fun setSwitchClickListener(listener: SwitchClickListener?) {
        switchClickListener = listener
    }

    fun setTitle(name: String?) {
        binding.nameText.text = name
    }

    fun setTitleColor(color: Int) {
        binding.nameText.setTextColor(color)
    }

    /**
     * With indicator true the divider follows the value: "" shows it, "5" hides it, and null
     * leaves it unchanged. With indicator false, only the text changes.
     */
    fun setValue(value: String?, indicator: Boolean) {
        if (indicator) {
            if (value != null && value.isNotEmpty()) {
                binding.divider.visibility = View.GONE
            } else if (value != null && value.isEmpty()) {
                binding.divider.visibility = View.VISIBLE
            }
        }
        binding.infoText.text = value
    }

    fun setValueColor(valueColor: Int) {
        binding.infoText.setTextColor(valueColor)
    }
}
