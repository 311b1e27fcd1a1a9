/*
 * Shows a two-button confirm dialog built from the dialog_confirm layout. Callers set its texts
 * after construction, and each button notifies the optional listener and then closes the dialog.
 */
package com.alvevo.wedding.baseui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bralefen.baseui.R

class ConfirmDialog(context: Context, val listener: ConfirmDialogListener?) :
    Dialog(context, R.style.BaseDialog) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var subContentView: TextView? = null
    private var cancelView: TextView? = null
    private var sureView: TextView? = null


    init {
        setContentView(R.layout.dialog_confirm)
        // Back press and outside taps are both disabled, so the two buttons are the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindViews()
    }

    private fun bindViews() {
        titleView = findViewById(R.id.confirm_title)
        contentView = findViewById(R.id.confirm_content)
        subContentView = findViewById(R.id.confirm_sub_content)
        cancelView = findViewById(R.id.cancel_button)
        sureView = findViewById(R.id.sure_button)
        // The listener runs before dismiss; with a null listener, the buttons only close the
        // dialog.
        cancelView?.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        sureView?.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    fun setSureText(sure: String) {
        sureView?.text = sure
    }

    fun setCancelText(cancel: String) {
        cancelView?.text = cancel
    }

    /**
     * Each text setter also makes its view visible, and does nothing if the layout lacks that id.
     */
    fun setTitleText(title: String) {
        titleView?.visibility = View.VISIBLE
        titleView?.text = title
    }

    fun setContentText(content: CharSequence) {
        contentView?.visibility = View.VISIBLE
        contentView?.text = content
    }

    fun setSubContentText(content: CharSequence) {
        subContentView?.visibility = View.VISIBLE
        subContentView?.text = content
    }

}
