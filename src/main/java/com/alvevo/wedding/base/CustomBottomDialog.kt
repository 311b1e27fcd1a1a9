/*
 * Builds a bottom sheet of tappable rows from a list of items. Each call to populateItems clears
 * the binding root, then adds one 56dp row per item with centered text, an optional left icon and
 * an optional divider. A tap on a clickable row passes that row's item to the listener and then
 * dismisses the dialog. The content view is set once in init, so rows appear only after
 * populateItems has been called.
 */
package com.alvevo.wedding.base

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogCustomBottomBinding

class CustomBottomDialog(context: Activity, val listener: CustomBottomDialogListener) :
    BaseBottomDialog(context) {
    /**
     * Inflated without a parent; its root is used directly as the container that rows and dividers
     * are added to.
     */
    private var binding: DialogCustomBottomBinding = DialogCustomBottomBinding.inflate(LayoutInflater.from(context))
    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
    }
    fun populateItems(items: List<CustomBottomDialogItem>) {
        // Clearing first means a second call replaces the rows rather than appending to them.
        binding.root.removeAllViews()
        val btnH = DisplayUtils.dpToPx(56f)
        // One LayoutParams instance is given to every row: full width, 56dp tall.
        val btnLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnH)
        val color = AppEnv.getContext().resources.getColor(R.color.text_common_title_grey)
        val grayColor = AppEnv.getContext().resources.getColor(R.color.text_common_red)
        val pad = DisplayUtils.dpToPx(16f)
        val lineColor = AppEnv.getContext().resources.getColor(R.color.func_grey)
        // Dividers are 1px high and inset 16dp from both sides; this single instance is also
        // shared by every divider.
        val lineLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
            leftMargin = pad
            rightMargin = pad
        }
        val texPad = DisplayUtils.dpToPx(4f)
        for (item in items) {
            val parent = RelativeLayout(context)
            parent.layoutParams = btnLp
            val textView = TextView(context)
            textView.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            if(item.isGray) {
                textView.setTextColor(grayColor)
            } else {
                textView.setTextColor(color)
            }

            textView.text = item.title
            // The click handler reads the item back from this tag, so the listener receives the
            // item of the row that was tapped.
            parent.tag = item
            // Rows with canClick false get no listener, so tapping them neither notifies nor
            // dismisses.
            if (item.canClick) {
                parent.setOnClickListener { v ->
                    listener.onItemSelected(v.tag as CustomBottomDialogItem)
                    dismiss()
                }
            }
            // icon is a drawable resource id drawn left of the text with a 4dp gap; the other
            // three sides get 0, meaning no drawable.
            if(item.icon != null) {
                textView.compoundDrawablePadding = texPad
                textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
            }
            parent.addView(textView)
            binding.root.addView(parent)

            // The divider follows its own row, so a divider on the last item shows at the bottom
            // of the sheet.
            if(item.hasDivider) {
                val lineView = View(context)
                lineView.layoutParams = lineLp
                lineView.setBackgroundColor(lineColor)
                binding.root.addView(lineView)
            }
        }
    }
}
