/*
 * A dialog with the TipsDialog style and dialog_tips layout, showing a title and content text set
 * by its two setters.
 */
package com.bralefen.baseui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.bralefen.baseui.R

class TipsDialog : Dialog {
    private var titleView: TextView? = null
    private var contentView: TextView? = null

    /**
     * Views are found once here; a missing id leaves the field null, and the matching setter then
     * does nothing.
     */
    constructor(context: Context) : super(context, R.style.TipsDialog) {
        setContentView(R.layout.dialog_tips)
        titleView = findViewById(R.id.tips_title)
        contentView = findViewById(R.id.tips_content)
    }

    fun setContentText(content: String) {
        contentView?.text = content
    }

    fun setTitleText(title: String) {
        titleView?.text = title
    }

}
